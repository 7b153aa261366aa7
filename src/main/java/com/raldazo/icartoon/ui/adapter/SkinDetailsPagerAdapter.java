/*
 * Builds one image page per URL string in the list. Pages are inflated fresh in instantiateItem
 * and removed in destroyItem. The page view itself is the key object the pager works with.
 */
package com.raldazo.icartoon.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.utils.Utils;

import java.util.List;

/**
 * Preview pictures of a skin, a page each.
 */
public class SkinDetailsPagerAdapter extends PagerAdapter {
    private final List<String> images;
    private final Context context;

    public SkinDetailsPagerAdapter(List<String> images, Context context) {
        this.images = images;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return images == null ? 0 : images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.item_rank_pager, container, false);
        Utils.setDraweeImage((SimpleDraweeView) page.findViewById(R.id.sdv_image), images.get(position));
        // instantiateItem must attach the page to the container itself; the pager does not add it.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as its key.
        return view == object;
    }
}
