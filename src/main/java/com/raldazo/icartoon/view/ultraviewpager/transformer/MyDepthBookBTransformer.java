package com.raldazo.icartoon.view.ultraviewpager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Book carousel: neighbours shrink to 80% and turn away around their inner edge by up to 30
 * degrees (no turn after setNoRotationY(true)).
 */
public class MyDepthBookBTransformer implements ViewPager.PageTransformer {
    private boolean noRotationY;

    public void setNoRotationY(boolean noRotationY) {
        this.noRotationY = noRotationY;
    }

    @Override
    public void transformPage(View page, float position) {
        float f = Math.min(1f, Math.abs(position));
        page.setPivotX(position < 0 ? page.getWidth() : 0);
        page.setPivotY(page.getHeight() / 2f);
        page.setScaleX(1 - 0.2f * f);
        page.setScaleY(1 - 0.2f * f);
        page.setRotationY(noRotationY ? 0 : Math.max(-1f, Math.min(1f, position)) * 30);
    }
}
