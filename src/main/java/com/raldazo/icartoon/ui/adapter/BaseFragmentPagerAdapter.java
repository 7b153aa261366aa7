package com.raldazo.icartoon.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

/**
 * Fragment pager whose pages can be looked up again: FragmentPagerAdapter tags each page's fragment
 * with the pager id and getItemId(position), so the fragment of a position is found by that tag.
 */
public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    private final FragmentManager mFragmentManager;
    private int mContainerId;

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        mFragmentManager = fm;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        mContainerId = container.getId();
        super.startUpdate(container);
    }

    /** The fragment the pager holds for position, or null while that page is not made yet. */
    public Fragment getFragmentByPosition(int position) {
        if (position < 0 || position >= getCount()) return null;
        return mFragmentManager.findFragmentByTag("android:switcher:" + mContainerId + ":" + getItemId(position));
    }
}
