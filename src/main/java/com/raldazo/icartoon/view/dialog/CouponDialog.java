/*
 * A bottom dialog that lists coupons, puts the ones whose threshold the given price meets ahead of
 * the rest, and reports the chosen coupon to a listener. The Builder creates the dialog and passes
 * in the coupon list, price, preselected coupon and listener. Its show() first shows the window
 * and then loads the adapter, so the data must be set on the builder before show(). The adapter's
 * selection callback forwards to the outer listener and closes the dialog on a non-null pick. Its
 * invalid callback calls getInvalidData, which opens CouponInvalidDialog when the returned list is
 * non-empty and shows a toast otherwise.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.BaseAppCompatDialog;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ConfigBean;
import com.raldazo.icartoon.model.CouponDetailBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.adapter.CouponAdapter;
import com.raldazo.icartoon.ui.mine.logic.StoreCallback;
import com.raldazo.icartoon.ui.mine.logic.StoreLogicCenter;
import com.raldazo.icartoon.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CouponDialog extends BaseAppCompatDialog {

    /**
     * Right uses the right-side animation with a back icon. Bottom uses the default dialog
     * animation with a close icon.
     */
    public enum AnimType {
        Right, Bottom
    }

    private final Activity mContext;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(com.raldazo.icartoon.R.id.iv_help)
    ImageView ivHelp;

    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerViewEmpty;

    private CouponAdapter mCouponAdapter;
    private List<CouponDetailBean> mCouponDetailBeans;

    /**
     * When setPrice is never called, this default puts every coupon whose threshold is at most
     * Integer.MAX_VALUE in the front group. For example, thresholds 10 and 50 both stay at the
     * front in their given order.
     */
    private double price = Integer.MAX_VALUE;

    private CouponDetailBean selectCoupon;//选中的优惠券

    private CouponSelectListener mCouponSelectListener;


    public CouponDialog(@NonNull Activity context, AnimType type) {
        super(context);
        this.mContext = context;

        // The view is inflated and bound before the window setup because the AnimType branch below
        // changes the visibility of the bound back and close icons.
        View view = LayoutInflater.from(mContext).inflate(com.raldazo.icartoon.R.layout.dialog_coupon, null);
        setContentView(view);
        ButterKnife.bind(this, view);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            dialogWindow.setBackgroundDrawableResource(com.raldazo.icartoon.R.color.colorTransparent);

            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Full width and a fixed 461 dp high, anchored to the bottom of the screen.
            lp.height = PhoneHelper.getInstance().dp2Px(461);

            if (type == AnimType.Right) {
                lp.windowAnimations = com.raldazo.icartoon.R.style.DialogAnimationRight;
                ivBack.setVisibility(View.VISIBLE);
                ivClose.setVisibility(View.GONE);
            } else if (type == AnimType.Bottom) {
                lp.windowAnimations = com.raldazo.icartoon.R.style.DialogAnimation;
                ivBack.setVisibility(View.GONE);
                ivClose.setVisibility(View.VISIBLE);
            }

            dialogWindow.setAttributes(lp);
        }

        // The adapter is created after binding because it needs mRecyclerViewEmpty.
        initRecyclerView();

        setTopTitle(mContext.getString(com.raldazo.icartoon.R.string.prop_used_record_dyj));

    }

    @Override
    public void show() {
        // Skips showing when the host activity is absent or finishing.
        if (mContext == null || mContext.isFinishing()) {
            return;
        }


        super.show();
    }

    @Override
    public void dismiss() {
        // Dismiss still runs while the activity is finishing, but only while the dialog is showing.
        if (mContext == null) {
            return;
        }

        // The isShowing guard turns repeated calls into no-ops, for example a pick followed by a
        // close tap.
        if (isShowing()) {
            super.dismiss();
        }
    }

    private void initRecyclerView() {
        // The adapter receives the list view and this dialog, and it reports picks through the
        // listener set below.
        mCouponAdapter = new CouponAdapter(mRecyclerViewEmpty, this);

        mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(mContext));
        mRecyclerViewEmpty.setAdapter(mCouponAdapter);

        mCouponAdapter.setOnCouponSelectListener(new CouponSelectListener() {
            @Override
            public void onCouponSelect(CouponDetailBean bean) {
                // With no outer listener set, a pick does nothing and the dialog stays open. A
                // null bean is forwarded but also leaves the dialog open.
                if (mCouponSelectListener != null) {
                    mCouponSelectListener.onCouponSelect(bean);

                    if (bean != null) {
                        dismiss();
                    }
                }
            }

            @Override
            public void onInvalidSelect() {
                getInvalidData();
            }
        });
    }

    public void setOnCouponSelectListener(CouponSelectListener mCouponSelectListener) {
        this.mCouponSelectListener = mCouponSelectListener;
    }

    private void setTopTitle(String title) {
        tvName.setText(title);
    }

    private void setCouponDetailBeans(List<CouponDetailBean> couponDetailBeans) {
        this.mCouponDetailBeans = couponDetailBeans;
    }

    private void setPrice(double price) {
        this.price = price;
    }

    public double getPrice() {
        return price;
    }

    public CouponDetailBean getSelectCoupon() {
        return selectCoupon;
    }

    public void setSelectCoupon(CouponDetailBean selectCoupon) {
        this.selectCoupon = selectCoupon;
    }

    @OnClick({R.id.iv_back, R.id.iv_close, R.id.ll_name})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == com.raldazo.icartoon.R.id.iv_back || viewId == com.raldazo.icartoon.R.id.iv_close) {
            dismiss();
        } else if (viewId == com.raldazo.icartoon.R.id.ll_name) {
            ACache userACache = Utils.getUserACache(mContext);

            if (userACache != null) {
                // The help page opens only when the cached config has a non-empty horn_desc;
                // otherwise the tap does nothing.
                ConfigBean config = (ConfigBean) userACache.getAsObject("config");
                if (config != null && config.horn != null && !TextUtils.isEmpty(config.horn.horn_desc)) {
                    WebActivity.startActivity(mContext, view, config.horn.horn_desc);
                }
            }
        }
    }

    /**
     * Each Builder creates its dialog in its constructor, so every setter acts on that one
     * instance. The one-argument form uses AnimType.Bottom.
     */
    public static class Builder {

        private CouponDialog dialog;

        public Builder(Activity mContext) {
            dialog = new CouponDialog(mContext, AnimType.Bottom);
        }

        public Builder(Activity mContext, AnimType type) {
            dialog = new CouponDialog(mContext, type);
        }

        public Builder setCouponDetailBeans(List<CouponDetailBean> mCouponDetailBeans) {
            dialog.setCouponDetailBeans(mCouponDetailBeans);
            return this;
        }

        public Builder setPrice(double price) {
            dialog.setPrice(price);
            return this;
        }

        public Builder setSelectCoupon(CouponDetailBean selectCoupon) {
            dialog.setSelectCoupon(selectCoupon);
            return this;
        }

        public Builder setOnCouponSelectListener(CouponSelectListener mCouponSelectListener) {
            dialog.setOnCouponSelectListener(mCouponSelectListener);
            return this;
        }

        /**
         * The dialog is shown and then filled, and getData reads the list and price at that
         * moment, so a list or price set after show() is not loaded.
         */
        public Builder show() {
            dialog.show();

            //获取数据
            dialog.getData();
            return this;
        }
    }

    /**
     * 设置数据
     */
    private void getData() {
        mCouponAdapter.setFooter(new Object());
        mCouponAdapter.setList(sort(mCouponDetailBeans));
    }

    /**
     * 满足使用门槛的优惠券排在前面，其余排在后面
     */
    private List<CouponDetailBean> sort(List<CouponDetailBean> data) {
        // Splits the coupons into two groups and keeps the original order within each. For
        // example, price 30 with thresholds 50, 20, 30 gives 20, 30, then 50. Null or empty input
        // gives an empty list, never null.
        List<CouponDetailBean> result = new ArrayList<>();
        if (data != null && !data.isEmpty()) {
            List<CouponDetailBean> belongs = new ArrayList<>();
            List<CouponDetailBean> nobelongs = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                CouponDetailBean bean = data.get(i);
                // A threshold equal to the price counts as met.
                boolean belong = price >= Double.parseDouble(bean.discount_baseprice);
                if (belong) {
                    belongs.add(bean);
                } else {
                    nobelongs.add(bean);
                }
            }
            result.addAll(belongs);
            result.addAll(nobelongs);
        }
        return result;
    }

    /**
     * 获取失效券
     */
    private void getInvalidData() {
        // mContext is cast to BaseActivity, so this path needs the dialog to have been built from
        // a BaseActivity.
        new StoreLogicCenter((BaseActivity) mContext).getDiscountCoupon(1, 20, 0, new StoreCallback<List<CouponDetailBean>>() {
            @Override
            public void onSuccess(List<CouponDetailBean> bean) {
                if (bean != null && !bean.isEmpty()) {
                    new CouponInvalidDialog.Builder(mContext, CouponInvalidDialog.AnimType.Right).show();
                } else {
                    PhoneHelper.getInstance().show(mContext.getString(com.raldazo.icartoon.R.string.prop_coupon_invalid_none));
                }
            }

            @Override
            public void onFailed(int code) {
                // A failure shows the same toast as an empty result.
                PhoneHelper.getInstance().show(mContext.getString(com.raldazo.icartoon.R.string.prop_coupon_invalid_none));
            }
        });
    }

    /**
     * onCouponSelect receives the picked coupon, possibly null. onInvalidSelect is raised by the
     * adapter and triggers getInvalidData.
     */
    public interface CouponSelectListener {
        void onCouponSelect(CouponDetailBean bean);

        void onInvalidSelect();
    }


}
