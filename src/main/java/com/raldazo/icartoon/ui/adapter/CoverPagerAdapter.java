/*
 * Creates a new ImageView for each page on demand, loaded from the bean's drawable resource id and
 * filling the container. destroyItem removes it again. The page count follows the list and is zero
 * when the list is null.
 */
package com.raldazo.icartoon.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raldazo.icartoon.model.CoverBean;

import java.util.List;

/**
 * Pages of the first-run guide, one full-size picture each.
 */
public class CoverPagerAdapter extends PagerAdapter {
    private final Context mContext;
    private final List<CoverBean> mList;

    public CoverPagerAdapter(Context context, List<CoverBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        // CENTER_CROP fills the whole page and trims the overflow rather than leaving bars.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(mList.get(position).resId);
        // MATCH_PARENT is given explicitly because a view built in code has no layout params of
        // its own.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
