/*
 * Draws the outline of the box between the start and end points, using the pen's stroke width.
 */
package com.raldazo.icartoon.view.paint;

import android.graphics.Canvas;
import android.graphics.Paint;

/** A rectangle outline. */
public class GraffitiRect extends GraffitiSelectableItem {

    public GraffitiRect(GraffitiView.Pen pen, float size, int color, int textRotate, int rotateDegree,
                        float x, float y, float pivotX, float pivotY) {
        super(pen, size, color, textRotate, rotateDegree, x, y, pivotX, pivotY);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // min and max keep the rectangle right whether the drag went left, up or both.
        canvas.drawRect(Math.min(souX, souX + eX), Math.min(souY, souY + eY), Math.max(souX, souX + eX), Math.max(souY, souY + eY), mPaint);
    }
}
