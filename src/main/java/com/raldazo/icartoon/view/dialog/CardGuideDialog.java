/*
 * Shows a full-width guide dialog that the cancel button or the outer root area dismisses, while
 * taps on the inner content area do not reach the root's listener. onCrate inflates the layout,
 * binds the view fields through ButterKnife and only then wires the listeners, because the fields
 * are null until binding. The nested Builder creates the dialog up front and forwards an optional
 * confirm listener and the cancelable flag to it. It then either returns the dialog through create
 * or displays it through showManager.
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

public class CardGuideDialog extends CanBaseDialog {

    @BindView(R.id.ll_root)
    View llRoot;
    @BindView(R.id.ll_content)
    View llContent;
    @BindView(com.raldazo.icartoon.R.id.btn_cancel)
    TextView mTvCancel;
    @BindView(R.id.btn_confirm)
    TextView mTvAction;
    @BindView(R.id.tv_message)
    TextView mTvMessage;
    public CardGuideDialog(@NonNull Activity context) {
        super(context);
    }

    @Override
    protected void onCrate() {
        // Sets the horizontal margins to zero before the content view is attached.
        setLeftRightMargin(0);
        View view = LayoutInflater.from(mContext).inflate(com.raldazo.icartoon.R.layout.dialog_card_guide, null);
        setContentView(view);
        // Binding must come before setNegativeButton, which dereferences mTvCancel, llRoot and
        // llContent.
        ButterKnife.bind(this,view);
        setNegativeButton();
    }

    private void setNegativeButton() {
        // One shared listener dismisses the dialog from both the cancel button and the root
        // backdrop.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        mTvCancel.setOnClickListener(click);
        llRoot.setOnClickListener(click);
        // A null listener still marks llContent clickable in Android, so taps on the content are
        // consumed there instead of falling through to llRoot's dismiss.
        llContent.setOnClickListener(null);
    }
    /**
     * A click on mTvAction calls listener with this dialog, 0 and the given text, and a null
     * listener makes the click do nothing. mTvAction must already be bound by onCrate, or this
     * call throws NullPointerException.
     */
    private void setPositiveButton(CharSequence  text,final CanDialogInterface.OnClickListener listener){
        mTvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(CardGuideDialog.this, 0,text, null);
                }
            }
        });
    }
    /**
     * The constructor creates the single dialog instance that every setter acts on; create returns
     * it without showing it, and show displays it via showManager.
     */
    public static class Builder{
        private CardGuideDialog mDialog = null;

        public Builder(Activity context){
            mDialog = new CardGuideDialog(context);
        }
        public CardGuideDialog.Builder setPositiveButton(CharSequence text, CanDialogInterface.OnClickListener listener) {
            mDialog.setPositiveButton(text,listener);
            return this;
        }

        public CardGuideDialog.Builder setCancelable(boolean flag){
            mDialog.setCancelable(flag);
            return this;
        }

        public CardGuideDialog create(){
            return mDialog;
        }

        public CardGuideDialog show(){
            mDialog.showManager();
            return mDialog;
        }
    }
}
