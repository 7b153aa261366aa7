package com.raldazo.icartoon.view.ultraviewpager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Book carousel with the neighbours pulled in: they shrink to 75%, move a fifth of a page toward
 * the centre and turn away by up to 20 degrees (no turn after setNoRotationY(true)).
 */
public class MyDepthBookB2Transformer implements ViewPager.PageTransformer {
    private boolean noRotationY;

    public void setNoRotationY(boolean noRotationY) {
        this.noRotationY = noRotationY;
    }

    @Override
    public void transformPage(View page, float position) {
        float clamped = Math.max(-1f, Math.min(1f, position)), f = Math.abs(clamped);
        page.setScaleX(1 - 0.25f * f);
        page.setScaleY(1 - 0.25f * f);
        page.setTranslationX(-clamped * page.getWidth() * 0.2f);
        page.setRotationY(noRotationY ? 0 : clamped * 20);
    }
}
