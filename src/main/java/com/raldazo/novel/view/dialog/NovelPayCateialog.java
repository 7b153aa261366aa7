/*
 * Shows a full-width payment sheet at the bottom of the screen. It displays the amount and an
 * optional diamond count and offers up to four payment methods, each shown only when its Constants
 * flag is non-zero. Each method row's click handler checks its own box, unchecks the other three
 * and stores that method's code. getPayType returns that code. The construction ends by clicking
 * the first enabled row, in the order WeChat, QQ, Ali, PayPal. The pay button's action comes from
 * setPayListener, whose handler can read getPayType. show() and dismiss() add checks on the owning
 * activity.
 */
package com.raldazo.novel.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.candialog.BaseAppCompatDialog;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.constant.Constants;

/**
 * Describe: 支付对话框
 */

public class NovelPayCateialog extends BaseAppCompatDialog {


    /**
     * These fields are filled by ButterKnife.bind in the constructor, so they are null before that
     * call finishes.
     */
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.rl_wei_xin_pay)
    RelativeLayout mRlWeiXinPay;
    @BindView(R.id.rl_q_q_pay)
    RelativeLayout mRlQQPay;
    @BindView(R.id.rl_ali_pay)
    RelativeLayout mRlAliPay;
    @BindView(R.id.rl_PayPal)
    RelativeLayout mRlPayPal;
    @BindView(R.id.iv_select_wei_xin_pay)
    AppCompatCheckBox mIvSelectWeixPay;
    @BindView(R.id.iv_select_qq_pay)
    AppCompatCheckBox mIvSelectQqPay;
    @BindView(R.id.iv_select_ali_pay)
    AppCompatCheckBox mIvSelectorAliPay;
    @BindView(R.id.iv_select_paypal_pay)
    AppCompatCheckBox mIvSelectPaypal;

    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_pay_now)
    TextView mTvPayNow;
    /**
     * The diamond count line, bound to tv_apartment.
     */
    @BindView(R.id.tv_apartment)
    TextView mTvDiamondNumber;
    /**
     * 从对话框中获取到支付方式
     * ali pay: 1,微信 pay: 2; QQ pay: 3;PayPal pay: 4
     */
    private int mPayType = 2;
    /**
     * The constructor casts the context to Activity, so passing a non-Activity context throws
     * ClassCastException.
     */
    private final Activity mActivity;

    public NovelPayCateialog(Context context) {
        super(context);
        mActivity = (Activity) context;
        // The layout comes from com.raldazo.icartoon.R, while the bound ids come from
        // com.comic.shenmanhua.R. Both must give the same id values, or binding cannot find the
        // views.
        View view = LayoutInflater.from(context).inflate(com.raldazo.icartoon.R.layout.novel_dialog_pay, null);

        setContentView(view);
        // Binding must follow inflation, because it looks the ids up inside the inflated view.
        ButterKnife.bind(this, view);
        Window window = getWindow();
        if (window != null) {
            //设置背景
            window.setGravity(Gravity.BOTTOM);
            // Zero decor padding together with a MATCH_PARENT width makes the sheet span the full
            // screen width. The transparent background removes the default dialog frame.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawableResource(com.raldazo.icartoon.R.color.colorTransparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = com.raldazo.icartoon.R.style.DialogAnimation;
            window.setAttributes(lp);
        }
        //取消
        setCancelDialog(mTvCancel);

        //控制支付方式显示
        if (Constants.openWechatPay == 0) {
            // A method whose flag is 0 has its row removed from the layout. Its handler is still
            // set up below but cannot be tapped.
            mRlWeiXinPay.setVisibility(View.GONE);
        }
        if (Constants.openQQPay == 0) {
            mRlQQPay.setVisibility(View.GONE);
        }
        if (Constants.openAliPay == 0) {
            mRlAliPay.setVisibility(View.GONE);
        }
        if (Constants.openPayPal == 0) {
            mRlPayPal.setVisibility(View.GONE);
        }

        //选择支付方式
        setPayType();
        // The handlers must be registered before these performClick calls, otherwise the click
        // changes nothing. Example: with openWechatPay=0 and openQQPay=1, the QQ row is clicked,
        // only its box is checked and mPayType becomes 3. If all four flags are 0, no row is
        // clicked, no box is checked and mPayType stays at its initial 2.
        if (Constants.openWechatPay != 0) {
            mRlWeiXinPay.performClick();
        } else if (Constants.openQQPay != 0) {
            mRlQQPay.performClick();
        } else if (Constants.openAliPay != 0) {
            mRlAliPay.performClick();
        } else if (Constants.openPayPal != 0) {
            mRlPayPal.performClick();
        }


    }

    /**
     * 设置支付金额
     */
    public void setTotalPrice(float price, int diamond) {
        // The price is formatted with String.valueOf, so 6f is shown as "6.0".
        mTvMoney.setText(mActivity.getString(com.raldazo.icartoon.R.string.pay_money, String.valueOf(price)));
        // Only a diamond count of exactly 0 hides the line. Any other value, including a negative
        // one, is shown.
        if (diamond == 0) {
            mTvDiamondNumber.setVisibility(View.GONE);
        } else {
            mTvDiamondNumber.setVisibility(View.VISIBLE);
            mTvDiamondNumber.setText(mActivity.getString(com.raldazo.icartoon.R.string.diamond_number, diamond));
        }

    }

    /**
     * 设置立即支付
     */
    public void setPayListener(View.OnClickListener listener) {
        // Sets the pay button's handler. The dialog does not close itself on pay, so the handler
        // decides when to dismiss.
        mTvPayNow.setOnClickListener(listener);
    }

    /**
     * 支付选择的方式: ali pay: 1,微信 pay: 2; QQ pay: 3;PayPal pay: 4
     */
    public int getPayType() {
        // Returns 1 for Ali, 2 for WeChat, 3 for QQ or 4 for PayPal. It reflects the last row
        // clicked, or the initial 2 if none was.
        return mPayType;
    }

    /**
     * 选择支付方式
     */
    private void setPayType() {
        //支付宝
        mRlAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler sets all four boxes explicitly, which keeps exactly one box checked
                // after any row click.
                mIvSelectWeixPay.setChecked(false);
                mIvSelectQqPay.setChecked(false);
                mIvSelectorAliPay.setChecked(true);
                mIvSelectPaypal.setChecked(false);
                mPayType = 1;
            }
        });
        //微信
        mRlWeiXinPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvSelectQqPay.setChecked(false);
                mIvSelectorAliPay.setChecked(false);
                mIvSelectWeixPay.setChecked(true);
                mIvSelectPaypal.setChecked(false);
                mPayType = 2;
            }
        });
        //qq
        mRlQQPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvSelectorAliPay.setChecked(false);
                mIvSelectWeixPay.setChecked(false);
                mIvSelectQqPay.setChecked(true);
                mIvSelectPaypal.setChecked(false);
                mPayType = 3;
            }
        });

        //PayPal
        mRlPayPal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvSelectorAliPay.setChecked(false);
                mIvSelectWeixPay.setChecked(false);
                mIvSelectQqPay.setChecked(false);
                mIvSelectPaypal.setChecked(true);
                mPayType = 4;
            }
        });

    }

    /**
     * 取消支付
     */
    private void setCancelDialog(View view) {
        // Cancel only closes the dialog. mPayType and the checked boxes stay as they were.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // The dialog is not shown once its activity is finishing, so no window is attached to a
        // closing activity.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // Dismiss runs while the activity finishes too, so the window is not left attached. The
        // isShowing check makes a repeated dismiss a no-op.
        if (mActivity == null) {
            return;
        }
        if (isShowing()) {
            super.dismiss();
        }
    }
}
