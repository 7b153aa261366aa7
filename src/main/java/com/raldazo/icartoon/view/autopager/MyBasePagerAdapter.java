package com.raldazo.icartoon.view.autopager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * PagerAdapter over a list of page items whose pages are views: one page per item; a page's key is
 * its view, removed from the pager when the page goes. Subclasses add the view in instantiateItem.
 */
public abstract class MyBasePagerAdapter<T> extends PagerAdapter {
    protected final List<T> mDataList;

    public MyBasePagerAdapter(Context context, List<T> dataList) {
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
