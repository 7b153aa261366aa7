package com.raldazo.icartoon.view.draweetextview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** ImageSpan of a drawable resource, drawn centred on its line (shifted by setDy) instead of on the baseline. */
public class CenterImageSpan extends ImageSpan {
    private int mDy;

    public CenterImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    /** Moves the image down by dy px (up when negative) from the centre of its line. */
    public void setDy(int dy) {
        mDy = dy;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        if (fm != null) {
            Paint.FontMetricsInt font = paint.getFontMetricsInt();
            int centre = (font.ascent + font.descent) / 2, half = d.getBounds().height() / 2;
            fm.ascent = fm.top = Math.min(font.ascent, centre - half);
            fm.descent = fm.bottom = Math.max(font.descent, centre + half);
        }
        return d.getBounds().right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        int count = canvas.save();
        canvas.translate(x, top + (bottom - top - d.getBounds().height()) / 2f + mDy);
        d.draw(canvas);
        canvas.restoreToCount(count);
    }
}
