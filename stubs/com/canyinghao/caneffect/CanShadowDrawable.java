// Stand-in for the CanEffect library (com.canyinghao:caneffect, not served on Maven Central):
// a view background with a colored, optionally rounded box casting a soft shadow into the space left by
// the offsets on each side.
package com.canyinghao.caneffect;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Builder collects colors, radius, corner flags and per-side offsets, and create() builds the
 * drawable, switches the view to a software layer and installs the drawable as its background.
 * draw() insets the bounds by the offsets, then fills a rounded path whose radii array follows the
 * clockwise corner order top-left, top-right, bottom-right, bottom-left, with zero radius for
 * corners whose flag is clear.
 */
public class CanShadowDrawable extends Drawable {
    /** Corner flags for Builder.corners. */
    public static final int TOP_LEFT = 1, TOP_RIGHT = 2, BOTTOM_LEFT = 4, BOTTOM_RIGHT = 8, ALL = 15;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mCorners, mRadius, mOffsetLeft, mOffsetTop, mOffsetRight, mOffsetBottom;

    private CanShadowDrawable(Builder builder) {
        mCorners = builder.mCorners;
        mRadius = builder.mRadius;
        mOffsetLeft = builder.mOffsetLeft;
        mOffsetTop = builder.mOffsetTop;
        mOffsetRight = builder.mOffsetRight;
        mOffsetBottom = builder.mOffsetBottom;
        mPaint.setColor(builder.mBgColor);
        mPaint.setShadowLayer(builder.mShadowRange, 0, 0, builder.mShadowColor);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        RectF box = new RectF(b.left + mOffsetLeft, b.top + mOffsetTop, b.right - mOffsetRight, b.bottom - mOffsetBottom);
        float[] radii = new float[8];
        int[] flags = {TOP_LEFT, TOP_RIGHT, BOTTOM_RIGHT, BOTTOM_LEFT};
        for (int i = 0; i < 4; i++) radii[2 * i] = radii[2 * i + 1] = (mCorners & flags[i]) != 0 ? mRadius : 0;
        Path path = new Path();
        path.addRoundRect(box, radii, Path.Direction.CW);
        canvas.drawPath(path, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        private final View mView;
        private int mBgColor = 0xFFFFFFFF, mShadowColor = 0x33000000, mShadowRange, mRadius, mCorners = ALL;
        private int mOffsetLeft, mOffsetTop, mOffsetRight, mOffsetBottom;

        private Builder(View view) {
            mView = view;
        }

        public static Builder on(View view) {
            return new Builder(view);
        }

        public Builder bgColor(int color) {
            mBgColor = color;
            return this;
        }

        public Builder shadowColor(int color) {
            mShadowColor = color;
            return this;
        }

        /** Blur radius of the shadow in pixels. */
        public Builder shadowRange(int range) {
            mShadowRange = range;
            return this;
        }

        public Builder radius(int radius) {
            mRadius = radius;
            return this;
        }

        /** Which corners are rounded (TOP_LEFT | TOP_RIGHT | BOTTOM_LEFT | BOTTOM_RIGHT). */
        public Builder corners(int corners) {
            mCorners = corners;
            return this;
        }

        public Builder offsetLeft(int offset) {
            mOffsetLeft = offset;
            return this;
        }

        public Builder offsetTop(int offset) {
            mOffsetTop = offset;
            return this;
        }

        public Builder offsetRight(int offset) {
            mOffsetRight = offset;
            return this;
        }

        public Builder offsetBottom(int offset) {
            mOffsetBottom = offset;
            return this;
        }

        /** Sets the drawable as the view's background (the shadow needs software drawing). */
        public CanShadowDrawable create() {
            CanShadowDrawable drawable = new CanShadowDrawable(this);
            mView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            mView.setBackground(drawable);
            return drawable;
        }
    }
}
