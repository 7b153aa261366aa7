package com.raldazo.icartoon.view.other;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.raldazo.icartoon.R;

/**
 * On/off switch drawn as a rounded track (foreColor when on, grey when off) with a round thumb, both outlined in grey.
 * A tap turns it and tells the OnSwitchStateChangeListener; setOn and setStatus only show a state.
 * A disabled switch draws faded and leaves the tap to the row around it.
 */
public class PureSwitchView extends View {
    public interface OnSwitchStateChangeListener {
        void onStateSwitched(View view, boolean isOn);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private int foreColor, backColor = 0xFFE0E0E0, thumbColor = 0xFFFFFFFF;
    private boolean isOn;
    /** 0 = thumb left (off) to 1 = thumb right (on). */
    private float position;
    private ValueAnimator animator;
    private OnSwitchStateChangeListener listener;

    public PureSwitchView(Context context) {
        this(context, null);
    }

    public PureSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PureSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        foreColor = getResources().getColor(R.color.colorPrimary);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setOn(!isOn);
                if (listener != null) listener.onStateSwitched(PureSwitchView.this, isOn);
            }
        });
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setClickable(enabled);
        setAlpha(enabled ? 1f : 0.4f);
    }

    public boolean isOn() {
        return isOn;
    }

    /** Shows the state, moving the thumb over when the view is on screen. */
    public void setOn(boolean on) {
        isOn = on;
        if (animator != null) animator.cancel();
        if (!isAttachedToWindow() || getWidth() == 0) {
            position = on ? 1 : 0;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(position, on ? 1 : 0).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                position = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** Shows the state at once. */
    public void setStatus(boolean on) {
        if (animator != null) animator.cancel();
        isOn = on;
        position = on ? 1 : 0;
        invalidate();
    }

    /** Track color when on. */
    public void setForeColor(int color) {
        foreColor = color;
        invalidate();
    }

    public void setThumbTintColor(int color) {
        thumbColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float dp = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (44 * dp), widthMeasureSpec), resolveSize((int) (24 * dp), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight(), h = getHeight() - getPaddingTop() - getPaddingBottom();
        float height = Math.min(h, w / 2), top = getPaddingTop() + (h - height) / 2, radius = height / 2;
        track.set(getPaddingLeft(), top, getPaddingLeft() + w, top + height);
        paint.setColor(blend(backColor, foreColor, position));
        canvas.drawRoundRect(track, radius, radius, paint);
        float inset = height / 12, thumb = radius - inset;
        paint.setColor(thumbColor);
        canvas.drawCircle(track.left + radius + (w - height) * position, top + radius, thumb, paint);
        // A grey outline shows the switch whatever its colours (a white track and thumb on a white row).
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(backColor);
        canvas.drawRoundRect(track, radius, radius, paint);
        canvas.drawCircle(track.left + radius + (w - height) * position, top + radius, thumb, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    private static int blend(int from, int to, float f) {
        int a = (int) (((from >>> 24) * (1 - f)) + ((to >>> 24) * f));
        int r = (int) ((((from >> 16) & 0xFF) * (1 - f)) + (((to >> 16) & 0xFF) * f));
        int g = (int) ((((from >> 8) & 0xFF) * (1 - f)) + (((to >> 8) & 0xFF) * f));
        int b = (int) (((from & 0xFF) * (1 - f)) + ((to & 0xFF) * f));
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
