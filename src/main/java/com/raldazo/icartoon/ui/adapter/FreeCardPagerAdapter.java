/*
 * Shows one ViewPager page per StoreCardBean, each an inflated layout whose image view loads the
 * card's img_on image. The inflated view is itself the key object, so isViewFromObject compares by
 * identity and destroyItem removes that same view.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.StoreCardBean;
import com.raldazo.icartoon.utils.Utils;

import java.util.List;

public class FreeCardPagerAdapter extends PagerAdapter {

    private List<StoreCardBean> list;

    public FreeCardPagerAdapter(List<StoreCardBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of throwing.
        return list == null ? 0 : list.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without a parent, so the root's XML layout attributes are not applied; addView
        // below attaches it to the pager.
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.item_free_card_pager_adapter, null);
        if (list != null && !list.isEmpty()) {
            StoreCardBean bean = list.get(position);
            SimpleDraweeView ivImageOn = view.findViewById(R.id.iv_image);
            Utils.setDraweeImage(ivImageOn, bean.image.img_on);
        }
        container.addView(view);
        return view;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public void setList(List<StoreCardBean> list) {
        // No notifyDataSetChanged here, so the pager sees the new count only after the caller
        // notifies it.
        this.list = list;
    }

}
