/*
 * Shows a sign-in reward dialog whose rows keep their layout-defined state until a setter makes
 * them visible. setExp and setCoin each fill a base row. When cardTimes is 2, 3 or 4, they also
 * fill a bonus-card row showing the extra amount the card adds, so setCardTimes must be called
 * before them. setType fills a header line when given a non-empty label, setGiftList shows the
 * first gift of a list, and the confirm button dismisses the dialog. setExp, setCoin and setType
 * null-check the views they use.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.candialog.CanBaseDialog;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.model.MyNewSignBean;

import java.util.List;

public class MySignUpDialog extends CanBaseDialog {
    @BindView(R.id.tv_sign_success_exp)
    TextView tvSignSuccessExp;
    @BindView(R.id.tv_sign_success_coin)
    TextView tvSignSuccessCoin;
    @BindView(R.id.tv_card_title)
    TextView tvCardTitle;
    @BindView(R.id.tv_sign_success_card_exp)
    TextView tvSignSuccessCardExp;
    @BindView(R.id.tv_sign_success_card_coin)
    TextView tvSignSuccessCardCoin;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.iv_sign_success_exp)
    ImageView ivSignSuccessExp;
    @BindView(R.id.iv_sign_success_coin)
    ImageView ivSignSuccessCoin;
    @BindView(R.id.iv_sign_success_card_exp)
    ImageView ivSignSuccessCardExp;
    @BindView(R.id.iv_sign_success_card_coin)
    ImageView ivSignSuccessCardCoin;
    @BindView(R.id.icon_repair_sign_header)
    ImageView iconRepairSignHeader;
    @BindView(R.id.tv_repair_sign)
    TextView tvRepairSign;
    @BindView(R.id.tv_sign_full_gift)
    TextView tvSignFullGift;
    @BindView(R.id.ll_sign_full_gift)
    LinearLayout llSignFullGift;
    
    public MySignUpDialog(@NonNull Activity context) {
        super(context);
    }
    
    
    /**
     * Card multiplier read by setExp and setCoin at call time. The default 1 matches no case in
     * their switches, so no card row appears unless this is set to 2, 3 or 4 first.
     */
    int cardTimes = 1;
    
    /**
     * A null or empty label leaves the row untouched; a non-empty one is shown and the header icon
     * is swapped. The null check on tvRepairSign skips everything when the views are not bound.
     */
    public void setType(CharSequence type) {
        if (tvRepairSign != null) {
            if (!TextUtils.isEmpty(type)) {
                tvRepairSign.setText(type);
                tvRepairSign.setVisibility(View.VISIBLE);
                iconRepairSignHeader.setImageResource(R.mipmap.icon_repair_sign_header);
            }
        }
    }
    
    @Override
    protected void onCrate() {
        setLeftRightMargin(0);
        int layout = R.layout.dialog_my_sign_up;
        View mFloorView = LayoutInflater.from(mContext).inflate(layout, null);
        setContentView(mFloorView);
        ButterKnife.bind(this, mFloorView);
        // The only action wired here: tapping confirm closes the dialog.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        
    }
    
    /**
     * Zero or negative amounts return at once and hide nothing, so the rows keep whatever state
     * they had.
     */
    public void setExp(int exp) {
        if (exp <= 0) {
            return;
        }
        if (tvSignSuccessExp != null) {
            if (ivSignSuccessExp != null) {
                tvSignSuccessExp.setVisibility(View.VISIBLE);
                ivSignSuccessExp.setVisibility(View.VISIBLE);
                tvSignSuccessExp.setText(mContext.getString(R.string.sign_exp_treat_up, exp));
            }
        }
        if (tvCardTitle != null) {
            if (tvSignSuccessCardExp != null) {
                if (ivSignSuccessCardExp != null) {
                    // The card row shows only the bonus, exp times (cardTimes - 1): with exp 10,
                    // cardTimes 2 shows 10, 3 shows 20 and 4 shows 30. Any other cardTimes leaves
                    // the card views as they were.
                    switch (cardTimes) {
                        case 2:
                            tvCardTitle.setVisibility(View.VISIBLE);
                            tvSignSuccessCardExp.setVisibility(View.VISIBLE);
                            ivSignSuccessCardExp.setVisibility(View.VISIBLE);
                            tvCardTitle.setText(mContext.getString(R.string.task_reward_double_card_title));
                            tvSignSuccessCardExp.setText(mContext.getString(R.string.sign_exp_treat_up, exp * 1));
                            break;
                        case 3:
                            tvCardTitle.setVisibility(View.VISIBLE);
                            tvSignSuccessCardExp.setVisibility(View.VISIBLE);
                            ivSignSuccessCardExp.setVisibility(View.VISIBLE);
                            tvCardTitle.setText(mContext.getString(R.string.task_reward_triple_card_title));
                            tvSignSuccessCardExp.setText(mContext.getString(R.string.sign_exp_treat_up, exp * 2));
                            break;
                        case 4:
                            tvCardTitle.setVisibility(View.VISIBLE);
                            tvSignSuccessCardExp.setVisibility(View.VISIBLE);
                            ivSignSuccessCardExp.setVisibility(View.VISIBLE);
                            tvCardTitle.setText(mContext.getString(R.string.task_reward_quadruple_card_title));
                            tvSignSuccessCardExp.setText(mContext.getString(R.string.sign_exp_treat_up, exp * 3));
                            break;
                    }
                    
                }
            }
        }
        
        
    }
    
    
    /**
     * Mirrors setExp for coins and shares tvCardTitle with it, so calling both with the same
     * cardTimes writes the same title twice.
     */
    public void setCoin(int coin) {
        if (coin <= 0) {
            return;
        }
        if (tvSignSuccessCoin != null) {
            if (ivSignSuccessCoin != null) {
                tvSignSuccessCoin.setVisibility(View.VISIBLE);
                ivSignSuccessCoin.setVisibility(View.VISIBLE);
                tvSignSuccessCoin.setText(mContext.getString(R.string.sign_coin_treat_up, coin));
            }
        }
        if (tvCardTitle != null) {
            if (tvSignSuccessCardCoin != null) {
                if (ivSignSuccessCardCoin != null) {
                    // The bonus is coin times (cardTimes - 1), so coin 5 with cardTimes 4 shows
                    // 15.
                    switch (cardTimes) {
                        case 2:
                            tvCardTitle.setVisibility(View.VISIBLE);
                            tvSignSuccessCardCoin.setVisibility(View.VISIBLE);
                            ivSignSuccessCardCoin.setVisibility(View.VISIBLE);
                            tvCardTitle.setText(mContext.getString(R.string.task_reward_double_card_title));
                            tvSignSuccessCardCoin.setText(mContext.getString(R.string.sign_coin_treat_up, coin * 1));
                            break;
                        case 3:
                            tvCardTitle.setVisibility(View.VISIBLE);
                            tvSignSuccessCardCoin.setVisibility(View.VISIBLE);
                            ivSignSuccessCardCoin.setVisibility(View.VISIBLE);
                            tvCardTitle.setText(mContext.getString(R.string.task_reward_triple_card_title));
                            tvSignSuccessCardCoin.setText(mContext.getString(R.string.sign_coin_treat_up, coin * 2));
                            break;
                        case 4:
                            tvCardTitle.setVisibility(View.VISIBLE);
                            tvSignSuccessCardCoin.setVisibility(View.VISIBLE);
                            ivSignSuccessCardCoin.setVisibility(View.VISIBLE);
                            tvCardTitle.setText(mContext.getString(R.string.task_reward_quadruple_card_title));
                            tvSignSuccessCardCoin.setText(mContext.getString(R.string.sign_coin_treat_up, coin * 3));
                            break;
                    }
                    
                    
                }
            }
        }
    }
    
    public void setCardTimes(int cardTimes) {
        this.cardTimes = cardTimes;
    }
    
    /**
     * Only the first entry is used, and its number, unit_name and name are joined with no
     * separator into one argument for the format string. A null or empty list changes nothing.
     * llSignFullGift is used without a null check, so this needs the binding to have run.
     */
    public void setGiftList(List<MyNewSignBean.GiftBean> gift) {
        if (gift != null && !gift.isEmpty()) {
            MyNewSignBean.GiftBean giftBean = gift.get(0);
            StringBuilder mSb = new StringBuilder();
            mSb.append(giftBean.number).append(giftBean.unit_name).append(giftBean.name);
            llSignFullGift.setVisibility(View.VISIBLE);
            tvSignFullGift.setText(mContext.getString(R.string.sign_full_gift,mSb.toString()));
        }
    }
    
}
