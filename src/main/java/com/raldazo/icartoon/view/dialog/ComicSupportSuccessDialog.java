/*
 * Shows a confirmation after a support, with the amount, a description and an optional
 * auto-support tip, and dismisses on any tap on its root view. Callers go through Builder, which
 * creates the dialog and forwards to the private setters. ButterKnife binds the text views once
 * the content is set.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.BaseAppCompatDialog;
import com.raldazo.icartoon.R;

public class ComicSupportSuccessDialog extends BaseAppCompatDialog {
    private Context context;

    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_setting_tip)
    TextView tvSettingTip;

    /**
     * The background is made transparent first. Binding must follow setContentView because it
     * looks up the ids in rootView.
     */
    public ComicSupportSuccessDialog(@NonNull Activity context) {
        super(context);
        this.context = context;
        final Window window = getWindow();
        if (window != null) window.setBackgroundDrawableResource(R.drawable.transparent_bg);

        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_comic_support_success, null);
        setContentView(rootView);
        ButterKnife.bind(this, rootView);
    }

    /**
     * The same amount fills both the amount and the description string resources.
     */
    private void setAmount(int amount) {
        tvAmount.setText(context.getString(R.string.support_amount_ciyuan, amount));
        tvDesc.setText(context.getString(R.string.support_amount_ciyuan_desc, amount));
    }

    private void setAutoSupport(boolean autoSupport) {
        if (autoSupport) {
            tvSettingTip.setVisibility(View.VISIBLE);
        } else {
            tvSettingTip.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.root)
    public void onClick() {
        dismiss();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Every call acts on the one dialog built in the constructor. Setters may come before or after
     * show because they only change view text and visibility.
     */
    public static class Builder {
        private ComicSupportSuccessDialog dialog;

        public Builder(Activity activity) {
            dialog = new ComicSupportSuccessDialog(activity);
        }

        public Builder setAmount(int amount) {
            dialog.setAmount(amount);
            return this;
        }

        public Builder setAutoSupport(boolean autoSupport) {
            dialog.setAutoSupport(autoSupport);
            return this;
        }

        public Builder show() {
            dialog.show();
            return this;
        }
    }
}
