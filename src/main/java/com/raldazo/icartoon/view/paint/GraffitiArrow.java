/*
 * Draws a straight shaft from the start point toward the end point, capped by a filled triangular
 * head that grows with the pen size.
 */
package com.raldazo.icartoon.view.paint;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

/** An arrow from the start point to the end point. */
public class GraffitiArrow extends GraffitiSelectableItem {
    private final Path mHead = new Path();

    public GraffitiArrow(GraffitiView.Pen pen, float size, int color, int textRotate, int rotateDegree,
                         float x, float y, float pivotX, float pivotY) {
        super(pen, size, color, textRotate, rotateDegree, x, y, pivotX, pivotY);
    }

    private float headLength() {
        // The head is at least 12 picture pixels long; pen size 5 gives 20.
        return Math.max(mSize * 4, 12);
    }

    @Override
    void updateBounds(Rect bounds) {
        super.updateBounds(bounds);
        int head = (int) Math.ceil(headLength());
        // The head's wings reach past the start-to-end box, so the box grows by the head length on
        // every side.
        bounds.inset(-head, -head);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float endX = souX + eX, endY = souY + eY, length = (float) Math.hypot(eX, eY);
        if (length < 1) return;
        float head = Math.min(headLength(), length), ux = eX / length, uy = eY / length;
        // base lies one head length back from the tip along the unit direction; the shaft stops
        // there so its round cap stays inside the head.
        float baseX = endX - ux * head, baseY = endY - uy * head, half = head / 2;
        mPaint.setStyle(android.graphics.Paint.Style.STROKE);
        canvas.drawLine(souX, souY, baseX, baseY, mPaint);
        mHead.reset();
        mHead.moveTo(endX, endY);
        // The wings sit half a head length either side of base, along the perpendicular (-uy, ux).
        mHead.lineTo(baseX - uy * half, baseY + ux * half);
        mHead.lineTo(baseX + uy * half, baseY - ux * half);
        mHead.close();
        mPaint.setStyle(android.graphics.Paint.Style.FILL);
        canvas.drawPath(mHead, mPaint);
    }
}
