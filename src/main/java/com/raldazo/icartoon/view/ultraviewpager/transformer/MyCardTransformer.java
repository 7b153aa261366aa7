package com.raldazo.icartoon.view.ultraviewpager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Card carousel: the centred page at full size, its neighbours shrunk to 85% and dimmed.
 */
public class MyCardTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        float f = Math.min(1f, Math.abs(position));
        page.setScaleX(1 - 0.15f * f);
        page.setScaleY(1 - 0.15f * f);
        page.setAlpha(1 - 0.3f * f);
    }
}
