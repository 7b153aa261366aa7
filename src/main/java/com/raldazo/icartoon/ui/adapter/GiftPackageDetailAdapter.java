/*
 * Lists the packs of one gift pack kind, with one pack chosen by index and a coupon footer. usable
 * filters the footer's coupons against the chosen pack, and getDefaltSelectCoupon picks the
 * largest discount among them. setFooterView shows that choice, or else a no-coupon text or the
 * usable count. Choosing another pack only redraws and notifies the package listener. The chosen
 * coupon stays until the owner calls reSetCoupon or getDefaltSelectCoupon. Coupons chosen in the
 * dialog are stored here and passed on to the buy listener.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHeaderFooterAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.CouponDetailBean;
import com.raldazo.icartoon.model.GiftPackageBean;
import com.raldazo.icartoon.model.GiftPackageDetailBean;
import com.raldazo.icartoon.model.GiftPackageKindBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.CouponDialog;
import com.raldazo.icartoon.view.dialog.MyExperienceBottleDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The packs of one gift pack kind: the header shows the kind, each row a pack (name, contents,
 * price, old price and saving) that is chosen by a tap, the footer the coupon used for the chosen
 * pack. A coupon applies when it is active, the pack allows discounts and the price reaches its
 * base; the footer opens the coupon list, or (with none usable and coupons on sale) asks to buy
 * some.
 */
public class GiftPackageDetailAdapter extends CanRVHeaderFooterAdapter<GiftPackageBean, GiftPackageKindBean, List<CouponDetailBean>> {
    /** The chosen pack, an index in the list. */
    public int selectPosition;
    /**
     * Null means no coupon is chosen. It is set by getDefaltSelectCoupon or the coupon dialog, and
     * cleared by reSetCoupon.
     */
    private CouponDetailBean mSelectCoupon;
    private OnPackageChangeListener mOnPackageChangeListener;
    private OnClickNeedBuyDYJListener mOnClickNeedBuyDYJListener;

    public GiftPackageDetailAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_gift_package_detail, R.layout.item_gift_package_detail_header, R.layout.item_gift_package_detail_footer);
    }

    public void setOnPackageChangeListener(OnPackageChangeListener listener) {
        mOnPackageChangeListener = listener;
    }

    public void setOnClickNeedBuyDYJListener(OnClickNeedBuyDYJListener listener) {
        mOnClickNeedBuyDYJListener = listener;
    }

    public void setListBeans(List<GiftPackageBean> list) {
        setList(list);
    }

    public GiftPackageBean getSelectPackage() {
        // Reads the list at selectPosition, which starts at 0, the first pack.
        return getChildItem(selectPosition);
    }

    public CouponDetailBean getSelectCoupon() {
        return mSelectCoupon;
    }

    public void reSetCoupon() {
        // Clears only the coupon without redrawing, so the footer keeps showing the old one until
        // the next bind.
        mSelectCoupon = null;
    }

    /** The coupons of list that the chosen pack can use. */
    private List<CouponDetailBean> usable(List<CouponDetailBean> list) {
        List<CouponDetailBean> usable = new ArrayList<>();
        GiftPackageBean pack = getSelectPackage();
        // No list, no pack, or a pack whose allow_discount is not 1 gives an empty list, never
        // null.
        if (list == null || pack == null || pack.allow_discount != 1) return usable;
        for (CouponDetailBean coupon : list) {
            // A coupon fits when its status is 1 and the pack's total_price reaches its base
            // price. For example, a price of 30 fits a base of "30" but not a base of "50".
            if (coupon.status == 1 && pack.total_price >= Utils.parseDouble(coupon.discount_baseprice)) usable.add(coupon);
        }
        return usable;
    }

    /** Chooses the usable coupon of list that saves most for the chosen pack (none if none fits). */
    public void getDefaltSelectCoupon(List<CouponDetailBean> list) {
        mSelectCoupon = null;
        for (CouponDetailBean coupon : usable(list)) {
            // Strict greater-than keeps the first of equal discounts. For example, discounts "5",
            // "8", "8" pick the first "8". With no usable coupon the choice stays null.
            if (mSelectCoupon == null || Utils.parseDouble(coupon.discount_number) > Utils.parseDouble(mSelectCoupon.discount_number)) {
                mSelectCoupon = coupon;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected void setHeaderView(CanHolderHelper helper, int position, GiftPackageKindBean kind) {
        Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.sdv_bg_img), kind.gift_pack_type_image == null ? null : kind.gift_pack_type_image.img_bg);
        helper.setText(R.id.tv_name, kind.gift_pack_type_name);
        helper.setText(R.id.tv_desc, kind.gift_pack_type_description);
    }

    @Override
    protected void setChildView(CanHolderHelper helper, final int position, GiftPackageBean bean) {
        Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_item), bean.image == null ? null : bean.image.img_icon);
        helper.setText(R.id.tv_name, bean.name);
        StringBuilder contents = new StringBuilder();
        if (bean.list != null) {
            for (GiftPackageDetailBean item : bean.list) {
                // Each content line is a name, " x", the number and an optional unit, using
                // main_type_name when type_name is null. The final newline is trimmed.
                contents.append(item.type_name != null ? item.type_name : item.main_type_name).append(" x").append(item.number)
                        .append(item.unitstr == null ? "" : item.unitstr).append('\n');
            }
        }
        helper.setText(R.id.tv_content, contents.toString().trim());
        helper.setText(R.id.tv_price, mContext.getString(R.string.gift_package_price, String.valueOf(bean.total_price)));
        TextView oldPrice = helper.getTextView(R.id.tv_original_price);
        oldPrice.setText(String.valueOf(bean.old_price));
        oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The old price and the saving show only when old_price exceeds total_price. For example,
        // 50 and 30 show 50 struck through and a saving of 20.
        oldPrice.setVisibility(bean.old_price > bean.total_price ? View.VISIBLE : View.GONE);
        helper.setText(R.id.tv_tip, mContext.getString(R.string.gift_package_save_price, String.valueOf(bean.old_price - bean.total_price)));
        helper.setVisibility(R.id.tv_tip, bean.old_price > bean.total_price ? View.VISIBLE : View.GONE);
        // INVISIBLE keeps the mark's space on rows that are not chosen, so rows stay aligned.
        helper.setVisibility(R.id.iv_select, position == selectPosition ? View.VISIBLE : View.INVISIBLE);
        helper.getConvertView().setSelected(position == selectPosition);
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the pack already chosen does nothing, so the package listener hears only
                // real changes. The full redraw also rebuilds the footer for the new pack.
                if (position == selectPosition) return;
                selectPosition = position;
                notifyDataSetChanged();
                if (mOnPackageChangeListener != null) mOnPackageChangeListener.onPackageChange();
            }
        });
    }

    @Override
    protected void setFooterView(CanHolderHelper helper, int position, final List<CouponDetailBean> coupons) {
        // The footer's text and click depend on the chosen pack, so they are only correct after a
        // redraw that follows a pack change.
        final GiftPackageBean pack = getSelectPackage();
        final List<CouponDetailBean> usable = usable(coupons);
        boolean allowed = pack != null && pack.allow_discount == 1;
        // A pack that does not allow discounts hides the whole footer and drops its click
        // listener.
        helper.getConvertView().setVisibility(allowed ? View.VISIBLE : View.GONE);
        helper.setText(R.id.tv_title, R.string.prop_used_record_dyj);
        // Priority: the chosen coupon's discount shown as "-N", else the no-coupon text when none
        // fit, else the number of usable coupons.
        helper.setText(R.id.tv_desc, mSelectCoupon != null ? "-" + mSelectCoupon.discount_number
                : usable.isEmpty() ? mContext.getString(R.string.prop_no_coupon) : mContext.getString(R.string.prop_coupon_number, String.valueOf(usable.size())));
        // The click uses the pack and usable list captured at this bind.
        helper.getConvertView().setOnClickListener(!allowed ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                if (!usable.isEmpty()) {
                    new CouponDialog.Builder((Activity) mContext, CouponDialog.AnimType.Right)
                            .setCouponDetailBeans(usable)
                            .setPrice(pack.total_price)
                            .setSelectCoupon(mSelectCoupon)
                            .setOnCouponSelectListener(new CouponDialog.CouponSelectListener() {
                                @Override
                                public void onCouponSelect(CouponDetailBean coupon) {
                                    // Stores the choice, redraws the footer with it, then passes
                                    // it on to the buy listener.
                                    mSelectCoupon = coupon;
                                    notifyDataSetChanged();
                                    if (mOnClickNeedBuyDYJListener != null) mOnClickNeedBuyDYJListener.onCouponSelect(coupon);
                                }

                                @Override
                                public void onInvalidSelect() {
                                }
                            })
                            .show();
                } else if (SetConfigBean.isDYJSale(mContext) && mOnClickNeedBuyDYJListener != null) {
                    mOnClickNeedBuyDYJListener.OnClickNeedBuyDYJ(null);
                }
            }
        });
    }

    /**
     * Told after a tap changes the chosen pack.
     */
    public interface OnPackageChangeListener {
        void onPackageChange();
    }

    /**
     * The footer calls OnClickNeedBuyDYJ with null when no coupon fits, and calls onCouponSelect
     * after a choice in the coupon dialog.
     */
    public interface OnClickNeedBuyDYJListener {
        void OnClickNeedBuyDYJ(MyExperienceBottleDialog dialog);

        void onCouponSelect(CouponDetailBean couponDetailBean);
    }
}
