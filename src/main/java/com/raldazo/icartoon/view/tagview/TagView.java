/*
 * Builds its whole look once in the constructor from the bean, so a changed bean shows only in a
 * new TagView. onTouchEvent records the down point and the up x, then lets the TextView handling
 * run the click and long-click listeners. The click listener uses the up x to tell a tap on the
 * cross. A move past the touch slop after a long press reports one drag per gesture.
 */
package com.raldazo.icartoon.view.tagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * One tag of a TagContainerLayout: a rounded label styled by its kind; a plain tag in edit state
 * shows a remove cross. Taps, long presses and drags go to the OnTagClickListener.
 */
public class TagView extends AppCompatTextView {

    public interface OnTagClickListener {
        void onTagClick(int position, BaseTagViewBean tagViewBean);

        /** A tag was dragged after a long press. */
        void onSelectedTagDrag(int position, BaseTagViewBean tagViewBean);

        /** The remove cross of a tag in edit state was tapped (after onTagClick). */
        void onTagCrossClick(int position);

        void onTagLongClick(int position, BaseTagViewBean tagViewBean);
    }

    private static final String CROSS = "  ×";
    private final BaseTagViewBean mBean;
    private final int mPosition;
    private final OnTagClickListener mListener;
    private float mDownX, mDownY, mUpX;
    private boolean mLongPressed, mDragReported;

    public TagView(Context context, BaseTagViewBean bean, int position, OnTagClickListener listener) {
        super(context);
        mBean = bean;
        mPosition = position;
        mListener = listener;
        float density = getResources().getDisplayMetrics().density;
        int padH = (int) (12 * density), padV = (int) (5 * density);
        setPadding(padH, padV, padH, padV);
        setGravity(Gravity.CENTER);
        setTextSize(13);
        setSingleLine();
        // The cross shows only on plain tags (type 0) in edit state.
        boolean removable = bean.isEdtState() && bean.tagType == 0;
        setText(bean.tagDes == null ? "" : removable ? bean.tagDes + CROSS : bean.tagDes);
        // Kind 1 is red, kind 2 light grey and any other kind dark grey. The same colour draws the
        // text and the border.
        int color = bean.tagType == 1 ? 0xFFFF5A5F : bean.tagType == 2 ? 0xFFAAAAAA : 0xFF555555;
        setTextColor(color);
        GradientDrawable background = new GradientDrawable();
        // The radius is larger than half of any tag's height, which gives the tag pill-shaped
        // ends.
        background.setCornerRadius(100 * density);
        background.setColor(bean.tagType == 1 ? 0x14FF5A5F : Color.TRANSPARENT);
        if (bean.tagType == 2) {
            // Empty slots get a dashed border with 4dp dashes and 3dp gaps.
            background.setStroke((int) density, color, 4 * density, 3 * density);
        } else {
            background.setStroke((int) density, color);
        }
        setBackground(background);
        setOnClickListener(v -> {
            if (mListener == null) return;
            mListener.onTagClick(mPosition, mBean);
            // A tap counts as hitting the cross when it is released to the right of where the
            // cross text begins, measured back from the right padding. onTagClick has already run.
            if (removable && mUpX > getWidth() - getPaddingRight() - getPaint().measureText(CROSS)) {
                mListener.onTagCrossClick(mPosition);
            }
        });
        setOnLongClickListener(v -> {
            // Marks this gesture so that a later move can report a drag.
            mLongPressed = true;
            if (mListener != null) mListener.onTagLongClick(mPosition, mBean);
            return true;
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                // Reset on every press, so each gesture reports at most one drag.
                mLongPressed = mDragReported = false;
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (mLongPressed && !mDragReported && mListener != null
                        && Math.hypot(event.getX() - mDownX, event.getY() - mDownY) > slop) {
                    mDragReported = true;
                    mListener.onSelectedTagDrag(mPosition, mBean);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Stored before super handles the up event, so the click listener reads this
                // gesture's x.
                mUpX = event.getX();
                break;
            default:
                break;
        }
        // Passing every event on keeps the TextView's own click and long-press detection.
        return super.onTouchEvent(event);
    }
}
