/*
 * Delivers a circle result: untyped model on success, integer code otherwise.
 */
package com.raldazo.icartoon.ui.circle.logic;

/**
 * Description：圈子model或Object返回
 */
public interface CircleCallBack {
    void onSuccess(Object model);

    void onFailed(int errorCode);
}
