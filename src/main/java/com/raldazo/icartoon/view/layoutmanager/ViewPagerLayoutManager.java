/*
 * Scroll state is one float, offset: the pixel distance scrolled from the position where item 0 is
 * centred, kept within 0 to (count - 1) * interval. onLayoutChildren measures item 0 for the item
 * size, asks the subclass for interval and places the items in reach; each scroll moves offset and
 * lays everything out again. When scrolling goes idle, the distance to the nearest item goes to
 * RecyclerView.smoothScrollBy, which scrolls through the same path. reverseLayout flips the sign
 * of scroll deltas and of on-screen shifts.
 */
package com.raldazo.icartoon.view.layoutmanager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager-like LayoutManager: item i sits at i * interval from the current scroll offset along the
 * orientation, centred in the list, and a subclass shapes each item from that distance
 * (setItemViewProperty). When scrolling stops the list settles on the nearest item.
 */
public abstract class ViewPagerLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL, VERTICAL = RecyclerView.VERTICAL;

    private final int orientation;
    private final boolean reverseLayout;
    /** Size of an item along the orientation, in pixels. */
    protected int mDecoratedMeasurement;
    /**
     * interval stays 0 until the first layout, and the code that divides by it checks for that.
     */
    private float offset, interval;
    /**
     * A position given to scrollToPosition before interval is known; it is applied at the next
     * layout.
     */
    private int pendingPosition = RecyclerView.NO_POSITION;
    private RecyclerView recyclerView;

    public ViewPagerLayoutManager(Context context) {
        this(context, HORIZONTAL, false);
    }

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }

    /** Distance between two neighbouring items in pixels; 0 or less: the item size. */
    protected abstract float setInterval();

    /** Shapes an item that is targetOffset pixels from the centre position (negative: before it). */
    protected abstract void setItemViewProperty(View itemView, float targetOffset);

    public int getOrientation() {
        return orientation;
    }

    /** The item nearest the centre. */
    public int getCurrentPosition() {
        // Before the first layout there is no interval, so the result is 0.
        if (getItemCount() == 0 || interval <= 0) return 0;
        // Rounds to the nearest item: interval 300 and offset 450 give 1.5, which rounds to 2;
        // offset 440 gives 1.
        return Math.max(0, Math.min(getItemCount() - 1, Math.round(offset / interval)));
    }

    /** Scroll distance in pixels that brings the item at position to the centre. */
    public int getOffsetToPosition(int position) {
        // E.g. interval 300, offset 450, position 3: 900 - 450 = 450 px. With reverseLayout it is
        // -450, matching the flip in scrollBy.
        int distance = (int) (position * interval - offset);
        return reverseLayout ? -distance : distance;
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
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    private int mainSize() {
        return orientation == HORIZONTAL ? getWidth() - getPaddingLeft() - getPaddingRight() : getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offset = 0;
            return;
        }
        // Item 0 sets the size used for every item. It is scrapped right after so layoutItems can
        // reuse it.
        View first = recycler.getViewForPosition(0);
        addView(first);
        measureChildWithMargins(first, 0, 0);
        mDecoratedMeasurement = orientation == HORIZONTAL ? getDecoratedMeasuredWidth(first) : getDecoratedMeasuredHeight(first);
        detachAndScrapView(first, recycler);
        float wanted = setInterval();
        // At least 1, so getCurrentPosition and the span in layoutItems never divide by zero.
        interval = wanted > 0 ? wanted : Math.max(1, mDecoratedMeasurement);
        if (pendingPosition != RecyclerView.NO_POSITION) {
            offset = pendingPosition * interval;
            pendingPosition = RecyclerView.NO_POSITION;
        }
        layoutItems(recycler);
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        // Returning 0 tells RecyclerView nothing was consumed, which stops a scroll or fling at
        // the ends.
        if (getChildCount() == 0 || delta == 0 || interval <= 0) return 0;
        float move = reverseLayout ? -delta : delta;
        // Clamps to the first and last item: 5 items at 300 px allow 0 to 1200, so offset 1100
        // plus 200 stops at 1200 and consumes 100.
        float target = Math.max(0, Math.min(offset + move, (getItemCount() - 1) * interval));
        float consumed = target - offset;
        offset = target;
        layoutItems(recycler);
        return (int) (reverseLayout ? -consumed : consumed);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    @Override
    public void scrollToPosition(int position) {
        // With interval known, the offset is set now. Otherwise offset becomes 0 and the position
        // waits in pendingPosition for onLayoutChildren.
        offset = Math.max(0, position) * interval;
        pendingPosition = interval > 0 ? RecyclerView.NO_POSITION : Math.max(0, position);
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Scrolling through smoothScrollBy feeds scrollBy, so the same clamping applies. state is
        // not read, which lets onScrollStateChanged pass null.
        int distance = getOffsetToPosition(position);
        if (orientation == HORIZONTAL) recyclerView.smoothScrollBy(distance, 0);
        else recyclerView.smoothScrollBy(0, distance);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state != RecyclerView.SCROLL_STATE_IDLE || recyclerView == null || getItemCount() == 0) return;
        // Snap example: offset 440 with interval 300 picks item 1, at a distance of 300 - 440 =
        // -140 px. The snap scroll goes idle again at distance 0, which ends the chain.
        int distance = getOffsetToPosition(getCurrentPosition());
        if (distance != 0) smoothScrollToPosition(recyclerView, null, getCurrentPosition());
    }

    /** Lays out the items within reach of the visible area, the nearest ones on top. */
    private void layoutItems(RecyclerView.Recycler recycler) {
        // Every view is detached to scrap and re-added; the views not reused are recycled at the
        // end.
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        // Clamped again here, since the item count may have shrunk since the last scroll.
        offset = Math.max(0, Math.min(offset, (count - 1) * interval));
        // Half the visible length plus one item. With 1080 px visible and 800 px items, reach is
        // 1340, and interval 800 gives a span of ceil(1.675) = 2 items on each side.
        float reach = mainSize() / 2f + mDecoratedMeasurement;
        int current = getCurrentPosition(), span = (int) Math.ceil(reach / interval);
        List<Integer> order = new ArrayList<>();
        // Farthest first and current last: views added later draw on top, so nearer items cover
        // farther ones.
        for (int d = span; d >= 1; d--) {
            if (current - d >= 0) order.add(current - d);
            if (current + d < count) order.add(current + d);
        }
        order.add(current);
        for (int position : order) {
            float targetOffset = position * interval - offset;
            if (Math.abs(targetOffset) > reach) continue;
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int w = getDecoratedMeasuredWidth(view), h = getDecoratedMeasuredHeight(view);
            // Only the on-screen shift is flipped; the subclass still gets the unflipped
            // targetOffset.
            float shift = reverseLayout ? -targetOffset : targetOffset;
            int left, top;
            if (orientation == HORIZONTAL) {
                // Centred, then shifted: main size 1080, width 800 and shift 300 put the left edge
                // at padding + 140 + 300.
                left = getPaddingLeft() + (int) ((mainSize() - w) / 2f + shift);
                top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - h) / 2;
            } else {
                left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - w) / 2;
                top = getPaddingTop() + (int) ((mainSize() - h) / 2f + shift);
            }
            layoutDecoratedWithMargins(view, left, top, left + w, top + h);
            setItemViewProperty(view, targetOffset);
        }
        // Iterates over a copy, because recycling a scrapped view takes it off the scrap list.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) recycler.recycleView(holder.itemView);
    }
}
