/*
 * Shows a full-height guide overlay inflated from dialog_mark_title_tips that closes when its root
 * layout is tapped. Callers chain Builder calls: create the dialog, optionally pass a type, then
 * show it through showManager.
 */
package com.raldazo.icartoon.view.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.CanBaseDialog;
import com.raldazo.icartoon.R;

/**
 * 头衔-佩戴皮肤新手指引
 */
public class MarkTitleGuideDialog extends CanBaseDialog {

    public MarkTitleGuideDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    protected void onCrate() {
        // Inflating with a null parent ignores the layout root's own params, so width and height
        // are set afterwards through setLeftRightMargin and setDialogHeight.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_mark_title_tips, null);
        setContentView(contentView);
        // Binding must follow setContentView so the ll_root click handler attaches to the inflated
        // view.
        ButterKnife.bind(this, contentView);
        setLeftRightMargin(0);
        // With zero side margins and full height, the tips layout can cover the screen, so a tap
        // anywhere on ll_root reaches onClick.
        setDialogHeight(FrameLayout.LayoutParams.MATCH_PARENT);
    }

    private int type;

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @OnClick(R.id.ll_root)
    public void onClick() {
        dismiss();
    }

    /**
     * Each Builder wraps one dialog made in its constructor, and each call returns the same
     * Builder for chaining.
     */
    public static class Builder {
        private MarkTitleGuideDialog dialog;

        public Builder(Activity context) {
            dialog = new MarkTitleGuideDialog(context);
        }

        public Builder setType(int type) {
            dialog.setType(type);
            return this;
        }

        public Builder show() {
            dialog.showManager();
            return this;
        }
    }

}
