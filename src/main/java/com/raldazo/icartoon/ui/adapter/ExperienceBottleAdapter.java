/*
 * Draws a shelf list in which each item is a list of props placed into three fixed slots on one
 * shelf row. The row's height, the top margin of its slot container and its background image
 * depend on whether it is the first row, the last row or a middle row. Each filled slot shows the
 * prop's name and icon and, when tapped, hands the prop to the OnClickBottleListener and sends a
 * store-click statistics event.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.PropBean;
import com.raldazo.icartoon.utils.Utils;

import java.util.List;

/**
 * 体验瓶Adapter
 */
public class ExperienceBottleAdapter extends CanRVAdapter<List<PropBean>> {
    private OnClickBottleListener mOnClickBottleListener;

    public ExperienceBottleAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_experience_bottle_group);
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final List<PropBean> propBeans) {
        if (propBeans == null) return;

        // The slot container must sit in a RelativeLayout, since its params are cast to that type
        // and the margin is set on them directly.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) helper.getView(R.id.ll_items).getLayoutParams();
        int height = 0;
        SimpleDraweeView sdvBgImg = (SimpleDraweeView) helper.getView(R.id.iv_bg_img);
        // The first-row test comes first, so a one-row list gets the top shelf: 155 dp high with a
        // 22 dp margin; the last row is 134 dp with 15 dp, and middle rows are 148 dp with 15 dp.
        if (position == 0) {
            height = PhoneHelper.getInstance().dp2Px(155);
            layoutParams.topMargin = PhoneHelper.getInstance().dp2Px(22);
            sdvBgImg.setActualImageResource(R.mipmap.icon_shop_android_huojia_top2);
        } else if (position == getList().size() - 1) {
            height = PhoneHelper.getInstance().dp2Px(134);
            layoutParams.topMargin = PhoneHelper.getInstance().dp2Px(15);
            sdvBgImg.setActualImageResource(R.mipmap.icon_shop_android_huojia_di);
        } else {
            height = PhoneHelper.getInstance().dp2Px(148);
            layoutParams.topMargin = PhoneHelper.getInstance().dp2Px(15);
            sdvBgImg.setActualImageResource(R.mipmap.icon_shop_android_huojia_middle);
        }

        View rlRoot = helper.getView(R.id.rl_root);
        rlRoot.getLayoutParams().height = height;

        // All three slots start hidden so a recycled row shows no slot left from an earlier bind;
        // INVISIBLE keeps their space, so filled slots stay in their places.
        helper.setVisibility(R.id.view_one, View.INVISIBLE);
        helper.setVisibility(R.id.view_two, View.INVISIBLE);
        helper.setVisibility(R.id.view_three, View.INVISIBLE);

        // Fills slots in order, e.g. two props fill view_one and view_two and leave view_three
        // hidden; any prop after the third is not shown.
        if (propBeans.size() > 0) {
            View viewOne = helper.getView(R.id.view_one);
            setView(viewOne, position, propBeans.get(0), 0);
            helper.setVisibility(R.id.view_one, View.VISIBLE);
        }
        if (propBeans.size() > 1) {
            View viewTwo = helper.getView(R.id.view_two);
            setView(viewTwo, position, propBeans.get(1), 1);
            helper.setVisibility(R.id.view_two, View.VISIBLE);
        }

        if (propBeans.size() > 2) {
            View viewThree = helper.getView(R.id.view_three);
            setView(viewThree, position, propBeans.get(2), 2);
            helper.setVisibility(R.id.view_three, View.VISIBLE);
        }
    }

    public void setOnClickBottleListener(OnClickBottleListener mOnClickBottleListener) {
        this.mOnClickBottleListener = mOnClickBottleListener;
    }

    private void setView(View view, int position, final PropBean propBean, int index) {
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setText(propBean.main_type_name);

        SimpleDraweeView sdv_bg_img = (SimpleDraweeView) view.findViewById(R.id.sdv_bg_img);
        // A prop without a main image passes null to setDraweeImage.
        if (propBean == null || propBean.main_image == null) {
            Utils.setDraweeImage(sdv_bg_img, null);
        } else {
            Utils.setDraweeImage(sdv_bg_img, propBean.main_image.img_icon);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // noMultiClick runs before the callback, and the statistics event is sent even
                // when no listener is set.
                Utils.noMultiClick(v);
                if (mOnClickBottleListener != null) {
                    mOnClickBottleListener.onClickFollow(propBean);
                }
                //统计
               UMengHelper.getInstance().onEventStoreClick(propBean.main_type_name,v);
            }
        });
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {

    }

    /**
     * Receives the prop of the tapped slot.
     */
    public interface OnClickBottleListener {
        void onClickFollow(PropBean propBean);
    }
}
