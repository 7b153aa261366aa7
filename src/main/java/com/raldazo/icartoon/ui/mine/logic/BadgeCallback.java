/*
 * Generic callback whose empty success and failure hooks callers override selectively.
 */
package com.raldazo.icartoon.ui.mine.logic;

public class BadgeCallback<T> {
    public void onSuccess(T badgeBean){

    }
    public void onFailed(int error){

    }
}
