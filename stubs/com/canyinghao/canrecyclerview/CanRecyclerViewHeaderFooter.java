// Stand-in for the CanRecyclerView library (com.canyinghao:canrecyclerview, not served on Maven Central):
// a header or footer view for any RecyclerView adapter. attachTo lays it over the list (in a frame that
// takes the list's place), reserves room for it before the first / after the last item, keeps it next to
// that item while the list scrolls, and asks its OnLoadMoreListener for more when that item comes into view.
package com.canyinghao.canrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class CanRecyclerViewHeaderFooter extends FrameLayout {
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /** The frame that holds the list and its header / footer views. */
    private static class Overlay extends FrameLayout {
        Overlay(Context context) {
            super(context);
        }
    }

    private RecyclerView mRecyclerView;
    private boolean mIsHeader, mLoadEnable = true, mLoading;
    private OnLoadMoreListener mLoadMoreListener;

    public CanRecyclerViewHeaderFooter(Context context) {
        this(context, null);
    }

    public CanRecyclerViewHeaderFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CanRecyclerViewHeaderFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setLoadEnable(boolean loadEnable) {
        mLoadEnable = loadEnable;
    }

    /** Ends the current load, so the next time the edge item shows another load is asked for. */
    public void loadMoreComplete() {
        mLoading = false;
    }

    private boolean isVertical() {
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        return lm == null || lm.canScrollVertically() || !lm.canScrollHorizontally();
    }

    public void attachTo(RecyclerView recyclerView, boolean isHeader) {
        mRecyclerView = recyclerView;
        mIsHeader = isHeader;
        ViewGroup.LayoutParams old = getLayoutParams();
        ViewGroup listParent = (ViewGroup) recyclerView.getParent();
        if (listParent != null) {
            if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
            if (!(listParent instanceof Overlay)) {
                Overlay overlay = new Overlay(getContext());
                int index = listParent.indexOfChild(recyclerView);
                ViewGroup.LayoutParams listParams = recyclerView.getLayoutParams();
                listParent.removeViewAt(index);
                overlay.addView(recyclerView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                listParent.addView(overlay, index, listParams);
                listParent = overlay;
            }
            boolean vertical = isVertical();
            int width = old != null && !vertical ? old.width : vertical ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
            int height = old != null && vertical ? old.height : vertical ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT;
            listParent.addView(this, new FrameLayout.LayoutParams(width, height));
        }
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, 0);
                if (getVisibility() == GONE || !isOverlaid() || !isEdge(parent.getChildAdapterPosition(view), state.getItemCount())) {
                    return;
                }
                if (isVertical()) {
                    if (mIsHeader) outRect.top = getHeight();
                    else outRect.bottom = getHeight();
                } else if (mIsHeader) {
                    outRect.left = getWidth();
                } else {
                    outRect.right = getWidth();
                }
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                follow();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                follow();
                checkLoadMore(isVertical() ? dy : dx);
            }
        });
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom - top != oldBottom - oldTop || right - left != oldRight - oldLeft) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (!mRecyclerView.isComputingLayout()) mRecyclerView.invalidateItemDecorations();
                        }
                    });
                }
            }
        });
    }

    /** After the list changed without a scroll: places this view again and checks for load more. */
    public void onScrollChanged() {
        if (mRecyclerView == null) return;
        follow();
        checkLoadMore(0);
    }

    private boolean isOverlaid() {
        return getParent() != null && getParent() == mRecyclerView.getParent();
    }

    /** Header room goes to the first row, footer room to the last row (all cells of it in a grid). */
    private boolean isEdge(int position, int itemCount) {
        if (position == RecyclerView.NO_POSITION || itemCount == 0) return false;
        int[] cell = FlexibleDividerDecoration.cell(mRecyclerView, position, itemCount);
        RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager && ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            return mIsHeader ? position == 0 : position == itemCount - 1;
        }
        return mIsHeader ? cell[0] == 0 : cell[0] == cell[1];
    }

    /** Places this view against the first (header) or last (footer) item, or out of sight when that item is not laid out. */
    private void follow() {
        if (!isOverlaid()) return;
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        boolean vertical = isVertical(), found = false;
        int edge = mIsHeader ? Integer.MAX_VALUE : Integer.MIN_VALUE;
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            View child = mRecyclerView.getChildAt(i);
            int position = mRecyclerView.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) continue;
            if (position == (mIsHeader ? 0 : count - 1)) found = true;
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            if (vertical) {
                edge = mIsHeader ? Math.min(edge, (int) (child.getTop() + child.getTranslationY()) - lp.topMargin)
                        : Math.max(edge, (int) (child.getBottom() + child.getTranslationY()) + lp.bottomMargin);
            } else {
                edge = mIsHeader ? Math.min(edge, (int) (child.getLeft() + child.getTranslationX()) - lp.leftMargin)
                        : Math.max(edge, (int) (child.getRight() + child.getTranslationX()) + lp.rightMargin);
            }
        }
        View parent = (View) getParent();
        if (vertical) {
            float y = !found ? (mIsHeader ? -getBottom() : parent.getHeight() - getTop())
                    : mRecyclerView.getTop() + (mIsHeader ? edge - getHeight() : edge) - getTop();
            if (getTranslationY() != y) setTranslationY(y);
        } else {
            float x = !found ? (mIsHeader ? -getRight() : parent.getWidth() - getLeft())
                    : mRecyclerView.getLeft() + (mIsHeader ? edge - getWidth() : edge) - getLeft();
            if (getTranslationX() != x) setTranslationX(x);
        }
    }

    /** delta is the scroll toward the end (positive) or the start (negative); 0 after a layout. */
    private void checkLoadMore(int delta) {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (!mLoadEnable || mLoading || mLoadMoreListener == null || adapter == null || adapter.getItemCount() == 0
                || (mIsHeader ? delta >= 0 : delta < 0)) {
            return;
        }
        int edgePosition = mIsHeader ? 0 : adapter.getItemCount() - 1;
        for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
            if (mRecyclerView.getChildAdapterPosition(mRecyclerView.getChildAt(i)) == edgePosition) {
                mLoading = true;
                mLoadMoreListener.onLoadMore();
                return;
            }
        }
    }
}
