// Stand-in for the CanDialog library (com.canyinghao:candialog, not served on Maven Central):
// a dialog drawn as a view over the activity (or, as a "system dialog", in a window of its own above the
// activity's dialogs): a dimmed full-screen layer holding a box with the content. Subclasses put their
// content in onCrate (called from the constructor) with setContentView; CanDialog uses the built-in
// content (icon, title, message, list, edit box, progress and up to three buttons).
package com.canyinghao.candialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.canyinghao.candialog.manager.DialogManager;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

public abstract class CanBaseDialog extends FrameLayout implements CanManagerDialog {
    /** setType values: the box in the middle, or at the bottom sliding up. */
    public static final int TYPE_CENTER = 0, TYPE_BOTTOM = 1;

    protected Activity mContext;
    private final FrameLayout mBox;
    private boolean mShowing, mCancelable = true, mSystemDialog, mIsInput, mBottom;
    private Object mAnimatorStart, mAnimatorEnd;
    private CanDialogInterface.OnDismissListener mOnDismissListener;
    private CanDialogInterface.OnKeyListener mOnKeyListener;

    private LinearLayout mDefault, mProgressRow, mButtonBar;
    private ImageView mIcon;
    private TextView mTitle, mMessage, mProgressText;
    private FrameLayout mCustomTitle, mCustomView, mProgressView;
    private ListView mListView;
    private EditText mEdit;
    private final TextView[] mButtons = new TextView[3];
    private boolean[] mCheckedItems;
    private int mLeastLength;

    public CanBaseDialog(Activity activity) {
        this(activity, null);
    }

    public CanBaseDialog(Activity activity, AttributeSet attrs) {
        this(activity, attrs, 0);
    }

    public CanBaseDialog(Activity activity, AttributeSet attrs, int defStyleAttr) {
        super(activity, attrs, defStyleAttr);
        mContext = activity;
        setBackgroundColor(0x99000000);
        setFocusable(true);
        setFocusableInTouchMode(true);
        mBox = new FrameLayout(activity);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        params.leftMargin = params.rightMargin = dp(40);
        addView(mBox, params);
        onCrate();
    }

    /** Builds the content; runs in the constructor. */
    protected abstract void onCrate();

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private LayoutParams boxParams() {
        return (LayoutParams) mBox.getLayoutParams();
    }

    public void setContentView(View view) {
        mBox.removeAllViews();
        mBox.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setContentView(int layoutId) {
        setContentView(LayoutInflater.from(mContext).inflate(layoutId, mBox, false));
    }

    /** center false puts the box at the bottom of the screen. */
    public void setContentView(View view, boolean center) {
        setContentView(view);
        mBottom = !center;
        boxParams().gravity = center ? Gravity.CENTER : Gravity.BOTTOM;
        mBox.requestLayout();
    }

    public void setType(int type) {
        setContentPlace(type == TYPE_BOTTOM);
    }

    private void setContentPlace(boolean bottom) {
        mBottom = bottom;
        boxParams().gravity = bottom ? Gravity.BOTTOM : Gravity.CENTER;
        mBox.requestLayout();
    }

    public void setLeftRightMargin(int margin) {
        boxParams().leftMargin = boxParams().rightMargin = margin;
        mBox.requestLayout();
    }

    public void setDialogWidth(int width) {
        boxParams().width = width;
        mBox.requestLayout();
    }

    public void setDialogHeight(int height) {
        boxParams().height = height;
        if (mBox.getChildCount() > 0) mBox.getChildAt(0).getLayoutParams().height = height == LayoutParams.WRAP_CONTENT ? height : LayoutParams.MATCH_PARENT;
        mBox.requestLayout();
    }

    public void setFullBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setFullBackgroundResource(int resId) {
        setBackgroundResource(resId);
    }

    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    /** true: shown in a window of its own, above the activity's other dialogs. */
    public void setSystemDialog(boolean systemDialog) {
        mSystemDialog = systemDialog;
    }

    /** The first edit box of the content gets the focus and the keyboard when shown. */
    public void setIsInput() {
        mIsInput = true;
    }

    public void setAnimatorStart(Animator animator) {
        mAnimatorStart = animator;
    }

    public void setAnimatorStart(Runnable animator) {
        mAnimatorStart = animator;
    }

    public void setAnimatorEnd(Animator animator) {
        mAnimatorEnd = animator;
    }

    public void setAnimatorEnd(Runnable animator) {
        mAnimatorEnd = animator;
    }

    public void setOnDismissListener(CanDialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    public void setOnKeyListener(CanDialogInterface.OnKeyListener listener) {
        mOnKeyListener = listener;
    }

    public boolean isShow() {
        return mShowing;
    }

    @Override
    public boolean isShowing() {
        return mShowing;
    }

    @Override
    public void show() {
        if (mShowing || mContext.isFinishing()) return;
        mShowing = true;
        if (mSystemDialog) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
            params.token = mContext.getWindow().getDecorView().getWindowToken();
            params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
            mContext.getWindowManager().addView(this, params);
        } else {
            ((ViewGroup) mContext.getWindow().getDecorView()).addView(this,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        requestFocus();
        if (mAnimatorStart instanceof Animator) {
            ((Animator) mAnimatorStart).start();
        } else if (mAnimatorStart instanceof Runnable) {
            ((Runnable) mAnimatorStart).run();
        } else {
            setAlpha(0f);
            animate().alpha(1f).setDuration(200).start();
            if (mBottom) {
                mBox.setTranslationY(getResources().getDisplayMetrics().heightPixels);
                mBox.animate().translationY(0).setDuration(200).start();
            }
        }
        if (mIsInput) {
            final EditText edit = findEdit(mBox);
            if (edit != null) {
                edit.requestFocus();
                edit.post(new Runnable() {
                    @Override
                    public void run() {
                        input().showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
                    }
                });
            }
        }
    }

    private InputMethodManager input() {
        return (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private static EditText findEdit(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    public void dismiss() {
        if (!mShowing) return;
        mShowing = false;
        input().hideSoftInputFromWindow(getWindowToken(), 0);
        if (mAnimatorEnd instanceof Animator) {
            ((Animator) mAnimatorEnd).addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    detach();
                }
            });
            ((Animator) mAnimatorEnd).start();
        } else if (mAnimatorEnd instanceof Runnable) {
            ((Runnable) mAnimatorEnd).run();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    detach();
                }
            }, 300);
        } else {
            detach();
        }
        if (mOnDismissListener != null) mOnDismissListener.onDismiss(this);
        DialogManager.showNext(this);
    }

    private void detach() {
        if (getParent() == null) return;
        if (mSystemDialog) {
            mContext.getWindowManager().removeViewImmediate(this);
        } else {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** Touches never reach the activity below; a tap outside the box cancels a cancelable dialog. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mCancelable) {
            Rect box = new Rect();
            mBox.getHitRect(box);
            if (!box.contains((int) event.getX(), (int) event.getY())) dismiss();
        }
        super.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mOnKeyListener != null && mOnKeyListener.onKey(this, event.getKeyCode(), event)) return true;
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && mCancelable) dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    // ---- built-in content ----

    private TextView text(float sp, boolean bold) {
        TextView view = new TextView(mContext);
        view.setTextSize(sp);
        view.setTextColor(Color.DKGRAY);
        if (bold) view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setVisibility(GONE);
        return view;
    }

    /** The built-in content; made on first use, shown once set with setContentView. */
    protected LinearLayout getDefaultContent() {
        if (mDefault != null) return mDefault;
        mDefault = new LinearLayout(mContext);
        mDefault.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(20);
        mDefault.setPadding(padding, padding, padding, dp(8));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(6));
        mDefault.setBackground(background);
        mIcon = new ImageView(mContext);
        mIcon.setVisibility(GONE);
        mDefault.addView(mIcon, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0));
        ((LinearLayout.LayoutParams) mIcon.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
        mCustomTitle = new FrameLayout(mContext);
        mDefault.addView(mCustomTitle);
        mDefault.addView(mTitle = text(18, true));
        mDefault.addView(mMessage = text(15, false));
        mListView = new ListView(mContext);
        mListView.setVisibility(GONE);
        mDefault.addView(mListView);
        mEdit = new EditText(mContext);
        mEdit.setVisibility(GONE);
        mDefault.addView(mEdit);
        mProgressRow = new LinearLayout(mContext);
        mProgressRow.setGravity(Gravity.CENTER_VERTICAL);
        mProgressRow.setVisibility(GONE);
        mProgressView = new FrameLayout(mContext);
        mProgressView.addView(new ProgressBar(mContext));
        mProgressRow.addView(mProgressView);
        mProgressRow.addView(mProgressText = text(15, false));
        mProgressText.setPadding(dp(12), 0, 0, 0);
        mDefault.addView(mProgressRow);
        mCustomView = new FrameLayout(mContext);
        mDefault.addView(mCustomView);
        mButtonBar = new LinearLayout(mContext);
        mButtonBar.setGravity(Gravity.END);
        mButtonBar.setVisibility(GONE);
        for (int i = 0; i < 3; i++) {
            mButtons[i] = text(15, true);
            mButtons[i].setTextColor(0xFF2196F3);
            mButtons[i].setPadding(dp(12), dp(12), dp(12), dp(12));
        }
        // neutral on the left, then negative, then positive
        mButtonBar.addView(mButtons[2]);
        mButtonBar.addView(mButtons[1]);
        mButtonBar.addView(mButtons[0]);
        mDefault.addView(mButtonBar);
        return mDefault;
    }

    private static void setShown(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void setIcon(int resId) {
        setIcon(getResources().getDrawable(resId));
    }

    public void setIcon(Drawable icon) {
        getDefaultContent();
        mIcon.setImageDrawable(icon);
        mIcon.setVisibility(icon == null ? GONE : VISIBLE);
    }

    /** Icon types 11 to 14: done, failed, warning, information; typeSource, when not 0, is the drawable to use. */
    public void setIconType(int iconType, int typeSource) {
        int[] icons = {android.R.drawable.checkbox_on_background, android.R.drawable.ic_delete,
                android.R.drawable.ic_dialog_alert, android.R.drawable.ic_dialog_info};
        setIcon(typeSource != 0 ? typeSource : icons[Math.max(0, Math.min(3, iconType - 11))]);
    }

    public void setIconType(int iconType) {
        setIconType(iconType, 0);
    }

    public void setTitle(int resId) {
        setTitle(mContext.getText(resId));
    }

    public void setTitle(CharSequence title) {
        getDefaultContent();
        setShown(mTitle, title);
    }

    public void setCustomTitle(View view) {
        getDefaultContent();
        mCustomTitle.removeAllViews();
        mCustomTitle.addView(view);
        mTitle.setVisibility(GONE);
    }

    public void setMessage(int resId) {
        setMessage(mContext.getText(resId));
    }

    public void setMessage(CharSequence message) {
        getDefaultContent();
        setShown(mMessage, message);
    }

    public void setView(int layoutId) {
        setView(LayoutInflater.from(mContext).inflate(layoutId, getDefaultContent(), false));
    }

    public void setView(View view) {
        getDefaultContent();
        mCustomView.removeAllViews();
        mCustomView.addView(view);
    }

    public void setPositiveButton(int resId, boolean isDismiss, CanDialogInterface.OnClickListener listener) {
        setPositiveButton(mContext.getText(resId), isDismiss, listener);
    }

    public void setPositiveButton(CharSequence text, boolean isDismiss, CanDialogInterface.OnClickListener listener) {
        setButton(0, CanDialogInterface.BUTTON_POSITIVE, text, isDismiss, listener);
    }

    public void setNegativeButton(int resId, boolean isDismiss, CanDialogInterface.OnClickListener listener) {
        setNegativeButton(mContext.getText(resId), isDismiss, listener);
    }

    public void setNegativeButton(CharSequence text, boolean isDismiss, CanDialogInterface.OnClickListener listener) {
        setButton(1, CanDialogInterface.BUTTON_NEGATIVE, text, isDismiss, listener);
    }

    public void setNeutralButton(int resId, boolean isDismiss, CanDialogInterface.OnClickListener listener) {
        setNeutralButton(mContext.getText(resId), isDismiss, listener);
    }

    public void setNeutralButton(CharSequence text, boolean isDismiss, CanDialogInterface.OnClickListener listener) {
        setButton(2, CanDialogInterface.BUTTON_NEUTRAL, text, isDismiss, listener);
    }

    /** The listener gets the button's text, or the edit box's text when the edit box is shown. */
    private void setButton(int index, final int which, final CharSequence text, final boolean isDismiss,
                           final CanDialogInterface.OnClickListener listener) {
        getDefaultContent();
        setShown(mButtons[index], text);
        mButtonBar.setVisibility(VISIBLE);
        mButtons[index].setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CharSequence value = mEdit.getVisibility() == VISIBLE ? mEdit.getText().toString() : text;
                if (listener != null) listener.onClick(CanBaseDialog.this, which, value, mCheckedItems);
                if (isDismiss) dismiss();
            }
        });
        if (which == CanDialogInterface.BUTTON_POSITIVE) updatePositive();
    }

    private void updatePositive() {
        if (mEdit != null && mEdit.getVisibility() == VISIBLE) mButtons[0].setEnabled(mEdit.length() >= mLeastLength);
    }

    private void setList(CharSequence[] items, int layout, int choiceMode) {
        getDefaultContent();
        mListView.setAdapter(new ArrayAdapter<>(mContext, layout, items));
        mListView.setChoiceMode(choiceMode);
        mListView.setVisibility(VISIBLE);
    }

    public void setItems(int itemsId, CanDialogInterface.OnClickListener listener) {
        setItems(getResources().getTextArray(itemsId), listener);
    }

    /** A tap on an item reports it and closes the dialog. */
    public void setItems(final CharSequence[] items, final CanDialogInterface.OnClickListener listener) {
        setList(items, android.R.layout.simple_list_item_1, ListView.CHOICE_MODE_NONE);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) listener.onClick(CanBaseDialog.this, position, items[position], null);
                dismiss();
            }
        });
    }

    public void setSingleChoiceItems(int itemsId, int checkedItem, CanDialogInterface.OnClickListener listener) {
        setSingleChoiceItems(getResources().getTextArray(itemsId), checkedItem, listener);
    }

    public void setSingleChoiceItems(final CharSequence[] items, int checkedItem, final CanDialogInterface.OnClickListener listener) {
        setList(items, android.R.layout.simple_list_item_single_choice, ListView.CHOICE_MODE_SINGLE);
        if (checkedItem >= 0) mListView.setItemChecked(checkedItem, true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) listener.onClick(CanBaseDialog.this, position, items[position], null);
            }
        });
    }

    public void setMultiChoiceItems(int itemsId, boolean[] checkedItems, CanDialogInterface.OnMultiChoiceClickListener listener) {
        setMultiChoiceItems(getResources().getTextArray(itemsId), checkedItems, listener);
    }

    /** checkedItems is kept up to date and handed to the button listeners. */
    public void setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, final CanDialogInterface.OnMultiChoiceClickListener listener) {
        setList(items, android.R.layout.simple_list_item_multiple_choice, ListView.CHOICE_MODE_MULTIPLE);
        mCheckedItems = checkedItems != null ? checkedItems : new boolean[items.length];
        for (int i = 0; i < mCheckedItems.length && i < items.length; i++) mListView.setItemChecked(i, mCheckedItems[i]);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                boolean checked = mListView.isItemChecked(position);
                if (position < mCheckedItems.length) mCheckedItems[position] = checked;
                if (listener != null) listener.onClick(CanBaseDialog.this, position, checked);
            }
        });
    }

    /** An edit box with a hint; isEdit false makes it read-only; at most fillLength characters (0: no limit),
     * the positive button works from leastLength characters on. */
    public void setEditDialog(String hint, boolean isEdit, int fillLength, int leastLength) {
        getDefaultContent();
        mEdit.setHint(hint);
        mEdit.setEnabled(isEdit);
        mEdit.setFilters(fillLength > 0 ? new InputFilter[]{new InputFilter.LengthFilter(fillLength)} : new InputFilter[0]);
        mLeastLength = leastLength;
        mEdit.setVisibility(VISIBLE);
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updatePositive();
            }
        });
        updatePositive();
        mIsInput = isEdit;
    }

    public void setProgress(String hint) {
        getDefaultContent();
        setShown(mProgressText, hint);
        mProgressRow.setVisibility(VISIBLE);
    }

    public void setProgressCustomView(View view) {
        getDefaultContent();
        mProgressView.removeAllViews();
        mProgressView.addView(view);
        mProgressRow.setVisibility(VISIBLE);
    }
}
