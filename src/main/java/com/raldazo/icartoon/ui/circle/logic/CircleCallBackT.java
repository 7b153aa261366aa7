/*
 * Typed circle callback whose methods do nothing unless a subclass overrides them.
 */
package com.raldazo.icartoon.ui.circle.logic;

/**
 * Description：圈子model
 */
public class CircleCallBackT<T> {
    public void onSuccess(T model) {
    }

    public void onFailed(int errorCode) {
    }
}
