package com.raldazo.icartoon.view.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * Draws a rounded bar under the selected tab of a TabLayout and slides it with the ViewPager's
 * scrolling and the tab strip's own scrolling. The bar is the tab's width less shapeSpace on each
 * side (firstShapeSpace for the first tab), or shapeLength wide and centred when that is set; it
 * sits paddingBottom above this view's bottom. Call setupWithTabLayout, setupWithViewPager, then
 * initShapePaint.
 */
public class ShapeIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int[] location = new int[2];
    private int shapeColor = 0xFFFFFFFF, shapeHeight, shapeSpace, firstShapeSpace, shapeLength, shapeRadius, paddingBottom;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private int position;
    private float offset;

    public ShapeIndicatorView(Context context) {
        this(context, null);
    }

    public ShapeIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shapeHeight = (int) (3 * getResources().getDisplayMetrics().density);
    }

    public void setShapeColor(int shapeColor) {
        this.shapeColor = shapeColor;
        paint.setColor(shapeColor);
        invalidate();
    }

    public void setShapeHeight(int shapeHeight) {
        this.shapeHeight = shapeHeight;
        requestLayout();
        invalidate();
    }

    public void setShapeSpace(int shapeSpace) {
        this.shapeSpace = shapeSpace;
        invalidate();
    }

    public void setFirstShapeSpace(int firstShapeSpace) {
        this.firstShapeSpace = firstShapeSpace;
        invalidate();
    }

    /** Fixed bar width in pixels, centred under the tab; 0 follows the tab's width. */
    public void setShapeLength(int shapeLength) {
        this.shapeLength = shapeLength;
        invalidate();
    }

    public void setShapeRadius(int shapeRadius) {
        this.shapeRadius = shapeRadius;
        invalidate();
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
        requestLayout();
        invalidate();
    }

    public void setupWithTabLayout(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (viewPager == null) moveTo(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        tabLayout.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                invalidate();
            }
        });
        tabLayout.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                invalidate();
            }
        });
    }

    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        if (viewPager == null) return;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                ShapeIndicatorView.this.position = position;
                offset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                if (offset == 0) moveTo(position);
            }
        });
    }

    /** Sets the paint up and puts the bar under the pager's (or tab layout's) current item. */
    public void initShapePaint() {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(shapeColor);
        tabLayoutScrollTo();
    }

    /** Puts the bar under the current item again. */
    public void tabLayoutScrollTo() {
        tabLayoutScrollTo(viewPager != null ? viewPager.getCurrentItem() : tabLayout != null ? Math.max(0, tabLayout.getSelectedTabPosition()) : 0);
    }

    /** Puts the bar under this tab position. */
    public void tabLayoutScrollTo(int position) {
        moveTo(position);
    }

    void moveTo(int position) {
        this.position = position;
        offset = 0;
        invalidate();
        // Tab views may not be laid out yet.
        post(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = shapeHeight + paddingBottom + getPaddingTop();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /** Left and right of the bar under tab i, in the tab strip's coordinates; null when there is no such tab. */
    private float[] bar(ViewGroup strip, int i) {
        View tab = i >= 0 && i < strip.getChildCount() ? strip.getChildAt(i) : null;
        if (tab == null) return null;
        float left, right;
        if (shapeLength > 0) {
            float center = (tab.getLeft() + tab.getRight()) / 2f;
            left = center - shapeLength / 2f;
            right = center + shapeLength / 2f;
        } else {
            int space = i == 0 && firstShapeSpace > 0 ? firstShapeSpace : shapeSpace;
            left = tab.getLeft() + space;
            right = tab.getRight() - space;
        }
        return new float[]{left, Math.max(left, right)};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (tabLayout == null || tabLayout.getChildCount() == 0) return;
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        float[] from = bar(strip, position);
        if (from == null) return;
        float[] to = offset > 0 ? bar(strip, position + 1) : null;
        float left = to == null ? from[0] : from[0] + (to[0] - from[0]) * offset;
        float right = to == null ? from[1] : from[1] + (to[1] - from[1]) * offset;
        tabLayout.getLocationInWindow(location);
        int tabX = location[0];
        getLocationInWindow(location);
        float shift = tabX - location[0] + strip.getLeft() - tabLayout.getScrollX();
        float bottom = getHeight() - paddingBottom;
        rect.set(left + shift, bottom - shapeHeight, right + shift, bottom);
        canvas.drawRoundRect(rect, shapeRadius, shapeRadius, paint);
    }
}
