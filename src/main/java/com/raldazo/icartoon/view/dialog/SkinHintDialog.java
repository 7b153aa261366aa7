/*
 * Shows a full-height hint dialog with two text buttons: cancel only closes it, and the action
 * button closes it and then opens SkinStoreActivity through Utils.startActivity, passing the
 * tapped view and the dialog's context. The views are looked up and given listeners inside
 * onCrate, so both fields stay null until that override has run.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.canyinghao.candialog.CanBaseDialog;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.ui.mine.SkinStoreActivity;
import com.raldazo.icartoon.utils.Utils;

/**
 * 皮肤使用提示
 */
public class SkinHintDialog extends CanBaseDialog {
    /** 取消 */
    private TextView tv_cancel;
    /** 前往皮肤商城 */
    private TextView tv_action;

    public SkinHintDialog(@NonNull Activity context) {
        super(context);
    }

    @Override
    protected void onCrate() {
        // Zero side margins plus MATCH_PARENT height make the dialog span the whole window, so the
        // layout itself decides where its content sits.
        setLeftRightMargin(0);
        setDialogHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_skin_hint, null);
        setContentView(view);

        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_action = view.findViewById(R.id.tv_action);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tv_action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first closes the hint before the store screen starts; the Intent is
                // built from mContext, not from the clicked view.
                dismiss();
                Utils.startActivity(view, mContext, new Intent(mContext, SkinStoreActivity.class));
            }
        });
    }
}
