/*
 * Shows a full-width notice that the account cannot be deleted, with a single confirm button that
 * dismisses it. The button is found with findViewById, so no ButterKnife binding class is
 * involved.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.canyinghao.candialog.CanBaseDialog;
import com.raldazo.icartoon.R;

/**
 * Description：注销账号不能注销弹框
 */
public class CancellationAccountUnAbleDialog extends CanBaseDialog {

    public CancellationAccountUnAbleDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    protected void onCrate() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_cancellation_account_un_able, null);
        setContentView(view);
        setLeftRightMargin(0);
        // If the layout lacks tv_confirm, findViewById returns null and setOnClickListener below
        // throws a NullPointerException.
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
