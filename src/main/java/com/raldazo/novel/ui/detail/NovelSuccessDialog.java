/*
 * Builds a success popup that cannot be cancelled, from the novel_dialog_success layout, with a
 * title and two description lines for callers to fill in. onCrate inflates the layout and binds
 * the views, and the setters then write text straight into them. Builder creates one dialog up
 * front, forwards each setter and returns itself for chaining. It then hands the dialog back
 * through create or displays it through show.
 */
package com.raldazo.novel.ui.detail;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.canyinghao.candialog.CanBaseDialog;
import com.raldazo.icartoon.R;

public class NovelSuccessDialog extends CanBaseDialog {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_desc1)
    TextView mTvDesc1;
    @BindView(R.id.tv_desc2)
    TextView mTvDesc2;
    @BindView(R.id.parentPanel)
    LinearLayout mParentPanel;
    @BindView(R.id.iv_sign_success)
    ImageView mIvSignSuccess;
    @BindView(R.id.card)
    FrameLayout mCard;
    @BindView(R.id.view_line)
    View mViewLine;
    @BindView(R.id.iv_close)
    ImageView mIvClose;

    public NovelSuccessDialog(@NonNull Activity context) {
        super(context);
    }

    @Override
    protected void onCrate() {
        // Zero side margins let the layout span the dialog's full width.
        setLeftRightMargin(0);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.novel_dialog_success, null);
        setContentView(contentView);
        // Binding must follow setContentView so the ids resolve in the inflated tree. The setters
        // depend on it, since until then every bound field is null.
        ButterKnife.bind(this, contentView);

        // With cancelling off, the iv_close tap handled by onViewClicked is the exit this class
        // provides.
        setCancelable(false);
    }

    public void setTitle(String msg) {
        mTvTitle.setText(msg);
    }

    public void setDesc1(String msg) {
        mTvDesc1.setText(msg);
    }

    /**
     * The CharSequence overloads keep styled or spanned text that a String cannot carry.
     */
    public void setDesc1(CharSequence msg) {
        mTvDesc1.setText(msg);
    }

    public void setDesc2(String msg) {
        mTvDesc2.setText(msg);
    }

    public void setDesc2(CharSequence msg) {
        mTvDesc2.setText(msg);
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        dismiss();
    }

    public static class Builder {
        private NovelSuccessDialog mDialog;

        /**
         * The dialog is built at once, so each chained setter acts on bound views rather than
         * storing values for later.
         */
        public Builder(Activity context) {
            mDialog = new NovelSuccessDialog(context);
        }

        public Builder setTitle(String msg) {
            mDialog.setTitle(msg);
            return this;
        }

        public Builder setDesc1(String msg) {
            mDialog.setDesc1(msg);
            return this;
        }

        public Builder setDesc1(CharSequence msg) {
            mDialog.setDesc1(msg);
            return this;
        }

        public Builder setDesc2(String msg) {
            mDialog.setDesc2(msg);
            return this;
        }

        public Builder setDesc2(CharSequence msg) {
            mDialog.setDesc2(msg);
            return this;
        }

        /**
         * Returns the dialog without showing it, and the caller must show it later.
         */
        public NovelSuccessDialog create() {
            return mDialog;
        }

        /**
         * Shows through showManager and returns the same dialog so the caller can keep a handle to
         * it.
         */
        public NovelSuccessDialog show() {
            mDialog.showManager();
            return mDialog;
        }
    }
}
