package com.raldazo.novel.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.IntegerRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.comic.shenmanhua.R;
import com.nineoldandroids.animation.Animator;

/**
 * Message dialog built from novel_dialog, with a message, an optional sub-message, and cancel and
 * action buttons. Every setter dereferences the bound views, so none may be called before onCrate
 * has run.
 */
@SuppressLint("ViewConstructor")
public class NovelDialog extends CanBaseDialog {


    @BindView(R.id.tv_message)
    TextView mTvMessage;
    @BindView(R.id.btn_cancel)
    TextView mTvCancel;
    @BindView(R.id.btn_confirm)
    TextView mTvAction;

    @BindView(R.id.tv_sub_message)
    TextView mTvSubMessage;

    /**
     * Root container of the layout; setCanCancel makes a tap on it dismiss the dialog.
     */
    @BindView(R.id.ll_root)
    LinearLayout flContent;

    public NovelDialog( @NonNull Activity context ) {
        super(context);
    }

    @Override
    public void setMessage(CharSequence message) {
        mTvMessage.setText(message);
    }

    /* 能否点击外部 */
    public void setCanCancel() {
        // From here on, taps on the root container dismiss. Nothing in this class removes the
        // listener, and repeated calls only replace it.
        flContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
    /**
     * Always shows the sub-message, even when the string resource is empty.
     */
    public void setSubMessage(@StringRes int message) {
        mTvSubMessage.setVisibility(View.VISIBLE);
        mTvSubMessage.setText(message);
    }


    public void setSubMessage(CharSequence message) {
        // Null or empty text is ignored, and any earlier sub-message and its visibility stay as
        // they were. Example: setSubMessage("") after setSubMessage("a") still shows "a".
        if(!TextUtils.isEmpty(message)) {
            mTvSubMessage.setVisibility(View.VISIBLE);
            mTvSubMessage.setText(message);
        }
    }

    /**
     * Same behaviour as the CharSequence overload, which a SpannableString argument would
     * otherwise match as well.
     */
    public void setSubMessage(SpannableString message) {
        if(!TextUtils.isEmpty(message)) {
            mTvSubMessage.setVisibility(View.VISIBLE);
            mTvSubMessage.setText(message);
        }
    }

    public void setSubMessageTextColor(@ColorInt int textColor) {
        mTvSubMessage.setTextColor(textColor);
    }

    /**
     * Same effect as setPositiveButtonTextColor; whichever is called last wins.
     */
    public void setTvActionTextColor(@ColorInt int textColor) {
        mTvAction.setTextColor(textColor);
    }
    /**
     * Takes a drawable resource id, not a colour value.
     */
    public void setTvActionTextBg(int backage) {
        mTvAction.setBackgroundResource(backage);
    }


    /**
     * Sets all four paddings, not only the top.
     */
    public void setSubMessagePaddingTop(int left,int top ,int right, int bottom) {
        mTvSubMessage.setPadding(left,top,right,bottom);
    }
    public void setMessageTextColor(@ColorInt int textColor) {
        mTvMessage.setTextColor(textColor);
    }

    public void setPositiveButtonTextColor(@ColorInt int textColor) {
        mTvAction.setTextColor(textColor);
    }

    @Override
    public void setMessage(@StringRes int message) {
        mTvMessage.setText(message);
        mTvMessage.setVisibility(View.VISIBLE);
    }

    @Override
    public void setNegativeButton(@StringRes int textId, final boolean isDismiss, final CanDialogInterface.OnClickListener listener) {
        super.setNegativeButton(textId, isDismiss, listener);
        // super.setNegativeButton therefore runs twice per call: once above with the id and once
        // in the overload with the resolved text.
        setNegativeButton(mContext.getText(textId), isDismiss, listener);
    }

    @Override
    public void setNegativeButton(final CharSequence text, final boolean isDismiss, final CanDialogInterface.OnClickListener listener) {
        super.setNegativeButton(text, isDismiss, listener);
        // super keeps its own state; the visible mTvCancel is wired separately here.
        setButton(mTvCancel, text, isDismiss, listener);
    }

    @Override
    public void setPositiveButton(@StringRes int textId, final boolean isDismiss, final CanDialogInterface.OnClickListener listener) {
        super.setPositiveButton(textId, isDismiss, listener);
        // Same pattern as the negative button: super runs with the id and again with the resolved
        // text.
        setPositiveButton(mContext.getText(textId), isDismiss, listener);
    }


    @Override
    public void setPositiveButton(final CharSequence text, final boolean isDismiss, final CanDialogInterface.OnClickListener listener) {
        super.setPositiveButton(text, isDismiss, listener);
        setButton(mTvAction, text, isDismiss, listener);

    }

    /**
     * Shared by both buttons. A null listener is allowed, and the click then only dismisses when
     * isDismiss is true.
     */
    private void setButton(TextView view, final CharSequence text,
                           final boolean isDismiss,
                           final CanDialogInterface.OnClickListener listener) {


        view.setText(text);

        // Each call replaces the view's previous listener, so only the latest text, flag and
        // listener take effect.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The which argument is 0 for both buttons, so a listener shared by them can
                    // tell them apart only by text. The listener always runs before any dismiss.
                    listener.onClick(NovelDialog.this, 0, text, null);
                }
                if (isDismiss) {
                    dismiss();
                }
            }
        });

    }


    @Override
    protected void onCrate() {
        setLeftRightMargin(0);
        // Inflated with a null parent, so the inflater does not apply the layout root's own
        // layout_ attributes.
        View view = LayoutInflater.from(mContext).inflate(R.layout.novel_dialog, null);
        setContentView(view);
        ButterKnife.bind(this, view);
    }


    /**
     * Holds the single dialog created in its constructor. Every setter changes it immediately and
     * returns this for chaining.
     */
    public static class Builder {

        private NovelDialog mDialog;

        public Builder(Activity context) {
            mDialog = new NovelDialog(context);
        }

        /**
         * set the icon of the dialog.
         *
         * @param iconId
         */
        public Builder setIcon(@IntegerRes int iconId) {
            mDialog.setIcon(iconId);
            return this;
        }

        /**
         * set the icon of the dialog.
         *
         * @param drawable
         */
        public Builder setIcon(Drawable drawable) {
            mDialog.setIcon(drawable);
            return this;
        }

        /**
         * if it is a input dialog
         */
        public Builder setIsInput() {
            mDialog.setIsInput();
            return this;
        }

        /**
         * set the title of the dialog.
         *
         * @param titleId
         */
        public Builder setTitle(@StringRes int titleId) {
            mDialog.setTitle(titleId);
            return this;
        }

        /**
         * set the title of the dialog
         *
         * @param titleText
         */
        public Builder setTitle(CharSequence titleText) {
            mDialog.setTitle(titleText);
            return this;
        }

        /**
         * set the message of the dialog
         *
         * @param messageId
         */
        public Builder setMessage(@StringRes int messageId) {
            mDialog.setMessage(messageId);
            return this;
        }

        /**
         * Set the message to display in the dialog.
         */
        public Builder setMessage(CharSequence message) {
            mDialog.setMessage(message);
            return this;
        }

        /**
         * Set the message color to display in the dialog.
         */
        public Builder setMessageTextColor(@ColorInt int textColor) {
            mDialog.setMessageTextColor(textColor);
            return this;
        }

        /**
         * Set the button color to display in the dialog.
         */
        public Builder setPositiveButtonTextColor(@ColorInt int textColor) {
            mDialog.setPositiveButtonTextColor(textColor);
            return this;
        }

        /**
         * Unlike the text overloads, this always makes the sub-message visible.
         */
        public Builder setSubMessage(@StringRes int textId) {
            mDialog.setSubMessage(textId);
            return this;
        }

        /**
         *  子消息
         */
        public Builder setSubMessage(CharSequence message) {
            mDialog.setSubMessage(message);
            return this;
        }

        /**
         *  子消息
         */
        public Builder setSubMessage(SpannableString message) {
            mDialog.setSubMessage(message);
            return this;
        }
        /**
         *  子消息 字体颜色
         */
        public Builder setMessageSubTextColor(@ColorInt int textColor) {
            mDialog.setSubMessageTextColor(textColor);
            return this;
        }

        /**
         * Passing false also makes taps on the root container dismiss. Passing true only forwards
         * the flag and does not remove a listener added earlier.
         */
        public Builder setSystemDialog(boolean systemDialog) {
            mDialog.setSystemDialog(systemDialog);
            if(!systemDialog) {
                mDialog.setCanCancel();
            }
            return this;
        }


        public Builder setSubMessagePaddingTop(int left,int top ,int right, int bottom) {
            mDialog.setSubMessagePaddingTop( left, top , right,  bottom );
            return this;
        }

        /**
         * Set a listener to be invoked when the positive button of the dialog is pressed.
         *
         * @param textId   The resource id of the text to display in the positive button
         * @param isDismiss Whether the dialog should be dismissed when the button is pressed
         * @param listener The {@link CanDialogInterface.OnClickListener} to use.
         */
        public Builder setPositiveButton(@StringRes int textId, boolean isDismiss, CanDialogInterface.OnClickListener listener) {
            mDialog.setPositiveButton(textId, isDismiss, listener);
            return this;
        }

        /**
         * Set a listener to be invoked when the positive button of the dialog is pressed.
         *
         * @param text   The text to display in the positive button
         * @param isDismiss Whether the dialog should be dismissed when the button is pressed
         * @param listener The {@link CanDialogInterface.OnClickListener} to use.
         */
        public Builder setPositiveButton(CharSequence text, boolean isDismiss, CanDialogInterface.OnClickListener listener) {

            mDialog.setPositiveButton(text, isDismiss, listener);

            return this;
        }

        /**
         * Same effect as setPositiveButtonTextColor; both colour the action button.
         */
        public Builder setTvActionTextColor(@ColorInt int textColor) {
            mDialog.setTvActionTextColor( textColor);
            return this;
        }
        public Builder setTvActionTextBg(int backage) {
            mDialog.setTvActionTextBg(backage);
            return this;
        }

        /**
         * Set a listener to be invoked when the negative button of the dialog is pressed.
         *
         * @param textId   The resource id of the text to display in the negative button
         * @param isDismiss Whether the dialog should be dismissed when the button is pressed
         * @param listener The {@link CanDialogInterface.OnClickListener} to use.
         */
        public Builder setNegativeButton(@StringRes int textId, boolean isDismiss, CanDialogInterface.OnClickListener listener) {
            mDialog.setNegativeButton(textId, isDismiss, listener);
            return this;
        }

        /**
         * Set a listener to be invoked when the negative button of the dialog is pressed.
         *
         * @param text   The text to display in the negative button
         * @param isDismiss Whether the dialog should be dismissed when the button is pressed
         * @param listener The {@link CanDialogInterface.OnClickListener} to use.
         */
        public Builder setNegativeButton(CharSequence text, boolean isDismiss, CanDialogInterface.OnClickListener listener) {
            mDialog.setNegativeButton(text, isDismiss, listener);
            return this;
        }

        /**
         * Set a listener to be invoked when the neutral button of the dialog is pressed.
         *
         * @param textId   The resource id of the text to display in the neutral button
         * @param isDismiss Whether the dialog should be dismissed when the button is pressed
         * @param listener The {@link CanDialogInterface.OnClickListener} to use.
         */
        public Builder setNeutralButton(@StringRes int textId, boolean isDismiss, CanDialogInterface.OnClickListener listener) {
            mDialog.setNeutralButton(textId, isDismiss, listener);
            return this;
        }

        /**
         * Set a listener to be invoked when the neutral button of the dialog is pressed.
         *
         * @param text   The text to display in the neutral button
         * @param isDismiss Whether the dialog should be dismissed when the button is pressed
         * @param listener The {@link CanDialogInterface.OnClickListener} to use.
         */
        public Builder setNeutralButton(CharSequence text, boolean isDismiss, CanDialogInterface.OnClickListener listener) {
            mDialog.setNeutralButton(text, isDismiss, listener);
            return this;
        }

        /**
         * set the dialog background color.
         *
         * @param color image's color
         */
        public Builder setFullBackgroundColor(int color) {
            mDialog.setFullBackgroundColor(color);
            return this;
        }

        /**
         * set the dialog background
         *
         * @param resider image's id
         */
        public Builder setFullBackgroundResource(@IntegerRes int resider) {
            mDialog.setFullBackgroundResource(resider);
            return this;
        }

        /**
         * Sets whether this dialog is cancelable with the BACK key.
         */
        public Builder setCancelable(boolean flag) {
            mDialog.setCancelable(flag);
            return this;
        }

        /***
         * set the distance between the screen and the left
         * @param leftRightMargin
         */
        public Builder setLeftRightMargin(int leftRightMargin) {
            mDialog.setLeftRightMargin(leftRightMargin);
            return this;
        }


        public Builder setDialogHeight(int dialogHeight) {
            mDialog.setDialogHeight(dialogHeight);
            return this;
        }

        public Builder setDialogWidth(int dialogWidth) {
            mDialog.setDialogWidth(dialogWidth);
            return this;
        }


        /***
         * set custom animation
         * @param animatorStart
         */
        public Builder setAnimatorStart(Animator animatorStart) {
            mDialog.setAnimatorStart(animatorStart);
            return this;
        }

        /***
         * set custom animation
         * @param runnableStart
         */
        public Builder setAnimatorStart(Runnable runnableStart) {
            mDialog.setAnimatorStart(runnableStart);
            return this;
        }

        /***
         * set custom animation
         * @param animatorEnd
         */
        public Builder setAnimatorEnd(Animator animatorEnd) {
            mDialog.setAnimatorEnd(animatorEnd);
            return this;
        }

        /***
         * set custom animation
         * @param runnableEnd
         */
        public Builder setAnimatorEnd(Runnable runnableEnd) {
            mDialog.setAnimatorEnd(runnableEnd);
            return this;
        }


        /**
         * Returns the dialog without showing it; each call returns the same instance.
         */
        public NovelDialog create() {
            return mDialog;
        }

        public NovelDialog show() {
            // Shows through showManager rather than show.
            mDialog.showManager();
            return mDialog;
        }


    }

}
