/*
 * The dots are rebuilt from the adapter's item count, and only their alpha marks the current item:
 * 1 for the current one, 0.3 for the rest. setViewPager wires both inputs: an adapter observer
 * that rebuilds the row and a scroll listener that re-reads the position. selected remembers the
 * highlighted index, so repeated scroll callbacks change nothing until the position moves.
 */
package com.raldazo.icartoon.view.layoutmanager;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per item of an AutoPlayRecyclerView, the dot of its layout manager's current
 * item solid. Follows scrolling and adapter changes.
 */
public class AutoPlayCircleIndicator extends LinearLayout {
    private RecyclerView recyclerView;
    /**
     * -1 means no dot is highlighted. createDots resets it to -1 so fresh dots get their highlight
     * even when the position is unchanged.
     */
    private int selected = -1;

    public AutoPlayCircleIndicator(Context context) {
        this(context, null);
    }

    public AutoPlayCircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(AutoPlayRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The observer is registered only when the adapter is already set, so set the adapter
        // before calling this.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    createDots();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    createDots();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    createDots();
                }
            });
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                select();
            }
        });
        createDots();
    }

    private void createDots() {
        removeAllViews();
        int count = recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        // With one item or none, no dot is made: count 1 leaves the row empty, count 4 gives four
        // dots.
        for (int i = 0; count > 1 && i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(0xFF999999);
            dot.setBackgroundDrawable(shape);
            LayoutParams params = new LayoutParams(size, size);
            // Half a dot's size on each side, so neighbours sit one dot apart: at density 3, dots
            // are 18 px with 18 px gaps.
            params.leftMargin = params.rightMargin = size / 2;
            addView(dot, params);
        }
        selected = -1;
        select();
    }

    private void select() {
        // Any other layout manager counts as position 0.
        int current = recyclerView.getLayoutManager() instanceof ViewPagerLayoutManager
                ? ((ViewPagerLayoutManager) recyclerView.getLayoutManager()).getCurrentPosition() : 0;
        if (current == selected) return;
        selected = current;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setAlpha(i == current ? 1f : 0.3f);
    }
}
