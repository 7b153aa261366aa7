/*
 * Downscales the source bitmap's pixels under the item's box and stretches them back without
 * filtering, so the area shows as coarse blocks. The small bitmap is cached until the box or the
 * source changes.
 */
package com.raldazo.icartoon.view.paint;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/** A mosaic: the picture under the rectangle, in coarse blocks. */
public class GraffitiMos extends GraffitiSelectableItem {
    private final Paint mBlockPaint = new Paint();
    private final Rect mArea = new Rect(), mCacheArea = new Rect();
    private Bitmap mSource, mCache;

    public GraffitiMos(GraffitiView.Pen pen, float size, int color, int textRotate, int rotateDegree,
                       float x, float y, float pivotX, float pivotY) {
        super(pen, size, color, textRotate, rotateDegree, x, y, pivotX, pivotY);
    }

    /** The picture the blocks are taken from. */
    public void setBitmap(Bitmap source) {
        mSource = source;
        mCache = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mSource == null) return;
        updateBounds(mArea);
        // Only the part over the picture is used; a box fully off the picture draws nothing.
        if (!mArea.intersect(0, 0, mSource.getWidth(), mSource.getHeight()) || mArea.isEmpty()) return;
        if (mCache == null || !mArea.equals(mCacheArea)) {
            // A block edge is at least 8 pixels; a 200 by 90 area with pen size 4 gives 12-pixel
            // blocks and a 16 by 7 cache.
            int block = (int) Math.max(8, mSize * 3);
            Bitmap part = Bitmap.createBitmap(mSource, mArea.left, mArea.top, mArea.width(), mArea.height());
            mCache = Bitmap.createScaledBitmap(part, Math.max(1, mArea.width() / block), Math.max(1, mArea.height() / block), false);
            mCacheArea.set(mArea);
        }
        canvas.drawBitmap(mCache, null, mArea, mBlockPaint);
    }
}
