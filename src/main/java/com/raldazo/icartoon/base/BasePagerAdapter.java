package com.raldazo.icartoon.base;

import android.support.v4.view.PagerAdapter;

import com.raldazo.icartoon.view.ultraviewpager.UltraViewPager;

/**
 * Pager adapter of the home rows shown in an UltraViewPager. The home list asks it to report the
 * page now showing (page views of the row's comics) when the row scrolls into view.
 */
public abstract class BasePagerAdapter extends PagerAdapter {

    public abstract void computePageChange(UltraViewPager viewPager, int position);
}
