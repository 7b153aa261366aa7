/*
 * Shows a two-choice dialog that reads the saved sex preference, highlights the current side, and
 * reports a switch to the other side through OnChooseListener. onCrate inflates and binds the
 * views, then loads the flag. The click handler compares the tapped side with that flag, so the
 * listener is told only about a change. Every choice or close dismisses the dialog. Builder
 * creates the dialog up front, lets a listener be attached, and either returns the dialog or shows
 * it.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.CanBaseDialog;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.utils.PreferenceUtil;

/**
 * Description :男女弹窗
 */

public class BoyOrGirlDialog extends CanBaseDialog{
    private OnChooseListener mOnChooseListener;
    /**
     * True when the stored flag says girl. It is read once in onCrate and not changed afterwards,
     * so it reflects the state when the dialog was created.
     */
    private boolean isGirl;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.iv_boy)
    ImageView mIvBoy;
    @BindView(com.raldazo.icartoon.R.id.iv_girl)
    ImageView mIvGirl;
    @BindView(R.id.card)
    CardView mCard;
    @BindView(com.raldazo.icartoon.R.id.tv_boy)
    TextView mTvBoy;
    @BindView(com.raldazo.icartoon.R.id.tv_girl)
    TextView mTvGirl;


    public BoyOrGirlDialog(@NonNull Activity context) {
        super(context);
    }



    @Override
    protected void onCrate() {
        setLeftRightMargin(0);
        View view = LayoutInflater.from(mContext).inflate(com.raldazo.icartoon.R.layout.dialog_boy_or_girl,null);
        setContentView(view);
        // Views are bound right after inflation so the fields used below are non-null; the
        // highlighting depends on this order.
        ButterKnife.bind(this, view);
        // A missing key defaults to false, so with nothing saved the boy side is highlighted.
        isGirl = PreferenceUtil.getBoolean("SAVE_CURRENT_SEX_GRIL", false, App.getInstance());
        if (isGirl){
            mTvGirl.setTextColor(getResources().getColor(com.raldazo.icartoon.R.color.colorWhite));
            mTvGirl.setBackgroundResource(com.raldazo.icartoon.R.drawable.shape_girl_bg);
        }else{
            mTvBoy.setTextColor(getResources().getColor(com.raldazo.icartoon.R.color.colorWhite));
            mTvBoy.setBackgroundResource(com.raldazo.icartoon.R.drawable.shape_girl_bg);
        }
    }

    public void setOnChooseListener(OnChooseListener listener){
        mOnChooseListener =listener;
    }

    @OnClick({com.raldazo.icartoon.R.id.iv_close, com.raldazo.icartoon.R.id.iv_boy, com.raldazo.icartoon.R.id.iv_girl, com.raldazo.icartoon.R.id.tv_boy, com.raldazo.icartoon.R.id.tv_girl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.raldazo.icartoon.R.id.iv_close:
                dismiss();
                break;
            case com.raldazo.icartoon.R.id.iv_boy:
            case com.raldazo.icartoon.R.id.tv_boy:
                // The listener fires only on a switch: with isGirl false, tapping boy just
                // re-highlights and dismisses. The highlight is applied even when no listener is
                // set.
                if (mOnChooseListener!=null&&isGirl){
                    mOnChooseListener.onChooseBoy();
                }
                mTvBoy.setTextColor(getResources().getColor(com.raldazo.icartoon.R.color.colorWhite));
                mTvBoy.setBackgroundResource(com.raldazo.icartoon.R.drawable.shape_girl_bg);
                dismiss();
                break;
            case com.raldazo.icartoon.R.id.iv_girl:
            case com.raldazo.icartoon.R.id.tv_girl:
                // Mirror of the boy case: only a switch from boy to girl notifies the listener.
                if (mOnChooseListener!=null&&!isGirl){
                    mOnChooseListener.onChooseGirl();
                }
                mTvGirl.setTextColor(getResources().getColor(com.raldazo.icartoon.R.color.colorWhite));
                mTvGirl.setBackgroundResource(com.raldazo.icartoon.R.drawable.shape_girl_bg);
                dismiss();
                break;
        }
    }

    public interface OnChooseListener{
        void onChooseBoy();
        void onChooseGirl();
    }

    public static class Builder{
        private BoyOrGirlDialog mDialog;

        public Builder(Activity activity) {
            mDialog = new BoyOrGirlDialog(activity);
        }

        public Builder setOnChooseListener(OnChooseListener listener){
            mDialog.setOnChooseListener(listener);
            return this;
        }

        public BoyOrGirlDialog create(){
            return mDialog;
        }

        /**
         * show goes through the base dialog's showManager; create returns the dialog without
         * showing it.
         */
        public BoyOrGirlDialog show(){
            mDialog.showManager();
            return mDialog;
        }
    }
}
