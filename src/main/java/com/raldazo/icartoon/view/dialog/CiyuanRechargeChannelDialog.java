/*
 * Shows a bottom-anchored, full-width dialog where the user picks a payment channel for one
 * recharge tier. The constructor inflates and binds the layout, styles the window and hides each
 * channel row whose Constants flag is 0. Callers fill in the amount text with setCiyuan and hand
 * over the tier and a listener. Tapping a channel row dismisses the dialog, builds a
 * PayCateialogBean for that channel and passes it, with the stored tier, to the listener. When
 * isNeedFinish is set, closing or cancelling also finishes the host activity.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.BaseAppCompatDialog;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.model.PayCateialogBean;
import com.raldazo.icartoon.model.RechargeKindDimensionBean;
import com.raldazo.icartoon.ui.WebActivity;

/**
 * 次元币充值渠道选择dialog
 */
public class CiyuanRechargeChannelDialog extends BaseAppCompatDialog {


    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_recharge_ciyuan)
    TextView tvRechargeCiyuan;
    @BindView(R.id.tv_need_money)
    TextView tvNeedMoney;
    @BindView(R.id.rl_weixin)
    RelativeLayout rlWeixin;
    @BindView(R.id.rl_zhifub)
    RelativeLayout rlZhifub;
    @BindView(R.id.rl_qq)
    RelativeLayout rlQq;
    @BindView(R.id.rl_paypal)
    RelativeLayout rlPaypal;
    /**
     * Cast from the constructor's context, so passing any context that is not a BaseActivity
     * throws ClassCastException.
     */
    private final BaseActivity mContext;
    /**
     * Passed back unchanged to the listener; stays null if only the one-argument listener setter
     * is used.
     */
    private RechargeKindDimensionBean dimensionBean;//本次套餐档位
    /**
     * May stay null, in which case a channel tap only dismisses the dialog.
     */
    private CiyuanChannelClickListener clickListener;
    /**
     * When true, both the close icon and a cancel finish the host activity; the Builder always
     * passes true.
     */
    private boolean isNeedFinish;

    public CiyuanRechargeChannelDialog(Context context, boolean isNeedFinish) {
        super(context);
        mContext = (BaseActivity) context;
        this.isNeedFinish = isNeedFinish;
        // Inflated with no parent, so the layout's root size is not applied; the window attributes
        // below set the width and height instead.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ciyuan_recharge_channel, null);
        setContentView(view);
        // Must follow setContentView and come before initPayChannel, which reads the bound row
        // fields.
        ButterKnife.bind(this,view);
        Window window = getWindow();
        // Bottom gravity, zero decor padding and a transparent background let the content fill the
        // full width at the screen's bottom edge.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(R.color.colorTransparent);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.windowAnimations = R.style.DialogAnimation;
            window.setAttributes(params);
        }

        setCancelable(true);
        // A cancel does not pass through onClick, so the finish-on-close rule has to be repeated
        // here.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (CiyuanRechargeChannelDialog.this.isNeedFinish) {
                    mContext.finish();
                }
            }
        });
        initPayChannel();
    }


    /**
     * Each flag is compared with 0 only, so any other value leaves its row visible; if all four
     * flags are 0, no channel can be picked.
     */
    private void initPayChannel() {
        if (Constants.openWechatPay == 0) {
            rlWeixin.setVisibility(View.GONE);
        }
        if (Constants.openAliPay == 0) {
            rlZhifub.setVisibility(View.GONE);
        }
        if (Constants.openQQPay == 0) {
            rlQq.setVisibility(View.GONE);
        }
        if (Constants.openPayPal == 0) {
            rlPaypal.setVisibility(View.GONE);
        }
    }


    /**
     * One handler for six ids: the four channel rows go to onClickChannel, and the agreement row
     * opens a web page without dismissing the dialog.
     */
    @OnClick({R.id.iv_close, R.id.rl_weixin, R.id.rl_zhifub, R.id.rl_qq, R.id.rl_paypal, R.id.ll_user_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Dismisses before finishing the host, so the window is removed while the activity
                // is still alive.
                dismiss();

                if (isNeedFinish) {
                    mContext.finish();
                }
                break;
            case R.id.rl_weixin:
                onClickChannel(view);
                break;
            case R.id.rl_zhifub:
                onClickChannel(view);
                break;
            case R.id.rl_qq:
                onClickChannel(view);
                break;
            case R.id.rl_paypal:
                onClickChannel(view);
                break;
            case R.id.ll_user_agreement:
                WebActivity.startActivity(mContext, view, Constants.user_agreement, false, false, true);
                break;
        }
    }

    /**
     * The dialog is dismissed before the listener runs. Pay type codes are Alipay 1, WeChat 2, QQ
     * 3 and PayPal 4; for example, tapping rl_zhifub gives mPayType 1, the ali_pay string and the
     * zhifub icon. An id matching no case still delivers a bean with its default fields.
     */
    public void onClickChannel(View view) {
        dismiss();
        PayCateialogBean bean = new PayCateialogBean();
        switch (view.getId()) {
            case R.id.rl_weixin:
                bean.mPayType = 2;
                bean.mPayTypeName = getContext().getString(R.string.wei_xin);
                bean.mPayTypeIcon = R.mipmap.icon_pay_weixin;
                break;
            case R.id.rl_zhifub:
                bean.mPayType = 1;
                bean.mPayTypeName = getContext().getString(R.string.ali_pay);
                bean.mPayTypeIcon = R.mipmap.icon_pay_zhifub;
                break;
            case R.id.rl_qq:
                bean.mPayType = 3;
                bean.mPayTypeName = getContext().getString(R.string.QQ_wallet);
                bean.mPayTypeIcon = R.mipmap.icon_pay_qq;
                break;
            case R.id.rl_paypal:
                bean.mPayType = 4;
                // Unlike the other three channels, this name is a fixed literal rather than a
                // string resource.
                bean.mPayTypeName = "PayPal";
                bean.mPayTypeIcon = R.mipmap.icon_pay_paypal;
                break;
        }

        // With no listener, a channel tap only closes the dialog.
        if(clickListener!=null){
            clickListener.onChannelClick(view,dimensionBean,bean);
        }
    }

    /**
     * 充值提示
     */
    public void setCiyuan(String ciyuan, String money) {
        // Both values are used as format arguments of string resources, so the templates decide
        // the wording and the units.
        tvRechargeCiyuan.setText(mContext.getString(R.string.ciyuan_recharge_cy, ciyuan));
        tvNeedMoney.setText(mContext.getString(R.string.ciyuan_recharge_money, money));
    }
    /**
     * 充值提示
     */
    public void setCiyuan(String ciyuan, String money, boolean isCiyuan) {
        // isCiyuan picks the cy or the zs template for the first line; the money line is the same
        // in both cases.
        if (isCiyuan) {

            tvRechargeCiyuan.setText(mContext.getString(R.string.ciyuan_recharge_cy, ciyuan));
        } else {
            tvRechargeCiyuan.setText(mContext.getString(R.string.ciyuan_recharge_zs, ciyuan));
        }
        tvNeedMoney.setText(mContext.getString(R.string.ciyuan_recharge_money, money));
    }

    /**
     * Sets the tier and the listener together; a later call replaces both.
     */
    public void setOnCiyuanChannelClickListener(RechargeKindDimensionBean dimensionBean, CiyuanChannelClickListener listener) {
        this.dimensionBean=dimensionBean;
        this.clickListener = listener;
    }

    /**
     * Leaves dimensionBean as it was, which is null if it was never set.
     */
    public void setOnCiyuanChannelClickListener( CiyuanChannelClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Always builds the dialog with isNeedFinish set to true, so closing it finishes the host
     * activity.
     */
    public static class Builder {

        private CiyuanRechargeChannelDialog dialog;

        public Builder(Activity context) {
            dialog = new CiyuanRechargeChannelDialog (context,true);
        }


        /**
         * Passes the same string as both amount and money; for example, "100" is formatted into
         * the cy template and into the money template.
         */
        public Builder setCiyuan(String ciyuan) {
            dialog.setCiyuan(ciyuan, ciyuan);
            return this;
        }

        public Builder setOnCiyuanChannelClickListener(RechargeKindDimensionBean dimensionBean, CiyuanChannelClickListener listener) {
            dialog.setOnCiyuanChannelClickListener(dimensionBean, listener);
            return this;
        }

        /**
         * May show nothing if the host activity is already finishing.
         */
        public Builder show(){
            dialog.show();

            return this;
        }

    }

    /**
     * Receives the tapped row view, the tier stored by the setter (possibly null) and the chosen
     * channel.
     */
    public interface CiyuanChannelClickListener {
        void onChannelClick(View view, RechargeKindDimensionBean dimensionBean,PayCateialogBean payType);
    }

    /**
     * Skips showing when the host is finishing, so no window is added for an activity that is
     * going away.
     */
    @Override
    public void show() {
        if (mContext!=null && !mContext.isFinishing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        // Dismisses only a dialog that is showing, so repeated calls are harmless; it still runs
        // while the host is finishing, so the window is not left attached.
        if (mContext!=null) {
            if (isShowing())
            super.dismiss();
        }
    }
}
