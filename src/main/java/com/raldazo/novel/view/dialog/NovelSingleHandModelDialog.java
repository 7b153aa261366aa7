/*
 * Notice dialog that inflates its layout at zero side margin and binds views so that tapping
 * tv_single_hand dismisses it. It is created or shown through the nested Builder.
 */
package com.raldazo.novel.view.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.CanBaseDialog;
import com.raldazo.icartoon.R;

/**
 * 单手模式提示
 */

public class NovelSingleHandModelDialog extends CanBaseDialog {
    public NovelSingleHandModelDialog(@NonNull Activity context) {
        super(context);
    }

    /**
     * Binding runs after inflation because it looks up tv_single_hand inside the inflated view.
     */
    @Override
    protected void onCrate() {
        setLeftRightMargin(0);
        View view = LayoutInflater.from(mContext).inflate(R.layout.novel_dialog_single_hand_modle, null);
        setContentView(view);
        ButterKnife.bind(this, view);
    }

    @OnClick({R.id.tv_single_hand})
    public void click(View view) {
        dismiss();
    }

    public static class Builder {
        private NovelSingleHandModelDialog mDialog;

        public Builder(Activity context) {
            mDialog = new NovelSingleHandModelDialog(context);
        }

        public NovelSingleHandModelDialog create() {
            return mDialog;
        }

        /**
         * Shows through showManager and returns the same instance that create() returns.
         */
        public NovelSingleHandModelDialog show() {
            mDialog.showManager();
            return mDialog;
        }
    }
}
