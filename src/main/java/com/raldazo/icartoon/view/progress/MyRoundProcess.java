/*
 * Setters clamp their input and redraw; onDraw recomputes the circle from the current size and
 * padding each time. The wanted size is 32 dp per side, adjusted by resolveSize to the parent's
 * limits.
 */
package com.raldazo.icartoon.view.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.raldazo.icartoon.R;

/**
 * Download progress ring: a grey track and an arc from the top, clockwise, for progress / max.
 */
public class MyRoundProcess extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Ring thickness, 2 dp in pixels, also kept clear at the edge in onDraw.
     */
    private final float stroke;
    private int max = 100, progress;

    public MyRoundProcess(Context context) {
        this(context, null);
    }

    public MyRoundProcess(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRoundProcess(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stroke = 2 * getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
    }

    public void setMax(int max) {
        // max stays at least 1, so the sweep's division by max never divides by zero.
        this.max = Math.max(1, max);
        invalidate();
    }

    public void setProgress(int progress) {
        // Negative progress becomes 0; values above max are only capped when drawn.
        this.progress = Math.max(0, progress);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the smaller padded side, less one stroke width. E.g. 32 dp at density 2 is 64 px
        // with a 4 px stroke: radius 32 − 4 = 28.
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom()) / 2f - stroke;
        if (radius <= 0) return;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setColor(getResources().getColor(R.color.colorBlackB6));
        canvas.drawOval(oval, paint);
        paint.setColor(getResources().getColor(R.color.colorPrimary));
        // E.g. progress 30 of max 120 sweeps 90 degrees; progress above max draws a full ring.
        canvas.drawArc(oval, -90, 360f * Math.min(progress, max) / max, false, paint);
    }
}
