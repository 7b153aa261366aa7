package com.raldazo.novel.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import java.util.Arrays;

/**
 * Paper turn: the top sheet is folded along a line, its lifted corner following the finger. The
 * fold line is the perpendicular bisector between the page corner (top or bottom right, by where
 * the touch started) and the fold point. The lifted part shows its back (the page mirrored over
 * the fold, washed with the paper colour) and shades the page beneath next to the fold. Going
 * forward the current page folds away to the left; going back the previous page unfolds from the
 * left over the current one.
 */
public class AnimStyleReal extends AnimStyle {

    private final Matrix mMatrix = new Matrix();
    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mShadowPaint = new Paint();

    public AnimStyleReal(Bitmap curBitmap, Bitmap nextBitmap, int mWidth, int mHeight) {
        super(curBitmap, nextBitmap, mWidth, mHeight);
    }

    /** The fold point runs from the corner (x = width) to a whole page beyond the left edge. */
    @Override
    protected int turnDistance() {
        return 2 * mScreenWidth;
    }

    @Override
    public void drawMove(Canvas canvas) {
        if (mDirection == Direction.none) {
            drawStatic(canvas);
            return;
        }
        boolean next = mDirection == Direction.next;
        Bitmap top = next ? mCurPageBitmap : mNextPageBitmap;
        canvas.drawBitmap(next ? mNextPageBitmap : mCurPageBitmap, 0, 0, null);

        float cx = mScreenWidth, cy = mStartY < mScreenHeight / 2f ? 0 : mScreenHeight;
        float fx = next ? mScreenWidth - progress() : progress() - mScreenWidth;
        float fy = Math.max(0, Math.min(mScreenHeight, cy + mTouchY - mStartY));
        float len = (float) Math.hypot(cx - fx, cy - fy);
        if (len < 1) {
            canvas.drawBitmap(top, 0, 0, null);
            return;
        }
        // Unit normal of the fold line pointing to the corner; n.P == k on the line.
        float nx = (cx - fx) / len, ny = (cy - fy) / len;
        float mx = (cx + fx) / 2, my = (cy + fy) / 2, k = nx * mx + ny * my;
        float[] page = {0, 0, mScreenWidth, 0, mScreenWidth, mScreenHeight, 0, mScreenHeight};

        canvas.save();
        canvas.clipPath(path(clip(page, -nx, -ny, -k)));
        canvas.drawBitmap(top, 0, 0, null);
        canvas.restore();

        float[] lifted = clip(page, nx, ny, k);
        if (lifted.length < 6) {
            return;
        }
        canvas.save();
        canvas.clipPath(path(lifted));
        mShadowPaint.setShader(new LinearGradient(mx, my, mx + nx * 40, my + ny * 40, 0x66000000, 0, Shader.TileMode.CLAMP));
        canvas.drawPaint(mShadowPaint);
        canvas.restore();

        mMatrix.setValues(new float[]{1 - 2 * nx * nx, -2 * nx * ny, 2 * nx * k,
                -2 * nx * ny, 1 - 2 * ny * ny, 2 * ny * k, 0, 0, 1});
        mMatrix.mapPoints(lifted);
        Path back = path(lifted);
        canvas.save();
        canvas.clipPath(back);
        canvas.concat(mMatrix);
        canvas.drawBitmap(top, 0, 0, null);
        canvas.restore();
        mBackPaint.setColor((top.getPixel(1, 1) & 0xFFFFFF) | 0xD0000000);
        canvas.drawPath(back, mBackPaint);
    }

    /** The part of the convex polygon where n.P >= k. */
    private static float[] clip(float[] poly, float nx, float ny, float k) {
        float[] out = new float[poly.length + 4];
        int n = 0;
        for (int i = 0; i < poly.length; i += 2) {
            int j = (i + 2) % poly.length;
            float da = nx * poly[i] + ny * poly[i + 1] - k, db = nx * poly[j] + ny * poly[j + 1] - k;
            if (da >= 0) {
                out[n++] = poly[i];
                out[n++] = poly[i + 1];
            }
            if ((da >= 0) != (db >= 0)) {
                float t = da / (da - db);
                out[n++] = poly[i] + t * (poly[j] - poly[i]);
                out[n++] = poly[i + 1] + t * (poly[j + 1] - poly[i + 1]);
            }
        }
        return Arrays.copyOf(out, n);
    }

    private static Path path(float[] points) {
        Path path = new Path();
        for (int i = 0; i + 1 < points.length; i += 2) {
            if (i == 0) {
                path.moveTo(points[0], points[1]);
            } else {
                path.lineTo(points[i], points[i + 1]);
            }
        }
        path.close();
        return path;
    }
}
