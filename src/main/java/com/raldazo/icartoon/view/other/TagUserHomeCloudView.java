/*
 * Shows a list of user tags as clickable tags that flow left to right and wrap into rows, capped
 * at maxLine rows. setTags or clearNotifyDataSetChanged rebuild one child view per tag through
 * notifyDataSetChanged. onMeasure measures those children and places them while computing its own
 * size, so onLayout is left empty. A click on a tag reports that tag's bean and index to the
 * listener set with setOnTagClickListener.
 */
package com.raldazo.icartoon.view.other;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.UserTagBean;
import com.raldazo.icartoon.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class TagUserHomeCloudView extends FrameLayout {
    /**
     * These defaults are passed straight to getDimensionPixelSize, so they are raw pixels, not dp.
     */
    private final int DEFAULT_VIEW_BORDER = 0;
    private final int DEFAULT_TEXT_BORDER_HORIZONTAL = 8;
    private final int DEFAULT_TEXT_BORDER_VERTICAL = 5;
    private final boolean DEFAULT_SINGLE_LINE = false;
    private final boolean DEFAULT_CAN_TAG_CLICK = true;
    private int mViewBorder;
    private int mTagBorderHor;
    private int mTagBorderVer;
    private boolean mSingleLine;
    private boolean mCanTagClick;
    private LayoutInflater mInflater;

    private List<UserTagBean> tags;
    private int sizeWidth, sizeHeight;
    private OnTagClickListener onTagClickListener;
    /**
     * Number of rows kept; tags that would start row maxLine+1 and later are not positioned by
     * getMultiTotalHeight.
     */
    private int maxLine = 1;
    private final int DEFAULT_TAG_RESID = R.layout.item_user_home_tag;
    private int mTagResId;

    public TagUserHomeCloudView(Context context) {
        this(context, null);
    }

    public TagUserHomeCloudView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }

    /**
     * Zero means no override, and onMeasure then wraps against the width from the measure spec.
     */
    private int maxWidth;

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public TagUserHomeCloudView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);
        // Reads the attributes declared for TagCloudView; the TypedArray must be recycled once all
        // values are read, as done below.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TagCloudView, defStyleAttr, defStyleAttr);
        mViewBorder = a.getDimensionPixelSize(R.styleable.TagCloudView_tcvBorder,
                DEFAULT_VIEW_BORDER);
        mTagBorderHor = a.getDimensionPixelSize(R.styleable.TagCloudView_tcvItemBorderHorizontal,
                DEFAULT_TEXT_BORDER_HORIZONTAL);
        mTagBorderVer = a.getDimensionPixelSize(R.styleable.TagCloudView_tcvItemBorderVertical,
                DEFAULT_TEXT_BORDER_VERTICAL);
        mCanTagClick = a.getBoolean(R.styleable.TagCloudView_tcvCanTagClick, DEFAULT_CAN_TAG_CLICK);
        mSingleLine = a.getBoolean(R.styleable.TagCloudView_tcvSingleLine, DEFAULT_SINGLE_LINE);
        mTagResId = a.getResourceId(R.styleable.TagCloudView_tcvTagResId, DEFAULT_TAG_RESID);

        a.recycle();

        tags = new ArrayList<UserTagBean>();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With clicks disabled in single-line mode the view takes every touch, so no tag's click
        // listener ever fires.
        if (!mCanTagClick && mSingleLine) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }


    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Children are measured first because getMultiTotalHeight reads their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        initSingleLineView(widthMeasureSpec, heightMeasureSpec);

        int totalWidth = 0;
        int totalHeightSingle = 0;
        int realMaxWidth = sizeWidth;
        if (maxWidth != 0)
            realMaxWidth = maxWidth;

        // In single-line mode the height comes from getSingleTotalHeight, which returns 0, and
        // totalWidth stays 0.
        if (mSingleLine) {
            totalHeightSingle = getSingleTotalHeight(realMaxWidth, mTagBorderVer);
        } else {
            Integer[] m = getMultiTotalHeight(realMaxWidth, mTagBorderVer);
            totalWidth = m[0];
            totalHeightSingle = m[1];
        }

        // The measured width is always the computed tag width, whatever the width mode
        setMeasuredDimension(totalWidth,
                heightMode == MeasureSpec.EXACTLY ? sizeHeight : totalHeightSingle);
    }

    private int getSingleTotalHeight(int realMaxWidth, int verticalBorder) {
        return 0;
    }

    // Lays the children out in rows while measuring; stops at maxLine rows
    private Integer[] getMultiTotalHeight(int realMaxWidth, int verticalBorder) {
        int totalWidth = 0;
        // With no children this value is returned unchanged, so an empty view reports a height of
        // mTagBorderVer + mViewBorder (5 px with defaults) and a width of mViewBorder.
        int totalHeight = verticalBorder;
        int lineCount = 0;
        int maxRowWidth = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);

            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();

            totalWidth += mViewBorder + childWidth;

            if (i == 0) {
                totalHeight = mViewBorder + childHeight;
                lineCount = 1;
            }
            // Example with defaults (border 0, horizontal 8), realMaxWidth 100 and three 40x20
            // tags: tag 0 goes at 8..48 and tag 1 at 48..88. Tag 2 raises totalWidth to 120, and
            // 128 > 100 starts row 2. With maxLine 1 the method returns width 80 and height 20.
            if (mTagBorderHor + totalWidth + mViewBorder > realMaxWidth && i != 0) {
                lineCount++;
                // Width of the row just ended, without the child that caused the wrap.
                maxRowWidth = Math.max(maxRowWidth, totalWidth - childWidth);
                if (lineCount > maxLine) {
                    return new Integer[]{maxRowWidth, totalHeight + mViewBorder};
                }
                // Rows are mTagBorderVer apart, and each row's height is taken from the child that
                // starts it.
                totalHeight += mTagBorderVer + childHeight;
                int realChildLeft = mTagBorderHor + mViewBorder;
                totalWidth = mViewBorder + childWidth;
                childView.layout(realChildLeft, totalHeight - childHeight, mTagBorderHor + totalWidth, totalHeight);
            } else {
                // Places the child mViewBorder after the previous child's right edge; the row
                // itself starts at mTagBorderHor.
                int realChildLeft = totalWidth - childWidth + mTagBorderHor;

                childView.layout(realChildLeft, totalHeight - childHeight, mTagBorderHor + totalWidth, totalHeight);
            }
        }
        return new Integer[]{Math.max(maxRowWidth, totalWidth + mViewBorder), totalHeight + mViewBorder};
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return super.generateLayoutParams(attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    private void initSingleLineView(int widthMeasureSpec, int heightMeasureSpec) {
    }

    public void setTags(List<UserTagBean> strings) {
        // Keeps the caller's list itself rather than a copy.
        tags = strings;
        notifyDataSetChanged();
    }

    public void clearNotifyDataSetChanged() {
        if (tags != null) {
            // Because setTags keeps the reference, this also empties the list the caller passed
            // in.
            tags.clear();
        }
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Every tag view is rebuilt from scratch, so earlier views and their listeners are
        // dropped.
        removeAllViews();
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                View inflate = mInflater.inflate(mTagResId, null);
                // The tag layout must contain a TextView with id tag.
                TextView textView = (TextView) inflate.findViewById(R.id.tag);
                textView.setGravity(Gravity.CENTER);
                textView.setText(tags.get(i).title);
                UserTagBean tagStr = tags.get(i);
                // The index and bean are fixed when the view is built. The listener field is read
                // only at click time, so a listener set after setTags still receives clicks.
                int finalI = i;
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Utils.noMultiClick(view);
                        if (onTagClickListener != null) {
                            onTagClickListener.onTagClick(tagStr, finalI);
                        }
                    }
                });
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                addView(inflate, params);
            }
        }
        postInvalidate();
    }

    /**
     * Returns the stored list itself, so changing it has no visible effect until
     * notifyDataSetChanged is called.
     */
    public List<UserTagBean> getTags() {
        return tags;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    public interface OnTagClickListener {
        void onTagClick(UserTagBean title, int position);
    }
}
