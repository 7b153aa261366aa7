package com.raldazo.icartoon.view.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Vertical list whose items follow an arc: an item at the vertical centre sits peekDistance from
 * the left, items above and below move right along a circle of the given radius and turn with it.
 */
public class TurnLayoutManager extends LinearLayoutManager {
    private final int radius, peekDistance;

    public TurnLayoutManager(RecyclerView recyclerView, Context context, int radius, int peekDistance) {
        super(context, VERTICAL, false);
        this.radius = Math.max(1, radius);
        this.peekDistance = peekDistance;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        turn();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        turn();
        return scrolled;
    }

    private void turn() {
        float center = getHeight() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            android.view.View child = getChildAt(i);
            float dy = Math.max(-radius, Math.min(radius, (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f - center));
            child.setTranslationX(peekDistance + radius - (float) Math.sqrt((double) radius * radius - dy * dy));
            child.setRotation((float) -Math.toDegrees(Math.asin(dy / radius)));
        }
    }
}
