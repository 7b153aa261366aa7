/*
 * Builds a themed message dialog on top of CanBaseDialog. onCrate inflates one of three layouts
 * chosen by PlatformBean and binds its views, and the setters then fill the title, message,
 * sub-message and two child lines, style the action button and wire the buttons. Text setters only
 * reveal a view when given non-empty text, and no setter hides one again. Button setters go
 * through setButton, which sets the text and a click handler that calls the listener and then may
 * dismiss. The nested Builder wraps one instance, forwards each call and returns itself so calls
 * chain, and hands back that same dialog from create or show.
 */
package com.raldazo.icartoon.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.annotation.ArrayRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntRange;
import android.support.annotation.IntegerRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.comic.shenmanhua.R;
import com.nineoldandroids.animation.Animator;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.PlatformBean;

/**
 * 描述：自定义对话框
 */
@SuppressLint("ViewConstructor")
public class CustomDialog extends CanBaseDialog {

    /**
     * Root content area; setCanCancel makes a tap on it dismiss the dialog. Like every bound field
     * here, it stays null until onCrate binds the inflated layout.
     */
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    /**
     * Picture set by setImage; setCanCancel gives it a no-op click listener.
     */
    @BindView(R.id.iv_comic_people)
    ImageView mIvComicPeople;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_action)
    TextView mTvAction;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_message)
    TextView mTvMessage;
    @BindView(R.id.tv_sub_message)
    TextView mTvSubMessage;
    /**
     * Lone button that setSingleButton shows in place of the cancel and action pair.
     */
    @BindView(R.id.tv_single)
    TextView tvSingle;
    /**
     * The two child message lines each have their own text, color and side-drawable setters, and
     * are shown only once given non-empty text.
     */
    @BindView(R.id.tv_sub_child_message_1)
    TextView tvSubChildMessage1;
    @BindView(R.id.tv_sub_child_message_0)
    TextView tvSubChildMessage0;

    /**
     * Accepts only an Activity and passes it straight to the base class.
     */
    public CustomDialog(@NonNull Activity context) {
        super(context);
    }

    /**
     * Shows the title above the message on this layout's own text view; empty text leaves it hidden.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(title);
        }
    }

    /**
     * Unlike setTitle and setSubMessage, this sets the text and never changes visibility, so null
     * or empty text clears the view rather than being skipped.
     */
    @Override
    public void setMessage(CharSequence message) {
        mTvMessage.setText(message);
    }

    public void setCanCancel(){
        // Does nothing while the views are unbound, so a call made before onCrate has bound them
        // leaves tap-to-dismiss unwired.
        if(flContent !=null && mIvComicPeople !=null){
            flContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            // A no-op listener makes the image clickable, so a tap on it is consumed there instead
            // of passing to an enclosing clickable view such as flContent and dismissing.
            mIvComicPeople.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }

    /**
     * Null or empty text is ignored, so the view keeps its earlier text and visibility; non-empty
     * text shows it.
     */
    public void setSubMessage(CharSequence message) {
        if (!TextUtils.isEmpty(message)) {
            mTvSubMessage.setVisibility(View.VISIBLE);
            mTvSubMessage.setText(message);
        }
    }
    /**
     * Chosen when the argument's static type is SpannableString; it behaves the same and the spans
     * stay in the displayed text.
     */
    public void setSubMessage(SpannableString message) {
        if (!TextUtils.isEmpty(message)) {
            mTvSubMessage.setVisibility(View.VISIBLE);
            mTvSubMessage.setText(message);
        }
    }
    public void setSubMessageTextColor(int color){
        mTvSubMessage.setTextColor(color);
    }
    /**
     * Same effect as setPositiveButtonTextColor, since both recolor mTvAction.
     */
    public void setTvActionTextColor(int color){
        mTvAction.setTextColor(color);
    }
    /**
     * bg is a drawable resource id, not a color value; it replaces the action button's background.
     */
    public void setTvActionTextBg(int bg){
        mTvAction.setBackgroundResource(bg);
    }
    /**
     * Same rule as setSubMessage: only non-empty text is applied, and nothing in this class hides
     * the line again.
     */
    public void setSubChildMessage1(CharSequence message) {
        if (!TextUtils.isEmpty(message)) {
            tvSubChildMessage1.setVisibility(View.VISIBLE);
            tvSubChildMessage1.setText(message);
        }
    }
    public void setSubChildMessage1(SpannableString message) {
        if (!TextUtils.isEmpty(message)) {
            tvSubChildMessage1.setVisibility(View.VISIBLE);
            tvSubChildMessage1.setText(message);
        }
    }
    public void setSubChildMessage1TextColor(int color){
        tvSubChildMessage1.setTextColor(color);
    }
    /**
     * res0 goes on the left and res1 on the right, each at its intrinsic size; passing 0 for
     * either leaves that side empty, and top and bottom are always cleared. The 2dp gap is
     * converted to pixels through PhoneHelper.
     */
    public void setSubChildMessage1Drawable(@DrawableRes int res0,@DrawableRes  int res1){
        tvSubChildMessage1.setCompoundDrawablesWithIntrinsicBounds(res0,0,res1,0);
        tvSubChildMessage1.setCompoundDrawablePadding(PhoneHelper.getInstance().dp2Px(2.0F));
    }
    public void setSubChildMessage0(CharSequence message) {
        if (!TextUtils.isEmpty(message)) {
            tvSubChildMessage0.setVisibility(View.VISIBLE);
            tvSubChildMessage0.setText(message);
        }
    }
    public void setSubChildMessage0(SpannableString message) {
        if (!TextUtils.isEmpty(message)) {
            tvSubChildMessage0.setVisibility(View.VISIBLE);
            tvSubChildMessage0.setText(message);
        }
    }
    public void setSubChildMessage0TextColor(int color){
        tvSubChildMessage0.setTextColor(color);
    }
    /**
     * Same drawable placement and 2dp gap as setSubChildMessage1Drawable, applied to the other
     * child line.
     */
    public void setSubChildMessage0Drawable(@DrawableRes int res0, @DrawableRes  int res1){
        tvSubChildMessage0.setCompoundDrawablesWithIntrinsicBounds(res0,0,res1,0);
        tvSubChildMessage0.setCompoundDrawablePadding(PhoneHelper.getInstance().dp2Px(2.0F));
    }
    /**
     * Despite the name, sets all four padding sides at once, each in pixels as passed.
     */
    public void setSubMessagePaddingTop(int left,int top,int right,int bottom){
        mTvSubMessage.setPadding(left,top,right,bottom);
    }
    public void setMessageTextColor(int color){
        mTvMessage.setTextColor(color);
    }
    /**
     * Same target view as setTvActionTextColor.
     */
    public void setPositiveButtonTextColor(int color){
        mTvAction.setTextColor(color);
    }

    /**
     * Resource-id form of setMessage; an id that does not resolve to a string makes setText throw.
     */
    @Override
    public void setMessage(int resId) {
        mTvMessage.setText(resId);
    }

    /**
     * Lets the base class record the button, then resolves the id to text and goes through the
     * CharSequence overload so that mTvCancel gets wired.
     */
    @Override
    public void setNegativeButton(int resId, boolean isDismiss, CanDialogInterface.OnClickListener listener) {
        super.setNegativeButton(resId, isDismiss, listener);
        setNegativeButton(mContext.getText(resId), isDismiss, listener);
    }

    /**
     * The base class is told about the button first; then the cancel view in this layout receives
     * the text and click handler.
     */
    @Override
    public void setNegativeButton(CharSequence text, boolean isDismiss, CanDialogInterface.OnClickListener listener) {
        super.setNegativeButton(text, isDismiss, listener);
        setButton(mTvCancel, text, isDismiss, listener);
    }

    /**
     * Same pattern as the negative id form, ending in the CharSequence overload that wires
     * mTvAction.
     */
    @Override
    public void setPositiveButton(int resId, boolean isDismiss, CanDialogInterface.OnClickListener listener) {
        super.setPositiveButton(resId, isDismiss, listener);
        setPositiveButton(mContext.getText(resId), isDismiss, listener);
    }

    @Override
    public void setPositiveButton(CharSequence text, boolean isDismiss, CanDialogInterface.OnClickListener listener) {
        super.setPositiveButton(text, isDismiss, listener);
        setButton(mTvAction, text, isDismiss, listener);
    }

    /**
     * Resolves the id with mContext.getText and defers to the CharSequence form.
     */
    public void setSingleButton(int resId, boolean isDismiss, CanDialogInterface.OnClickListener listener) {
        setSingleButton(mContext.getText(resId), isDismiss, listener);
    }

    /**
     * Shows tvSingle and sets the two-button pair to INVISIBLE, not GONE, so they still take their
     * space in the layout. Unlike the positive and negative setters, the base class is not told
     * about this button.
     */
    public void setSingleButton(CharSequence text, boolean isDismiss, CanDialogInterface.OnClickListener listener) {
        tvSingle.setVisibility(View.VISIBLE);
        mTvAction.setVisibility(View.INVISIBLE);
        mTvCancel.setVisibility(View.INVISIBLE);
        setButton(tvSingle, text, isDismiss, listener);

    }

    /**
     * Shared wiring for every button. The listener receives this dialog, a which value of 0, the
     * text captured here (not any later text of the view) and null. It runs before dismissal, so
     * it still sees an open dialog. With isDismiss false the dialog stays up after a click, and a
     * null listener just dismisses or does nothing.
     */
    private void setButton(TextView textView, final CharSequence text, final boolean isDismiss, final CanDialogInterface.OnClickListener listener) {
        textView.setText(text);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onClick(CustomDialog.this, 0, text, null);
                if (isDismiss)
                    dismiss();
            }
        });
    }

    /**
     * res must be a drawable resource id; it replaces the picture in mIvComicPeople.
     */
    public void setImage(@DrawableRes int res) {
        mIvComicPeople.setImageResource(res);
    }

    /**
     * Sets the side margins to 0, then picks the layout: the kmh variant if PlatformBean.isKmh(),
     * else the iym variant if isIym(), else the default. The kmh variant wins when both flags
     * hold.
     */
    @Override
    protected void onCrate() {
        setLeftRightMargin(0);
        int res = com.raldazo.icartoon.R.layout.dialog_custom;
        if(PlatformBean.isKmh()){
            res = com.raldazo.icartoon.R.layout.dialog_custom_kmh;
        }else if(PlatformBean.isIym()){
            res = com.raldazo.icartoon.R.layout.dialog_custom_iym;
        }
        View viewContent = LayoutInflater.from(mContext).inflate(res, null);
        setContentView(viewContent);
        // Binding runs on the inflated view. Until it does, every bound field is null, and the
        // setters other than setCanCancel use these fields without a null check.
        ButterKnife.bind(this, viewContent);
    }

    /**
     * Wraps one CustomDialog created in the constructor. Each setter forwards to it at once, in
     * the order called, and returns this for chaining. create and show both return that same
     * instance.
     */
    public static class Builder {
        private CustomDialog mDialog;


        public Builder(Activity context) {
            mDialog = new CustomDialog(context);
        }

        public Builder setIcon(@IntegerRes int icon) {
            mDialog.setIcon(icon);
            return this;
        }

        public Builder setIcon(Drawable icon) {
            mDialog.setIcon(icon);
            return this;
        }

        public Builder setIsInput() {
            mDialog.setIsInput();
            return this;
        }

        public Builder setTitle(@StringRes int title) {
            mDialog.setTitle(title);
            return this;
        }

        /**
         * Goes to CustomDialog.setTitle, which skips empty text.
         */
        public Builder setTitle(CharSequence title) {
            mDialog.setTitle(title);
            return this;
        }

        /**
         * Both message forms reach CustomDialog's overrides, which set mTvMessage directly without
         * touching visibility.
         */
        public Builder setMessage(@StringRes int message) {
            mDialog.setMessage(message);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            mDialog.setMessage(message);
            return this;
        }
        public Builder setMessageTextColor(int color){
            mDialog.setMessageTextColor(color);
            return this;
        }
        public Builder setPositiveButtonTextColor(int color){
            mDialog.setPositiveButtonTextColor(color);
            return this;
        }
        public Builder setSubMessage(CharSequence message) {
            mDialog.setSubMessage(message);
            return this;
        }
        public Builder setSubMessage(SpannableString message) {
            mDialog.setSubMessage(message);
            return this;
        }
        /**
         * Forwards to setSubMessageTextColor despite the different name.
         */
        public Builder setMessageSubTextColor(int color){
            mDialog.setSubMessageTextColor(color);
            return this;
        }
        public Builder setSubChildMessage1(CharSequence message) {
            mDialog.setSubChildMessage1(message);
            return this;
        }
        public Builder setSubChildMessage1(SpannableString message) {
            mDialog.setSubChildMessage1(message);
            return this;
        }
        public Builder setMessageSubChild1TextColor(int color){
            mDialog.setSubChildMessage1TextColor(color);
            return this;
        }
        public Builder setMessageSubChild1Drawable(@DrawableRes int res0,@DrawableRes  int res1){
            mDialog.setSubChildMessage1Drawable(res0,res1);
            return this;
        }
        public Builder setSubChildMessage0(CharSequence message) {
            mDialog.setSubChildMessage0(message);
            return this;
        }
        public Builder setSubChildMessage0(SpannableString message) {
            mDialog.setSubChildMessage0(message);
            return this;
        }
        public Builder setMessageSubChild0TextColor(int color){
            mDialog.setSubChildMessage0TextColor(color);
            return this;
        }
        public Builder setMessageSubChild0Drawable(@DrawableRes int res0,@DrawableRes  int res1){
            mDialog.setSubChildMessage0Drawable(res0,res1);
            return this;
        }
        /**
         * Passes the flag to the base class, and only when it is false also wires tap-on-content
         * dismissal through setCanCancel. true adds no listeners, and a later call with true does
         * not remove listeners added earlier.
         */
        public Builder setSystemDialog(boolean status){
            mDialog.setSystemDialog(status);
            if(!status){
                mDialog.setCanCancel();
            }
            return this;
        }

        public Builder setSubMessagePaddingTop(int left, int top, int right, int bottom) {
            mDialog.setSubMessagePaddingTop(left, top, right, bottom);
            return this;
        }

        /**
         * Both positive forms end at mTvAction through CustomDialog's overrides.
         */
        public Builder setPositiveButton(@StringRes int positiveResid, boolean isDismiss, CanDialogInterface.OnClickListener listener) {
            mDialog.setPositiveButton(positiveResid, isDismiss, listener);
            return this;
        }

        public Builder setPositiveButton(CharSequence positiveResid, boolean isDismiss, CanDialogInterface.OnClickListener listener) {
            mDialog.setPositiveButton(positiveResid, isDismiss, listener);
            return this;
        }
        public Builder setTvActionTextColor(int color){
            mDialog.setTvActionTextColor(color);
            return this;
        }
        public Builder setTvActionTextBg(int bg){
            mDialog.setTvActionTextBg(bg);
            return this;
        }

        public Builder setNegativeButton(@StringRes int negativeResid, boolean isDismiss, CanDialogInterface.OnClickListener listener) {
            mDialog.setNegativeButton(negativeResid, isDismiss, listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence negativeResid, boolean isDismiss, CanDialogInterface.OnClickListener listener) {
            mDialog.setNegativeButton(negativeResid, isDismiss, listener);
            return this;
        }

        /**
         * The single button makes mTvAction and mTvCancel invisible, so positive or negative
         * setters called after it set their text and listener but leave them invisible.
         */
        public Builder setSingleButton(@StringRes int singleResid, boolean isDismiss, CanDialogInterface.OnClickListener listener) {
            mDialog.setSingleButton(singleResid, isDismiss, listener);
            return this;
        }

        public Builder setSingleButton(CharSequence singleResid, boolean isDismiss, CanDialogInterface.OnClickListener listener) {
            mDialog.setSingleButton(singleResid, isDismiss, listener);
            return this;
        }

        /**
         * Neutral buttons, custom views, item lists and the other settings below go straight to
         * the base class; CustomDialog adds no handling of its own for them.
         */
        public Builder setNeutralButton(@StringRes int neutralResid, boolean isDismiss, CanDialogInterface.OnClickListener listener) {
            mDialog.setNeutralButton(neutralResid, isDismiss, listener);
            return this;
        }

        public Builder setNeutralButton(CharSequence neutralResid, boolean isDismiss, CanDialogInterface.OnClickListener listener) {
            mDialog.setNeutralButton(neutralResid, isDismiss, listener);
            return this;
        }

        public Builder setCustomTitle(View customTitleView) {
            mDialog.setCustomTitle(customTitleView);
            return this;
        }

        public Builder setView(@LayoutRes int layoutId) {
            mDialog.setView(layoutId);
            return this;
        }

        public Builder setView(View view) {
            mDialog.setView(view);
            return this;
        }

        public Builder setItems(@ArrayRes int itemsId, CanDialogInterface.OnClickListener listener) {
            mDialog.setItems(itemsId, listener);
            return this;
        }

        public Builder setItems(CharSequence[] items, CanDialogInterface.OnClickListener listener) {
            mDialog.setItems(items, listener);
            return this;
        }

        public Builder setSingleChoiceItems(@ArrayRes int itemsId, int checkedItem, CanDialogInterface.OnClickListener listener) {
            mDialog.setSingleChoiceItems(itemsId, checkedItem, listener);
            return this;
        }

        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, CanDialogInterface.OnClickListener listener) {
            mDialog.setSingleChoiceItems(items, checkedItem, listener);
            return this;
        }

        public Builder setMultiChoiceItems(@ArrayRes int itemsId, boolean[] checkedItems, CanDialogInterface.OnMultiChoiceClickListener listener) {
            mDialog.setMultiChoiceItems(itemsId, checkedItems, listener);
            return this;
        }

        public Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, CanDialogInterface.OnMultiChoiceClickListener listener) {
            mDialog.setMultiChoiceItems(items, checkedItems, listener);
            return this;
        }

        public Builder setEditDialog(String hintString, boolean isEdit, int fillLength, int leastLength) {
            mDialog.setEditDialog(hintString, isEdit, fillLength, leastLength);
            return this;
        }

        public Builder setProgress(String hintString) {
            mDialog.setProgress(hintString);
            return this;
        }

        public Builder setProgressCustomView(View view) {
            mDialog.setProgressCustomView(view);
            return this;
        }

        public Builder setFullBackgroundColor(int color) {
            mDialog.setFullBackgroundColor(color);
            return this;
        }

        public Builder setFullBackgroundResource(@IntegerRes int resId) {
            mDialog.setFullBackgroundResource(resId);
            return this;
        }

        /**
         * iconType is declared to lie between 11 and 14 inclusive.
         */
        public Builder setIconType(@IntRange(from = 11, to = 14) int iconType) {
            mDialog.setIconType(iconType);
            return this;
        }

        public Builder setIconType(@IntRange(from = 11, to = 14) int iconType, int typeSource) {
            mDialog.setIconType(iconType, typeSource);
            return this;
        }

        public Builder setCancelable(boolean isCancelable) {
            mDialog.setCancelable(isCancelable);
            return this;
        }

        public Builder setLeftRightMargin(int margin) {
            mDialog.setLeftRightMargin(margin);
            return this;
        }

        public Builder setDialogHeight(int height) {
            mDialog.setDialogHeight(height);
            return this;
        }

        public Builder setDialogWidth(int width) {
            mDialog.setDialogWidth(width);
            return this;
        }

        public Builder setAnimatorStart(Animator animatorStart) {
            mDialog.setAnimatorStart(animatorStart);
            return this;
        }

        public Builder setAnimatorStart(Runnable animatorStart) {
            mDialog.setAnimatorStart(animatorStart);
            return this;
        }

        public Builder setAnimatorEnd(Animator animatorEnd) {
            mDialog.setAnimatorEnd(animatorEnd);
            return this;
        }

        public Builder setAnimatorEnd(Runnable animatorEnd) {
            mDialog.setAnimatorEnd(animatorEnd);
            return this;
        }

        public Builder setImage(@DrawableRes int res) {
            mDialog.setImage(res);
            return this;
        }

        /**
         * Returns the dialog without showing it, leaving the caller to decide when to show it.
         */
        public CustomDialog create() {
            return mDialog;
        }

        /**
         * Shows through the base class's showManager and returns the same instance, so repeated
         * calls on one Builder act on one dialog.
         */
        public CustomDialog show() {
            mDialog.showManager();
            return mDialog;
        }
    }
}
