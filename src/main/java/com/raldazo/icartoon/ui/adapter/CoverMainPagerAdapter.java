/*
 * Pages over views the caller has already built. Each view is added to the container only while it
 * has no parent, so a view coming back to its position is not added twice. destroyItem detaches it
 * again.
 */
package com.raldazo.icartoon.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager over ready-made page views (the guide's picture pager, then the page that leads on).
 */
public class CoverMainPagerAdapter extends PagerAdapter {
    private final List<View> mViews;

    public CoverMainPagerAdapter(Context context, List<View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        // addView on a view that already has a parent throws IllegalStateException, hence the
        // parent check.
        if (view.getParent() == null) container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
