/*
 * Paints one string with its own Paint and reports its intrinsic size from that paint's
 * measurements, so an ImageSpan can size it. Every setter calls invalidateSelf so the attached
 * callback redraws.
 */
package com.raldazo.icartoon.view.spannable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * A line of text as a Drawable (for an ImageSpan chip such as "@name"): its intrinsic size is the
 * text's, the text is drawn on the baseline at the bottom.
 */
public class TextDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float scaledDensity;
    private String text = "";

    public TextDrawable(Context context) {
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        // 15 sp converted to pixels: with scaledDensity 2.0 the size is 30 px.
        paint.setTextSize(15 * scaledDensity);
    }

    public void setText(String text) {
        // Null becomes empty, so measureText and drawText always get a string.
        this.text = text == null ? "" : text;
        invalidateSelf();
    }

    /** Text size in sp. */
    public void setTextSize(int size) {
        paint.setTextSize(size * scaledDensity);
        invalidateSelf();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) Math.ceil(paint.measureText(text));
    }

    @Override
    public int getIntrinsicHeight() {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative, so the difference is the full line height: ascent -28.5 and descent
        // 7.5 give 36.
        return (int) Math.ceil(metrics.descent - metrics.ascent);
    }

    @Override
    public void draw(Canvas canvas) {
        // Left-aligned; the baseline sits one descent above the bottom, so descenders end at the
        // bounds' bottom and bounds.top is not used.
        canvas.drawText(text, getBounds().left, getBounds().bottom - paint.getFontMetrics().descent, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent because only the glyphs are painted and the rest of the bounds stays
        // transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
