// Stand-in for the CanRecyclerView library (com.canyinghao:canrecyclerview, not served on Maven Central):
// RecyclerView that snaps to whole pages (one page per fling, or free flings that settle on a page) and
// reports page changes once the list comes to rest or a jump to a page is laid out.
package com.canyinghao.canrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CanRecyclerViewPager extends RecyclerView {
    public interface OnPageChangedListener {
        void OnPageChanged(int oldPosition, int newPosition);
    }

    private final List<OnPageChangedListener> mPageListeners = new ArrayList<>();
    private SnapHelper mSnapHelper;
    private float mFriction = 1f;
    private int mPosition, mJumpedFrom = NO_POSITION;

    public CanRecyclerViewPager(Context context) {
        this(context, null);
    }

    public CanRecyclerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CanRecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnePage(true);
    }

    /** true: a fling moves one page at most; false: a fling may pass several pages and settles on one. */
    public void setOnePage(boolean onePage) {
        if (mSnapHelper != null) mSnapHelper.attachToRecyclerView(null);
        mSnapHelper = onePage ? new PagerSnapHelper() : new LinearSnapHelper();
        mSnapHelper.attachToRecyclerView(this);
    }

    /** Fling speeds are divided by friction. */
    public void setFriction(float friction) {
        mFriction = friction <= 0 ? 1f : friction;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        return super.fling((int) (velocityX / mFriction), (int) (velocityY / mFriction));
    }

    /** Pages away from the middle shrink toward minScale as they scroll off (1 keeps every page full size). */
    public void addScaleListener(final float minScale) {
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    float center = (child.getLeft() + child.getRight()) / 2f;
                    float fraction = getWidth() == 0 ? 0 : Math.min(1f, Math.abs(center - getWidth() / 2f) / getWidth());
                    float scale = 1f - (1f - minScale) * fraction;
                    child.setScaleX(scale);
                    child.setScaleY(scale);
                }
            }
        });
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        mPageListeners.add(listener);
    }

    public int getCurrentPosition() {
        View snap = getLayoutManager() == null ? null : mSnapHelper.findSnapView(getLayoutManager());
        int position = snap == null ? NO_POSITION : getChildAdapterPosition(snap);
        return position == NO_POSITION ? mPosition : position;
    }

    @Override
    public void scrollToPosition(int position) {
        mJumpedFrom = getCurrentPosition();
        super.scrollToPosition(position);
        mPosition = position;
    }

    /** A jump doesn't scroll: its page change is reported once it is laid out. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mJumpedFrom != NO_POSITION) {
            mPosition = mJumpedFrom;
            mJumpedFrom = NO_POSITION;
            onScrollStateChanged(SCROLL_STATE_IDLE);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            int position = getCurrentPosition();
            if (position != mPosition) {
                int old = mPosition;
                mPosition = position;
                for (OnPageChangedListener listener : new ArrayList<>(mPageListeners)) listener.OnPageChanged(old, position);
            }
        }
    }
}
