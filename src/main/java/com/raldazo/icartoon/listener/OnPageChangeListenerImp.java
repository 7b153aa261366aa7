/*
 * ViewPager.OnPageChangeListener with empty callbacks, so a subclass overrides only the scroll,
 * selection or scroll-state events it needs.
 */
package com.raldazo.icartoon.listener;

import android.support.v4.view.ViewPager;

public class OnPageChangeListenerImp implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
