/*
 * Shows a full-width guide dialog that closes when the cancel button or the surrounding root area
 * is tapped, and can carry an optional confirm action. onCrate inflates the layout and binds the
 * annotated fields through ButterKnife, which fills them via CachePicGuideDialog_ViewBinding.
 * setNegativeButton then wires the clicks and relies on those fields already being set. The nested
 * Builder creates the dialog up front, forwards configuration calls to it, and show() displays it
 * through showManager.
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
import com.canyinghao.candialog.CanDialogInterface;
import com.comic.shenmanhua.R;

public class CachePicGuideDialog extends CanBaseDialog {
    @BindView(R.id.ll_root)
    View llRoot;
    @BindView(R.id.ll_content)
    View llContent;
    @BindView(R.id.btn_cancel)
    TextView mTvCancel;
    @BindView(R.id.btn_confirm)
    TextView mTvAction;
    @BindView(R.id.tv_message)
    TextView mTvMessage;

    public CachePicGuideDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    protected void onCrate() {
        setLeftRightMargin(0);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_cache_pic_guide, null);
        setContentView(view);
        // Binding must happen before setNegativeButton, because that method dereferences the bound
        // views and would throw a NullPointerException on unbound fields.
        ButterKnife.bind(this, view);

        setNegativeButton();
    }


    private void setNegativeButton() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };

        mTvCancel.setOnClickListener(listener);
        llRoot.setOnClickListener(listener);
        // In Android, registering even a null listener marks the view clickable, so taps inside
        // the content are consumed there and do not fall through to the root's dismiss listener.
        llContent.setOnClickListener(null);

    }

    /**
     * The text argument is never shown on the button. It is only passed on to the caller's
     * listener, together with this dialog, index 0 and a null last argument.
     */
    private void setPositiveButton(CharSequence text, CanDialogInterface.OnClickListener listener) {

        mTvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, tapping the action button does nothing and the dialog
                // stays open.
                if (listener != null) {
                    listener.onClick(CachePicGuideDialog.this, 0, text, null);
                }
            }
        });
    }

    /**
     * The dialog is created in the constructor, so every setter acts on that single instance;
     * create returns it without showing it.
     */
    public static class Builder {
        private CachePicGuideDialog mDialog;

        public Builder(Activity activity) {
            mDialog = new CachePicGuideDialog(activity);
        }

        public Builder setPositiveButton(CharSequence text, CanDialogInterface.OnClickListener listener) {
            mDialog.setPositiveButton(text, listener);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mDialog.setCancelable(cancelable);
            return this;
        }

        public CachePicGuideDialog create() {
            return mDialog;
        }

        public CachePicGuideDialog show() {
            mDialog.showManager();
            return mDialog;
        }
    }
}
