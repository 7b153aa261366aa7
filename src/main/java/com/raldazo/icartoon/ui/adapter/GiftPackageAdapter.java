/*
 * Gift pack shelf. Each row holds a list of kinds drawn into three fixed slots over a shelf
 * background. The row's image, height and top margin depend on whether it is the first, last or a
 * middle row. The private setView fills a slot's discount badge, icon and name. It also sets a
 * click that opens GiftPackageActivity for that kind and logs the click.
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
import com.raldazo.icartoon.model.GiftPackageKindBean;
import com.raldazo.icartoon.ui.mine.GiftPackageActivity;
import com.raldazo.icartoon.utils.Utils;

import java.util.List;

/**
 * 礼包adapter
 */

public class GiftPackageAdapter extends CanRVAdapter<List<GiftPackageKindBean>> {
    public GiftPackageAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_gift_package_group);
    }

    @Override
    protected void setItemListener(CanHolderHelper holder) {

    }

    @Override
    protected void setView(CanHolderHelper holder, int position, List<GiftPackageKindBean> bean) {
        // A null row skips binding and keeps whatever the recycled holder showed.
        if (bean == null) {
            return;
        }

        int height = 0;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.getView(R.id.ll_items).getLayoutParams();
        SimpleDraweeView pic = (SimpleDraweeView) holder.getView(R.id.iv_bg_img);
        // Position 0 is checked first, so a one-row list gets the top shelf: 155dp high with a
        // 14dp margin. The last row is 134dp with 7dp, and middle rows are 148dp with 7dp.
        if (position == 0) {
            height = PhoneHelper.getInstance().dp2Px(155);
            layoutParams.topMargin = PhoneHelper.getInstance().dp2Px(14);
            pic.setActualImageResource(R.mipmap.icon_shop_android_huojia_top2);
        } else if (position == getList().size() - 1) {
            height = PhoneHelper.getInstance().dp2Px(134);
            layoutParams.topMargin = PhoneHelper.getInstance().dp2Px(7);
            pic.setActualImageResource(R.mipmap.icon_shop_android_huojia_di);
        } else {
            height = PhoneHelper.getInstance().dp2Px(148);
            layoutParams.topMargin = PhoneHelper.getInstance().dp2Px(7);
            pic.setActualImageResource(R.mipmap.icon_shop_android_huojia_middle);
        }
        holder.getView(R.id.rl_root).getLayoutParams().height = height;


        // All slots are hidden first, so a recycled row with fewer kinds shows no stale slots.
        holder.setVisibility(R.id.view_one, View.INVISIBLE);
        holder.setVisibility(R.id.view_two, View.INVISIBLE);
        holder.setVisibility(R.id.view_three, View.INVISIBLE);

        // Example: a list of two fills slots one and two while three stays hidden; kinds after the
        // third are not shown.
        if (bean.size() > 0) {
            setView(holder.getView(R.id.view_one), position, bean.get(0), 0);
            holder.setVisibility(R.id.view_one, View.VISIBLE);
        }
        if (bean.size() > 1) {
            setView(holder.getView(R.id.view_two), position, bean.get(1), 1);
            holder.setVisibility(R.id.view_two, View.VISIBLE);
        }
        if (bean.size() > 2) {
            setView(holder.getView(R.id.view_three), position, bean.get(2), 2);
            holder.setVisibility(R.id.view_three, View.VISIBLE);
        }


    }

    private void setView(View view, int position, final GiftPackageKindBean bean, int index) {
        TextView tv = (TextView) view.findViewById(R.id.tv_tips);
        // Every slot gets the same badge image and text; only allow_discount 1 makes it visible.
        tv.setBackgroundResource(R.mipmap.icon_gift_hd);
        tv.setText(mContext.getString(R.string.gift_package_tip));
        if (bean.allow_discount == 1) {
            tv.setVisibility(View.VISIBLE);

        } else {
            tv.setVisibility(View.INVISIBLE);
        }
        // A missing image object passes null as the URL.
        Utils.setDraweeImage((SimpleDraweeView) view.findViewById(R.id.sdv_bg_img), (bean.gift_pack_type_image != null) ? bean.gift_pack_type_image.img_icon : null);
        ((TextView) view.findViewById(R.id.tv_name)).setText(bean.gift_pack_type_name);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // noMultiClick is called before the activity starts.
                Utils.noMultiClick(v);
                GiftPackageActivity.startActivity(mContext, bean);
                UMengHelper.getInstance().onEventStoreClick(bean.gift_pack_type_name, v);
            }
        });
    }
}
