/*
 * Comment: bindKind fills one tier cell from plain values and is static, so this adapter and
 * RechargeAdapter give their cells the same look. Selection is only a remembered position compared
 * on each bind. Taps are routed through the base adapter's child click listener on ll_kind.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.RechargeKindBean;
import com.raldazo.icartoon.utils.Utils;

import java.text.DecimalFormat;

/**
 * Diamond recharge tiers: amount, price and image; the chosen tier is marked. Taps reach the item
 * listener.
 */
public class RechargeKindAdapter extends CanRVAdapter<RechargeKindBean> {
    /**
     * -1 marks no tier.
     */
    private int selectPosition = -1;

    public RechargeKindAdapter(RecyclerView recyclerView, Activity activity) {
        super(recyclerView, R.layout.item_recharge_kind);
    }

    public void setSelectPayKind(int position) {
        // Only stored; the mark changes when rows are bound again.
        selectPosition = position;
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, RechargeKindBean bean) {
        bindKind(helper.getConvertView(), bean.images, mContext.getString(R.string.recharge_diamond, String.valueOf(bean.diamonds)), bean.price, 0, position == selectPosition);
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
        // Only ll_kind reports taps, not the whole row.
        helper.setItemChildClickListener(R.id.ll_kind);
    }

    /**
     * Fills a cell of item_recharge_kind; shared with RechargeAdapter. Prices are in cents; an old
     * price above the price is shown struck through.
     */
    static void bindKind(View cell, String image, String amount, int price, int oldPrice, boolean selected) {
        Context context = cell.getContext();
        SimpleDraweeView sdvImage = cell.findViewById(R.id.sdv_image);
        // Hidden for a null or empty image; the image is still handed to setDraweeImage.
        sdvImage.setVisibility(image == null || image.isEmpty() ? View.GONE : View.VISIBLE);
        Utils.setDraweeImage(sdvImage, image);
        ((TextView) cell.findViewById(R.id.tv_amount)).setText(amount);
        ((TextView) cell.findViewById(R.id.tv_price)).setText(context.getString(R.string.ciyuan_recharge_money, yuan(price)));
        TextView tvOld = cell.findViewById(R.id.tv_old_price);
        // The old price shows only when it is above the price: 600 with 800 shows 6 and a
        // struck-through 8, and an old price of 0 stays hidden. Text and strike flag are set in
        // both cases, so a reused cell stays consistent.
        tvOld.setVisibility(oldPrice > price ? View.VISIBLE : View.GONE);
        tvOld.setText(context.getString(R.string.discount_base_price, yuan(oldPrice)));
        tvOld.setPaintFlags(tvOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Set on every bind: selected cells get the highlighted background, all others the card
        // shape.
        cell.setBackgroundResource(selected ? R.mipmap.pic_privilege_but : R.drawable.shape_store_card_detail_item_bg);
    }

    private static String yuan(int cents) {
        // 199 gives 1.99 and 100 gives 1.
        return new DecimalFormat("0.##").format(cents / 100f);
    }
}
