/*
 * Shows a purchase sheet for one skin, pinned to the bottom of the screen at full width. The
 * caller passes a SkinDetailsBean to setData and then shows the dialog. initView fills in the
 * cover, name, size, price and the user's balance, and shows either Buy or Recharge depending on
 * whether the balance covers the price. Every button goes through onClick and then dismisses the
 * dialog: Buy notifies the registered listener, and Recharge opens a recharge or login screen. The
 * Builder calls show before initView. show does nothing while the activity is finishing, and
 * dismiss does nothing unless the dialog is showing.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.log.AppLogger;
import com.canyinghao.candialog.BaseAppCompatDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.SkinDetailsBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.mine.CiyuanRechargeActivity;
import com.raldazo.icartoon.ui.mine.LoginAccountActivity;
import com.raldazo.icartoon.utils.Utils;

/**
 * 购买个性化皮肤
 */
public class BuySkinDialog extends BaseAppCompatDialog {

    @BindView(R.id.sdv_bg_img)
    SimpleDraweeView sdvBgImg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_mega)
    TextView tvMega;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_left_money)
    TextView tvLeftMoney;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;

    /**
     * Host activity, used for string formatting, for starting the recharge and login screens, and
     * for the isFinishing check in show.
     */
    private final Activity mContext;
    /**
     * Stays null until setData is called; while it is null, initView returns without touching any
     * view.
     */
    private SkinDetailsBean skinBean;

    public BuySkinDialog(@NonNull Activity context) {
        super(context);
        mContext = context;
        // The layout is inflated with no parent, so its root layout params are dropped; the window
        // attributes set below decide the width and height instead.
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_buy_skin, null);
        setContentView(rootView);
        // Fills the @BindView fields and wires the @OnClick handler, so every view field is
        // non-null before initView runs.
        ButterKnife.bind(this, rootView);
        Window window = getWindow();
        // If there is no window, the dialog keeps the base class's default placement and
        // animation.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Removing the decor padding, together with MATCH_PARENT width, lets the sheet reach
            // both screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(R.color.colorTransparent);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            attributes.windowAnimations = R.style.DialogAnimation;
            window.setAttributes(attributes);
        }
    }

    public void setData(SkinDetailsBean skinBean) {
        this.skinBean = skinBean;
    }

    public void initView() {
        if (skinBean == null) {
            return;
        }

        Utils.setDraweeImage(sdvBgImg, skinBean.cover);
        tvName.setText(skinBean.name);
        // Size stays 0 when detail is null or theme_size does not parse as a long; for example,
        // "abc" is logged and the size shows as the formatted value of 0.
        long size = 0;
        if (skinBean.detail != null) {
            try {
                size = Long.valueOf(skinBean.detail.theme_size);
            } catch (Exception e) {
                AppLogger.e(e);
            }
        }
        tvMega.setText(mContext.getString(R.string.skin_size, Utils.formatKBSize(size)));
        tvMoney.setText(mContext.getString(R.string.skin_price, skinBean.price));
        // With no user, the balance shown and compared is "0".
        String ciyuanNum = "0";
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null) {
            ciyuanNum = userBean.ecy_coin;
        }
        tvLeftMoney.setText(mContext.getString(R.string.buy_skin_left_money, ciyuanNum));
        // The balance and price are parsed and compared as doubles, and equality counts as enough.
        // Balance "10" with price "8" shows Buy; balance "5" shows Recharge.
        if (Utils.parseDouble(ciyuanNum) >= Utils.parseDouble(skinBean.price)) {
            tvBuy.setVisibility(View.VISIBLE);
            tvRecharge.setVisibility(View.GONE);
        } else {
            tvBuy.setVisibility(View.GONE);
            tvRecharge.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tv_buy, R.id.tv_recharge, R.id.iv_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_buy:
                //购买
                if (mOnClickBuySkinListener != null) {
                    mOnClickBuySkinListener.onClickBuySkin();
                }
                dismiss();
                break;
            case R.id.tv_recharge:
                //充值
                UserBean userBean = App.getInstance().getUserBean();
                // A missing user, or a user whose type equals "device" ignoring case, is sent to
                // login; every other user goes to recharge.
                if (userBean != null && !"device".equalsIgnoreCase(userBean.type)) {
                    CiyuanRechargeActivity.startActivity(mContext);
                } else {
                    LoginAccountActivity.startActivity(mContext);
                }
                dismiss();
                break;
            case R.id.iv_close:
                //关闭
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        // Skips showing over a finishing activity, where attaching a dialog window can fail.
        if (mContext != null && !mContext.isFinishing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (mContext != null) {
            // Returns without action when the dialog is not showing, so repeated dismiss calls
            // from click paths do no harm.
            if (isShowing()) {
                super.dismiss();
            }
        }
    }

    /**
     * Optional; when it is null, Buy just closes the dialog.
     */
    private OnClickBuySkinListener mOnClickBuySkinListener;

    public interface OnClickBuySkinListener {
        void onClickBuySkin();
    }

    public void setOnClickBuySkinListener(OnClickBuySkinListener listener) {
        mOnClickBuySkinListener = listener;
    }

    /**
     * Creates exactly one dialog in its constructor; every chained call acts on that instance.
     */
    public static class Builder {

        private BuySkinDialog dialog;

        public Builder(Activity context) {
            dialog = new BuySkinDialog(context);
        }

        public Builder setData(SkinDetailsBean skinBean) {
            dialog.setData(skinBean);
            return this;
        }

        public Builder setOnClickBuySkinListener(OnClickBuySkinListener listener) {
            dialog.setOnClickBuySkinListener(listener);
            return this;
        }

        /**
         * initView runs after show, so setData must be called before this; otherwise the views
         * stay unfilled.
         */
        public Builder show() {
            dialog.show();
            dialog.initView();
            return this;
        }

        public Builder dismiss() {
            dialog.dismiss();
            return this;
        }
    }

}
