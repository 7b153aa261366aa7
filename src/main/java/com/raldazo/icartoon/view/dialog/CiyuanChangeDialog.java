/*
 * Dialog that shows a fixed tip text and runs a caller's action from the OK button before
 * dismissing. setType ignores its argument and always writes the ciyuan_card_change_tip3 string.
 * Both setType and setClickListener use bound views, so they need onCrate's binding to have run
 * first. The Builder constructs the dialog, forwards these two calls and shows it through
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

import com.canyinghao.candialog.CanBaseDialog;
import com.raldazo.icartoon.R;

public class CiyuanChangeDialog extends CanBaseDialog {
    public CiyuanChangeDialog(@NonNull Activity context) {
        super(context);
    }

    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    @Override
    protected void onCrate() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_ciyuan_change, null);
        setContentView(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void setType(int type) {
        tvDesc.setText(R.string.ciyuan_card_change_tip3);
    }

    public void setClickListener(final View.OnClickListener listener) {
        // With a null listener nothing is attached here, and the OK button keeps whatever listener
        // it already had.
        if (listener != null)
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The caller's listener runs before dismiss, so it runs while the dialog has
                    // not yet been dismissed.
                    listener.onClick(v);
                    dismiss();
                }
            });
    }

    public static class Builder {
        private CiyuanChangeDialog dialog;

        public Builder(Activity activity) {
            dialog = new CiyuanChangeDialog(activity);
        }

        public CiyuanChangeDialog.Builder setType(int type) {
            dialog.setType(type);
            return this;
        }

        public CiyuanChangeDialog.Builder setOnClickListener(View.OnClickListener listener) {
            dialog.setClickListener(listener);
            return this;
        }

        /**
         * Returns the Builder rather than the dialog.
         */
        public CiyuanChangeDialog.Builder show() {
            dialog.showManager();
            return this;
        }

    }
}
