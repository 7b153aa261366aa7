/*
 * Draws multi-line text from the top-left start point, one line per newline, using the pen size as
 * the text size and ignoring the end offsets.
 */
package com.raldazo.icartoon.view.paint;

import android.graphics.Canvas;
import android.graphics.Rect;

/** Text whose top-left corner is at the start point; the pen size is the text size. */
public class GraffitiText extends GraffitiSelectableItem {
    private String mText;

    public GraffitiText(GraffitiView.Pen pen, String text, float size, int color, int textRotate, int rotateDegree,
                        float x, float y, float pivotX, float pivotY) {
        super(pen, size, color, textRotate, rotateDegree, x, y, pivotX, pivotY);
        mText = text == null ? "" : text;
        mPaint.setTextSize(size);
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
    }

    private String[] lines() {
        // The -1 limit keeps trailing empty lines, so "a\n" counts as two lines.
        return mText.split("\n", -1);
    }

    private float lineHeight() {
        return mPaint.getFontSpacing();
    }

    /** Height of the text block. */
    public int getSpeBottom() {
        // The height is rounded up so the box covers the last line.
        return (int) Math.ceil(lines().length * lineHeight());
    }

    @Override
    void updateBounds(Rect bounds) {
        // The width starts at the pen size, so empty text still has a box to tap.
        float width = mSize;
        for (String line : lines()) width = Math.max(width, mPaint.measureText(line));
        bounds.set((int) souX, (int) souY, (int) Math.ceil(souX + width), (int) souY + getSpeBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String[] lines = lines();
        for (int i = 0; i < lines.length; i++) {
            // ascent is negative, so subtracting it puts each baseline below its line's top.
            canvas.drawText(lines[i], souX, souY + i * lineHeight() - mPaint.ascent(), mPaint);
        }
    }
}
