/*
 * Shows the sign-in result popup: an image that animates if its drawable is an AnimationDrawable,
 * and rows for experience, gold, coin and a VIP count, each hidden when its amount is zero. The
 * nested Builder creates the dialog in its constructor and forwards each chained call straight to
 * the dialog's setter. Every setter writes into the views at once and stores nothing for later.
 * Because of that, setVip must come before setExp, setGold and setCoin, since they read the flag
 * only while they run. show hands the dialog to the base class's showManager.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.candialog.CanBaseDialog;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.PlatformBean;

public class MySignDialog extends CanBaseDialog {
    @BindView(R.id.iv_sign_success)
    ImageView mIvSignSuccess;
    @BindView(R.id.tv_sign_success_exp)
    TextView mTvSignSuccessExp;
    @BindView(R.id.ll_sign_success_exp)
    LinearLayout mLlSignSuccessExp;
    @BindView(R.id.tv_sign_success_gold)
    TextView mTvSignSuccessGold;
    @BindView(R.id.ll_sign_success_gold)
    LinearLayout mLlSignSuccessGold;
    @BindView(R.id.tv_sign_success_coin)
    TextView mTvSignSuccessCoin;
    @BindView(R.id.ll_sign_success_coin)
    LinearLayout mLlSignSuccessCoin;
    @BindView(R.id.tv_sign_success_vip)
    TextView mTvSignSuccessVip;
    @BindView(R.id.ll_sign_success_vip)
    LinearLayout mLlSignSuccessVip;
    @BindView(R.id.parentPanel)
    LinearLayout mParentPanel;
    @BindView(R.id.tv_sign_type)
    TextView mTvSignType;
    /**
     * Read only inside setExp, setGold and setCoin while they run, so changing it afterwards does
     * not redraw text that is already set.
     */
    private boolean isVip = false;
    
    
    public MySignDialog(@NonNull Activity context) {
        super(context);
    }
    
    @Override
    protected void onCrate() {
        setLeftRightMargin(0);
        int layout = R.layout.dialog_my_sign;
        // The platform check picks another layout, and both layouts must contain every bound id or
        // binding fails at runtime.
        if (PlatformBean.isIym()){
            layout = R.layout.dialog_my_sign_iym;
        }
        View mFloorView = LayoutInflater.from(mContext).inflate(layout, null);
        setContentView(mFloorView);
        // Fills the @BindView fields from the inflated view. Every setter below dereferences those
        // fields with no null check, so they depend on this having run first.
        ButterKnife.bind(this, mFloorView);
        // Started once here; if the image's drawable is not an AnimationDrawable, nothing happens.
        showAnim();
    }
    
    public void showAnim() {
        if (mIvSignSuccess.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable mDrawableAnimation = (AnimationDrawable) mIvSignSuccess.getDrawable();
            mDrawableAnimation.start();
        }
    }
    
    /**
     * A zero amount hides the row, but its text is still formatted. For VIP users the amount shown
     * is doubled here: setVip(true) followed by setExp(15) formats 30 into the VIP string.
     */
    public void setExp(int exp) {
        if (exp == 0) {
            mLlSignSuccessExp.setVisibility(View.GONE);
        } else {
            mLlSignSuccessExp.setVisibility(View.VISIBLE);
        }
        if (isVip) {
            mTvSignSuccessExp.setText(Html.fromHtml(mContext.getString(R.string.sign_exp_treat_vip, exp * 2)));
        } else {
            mTvSignSuccessExp.setText(Html.fromHtml(mContext.getString(R.string.sign_exp_treat, exp)));
        }
    }
    
    /**
     * Same pattern as setExp: gold 0 hides the row, and with isVip set, gold 20 is shown as 40
     * through the VIP string.
     */
    public void setGold(int gold) {
        if (gold == 0) {
            mLlSignSuccessGold.setVisibility(View.GONE);
        } else {
            mLlSignSuccessGold.setVisibility(View.VISIBLE);
        }
        if (isVip) {
            mTvSignSuccessGold.setText(Html.fromHtml(mContext.getString(R.string.sign_gold_treat_vip, gold * 2)));
        } else {
            mTvSignSuccessGold.setText(Html.fromHtml(mContext.getString(R.string.sign_gold_treat, gold)));
        }
    }
    
    /**
     * The doubling is done here and not by the caller, so callers must pass the base coin amount.
     */
    public void setCoin(int coin) {
        if (coin == 0) {
            mLlSignSuccessCoin.setVisibility(View.GONE);
        } else {
            mLlSignSuccessCoin.setVisibility(View.VISIBLE);
        }
        if (isVip) {
            mTvSignSuccessCoin.setText(Html.fromHtml(mContext.getString(R.string.sign_coin_treat_vip, coin * 2)));
        } else {
            mTvSignSuccessCoin.setText(Html.fromHtml(mContext.getString(R.string.sign_coin_treat, coin)));
        }
        
    }
    
    /**
     * Unlike the other three rows, this text ignores isVip and is never doubled.
     */
    public void setVipNum(int num) {
        if (num == 0) {
            mLlSignSuccessVip.setVisibility(View.GONE);
        } else {
            mLlSignSuccessVip.setVisibility(View.VISIBLE);
        }
        mTvSignSuccessVip.setText(Html.fromHtml(mContext.getString(R.string.sign_vip_treat, num)));
    }
    
    /**
     * Plain text, not passed through Html.fromHtml like the reward rows.
     */
    public void setType(CharSequence type) {
        mTvSignType.setText(type);
    }
    
    public void setVip(boolean vip) {
        isVip = vip;
    }
    
    /**
     * Fluent wrapper whose dialog exists from the constructor on, so each setter takes effect at
     * once, in call order.
     */
    public static class Builder {
        
        private MySignDialog mDialog;
        
        public Builder(Activity context) {
            mDialog = new MySignDialog(context);
        }
        
        public Builder setExp(int exp) {
            mDialog.setExp(exp);
            return this;
        }
        
        public Builder setGold(int gold) {
            mDialog.setGold(gold);
            return this;
        }
        
        public Builder setCoin(int coin) {
            mDialog.setCoin(coin);
            return this;
        }
        
        public Builder setVipNum(int num) {
            mDialog.setVipNum(num);
            return this;
        }
        
        public Builder setType(CharSequence type) {
            mDialog.setType(type);
            return this;
        }
        
        public Builder setVip(boolean vip) {
            mDialog.setVip(vip);
            return this;
        }
        
        /**
         * Returns the configured dialog without showing it.
         */
        public MySignDialog create() {
            return mDialog;
        }
        
        /**
         * Shows through the base class's showManager rather than a plain show call and returns the
         * same instance.
         */
        public MySignDialog show() {
            mDialog.showManager();
            return mDialog;
        }
        
        
    }
    
}
