/*
 * Holds one Matrix that is applied on top of the picture's fit-centre placement, and changes it
 * from three sources: the GestureDetector handles pans and double-tap zooms, the
 * ScaleGestureDetector handles pinches, and onTouch computes two-finger rotation. After each
 * change, checkBounds translates the matrix so the picture is centred or covers the view, and the
 * view is invalidated so it redraws with getDrawMatrix. onTouch must receive the view's touch
 * events. It claims the gesture from the parent first, and the pan handler gives it back when the
 * picture stops following the finger.
 */
package com.raldazo.icartoon.view.preview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;

/**
 * Zoom, pan and rotation of an image drawn fit-centre in a view: keeps the draw matrix, turns the
 * view's touches into it and keeps the picture on screen. A drag the picture can no longer follow
 * (its edge is reached) is handed to the scrolling parent, so pages still turn.
 */
public class Attacher implements View.OnTouchListener {
    /** Shared by every zoomable page: a double tap zooms; two fingers also rotate. */
    public static boolean isCanDoubleTap = true;
    /**
     * Defaults to false, so two-finger rotation is off until this is set.
     */
    public static boolean isCanRotation = false;
    /**
     * Pinching may shrink the picture to half of MIN_SCALE; it springs back to MIN_SCALE when the
     * touch ends.
     */
    private static final float MIN_SCALE = 1f, MID_SCALE = 1.75f, MAX_SCALE = 3f;

    private final View mView;
    private final Matrix mMatrix = new Matrix();
    private final RectF mRect = new RectF();
    private final float[] mValues = new float[9];
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private int mImageWidth, mImageHeight;
    /**
     * The angle between the two fingers at the previous move; NaN means there is no previous angle
     * yet.
     */
    private float mLastAngle = Float.NaN;

    OnViewTapListener mTapListener;
    OnScaleChangeListener mScaleListener;
    OnDoubleClickListener mDoubleClickListener;
    View.OnTouchListener mTouchListener;

    public Attacher(View view) {
        mView = view;
        mGestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Panning waits while a pinch is running or while more than one finger is down.
                if (mScaleDetector.isInProgress() || e2.getPointerCount() > 1) return false;
                // getDisplayRect reuses one RectF, so the state before the move has to be copied.
                RectF before = new RectF(getDisplayRect());
                mMatrix.postTranslate(-dx, -dy);
                checkBounds();
                RectF after = getDisplayRect();
                boolean horizontal = Math.abs(dx) >= Math.abs(dy);
                float moved = horizontal ? after.left - before.left : after.top - before.top;
                ViewParent parent = mView.getParent();
                // If the picture moved less than half the drag, it is held at an edge, and the
                // parent may then intercept; for example, dx 20 with 0 px moved gives 0 < 10.
                if (parent != null && Math.abs(moved) < Math.abs(horizontal ? dx : dy) / 2) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                mView.invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mTapListener != null) {
                    mTapListener.onViewTap(mView, e.getX(), e.getY());
                } else {
                    mView.performClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!isCanDoubleTap) return false;
                // Below 1.75, with a 0.01 float margin, a double tap zooms in to 1.75 about the
                // tap point; at or above that, the picture returns to 1.
                zoomTo(getScale() < MID_SCALE - 0.01f ? MID_SCALE : MIN_SCALE, e.getX(), e.getY());
                if (mDoubleClickListener != null) mDoubleClickListener.onDoubleClick();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                mView.performLongClick();
            }
        });
        mScaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                if (Float.isNaN(factor) || Float.isInfinite(factor)) return false;
                float scale = getScale();
                // The factor is limited so the new scale stays between 0.5 and 3: at scale 2.5, a
                // factor of 1.4 becomes 1.2, giving 3.
                factor = Math.max(MIN_SCALE / 2 / scale, Math.min(MAX_SCALE / scale, factor));
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                checkBounds();
                mView.invalidate();
                if (mScaleListener != null) mScaleListener.onScaleChange(factor, detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /** The image's own size; the zoom starts again from the fitted picture. */
    public void update(int imageWidth, int imageHeight) {
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
        // Resetting leaves only the fit-centre placement that getDisplayRect computes.
        mMatrix.reset();
        mView.invalidate();
    }

    public Matrix getDrawMatrix() {
        return mMatrix;
    }

    public float getScale() {
        mMatrix.getValues(mValues);
        // The scale is the length of the matrix's first column, which rotation does not change:
        // scale 2 turned 90° has scaleX 0 and skewY 2, and the result is still 2.
        return (float) Math.hypot(mValues[Matrix.MSCALE_X], mValues[Matrix.MSKEW_Y]);
    }

    /** Zooms to scale about the view's centre. */
    public void setScale(float scale) {
        zoomTo(scale, mView.getWidth() / 2f, mView.getHeight() / 2f);
    }

    private void zoomTo(float scale, float focusX, float focusY) {
        // Scaling by the target over the current scale, about the focus point, reaches the target
        // scale.
        float factor = scale / getScale();
        mMatrix.postScale(factor, factor, focusX, focusY);
        checkBounds();
        mView.invalidate();
    }

    /** Where the picture is drawn now: its fit-centre place in the view, mapped by the matrix. */
    private RectF getDisplayRect() {
        float w = mView.getWidth(), h = mView.getHeight();
        mRect.set(0, 0, w, h);
        // Without an image size or a laid-out view, the whole view stands in for the picture's
        // rectangle.
        if (mImageWidth > 0 && mImageHeight > 0 && w > 0 && h > 0) {
            float fit = Math.min(w / mImageWidth, h / mImageHeight);
            float dw = mImageWidth * fit, dh = mImageHeight * fit;
            mRect.set((w - dw) / 2, (h - dh) / 2, (w + dw) / 2, (h + dh) / 2);
        }
        mMatrix.mapRect(mRect);
        return mRect;
    }

    /** Centres a picture smaller than the view and keeps a larger one covering it. */
    void checkBounds() {
        RectF r = getDisplayRect();
        mMatrix.postTranslate(offset(r.left, r.right, mView.getWidth()), offset(r.top, r.bottom, mView.getHeight()));
    }

    private static float offset(float start, float end, float size) {
        // A side smaller than the view is centred: 800 px spanning 100 to 900 in a 1080 px view
        // moves by 40, to 140..940. A larger side is pulled back to close a gap at either end.
        if (end - start <= size) return (size - (end - start)) / 2 - start;
        if (start > 0) return -start;
        return end < size ? size - end : 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // A touch listener that consumes the event takes it before any zoom or pan handling.
        if (mTouchListener != null && mTouchListener.onTouch(v, ev)) return true;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture so a scrolling parent does not take it; onScroll hands it
                // back when the picture reaches an edge.
                if (v.getParent() != null) v.getParent().requestDisallowInterceptTouchEvent(true);
                mLastAngle = Float.NaN;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting a finger resets the angle, so the next pair of pointers does not cause a
                // jump.
                mLastAngle = Float.NaN;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Restores a picture pinched below 1 when the gesture ends.
                if (getScale() < MIN_SCALE) setScale(MIN_SCALE);
                break;
            default:
                break;
        }
        if (isCanRotation && ev.getPointerCount() == 2 && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float angle = (float) Math.toDegrees(Math.atan2(ev.getY(1) - ev.getY(0), ev.getX(1) - ev.getX(0)));
            if (!Float.isNaN(mLastAngle)) {
                // Rotates by the change in angle about the fingers' midpoint, then keeps the
                // picture in bounds.
                mMatrix.postRotate(angle - mLastAngle, (ev.getX(0) + ev.getX(1)) / 2, (ev.getY(0) + ev.getY(1)) / 2);
                checkBounds();
                v.invalidate();
            }
            mLastAngle = angle;
        }
        mScaleDetector.onTouchEvent(ev);
        mGestureDetector.onTouchEvent(ev);
        // Always consumes the event, so this view keeps receiving the rest of the gesture.
        return true;
    }
}
