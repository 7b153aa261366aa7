/*
 * Builds one TextView per tag string and adds it as a child whose click reports the tag text and
 * its child index. Each tag is either inflated from the tcvTagResId layout or made in code as a
 * rounded pill. onMeasure measures each child no wider than the view and asks arrange for the
 * height, and onLayout runs the same arrange again to place the children, so both passes agree on
 * the rows. The single-line flag from the latest addTags call governs every child, old and new.
 */
package com.raldazo.icartoon.view.other;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldazo.icartoon.R;

import java.util.List;

/**
 * Tags laid out in rows that wrap (or one row that cuts off after addTags(tags, true)); a tap on
 * a tag reports its text and index. Attributes of TagCloudView: tcvBorder (outer and row
 * spacing), tcvItemBorderHorizontal / tcvItemBorderVertical (tag padding), tcvTagResId (a tag
 * layout whose root is a TextView; default: a rounded grey tag).
 */
public class TagCloudView extends ViewGroup {
    public interface OnTagClickListener {
        void onTagClick(String tag, int index);
    }

    /**
     * Colored tags pick from this palette by child index modulo its length, so the seventh tag
     * (index 6) reuses the first entry.
     */
    private static final int[] COLORS = {0xFFFF6A2A, 0xFF4C8DF6, 0xFF2EBB7C, 0xFFF5A623, 0xFFB05CF6, 0xFFF54C7B};
    private final int border, tagBorderHor, tagBorderVer, tagResId;
    private boolean singleLine, isColors;
    private OnTagClickListener onTagClickListener;

    public TagCloudView(Context context) {
        this(context, null);
    }

    public TagCloudView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagCloudView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagCloudView, defStyleAttr, 0);
        // Defaults are in dp turned into pixels: 8 dp spacing and 10 dp by 5 dp tag padding; a
        // tcvTagResId of 0 means the tag is built in code.
        border = a.getDimensionPixelSize(R.styleable.TagCloudView_tcvBorder, (int) (8 * dp));
        tagBorderHor = a.getDimensionPixelSize(R.styleable.TagCloudView_tcvItemBorderHorizontal, (int) (10 * dp));
        tagBorderVer = a.getDimensionPixelSize(R.styleable.TagCloudView_tcvItemBorderVertical, (int) (5 * dp));
        tagResId = a.getResourceId(R.styleable.TagCloudView_tcvTagResId, 0);
        a.recycle();
    }

    /** Colored tags (text and outline cycle through a palette) instead of grey ones. */
    public void setIsColors(boolean isColors) {
        this.isColors = isColors;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void clear() {
        removeAllViews();
    }

    /** Adds a tag per string after the ones there; singleLine keeps them in one row. */
    public void addTags(List<String> tags, boolean singleLine) {
        this.singleLine = singleLine;
        if (tags == null) return;
        float dp = getResources().getDisplayMetrics().density;
        for (final String tag : tags) {
            // The index is the child count before this tag is added, so numbering restarts at 0
            // after clear() and later calls continue after the existing tags.
            final int index = getChildCount();
            TextView view;
            if (tagResId != 0) {
                // An inflated tag gets none of the padding, shape or colors set below; the cast
                // needs the layout's root to be a TextView.
                view = (TextView) LayoutInflater.from(getContext()).inflate(tagResId, this, false);
            } else {
                view = new TextView(getContext());
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                view.setSingleLine(true);
                view.setPadding(tagBorderHor, tagBorderVer, tagBorderHor, tagBorderVer);
                GradientDrawable background = new GradientDrawable();
                background.setCornerRadius(14 * dp);
                int color = COLORS[index % COLORS.length];
                if (isColors) {
                    // The outline is at least 1 px, even where the density is below 1 and
                    // truncates to 0.
                    background.setStroke(Math.max(1, (int) dp), color);
                    view.setTextColor(color);
                } else {
                    background.setColor(getResources().getColor(R.color.themeBg));
                    view.setTextColor(getResources().getColor(R.color.colorBlack6));
                }
                view.setBackgroundDrawable(background);
            }
            view.setText(tag);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after the tags were added still
                    // gets the taps.
                    if (onTagClickListener != null) onTagClickListener.onTagClick(tag, index);
                }
            });
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** Places the children in rows; returns the height used. Lays them out when layout is true. */
    private int arrange(int width, boolean layout) {
        // x, y is the next free spot, and right is the last usable x, inside the padding and the
        // border.
        int x = border + getPaddingLeft(), y = border + getPaddingTop(), rowHeight = 0, right = width - getPaddingRight() - border;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // A row wraps only when the tag overflows and is not the first in its row, so a tag
            // wider than the row still gets a row of its own.
            if (x + w > right && x > border + getPaddingLeft()) {
                if (singleLine) {
                    // In single-line mode the first overflowing tag is laid out to nothing, and
                    // the huge x makes every later tag overflow too.
                    if (layout) child.layout(0, 0, 0, 0);
                    x = Integer.MAX_VALUE / 2;
                    continue;
                }
                x = border + getPaddingLeft();
                y += rowHeight + border;
                rowHeight = 0;
            }
            // The width is capped at the space left, so an over-wide first tag is cut at the right
            // edge.
            if (layout) child.layout(x, y, x + Math.min(w, right - x), y + h);
            x += w + border;
            rowHeight = Math.max(rowHeight, h);
        }
        // The result is the bottom of the last row plus border and bottom padding; two rows of 30
        // px tags with an 8 px border and no padding end at 8+30+8+30+8 = 84.
        return y + rowHeight + border + getPaddingBottom();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Children may use up to the full width and any height they want.
        measureChildren(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = getChildCount() == 0 ? getPaddingTop() + getPaddingBottom() : arrange(width, false);
        // The width is the spec's size in every mode, while the height yields to an exact or
        // at-most spec.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        arrange(r - l, true);
    }
}
