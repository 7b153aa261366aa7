/*
 * Keeps a list of beans and recreates one TagView per bean whenever the tags, the listener or the
 * typeface change. Each TagView gets its index as its position, along with the current listener.
 * onMeasure and onLayout walk the children with the same wrap rule: a tag starts a new row when it
 * is not the first in its row and would pass the usable width. mSpacing (8dp) separates tags and
 * rows.
 */
package com.raldazo.icartoon.view.tagview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Lays TagViews out in rows that wrap, in the order of the beans given. */
public class TagContainerLayout extends ViewGroup {
    private final List<BaseTagViewBean> mTags = new ArrayList<>();
    private final int mSpacing;
    private TagView.OnTagClickListener mListener;
    private Typeface mTypeface;

    public TagContainerLayout(Context context) {
        this(context, null);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        mListener = listener;
        // Each TagView keeps the listener it was created with, so all tags are rebuilt to pick up
        // the new one.
        rebuild();
    }

    public void setTagTypeface(Typeface typeface) {
        mTypeface = typeface;
        rebuild();
    }

    /** Shows these tags instead of the current ones (null: none). */
    public void setTags(List<? extends BaseTagViewBean> tags) {
        // Clearing first makes this a replace, because addTags appends.
        mTags.clear();
        addTags(tags);
    }

    /** Shows these tags after the current ones. */
    public void addTags(List<? extends BaseTagViewBean> tags) {
        // Stores references to the caller's beans, so changing a bean shows only after the next
        // rebuild.
        if (tags != null) mTags.addAll(tags);
        rebuild();
    }

    private void rebuild() {
        // All views are recreated, so each tag's position always equals its index in mTags.
        removeAllViews();
        for (int i = 0; i < mTags.size(); i++) {
            TagView tag = new TagView(getContext(), mTags.get(i), i, mListener);
            if (mTypeface != null) tag.setTypeface(mTypeface);
            addView(tag);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With an unspecified width there is no limit, and every tag stays on one row.
        int max = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : width - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child may be at most the usable width, so a single tag never gets wider than a
            // row.
            child.measure(MeasureSpec.makeMeasureSpec(max == Integer.MAX_VALUE ? 0 : max, max == Integer.MAX_VALUE ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The x > 0 test puts a tag wider than max on its own row without an empty row before
            // it. Example with max 300 and tags of 120 and 200: the second starts at 128, and 328
            // > 300, so it wraps.
            if (x > 0 && x + child.getMeasuredWidth() > max) {
                x = 0;
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + mSpacing;
            // Subtracting mSpacing leaves the gap after a row's last tag out of the width.
            widest = Math.max(widest, x - mSpacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right content edge: x starts at paddingLeft, so this matches the width minus padding
        // used in onMeasure.
        int max = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > max) {
                x = getPaddingLeft();
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + mSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
