/*
 * setViewPager hooks the pager in two ways: a data set observer rebuilds the dots when the adapter
 * changes, and a page listener re-shades them when the page changes. createDots discards every
 * dot, makes one white 6 dp circle per page, then shades the dots by the current item. select only
 * changes alpha, so dots are built only on rebuilds. The adapter must already be on the pager when
 * setViewPager is called, since only that adapter is observed.
 */
package com.raldazo.icartoon.view.autopager;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per page of the ViewPager given to setViewPager; the current page's dot is
 * solid white, the others half transparent. Follows page changes and adapter changes.
 */
public class CircleIndicator extends LinearLayout {
    private ViewPager viewPager;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            createDots();
        }
    };

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        PagerAdapter adapter = viewPager.getAdapter();
        // Only the adapter present now is observed; an adapter set on the pager later is not.
        if (adapter != null) adapter.registerDataSetObserver(observer);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        createDots();
    }

    private void createDots() {
        removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        // The dot side is 6 dp in pixels. Density 3 gives 18 px dots with 9 px margins each side,
        // so neighbouring dots sit 18 px apart.
        int count = adapter == null ? 0 : adapter.getCount(), size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(0xFFFFFFFF);
            dot.setBackgroundDrawable(shape);
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = params.rightMargin = size / 2;
            addView(dot, params);
        }
        // Shades the fresh dots at once, since a rebuild fires no page change.
        if (viewPager != null) select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        // The current dot is opaque and every other dot is at 0.4 alpha. A position past the dot
        // count leaves every dot faded.
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
    }
}
