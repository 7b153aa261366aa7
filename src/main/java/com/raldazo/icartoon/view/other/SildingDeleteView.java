package com.raldazo.icartoon.view.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * List row that slides left to show a delete menu. Its one child is a row whose first child is the
 * content (made as wide as this view) and whose last child is the menu. After a drag it settles
 * open or closed; the listener hears of every touch and of an opened menu.
 */
public class SildingDeleteView extends HorizontalScrollView {
    public interface IonSlidingButtonListener {
        void onMenuIsOpen(View view);

        void onDownOrMove(SildingDeleteView slidingButtonView);
    }

    private IonSlidingButtonListener listener;

    public SildingDeleteView(Context context) {
        this(context, null);
    }

    public SildingDeleteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SildingDeleteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    public void setSlidingButtonListener(IonSlidingButtonListener listener) {
        this.listener = listener;
    }

    private int menuWidth() {
        ViewGroup row = getChildCount() > 0 && getChildAt(0) instanceof ViewGroup ? (ViewGroup) getChildAt(0) : null;
        return row == null || row.getChildCount() < 2 ? 0 : row.getChildAt(row.getChildCount() - 1).getWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup row = getChildCount() > 0 && getChildAt(0) instanceof ViewGroup ? (ViewGroup) getChildAt(0) : null;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (row != null && row.getChildCount() > 1 && width > 0) {
            View content = row.getChildAt(0);
            if (content.getLayoutParams().width != width) content.getLayoutParams().width = width;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && listener != null) listener.onDownOrMove(this);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            super.onTouchEvent(ev);
            settle();
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private void settle() {
        int menu = menuWidth();
        if (menu > 0 && getScrollX() >= menu / 2) {
            smoothScrollTo(menu, 0);
            if (listener != null) listener.onMenuIsOpen(this);
        } else {
            closeMenu();
        }
    }

    public void closeMenu() {
        smoothScrollTo(0, 0);
    }
}
