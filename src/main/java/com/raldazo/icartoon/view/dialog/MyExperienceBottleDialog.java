/*
 * A bottom-anchored purchase dialog for props: it shows a grid of prop kinds, a quantity field, a
 * coupon row and the payable amount, then either hands the purchase to a listener or sends the
 * user to login or recharge. The lists are set through the Builder, and Builder.show then runs
 * updateImageName and down. Every later change (quantity edit, grid tap, coupon choice) runs
 * updatePropBaseData, updateCouponData and closeAnAccount in that order. Each step reads state
 * written by the one before it: propDetailBean, price, totalCount, then selectCoupon. The label of
 * the buy button decides whether a tap buys or recharges.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.log.AppLogger;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.candialog.BaseAppCompatDialog;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.comic.shenmanhua.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.ConfigBean;
import com.raldazo.icartoon.model.CouponDetailBean;
import com.raldazo.icartoon.model.PropDetailBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.adapter.PropKindAdapter;
import com.raldazo.icartoon.ui.mine.CiyuanRechargeActivity;
import com.raldazo.icartoon.ui.mine.LoginAccountActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.draweetextview.CustomLinkMovementMethod;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 我的经验瓶 充值
 */
public class MyExperienceBottleDialog extends BaseAppCompatDialog {
    /**
     * Host Activity, used to inflate the layout, resolve strings and start activities; show and
     * dismiss check it before touching the window.
     */
    private final Activity mContext;

    /**
     * Given a null click listener in initListener, which still makes this view clickable, so taps
     * on the content area are taken by it.
     */
    @BindView(R.id.ll_content_all)
    LinearLayout llContentAll;
    @BindView(R.id.iv_close)
    ImageView iv_close;

    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.sdv_bg_img)
    SimpleDraweeView sdvBgImg;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.iv_help)
    ImageView ivHelp;

    @BindView(R.id.view_line)
    View viewLine;

    @BindView(R.id.ll_kind_dyj)
    LinearLayout llKindDYJ;
    @BindView(R.id.ll_use_dyj)
    LinearLayout llUseDYJ;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.iv_forward)
    ImageView ivForward;

    @BindView(R.id.ll_price_bottom)
    LinearLayout llPriceBottom;
    @BindView(R.id.tv_price_save)
    TextView tvPriceSave;
    @BindView(R.id.tv_price_old)
    TextView tvPriceOld;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.iv_plus)
    ImageView ivPlus;
    @BindView(R.id.iv_minus)
    ImageView ivMinus;
    @BindView(R.id.et_count)
    EditText etCount;
    @BindView(R.id.tv_unit_price)
    TextView tvUnitPrice;

    @BindView(R.id.tv_buy)
    TextView tvBuy;
    /**
     * Grid of prop kinds; the adapter's selected position indexes propDetailBeanList.
     */
    @BindView(R.id.recycler_view_empty)
    RecyclerViewEmpty mRecyclerView;

    private PropKindAdapter mPropKindAdapter;

    private OnClickBuyExpBottleListener mOnClickBuyExpBottleListener;
    private OnClickRechargeListener mOnClickRechargeListener;
    private OnClickNeedBuyDYJListener mOnClickNeedBuyDYJListener;

    /**
     * Set from the adapter's selected position on each successful updatePropBaseData run; read by
     * closeAnAccount and showConfigDialog.
     */
    private PropDetailBean propDetailBean;//选中物品
    private List<PropDetailBean> propDetailBeanList;//物品列表
    private List<CouponDetailBean> couponDetailBeanList;//优惠券列表
    private CouponDetailBean selectCoupon;//选中优惠券
    /**
     * Quantity times unit price before any coupon, e.g. 3 × 2.5 = 7.5; coupon eligibility and the
     * displayed prices are all computed from it.
     */
    private double price;
    /**
     * Quantity committed together with price; closeAnAccount shows the count line only when it is
     * above zero.
     */
    private int totalCount;
    /**
     * Only created in showConfigDialog, so the buy listener receives null when the purchase starts
     * from the buy button without the confirmation flow.
     */
    private StoreBuyConfirmDialog confirmDialog;

    /**
     * Chooses which sections initListener shows; DYJ also makes updateCouponData skip coupons
     * entirely.
     */
    public enum PropType {
        JYP, XMJ, ZDJ, JQJ, XLB, DYJ
    }

    private PropType propType;
    /**
     * Read once at construction; it picks the empty-coupon text and lets a tap on the coupon row
     * call the need-buy listener when no coupons exist.
     */
    private boolean isDYJSale;

    public MyExperienceBottleDialog(@NonNull Activity context) {
        this(context, PropType.JYP);
    }

    public MyExperienceBottleDialog(@NonNull Activity context, PropType propType) {
        super(context, R.style.DialogTheme);
        this.mContext = context;
        this.propType = propType;
        // Views must be bound before initListener runs, because it configures them directly.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_my_experience_bottle, null);
        setContentView(view);
        ButterKnife.bind(this, view);

        // Full width, content height, pinned to the bottom with no decor padding and a transparent
        // background, so only the layout itself is visible.
        Window window = getWindow();
        if (window != null) {
            //显示在底部
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(R.color.colorTransparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.windowAnimations = R.style.DialogAnimation;
            window.setAttributes(params);
        }
        initListener();
    }

    /**
     * Runs once from the constructor: it wires the quantity watcher, the help icon, the section
     * visibility per PropType and the kind grid.
     */
    private void initListener() {
        isDYJSale = SetConfigBean.isDYJSale(mContext);
        llContentAll.setOnClickListener(null);
        tvPriceOld.setPaintFlags(tvPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Every text change reruns the whole pricing chain. The setText calls inside
        // updatePropBaseData fire this watcher again, so the chain runs once more on the corrected
        // text.
        etCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Guard needed because updatePropBaseData indexes into the list; before the list
                // is set, edits change nothing else.
                if (propDetailBeanList != null && propDetailBeanList.size() > 0) {
                    updatePropBaseData();
                    updateCouponData(true, null);
                    closeAnAccount();
                }
            }
        });
        Utils.disableCopyAndPaste(etCount);

        // Help icon appears only when the cached "config" object has a non-empty
        // hilitesatellite_desc, which is opened in WebActivity; with no cache or no value it is
        // hidden.
        ACache aCache = Utils.getUserACache(mContext);
        ConfigBean configBean = null;
        if (aCache != null) {
            configBean = (ConfigBean) aCache.getAsObject("config");
        }

        if (configBean != null && !TextUtils.isEmpty(configBean.hilitesatellite_desc)) {
            ivHelp.setVisibility(View.VISIBLE);
            final ConfigBean finalConfigBean = configBean;
            ivHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebActivity.startActivity(mContext, view, finalConfigBean.hilitesatellite_desc);
                }
            });
        } else {
            ivHelp.setVisibility(View.GONE);
        }

        // DYJ hides the coupon row, divider and saving row. JYP shows the grid and the saving row
        // but leaves the coupon row and divider as the layout declares them. All other types hide
        // the grid and show the coupon row.
        switch (propType) {
            case DYJ:
                llKindDYJ.setVisibility(View.VISIBLE);
                llUseDYJ.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
                llPriceBottom.setVisibility(View.GONE);
                break;
            case JYP:
                llKindDYJ.setVisibility(View.VISIBLE);
                llPriceBottom.setVisibility(View.VISIBLE);
                break;
            default:
                llKindDYJ.setVisibility(View.GONE);
                llUseDYJ.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
                llPriceBottom.setVisibility(View.VISIBLE);
                break;
        }
        // Four-column grid; a tap on a cell updates the image and name first, then reruns the
        // pricing chain for the newly selected kind.
        mPropKindAdapter = new PropKindAdapter(mRecyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManagerFix(mContext, 4));
        mRecyclerView.setAdapter(mPropKindAdapter);
        mPropKindAdapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                if (propDetailBeanList != null && propDetailBeanList.size() > 0) {
                    updateImageName();
                    updatePropBaseData();
                    updateCouponData(true, null);
                    closeAnAccount();
                }
            }
        });
    }

    /**
     * Shows the selected prop's icon and type name, and clears the image when the prop has no
     * image; it does nothing while the list is empty.
     */
    private void updateImageName() {
        if (propDetailBeanList == null || propDetailBeanList.isEmpty()) {
            return;
        }
        PropDetailBean prop = propDetailBeanList.get(mPropKindAdapter.getSelectPosition());
        if (prop != null && prop.image != null) {
            Utils.setDraweeImage(sdvBgImg, prop.image.img_icon);
        } else {
            Utils.setDraweeImage(sdvBgImg, null);
        }
        tvName.setText(prop.type_name);
    }

    /**
     * Normalises the quantity and computes the pre-coupon price. Empty text becomes 1 with a
     * warning toast. Text longer than 4 characters is cut to 4, and counts above 999 become 999
     * with a toast. For example, "12345" parses as 12345, is cut to "1234", then is clamped to
     * "999". The minus button is dimmed at 1 and the plus button at 999.
     */
    private void updatePropBaseData() {
        int count;
        double prise;
        try {
            // The adapter list is only re-set when there is more than one kind.
            if (propDetailBeanList.size() > 1) {
                mPropKindAdapter.setList(propDetailBeanList);
            }
            propDetailBean = propDetailBeanList.get(mPropKindAdapter.getSelectPosition());
            // The description is rendered as HTML, with a movement method so that its links
            // respond to taps.
            tvDesc.setText(Html.fromHtml(propDetailBean.description));
            tvDesc.setMovementMethod(CustomLinkMovementMethod.getInstance());
            if (TextUtils.isEmpty(etCount.getText())) {
                count = 1;
                etCount.setText(String.valueOf(count));
                etCount.setSelection(1);
                PhoneHelper.getInstance().show(R.string.store_input_wrong);
            } else {
                int textLength = etCount.getText().toString().length();
                etCount.setSelection(textLength);
                count = Integer.parseInt(etCount.getText().toString());
                if (textLength > 4) {
                    etCount.setText(etCount.getText().toString().substring(0, 4));
                    etCount.setSelection(4);
                }
            }
            if (count > 999) {
                count = 999;
                etCount.setText(String.valueOf(count));
                etCount.setSelection(3);
                PhoneHelper.getInstance().show(R.string.store_buy_once_only);
            }
            if (count <= 1) {
                ivMinus.setAlpha(0.1f);
                ivPlus.setAlpha(1.0f);
            } else if (count >= 999) {
                ivMinus.setAlpha(1.0f);
                ivPlus.setAlpha(0.1f);
            } else {
                ivMinus.setAlpha(1.0f);
                ivPlus.setAlpha(1.0f);
            }

            DecimalFormat priceDecimalFormat = new DecimalFormat("0.0");
            // Whole unit prices print with no decimals and others with one, e.g. 2.0 becomes "2"
            // and 2.5 becomes "2.5".
            if (propDetailBean.price % 1 == 0) {
                priceDecimalFormat = new DecimalFormat("#");
            }
            tvUnitPrice.setText(priceDecimalFormat.format(propDetailBean.price) + mContext.getString(R.string.prop_unit) + propDetailBean.unit_str);

            prise = count * propDetailBean.price;
        } catch (Throwable e) {
            AppLogger.e(e);
            return;
        }
        try {
            // Both fields are committed only after every step above succeeded, so they always
            // describe the same calculation.
            price = prise;
            totalCount = count;
        } catch (Throwable e) {
            AppLogger.e(e);
        }
    }

    /**
     * Clears the selection, then picks a coupon. Only coupons whose discount_baseprice is at most
     * price are eligible; an empty threshold parses as 0, so such a coupon is always eligible. The
     * eligible coupons are sorted, and on refresh the first is chosen. Otherwise the passed coupon
     * is used as given, or the number of eligible coupons is shown when it is null. Example: price
     * 7.5 with coupons (base 5, off 2), (base 10, off 5) and (base 0, off 1) keeps the first and
     * third, and selects the 2-off coupon.
     */
    private void updateCouponData(boolean isRefresh, CouponDetailBean coupon) {
        selectCoupon = null;
        if (propType == PropType.DYJ) {//多要经没有
            return;
        }
        ivForward.setVisibility(View.VISIBLE);
        // With no coupons at all, the arrow stays visible only when isDYJSale, since that is when
        // tapping the row leads to the need-buy listener.
        if (couponDetailBeanList == null || couponDetailBeanList.size() <= 0) {
            if (isDYJSale) {
                tvCoupon.setText(mContext.getString(R.string.prop_coupon_tip));
            } else {
                ivForward.setVisibility(View.GONE);
                tvCoupon.setText(mContext.getString(R.string.prop_coupon_can_not_use));
            }
            tvCoupon.setTextColor(mContext.getResources().getColor(R.color.colorBlack9));
        } else {
            List<CouponDetailBean> couponList = new ArrayList<>();
            for (CouponDetailBean couponDetailBean : couponDetailBeanList) {
                double priceMin = parseDouble(couponDetailBean.discount_baseprice);
                if (priceMin <= price) {
                    couponList.add(couponDetailBean);
                }
            }
            compareSort(couponList);
            if (couponList.isEmpty()) {
                tvCoupon.setText(mContext.getString(R.string.prop_no_coupon));
                tvCoupon.setTextColor(mContext.getResources().getColor(R.color.colorBlack9));
            } else {
                if (isRefresh) {
                    selectCoupon = couponList.get(0);
                    tvCoupon.setText(mContext.getString(R.string.prop_coupon_number, selectCoupon.discount_number));
                } else {
                    if (coupon == null) {
                        tvCoupon.setText(mContext.getString(R.string.prop_coupon_count, couponList.size()));
                    } else {
                        selectCoupon = coupon;
                        tvCoupon.setText(mContext.getString(R.string.prop_coupon_number, selectCoupon.discount_number));
                    }
                }

                tvCoupon.setTextColor(mContext.getResources().getColor(R.color.colorWhiteFF657F));
            }
        }
    }

    /**
     * Orders coupons by discount_number from largest to smallest; equal discounts are ordered by
     * overdue_time from earliest to latest.
     */
    private void compareSort(List<CouponDetailBean> list) {
        Collections.sort(list, new Comparator<CouponDetailBean>() {
            @Override
            public int compare(CouponDetailBean o1, CouponDetailBean o2) {
                double price1 = parseDouble(o1.discount_number);
                double price2 = parseDouble(o2.discount_number);
                if (price1 < price2) {//价格降序
                    return 1;
                } else if (price1 == price2) {//时间升序
                    if (o1.overdue_time > o2.overdue_time) {
                        return 1;
                    } else if (o1.overdue_time == o2.overdue_time) {
                        return 0;
                    } else {
                        return -1;
                    }
                } else {
                    return -1;
                }
            }
        });
    }

    /**
     * 结算
     */
    private double closeAnAccount() {
        // The saving row is shown only while a coupon is selected, which overrides the visibility
        // initListener gave it.
        double couponMoney = 0;
        if (selectCoupon != null) {
            couponMoney = parseDouble(selectCoupon.discount_number);
            tvPriceSave.setText(mContext.getString(R.string.gift_package_save_price, selectCoupon.discount_number));
            llPriceBottom.setVisibility(View.VISIBLE);
        } else {
            llPriceBottom.setVisibility(View.GONE);
            tvPriceSave.setText("");
        }

        // The format is picked from the undiscounted price; the payable amount below picks its
        // own.
        DecimalFormat priceDecimalFormat = new DecimalFormat("0.0");
        if (price % 1 == 0) {
            priceDecimalFormat = new DecimalFormat("#");
        }
        tvPriceOld.setText(mContext.getString(R.string.gift_package_price, priceDecimalFormat.format(price)));

        // The payable amount is floored at zero, e.g. price 7.5 with a 10 discount pays "0", and
        // with a 2 discount pays "5.5".
        double closeAnAccountPrice = price - couponMoney;
        if (closeAnAccountPrice < 0) {
            closeAnAccountPrice = 0.0;
        }

        if (propDetailBean != null && totalCount > 0) {
            tvCount.setText(propDetailBean.name + " " + totalCount + propDetailBean.unit_str);
        }
        DecimalFormat payDecimalFormat = new DecimalFormat(closeAnAccountPrice % 1 == 0 ? "#" : "0.0");
        tvPrice.setText(mContext.getString(R.string.gift_package_price, payDecimalFormat.format(closeAnAccountPrice)));
        // The button label is the purchase state that onClick reads: "recharge now" when the
        // user's ecy_coin is below the payable amount, "buy now" otherwise; with no user the label
        // is left unchanged.
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null) {
            if (parseDouble(userBean.ecy_coin) < closeAnAccountPrice) {//没钱立即充值
                tvBuy.setText(R.string.store_recharge_now);
            } else {
                tvBuy.setText(R.string.buy_now);
            }
        }
        // The payable amount is returned so that down can pass it to the confirmation dialog.
        return closeAnAccountPrice;
    }

    @OnClick({R.id.tv_buy, R.id.iv_minus, R.id.iv_plus, R.id.iv_close, R.id.ll_use_dyj})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_buy) {
            // Comparing against the label text works because closeAnAccount sets it. A purchase
            // that yields quantity 0 shows a toast and keeps the dialog open.
            if (tvBuy.getText().equals(getContext().getString(R.string.buy_now))) {//购买
                if (buyImmediately() == 0) {
                    PhoneHelper.getInstance().show(R.string.store_input_wrong);
                    return;
                }
            } else {//充值
                UserBean userBean = App.getInstance().getUserBean();
                // A missing user or a "device" type account goes to login first; otherwise the
                // recharge listener is told and the recharge screen is opened.
                if (userBean == null || "device".equalsIgnoreCase(userBean.type)) {//帐号登录
                    LoginAccountActivity.startActivity(mContext);
                } else {
                    if (mOnClickRechargeListener != null) {
                        mOnClickRechargeListener.onClickRecharge();
                    }
                    CiyuanRechargeActivity.startActivity(mContext);
                }
            }
            // Both the buy path and the recharge path log the event with the current label and
            // then close the dialog.
            UMengHelper.getInstance().onEventMyPageClick(tvBuy.getText().toString(), null, null, view);
            dismiss();
        } else if (i == R.id.iv_minus) {
            // Rewriting the text fires the watcher, so the price and coupon update through the
            // normal chain.
            setEditText(false);
        } else if (i == R.id.iv_plus) {
            setEditText(true);
        } else if (i == R.id.iv_close) {
            dismiss();
        } else if (i == R.id.ll_use_dyj) {//选择优惠券
            // Opens the coupon picker with the full list, the current price and the current
            // selection. A pick reruns the chain with isRefresh false, so the picked coupon is
            // kept instead of the best one.
            if (couponDetailBeanList != null && !couponDetailBeanList.isEmpty()) {
                new CouponDialog.Builder(mContext, CouponDialog.AnimType.Right)
                        .setCouponDetailBeans(couponDetailBeanList)
                        .setPrice(price)
                        .setSelectCoupon(selectCoupon)
                        .setOnCouponSelectListener(new CouponDialog.CouponSelectListener() {
                            @Override
                            public void onCouponSelect(CouponDetailBean couponDetailBean) {
                                if (propDetailBeanList != null && propDetailBeanList.size() > 0) {
                                    updatePropBaseData();
                                    updateCouponData(false, couponDetailBean);
                                    closeAnAccount();
                                }
                            }

                            @Override
                            public void onInvalidSelect() {

                            }
                        })
                        .show();
            } else if (isDYJSale && mOnClickNeedBuyDYJListener != null) {//点击购买多要经
                mOnClickNeedBuyDYJListener.OnClickNeedBuyDYJ(this);
            }
        }
    }

    /**
     * Sends the entered quantity, the selected prop and its id, the coupon id (0 when none) and
     * price minus discount to the buy listener. Unlike closeAnAccount, this amount is not floored
     * at zero. It returns the parsed count even without a listener; an empty or unparsable field
     * gives 0.
     */
    private int buyImmediately() {
        int count = 0;
        try {
            if (!TextUtils.isEmpty(etCount.getText())) {
                count = Integer.parseInt(etCount.getText().toString());
            }
            if (mOnClickBuyExpBottleListener != null) {
                int couponId = 0;
                double saveMoney = price;
                if (selectCoupon != null) {
                    couponId = selectCoupon.id;
                    saveMoney = price - parseDouble(selectCoupon.discount_number);
                }
                PropDetailBean propDetailBean = this.propDetailBeanList.get(mPropKindAdapter.getSelectPosition());
                mOnClickBuyExpBottleListener.onClickBuyExpBottle(confirmDialog, propDetailBean, propDetailBean.id, count, saveMoney, couponId);
            }
        } catch (Throwable e) {
            AppLogger.e(e);
        }
        return count;
    }

    /**
     * Plus has no upper check here, because the watcher clamps the value to 999. Minus returns
     * without a change when the result would be 0 or less, so "1" stays as it is and an empty
     * field stays empty.
     */
    private void setEditText(boolean isAdd) {
        int count = 0;
        try {
            if (!TextUtils.isEmpty(etCount.getText())) {
                count = Integer.parseInt(etCount.getText().toString());
            }
            if (isAdd) {
                count += 1;
                etCount.setText(String.valueOf(count));
            } else {
                count -= 1;
                if (count <= 0) {
                    return;
                }
                etCount.setText(String.valueOf(count));
            }
        } catch (Throwable e) {
            AppLogger.e(e);
        }
    }

    @Override
    public void show() {
        // A finishing Activity cannot host a window, so show is skipped then.
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        if (mContext == null) {
            return;
        }
        // Calling super only while showing lets dismiss be called repeatedly, from the buy path
        // and from the Builder.
        if (isShowing()) {
            super.dismiss();
        }
    }

    public void setOnClickNeedBuyDYJListener(OnClickNeedBuyDYJListener onClickNeedBuyDYJListener) {
        this.mOnClickNeedBuyDYJListener = onClickNeedBuyDYJListener;
    }

    public interface OnClickNeedBuyDYJListener {
        void OnClickNeedBuyDYJ(MyExperienceBottleDialog myExperienceBottleDialog);
    }


    public void setOnClickBuyExpBottleListener(OnClickBuyExpBottleListener onClickBuyExpBottleListener) {
        this.mOnClickBuyExpBottleListener = onClickBuyExpBottleListener;
    }

    public void setOnClickRechargeListener(OnClickRechargeListener onClickRechargeListener) {
        this.mOnClickRechargeListener = onClickRechargeListener;
    }

    public interface OnClickBuyExpBottleListener {
        void onClickBuyExpBottle(StoreBuyConfirmDialog confirmDialog, PropDetailBean propBean, int pid, int count, double saveMoney, int couponId);
    }

    public interface OnClickRechargeListener {
        void onClickRecharge();
    }

    /**
     * Stores the reference only; nothing is recomputed until the next chain run, such as the one
     * from Builder.show.
     */
    public void setPropDetailBeanList(List<PropDetailBean> propDetailBeanList) {
        this.propDetailBeanList = propDetailBeanList;
    }

    public void setCouponDetailBeanList(List<CouponDetailBean> couponDetailBeanList) {
        this.couponDetailBeanList = couponDetailBeanList;
    }

    /**
     * Runs the pricing chain once; with isConfirm, the confirmation is posted 100 ms later with
     * the payable amount computed now. With an empty or unset list it does nothing.
     */
    public void down(boolean isConfirm) {
        if (propDetailBeanList != null && propDetailBeanList.size() > 0) {
            updatePropBaseData();
            updateCouponData(true, null);
            final double totalPrise = closeAnAccount();
            if (isConfirm) {
                tvCount.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showConfigDialog(totalPrise);
                    }
                }, 100);
            }
        }
    }

    /**
     * Null or empty text counts as 0; any other text goes to Double.parseDouble, which throws on
     * non-numeric input.
     */
    private double parseDouble(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0.0;
        }
        return Double.parseDouble(value);
    }

    /**
     * Creates the dialog at once, so each setter forwards straight to it; show must come last so
     * that the lists are in place before down runs.
     */
    public static class Builder {
        private MyExperienceBottleDialog dialog;

        public Builder(Activity context) {
            dialog = new MyExperienceBottleDialog(context);
        }

        public Builder(Activity context, PropType propType) {
            dialog = new MyExperienceBottleDialog(context, propType);
        }

        public Builder setPropDetailBeanList(List<PropDetailBean> propDetailBeanList) {
            dialog.setPropDetailBeanList(propDetailBeanList);
            return this;
        }

        public Builder setCouponDetailBeanList(List<CouponDetailBean> couponDetailBeanList) {
            dialog.setCouponDetailBeanList(couponDetailBeanList);
            return this;
        }

        public Builder setOnClickBuyExpBottleListener(OnClickBuyExpBottleListener onClickBuyExpBottleListener) {
            dialog.setOnClickBuyExpBottleListener(onClickBuyExpBottleListener);
            return this;
        }

        public Builder setOnClickNeedBuyDYJListener(OnClickNeedBuyDYJListener onClickNeedBuyDYJListener) {
            dialog.setOnClickNeedBuyDYJListener(onClickNeedBuyDYJListener);
            return this;
        }

        public Builder setOnClickRechargeListener(OnClickRechargeListener onClickRechargeListener) {
            dialog.setOnClickRechargeListener(onClickRechargeListener);
            return this;
        }

        public boolean isShowing() {
            return dialog.isShowing();
        }

        public Builder dismiss() {
            dialog.dismiss();
            return this;
        }


        /**
         * The dialog is shown before the image and prices are filled in; down(false) computes
         * prices without asking for confirmation.
         */
        public Builder show() {
            dialog.show();
            dialog.updateImageName();
            dialog.down(false);
            return this;
        }

        /**
         * Same as show, but it also opens the purchase confirmation once the price is known.
         */
        public Builder showWhisConfirm() {
            dialog.show();
            dialog.updateImageName();
            dialog.down(true);
            return this;
        }
    }

    /**
     * Opens a confirmation only when a prop is selected and the user's ecy_coin covers the total;
     * otherwise nothing appears. Confirming calls buyImmediately, which now passes this
     * confirmDialog to the buy listener. The total uses the same format rule, e.g. 5.0 becomes
     * "5".
     */
    private void showConfigDialog(double totalPrise) {
        if (propDetailBean == null) {
            return;
        }
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null && parseDouble(userBean.ecy_coin) >= totalPrise) {
            DecimalFormat priceDecimalFormat = new DecimalFormat("0.0");
            if (totalPrise % 1 == 0) {
                priceDecimalFormat = new DecimalFormat("#");
            }
            String name = propDetailBean.name;
            confirmDialog = new StoreBuyConfirmDialog(mContext, name, priceDecimalFormat.format(totalPrise));
            confirmDialog.setOnConfirmListener(new StoreBuyConfirmDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    buyImmediately();
                }
            });
            if (selectCoupon != null) {
                confirmDialog.setCoupon(selectCoupon.discount_number);
            }
            confirmDialog.show();
        }
    }
}
