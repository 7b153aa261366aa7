/*
 * Offers three choices, tv_1 to tv_3, each passed on unchanged to a caller-supplied
 * View.OnClickListener, after which the dialog closes. onCrate chooses a layout variant by
 * platform and binds the views. Clicks on ll_dialog match no case and do nothing, while clicks on
 * fl_main close the dialog. The Builder creates the dialog up front, sets the listener, and either
 * hands the dialog back or shows it through showManager.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.CanBaseDialog;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.PlatformBean;

public class CacheHintSwitchDialog extends CanBaseDialog {
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.iv_comic_people)
    ImageView ivComicPeople;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    /**
     * May be null; the choices then only close the dialog.
     */
    private View.OnClickListener onCustomClickListener;

    public CacheHintSwitchDialog(@NonNull Activity context) {
        super(context);
    }

    @Override
    protected void onCrate() {
        setLeftRightMargin(0);
        int LayoutId = R.layout.dialog_cache_hint_switch;
        if (PlatformBean.isKmh()) {
            LayoutId = R.layout.dialog_cache_hint_switch_kmh;
        } else if (PlatformBean.isIym()) {
            LayoutId = R.layout.dialog_cache_hint_switch_iym;
        }
        View rootView = LayoutInflater.from(mContext).inflate(LayoutId, null);
        setContentView(rootView);
        ButterKnife.bind(this, rootView);
    }

    @OnClick({R.id.tv_1, R.id.tv_2, R.id.tv_3})
    public void click(View view) {
        // The listener gets the tapped view and can tell the choices apart by id. It runs before
        // dismiss.
        if (onCustomClickListener != null) {
            onCustomClickListener.onClick(view);
        }
        dismiss();
    }

    @OnClick({R.id.ll_dialog, R.id.fl_main})
    public void clickOther(View view) {
        // ll_dialog has no case, so its clicks are accepted and ignored.
        switch (view.getId()) {
            case R.id.fl_main:
                dismiss();
                break;
        }
    }

    public void setOnCustomClickListener(View.OnClickListener customClickListener) {
        onCustomClickListener = customClickListener;
    }

    public static class Builder {

        private CacheHintSwitchDialog mDialog;


        public Builder(Activity context) {
            mDialog = new CacheHintSwitchDialog(context);
        }

        /******************************自定义点击事件************************************/
        public Builder setOnCustomClickListener(View.OnClickListener customClickListener) {
            mDialog.setOnCustomClickListener(customClickListener);
            return this;
        }

        /**
         * Returns the dialog without showing it.
         */
        public CacheHintSwitchDialog create() {
            return mDialog;
        }

        public CacheHintSwitchDialog show() {
            // Shows through showManager and returns the dialog rather than the builder, so no
            // further chaining is possible.
            mDialog.showManager();
            return mDialog;
        }
    }
}
