/*
 * Keeps one number, offset, as the whole scroll state and rebuilds the children from it on every
 * layout and scroll. fill measures the first item once to get unit, the distance between items,
 * clamps offset, and lays out cards from the deepest visible one to the front. Every card gets the
 * same left edge and is then moved, scaled and faded by its distance from the front. When
 * scrolling stops, a smooth scroll covers the rest of the way to a whole unit, and that scroll
 * runs fill again.
 */
package com.raldazo.icartoon.view.other;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal card stack: the focused item in front, up to showCount - 1 items stacked behind it,
 * each peeking out on the right by space and shrinking toward endScaleRatio. Scrolling left slides
 * the front card away; when the scroll stops the stack settles on the nearest item, and a new
 * front item is reported to FocusChanged. It opens at item initialStackCount.
 */
public class StackLayoutManager extends RecyclerView.LayoutManager {
    public interface FocusChanged {
        void onChange(int pos);
    }

    private final StackConfig config;
    private FocusChanged focusChanged;
    private RecyclerView recyclerView;
    /** Scroll distance in pixels: item (offset / unit) is in front. */
    private int offset, unit, lastFocus = -1, pendingPosition = -1;
    /**
     * Stays false until fill sets the starting offset; scrollToPosition leaves it false while unit
     * is still unknown, so the first fill applies pendingPosition.
     */
    private boolean initialized;

    public StackLayoutManager(StackConfig config) {
        this.config = config;
    }

    public void setFocusedChanged(FocusChanged focusChanged) {
        this.focusChanged = focusChanged;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0 || unit == 0) return 0;
        // Clamps to the first and last item, and returning less than dx tells RecyclerView the
        // edge is reached. Example: 5 items, unit 300, offset 1100 and dx 200 give a target of
        // 1200 and consume 100.
        int target = Math.max(0, Math.min(offset + dx, (getItemCount() - 1) * unit));
        int consumed = target - offset;
        offset = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state != RecyclerView.SCROLL_STATE_IDLE || unit == 0 || recyclerView == null) return;
        // Example: with unit 300, an offset of 420 rounds to 300, so the list scrolls back by 120;
        // an offset of 480 rounds forward to 600.
        int snap = Math.round(offset / (float) unit) * unit;
        if (snap != offset) recyclerView.smoothScrollBy(snap - offset, 0);
    }

    @Override
    public void scrollToPosition(int position) {
        pendingPosition = Math.max(0, position);
        // Before the first layout unit is 0, so offset stays 0 and fill applies pendingPosition
        // once unit is measured.
        offset = pendingPosition * unit;
        initialized = unit > 0;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Scrolls by the pixel distance between the current offset and the item's offset, so the
        // normal scroll path and the settling snap both apply.
        recyclerView.smoothScrollBy(position * unit - offset, 0);
    }

    private void fill(RecyclerView.Recycler recycler) {
        // All current children are scrapped first, so each pass rebuilds the stack from offset
        // alone.
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        if (unit == 0) {
            // Every item is taken as wide as item 0, and the max keeps unit positive for the
            // divisions below.
            View first = recycler.getViewForPosition(0);
            addView(first);
            measureChildWithMargins(first, 0, 0);
            unit = Math.max(1, getDecoratedMeasuredWidth(first));
            detachAndScrapView(first, recycler);
        }
        if (!initialized) {
            initialized = true;
            offset = (pendingPosition >= 0 ? pendingPosition : config.initialStackCount) * unit;
        }
        offset = Math.max(0, Math.min(offset, (count - 1) * unit));
        int focus = offset / unit, show = Math.max(1, config.showCount);
        float fraction = (offset % unit) / (float) unit;
        // While the front card is partly off, one more card is laid out at the back. Example:
        // showCount 3, focus 2 and fraction 0.5 lay out items 2 to 5 where they exist.
        int last = Math.min(count - 1, focus + show - 1 + (fraction > 0 ? 1 : 0));
        // Cards are laid out from back to front, so the front item is added last and drawn on top.
        for (int i = last; i >= focus; i--) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int w = getDecoratedMeasuredWidth(view), h = getDecoratedMeasuredHeight(view);
            int left = getPaddingLeft(), top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - h) / 2;
            layoutDecoratedWithMargins(view, left, top, left + w, top + h);
            float rel = i - focus - fraction, scale = 1f, x = rel * w;
            if (rel > 0) {
                // Cards behind the front shrink linearly to endScaleRatio at depth showCount - 1
                // and stay at that size deeper. Example: showCount 3 and endScaleRatio 0.8 give
                // 0.9 at depth 1 and 0.8 at depth 2.
                scale = 1 - (1 - config.endScaleRatio) * Math.min(rel, show - 1) / Math.max(1, show - 1);
                // The first term moves the scaled card's right edge back to where the unscaled one
                // was; each depth step then adds space pixels, so the cards peek out to the right.
                x = w * (1 - scale) / 2 + rel * config.space;
            }
            view.setPivotX(w / 2f);
            view.setPivotY(h / 2f);
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setTranslationX(x);
            // Only the front card can have rel below 0: it slides left by its width times its
            // progress and fades out, reaching alpha 0.5 halfway.
            view.setAlpha(rel < 0 ? 1 + rel : 1);
        }
        // Scrap left unused in this pass is recycled, and the list is copied first so it is not
        // changed while being iterated.
        List<RecyclerView.ViewHolder> scrap = new ArrayList<>(recycler.getScrapList());
        for (RecyclerView.ViewHolder holder : scrap) recycler.recycleView(holder.itemView);
        // Rounding, unlike the floor used for focus, reports the item nearest the front, which is
        // where the snap will settle.
        int front = Math.round(offset / (float) unit);
        if (front != lastFocus) {
            lastFocus = front;
            // Reported after this layout pass: the listener changes the views around the stack.
            if (focusChanged != null) recyclerView.post(() -> focusChanged.onChange(front));
        }
    }
}
