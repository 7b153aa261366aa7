/*
 * Generic callback with empty success and failure hooks meant for overriding.
 */
package com.raldazo.icartoon.ui.mine.logic;

public class StoreCallback<T> {
    public void onSuccess(T storeBean){

    }
    public void onFailed(int onError){

    }
}
