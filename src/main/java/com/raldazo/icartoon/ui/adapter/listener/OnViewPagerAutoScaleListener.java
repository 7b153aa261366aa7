/*
 * Callback that receives a single float scale value.
 */
package com.raldazo.icartoon.ui.adapter.listener;

public interface OnViewPagerAutoScaleListener {
    void onScale(float scale);
}
