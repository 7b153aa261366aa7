/*
 * Shows a small dialog with a description and an OK button. OK runs the caller's listener, if one
 * was given, and then dismisses. The Builder only constructs the dialog and shows it through
 * showManager.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.CanBaseDialog;
import com.raldazo.icartoon.R;

public class MyCardHighDialog extends CanBaseDialog {

    @BindView(R.id.tv_desc)
    TextView tvDesc;

    /**
     * May be null; onClick checks for this before calling it.
     */
    private View.OnClickListener onClickListener;

    public MyCardHighDialog(@NonNull Activity context, View.OnClickListener listener) {
        super(context);
        this.onClickListener = listener;
    }

    @Override
    protected void onCrate() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_my_card_high, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
    }

    @OnClick(R.id.tv_ok)
    public void onClick() {
        if (onClickListener != null) {
            // Passes null as the view, so the listener must not depend on its argument.
            onClickListener.onClick(null);
        }
        dismiss();
    }

    public static class Builder {
        private MyCardHighDialog dialog;

        public Builder(Activity context, View.OnClickListener listener) {
            dialog = new MyCardHighDialog(context, listener);
        }

        public Builder show() {
            dialog.showManager();
            return this;
        }
    }
}
