// Stand-in for the CanRecyclerView library (com.canyinghao:canrecyclerview, not served on Maven Central):
// RecyclerView whose content can be zoomed (pinch, double tap) and panned sideways, reporting taps,
// double taps, long presses and scale gestures to an OnGestureListener.
package com.canyinghao.canrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class CanScaleRecyclerView extends RecyclerView {
    public interface OnGestureListener {
        boolean onScale(ScaleGestureDetector detector);

        boolean onSingleTapConfirmed(MotionEvent e);

        boolean onDoubleTap(MotionEvent e);

        boolean onLongClick(MotionEvent e);
    }

    private static final float MAX_SCALE = 3f, DOUBLE_TAP_SCALE = 2f;
    private float mScale = 1f, mTransX, mTransY;
    private boolean mCanScale = true, mCanDoubleScale = true, mCanScaleListener = true,
            mCanSingleTapListener = true, mCanDoubleTapListener = true, mCanLongListener = true;
    private OnGestureListener mListener;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public CanScaleRecyclerView(Context context) {
        this(context, null);
    }

    public CanScaleRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CanScaleRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (mCanScale) zoom(mScale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                if (mCanScaleListener && mListener != null) mListener.onScale(detector);
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return mCanSingleTapListener && mListener != null && mListener.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mCanDoubleScale) zoom(mScale > 1f ? 1f : DOUBLE_TAP_SCALE, e.getX(), e.getY());
                return mCanDoubleTapListener && mListener != null && mListener.onDoubleTap(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mCanLongListener && mListener != null) mListener.onLongClick(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mScale > 1f) {
                    mTransX = clamp(mTransX - distanceX, getWidth());
                    invalidate();
                }
                return false;
            }
        });
    }

    private float clamp(float translation, int size) {
        return Math.max(size - size * mScale, Math.min(0, translation));
    }

    /** Zooms to scale (1..3) keeping the point (x, y) on screen where it is. */
    private void zoom(float scale, float x, float y) {
        scale = Math.max(1f, Math.min(MAX_SCALE, scale));
        mTransX = clamp(x - (x - mTransX) * scale / mScale, getWidth());
        mTransY = clamp(y - (y - mTransY) * scale / mScale, getHeight());
        mScale = scale;
        invalidate();
    }

    public void resetSize() {
        mScale = 1f;
        mTransX = mTransY = 0;
        invalidate();
    }

    public void setOnGestureListener(OnGestureListener listener) {
        mListener = listener;
    }

    public void setCanScale(boolean canScale) {
        mCanScale = canScale;
    }

    public void setCanDoubleScale(boolean canDoubleScale) {
        mCanDoubleScale = canDoubleScale;
    }

    public void setCanScaleListener(boolean canScaleListener) {
        mCanScaleListener = canScaleListener;
    }

    public void setCanSingleTapListener(boolean canSingleTapListener) {
        mCanSingleTapListener = canSingleTapListener;
    }

    public void setCanDoubleTapListener(boolean canDoubleTapListener) {
        mCanDoubleTapListener = canDoubleTapListener;
    }

    public void setCanLongListener(boolean canLongListener) {
        mCanLongListener = canLongListener;
    }

    /** Gestures see screen coordinates; the list and its items see them mapped into the zoomed content. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        mScaleDetector.onTouchEvent(ev);
        mGestureDetector.onTouchEvent(ev);
        if (mScale == 1f) return super.dispatchTouchEvent(ev);
        MotionEvent mapped = MotionEvent.obtain(ev);
        mapped.setLocation((ev.getX() - mTransX) / mScale, (ev.getY() - mTransY) / mScale);
        boolean handled = mScaleDetector.isInProgress() || super.dispatchTouchEvent(mapped);
        mapped.recycle();
        return handled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(mTransX, mTransY);
        canvas.scale(mScale, mScale);
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
