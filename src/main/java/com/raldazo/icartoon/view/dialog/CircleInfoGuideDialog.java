/*
 * Full-screen guide overlay that closes on a click on its root view. onCrate inflates the layout,
 * binds the click through ButterKnife, then removes the side margins and sets the height to
 * MATCH_PARENT. If the constructor throws, the Builder keeps the dialog null and show then skips
 * it.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.CanBaseDialog;
import com.raldazo.icartoon.R;

/**
 * 漫客圈信息详情引导
 */

public class CircleInfoGuideDialog extends CanBaseDialog {
    public CircleInfoGuideDialog(@NonNull Activity context) {
        super(context);
    }

    @Override
    protected void onCrate() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_circle_info_guide, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setLeftRightMargin(0);
        // A MATCH_PARENT height together with zero side margins lets the root fill the window, so
        // a tap anywhere on it reaches onClick.
        setDialogHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @OnClick(R.id.root)
    public void onClick() {
        this.dismiss();
    }

    public static class Builder {
        private CircleInfoGuideDialog dialog;

        public Builder(Activity activity) {
            // Any Throwable from construction is printed and swallowed, which leaves dialog null.
            try {
                dialog = new CircleInfoGuideDialog(activity);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        public CircleInfoGuideDialog.Builder show() {
            // The null check covers failed construction, in which case show only returns the
            // Builder.
            if (dialog != null)
                dialog.showManager();
            return this;
        }

    }
}
