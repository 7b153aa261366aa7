/*
 * Routes every touch to the Attacher and draws the Fresco image through the matrix it returns, so
 * the picture looks zoomed and moved while the view keeps its size. The listener setters write
 * straight into the attacher's fields, and each resize asks it to recheck its limits.
 */
package com.raldazo.icartoon.view.preview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/** Fresco image view whose picture zooms, pans and (see Attacher) rotates under the fingers. */
public class PhotoDraweeView extends SimpleDraweeView {
    /**
     * One attacher per view, used by drawing, touch handling and resizing alike.
     */
    private final Attacher mAttacher = new Attacher(this);

    {
        // Instance initialiser: it runs after the super constructor in all three constructors, so
        // FIT_CENTER replaces any actual-image scale type set from attributes.
        getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
    }

    public PhotoDraweeView(Context context) {
        super(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // save and restoreToCount keep the attacher's matrix limited to this draw, so later
        // drawing on the same canvas is not transformed.
        int count = canvas.save();
        canvas.concat(mAttacher.getDrawMatrix());
        super.onDraw(canvas);
        canvas.restoreToCount(count);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The attacher's return value decides whether this view consumes the gesture.
        return mAttacher.onTouch(this, event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // After a resize the current translation may lie outside the new limits, so they are
        // applied again.
        mAttacher.checkBounds();
    }

    /** The loaded image's size, so fitting and the pan limits match it; the zoom is reset. */
    public void update(int imageWidth, int imageHeight) {
        mAttacher.update(imageWidth, imageHeight);
    }

    public void setScale(float scale) {
        mAttacher.setScale(scale);
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mAttacher.mTapListener = listener;
    }

    public void setOnScaleChangeListener(OnScaleChangeListener listener) {
        mAttacher.mScaleListener = listener;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        mAttacher.mDoubleClickListener = listener;
    }

    /** Sees every touch first; returning true takes it from the zoom. */
    public void setOnCTouchListener(View.OnTouchListener listener) {
        mAttacher.mTouchListener = listener;
    }
}
