/*
 * Shows a gift tip dialog with two lines of text whose wording depends on whether the next gift or
 * the big gift is meant. The Builder creates the dialog up front and passes setGiftType straight
 * through. show hands the dialog to the base class's showManager.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.candialog.CanBaseDialog;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;

public class MySignGiftDialog extends CanBaseDialog {
    @BindView(R.id.tv_sign_gift_tips1)
    TextView mTvSignGiftTips1;
    @BindView(R.id.tv_sign_gift_tips2)
    TextView mTvSignGiftTips2;
    @BindView(R.id.parentPanel)
    LinearLayout mParentPanel;
    @BindView(R.id.card)
    CardView mCard;
    
    public MySignGiftDialog(@NonNull Activity context) {
        super(context);
    }
    
    @Override
    protected void onCrate() {
        setLeftRightMargin(0);
        View mFloorView = LayoutInflater.from(mContext).inflate(R.layout.dialog_my_sign_gift, null);
        setContentView(mFloorView);
        // setGiftType writes into the bound text views directly, so it relies on this binding
        // having happened before it is called.
        ButterKnife.bind(this, mFloorView);
    }
    
    /**
     * When isNextGift is true, day is formatted into the first line; otherwise day is ignored and
     * fixed big-gift strings are used. The colors are identical in both branches, so only the
     * wording changes.
     */
    public void setGiftType(boolean isNextGift, int day) {
        if (isNextGift) {
            // Formats through the application instance rather than mContext.
            mTvSignGiftTips1.setText(App.getInstance().getString(R.string.sign_tips_gift_next, day));
            mTvSignGiftTips1.setTextColor(getResources().getColor(R.color.colorBlack6));
            mTvSignGiftTips2.setText(R.string.sign_tips_gift2);
            mTvSignGiftTips2.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            mTvSignGiftTips1.setText(R.string.sign_tips_big_gift1);
            mTvSignGiftTips1.setTextColor(getResources().getColor(R.color.colorBlack6));
            mTvSignGiftTips2.setText(R.string.sign_tips_big_gift2);
            mTvSignGiftTips2.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        
    }
    
    public static class Builder {
        
        private MySignGiftDialog mDialog;
        
        public Builder(Activity context) {
            mDialog = new MySignGiftDialog(context);
        }
        
        public Builder setGiftType(boolean isNextGift, int day) {
            mDialog.setGiftType(isNextGift, day);
            return this;
        }
        
        public MySignGiftDialog create() {
            return mDialog;
        }
        
        public MySignGiftDialog show() {
            mDialog.showManager();
            return mDialog;
        }
        
        
    }
    
}
