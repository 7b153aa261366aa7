/*
 * Arbitrates touch between its first child, which must be a RecyclerView, and the parent views,
 * using requestDisallowInterceptTouchEvent. A down always blocks the parent. Each move compares
 * the total horizontal and vertical travel since the down point. Horizontal travel that wins by
 * more than the touch slop hands the gesture to the parent. Vertical travel hands it over only
 * when the child cannot scroll further that way. The event is then dispatched normally, and any
 * exception from that dispatch is printed and reported as unhandled.
 */
package com.raldazo.icartoon.view.other;

import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * Description  :内嵌recyclerview的滑动冲突布局
 */
public class RecyclerViewLayout extends FrameLayout {

    //滑动冲突布局
    private RecyclerView recycler;
    /**
     * Down point of the current gesture in this view's coordinates; it is kept unchanged across
     * moves.
     */
    private float  startX  ;
    private float startY ;
    /**
     * Device touch slop in pixels, used as the margin horizontal travel must win by.
     */
    private int mTouchSlop; //最小滑动距离


    public RecyclerViewLayout(Context context) {
        this(context, null);
    }

    public RecyclerViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

    }


    /**
     * 请求父控件是否禁止截取事件
     * @param disallowIntercept
     */
    private void requestDisallow(boolean disallowIntercept){
        // Only the direct parent is told, and a standard ViewGroup passes the request on up its
        // own chain.
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (recycler == null) {
            // Fetched lazily on the first event; if the first child is not a RecyclerView, the
            // cast throws before any dispatch.
            recycler = (RecyclerView) getChildAt(0);
        }

        // Only these four actions change the parent flag; any other action goes straight to
        // dispatch.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();

                //down 的时候不允许父控件截取事件
                requestDisallow(true);

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ending a gesture leaves the parent blocked, the same state a down sets.
                requestDisallow(true);

                break;
            case MotionEvent.ACTION_MOVE:

                // A down at x or y of 0 or less skips all arbitration for that gesture, so the
                // parent stays blocked as set on down. The same happens before any down, while
                // both fields are still 0.
                if(startX<=0||startY<=0){
                    break;
                }
                // 滑动冲突部分
                float endY = ev.getY();
                float endX = ev.getX();
                float dx = endX - startX;
                float dy = endY - startY;
                // The start point stays at the down, so dx and dy are the total drag of the gesture.

                //如果是横向滑动
                float distanceX  = Math.abs(dx) - Math.abs(dy);

                // Example with a slop of 16: dx 30 and dy -10 give 20, which exceeds 16 and
                // releases the parent; dx 12 and dy 5 give 7, which keeps it blocked. A tie of 0
                // also lands here and blocks.
                if(distanceX >= 0){
                    if(distanceX > mTouchSlop){
                        //放行,让父类拦截
                        requestDisallow(false);


                    }else {
                        requestDisallow(true);

                    }

                }else {
                    // 向上滑，检测child能否滑动，不能就拦截
                    if (dy < 0){
                        // A negative dy means the finger moved up, which asks the list to scroll
                        // toward its end (direction 1). At the end, the parent gets the gesture.
                        // Nothing in this vertical branch re-blocks the parent later.
                        if (!canScrollDown(recycler)) {
                            requestDisallow(false);

                        }
                    }
                    //向下滑，检测child能否滑动，不能就拦截
                    else if (dy > 0) {
                        // A positive dy checks direction -1; at the top, the gesture goes to the
                        // parent.
                        if (!canScrollUp(recycler)) {
                            requestDisallow(false);

                        }
                    }
                }


                break;
        }

        // Stays false if the dispatch throws, so the caller sees the event as unhandled.
        boolean dispatchTouchEvent  =false;
        try {
            dispatchTouchEvent =  super.dispatchTouchEvent(ev);

        }catch (Exception e){
            e.printStackTrace();
        }
        return dispatchTouchEvent;
    }


    /**
     * From API 14, the result is just ViewCompat.canScrollVertically(v, 1). Below that, an
     * AbsListView is judged by its last visible position and last child bottom, and any other view
     * also counts a negative scrollY. The recycler passed here is never an AbsListView.
     */
    private boolean canScrollDown(View v) {
        //判断是否可以向下滚动
        boolean down=true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (v instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) v;
                down=absListView.getChildCount() > 0
                        && (absListView.getLastVisiblePosition() < absListView
                        .getChildCount() - 1
                        || absListView
                        .getChildAt(absListView.getChildCount() - 1).getBottom() > absListView
                        .getPaddingBottom());
            }else{
                down= ViewCompat.canScrollVertically(v, 1) || v.getScrollY() < 0;
            }


        }else{
            down= ViewCompat.canScrollVertically(v, 1);
        }
        return down;
    }

    /**
     * Mirror of canScrollDown for direction -1. Below API 14, an AbsListView can scroll up when
     * its first visible position is past 0 or its first child's top sits above the top padding.
     */
    private boolean canScrollUp(View v) {
        //判断是否可以向上滚动
        boolean up=true;

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (v instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) v;
                up=absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView
                        .getChildAt(0).getTop() < absListView.getPaddingTop());

            }else{
                up=ViewCompat.canScrollVertically(v, -1) || v.getScrollY() > 0;
            }


        }else{
            up=ViewCompat.canScrollVertically(v, -1) ;
        }

        return up;

    }

}
