/*
 * Keeps two values: currentLevel, the target, and shown, what onDraw actually paints.
 * setCurrentLevel jumps shown to the target, while setAnimMaxTime replays it from zero through a
 * ValueAnimator that invalidates on each frame; both cancel any running animation first. onDraw
 * paints the full track, then overlays the primary-colour fill, whose width is shown / max of the
 * track, capped at full.
 */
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
 * Horizontal level bar: a rounded grey track filled to currentLevel / max. setAnimMaxTime(ms)
 * fills it from empty over that time (0: at once).
 */
public class LevelProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    /**
     * max starts at 100 and setMax keeps it at least 1, so onDraw never divides by zero;
     * setCurrentLevel keeps currentLevel from going negative.
     */
    private int max = 100, currentLevel;
    private float shown;
    private ValueAnimator animator;

    public LevelProgressBar(Context context) {
        this(context, null);
    }

    public LevelProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMax(int max) {
        this.max = Math.max(1, max);
        invalidate();
    }

    public void setCurrentLevel(int level) {
        currentLevel = Math.max(0, level);
        // Cancelling first stops a running fill from overwriting the new level on its next frame.
        if (animator != null) animator.cancel();
        shown = currentLevel;
        invalidate();
    }

    /** Fills the bar from empty to the current level over this many milliseconds. */
    public void setAnimMaxTime(int millis) {
        if (animator != null) animator.cancel();
        if (millis <= 0) {
            shown = currentLevel;
            invalidate();
            return;
        }
        // The animation always starts from 0 and runs to the level held at call time, so
        // setCurrentLevel must come before this call.
        animator = ValueAnimator.ofFloat(0, currentLevel).setDuration(millis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shown = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width comes from the parent's spec; height defaults to 6 dp unless the spec fixes or
        // limits it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (6 * getResources().getDisplayMetrics().density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft(), top = getPaddingTop(), right = getWidth() - getPaddingRight(), bottom = getHeight() - getPaddingBottom();
        // Half the height used as the corner radius gives the track fully round ends.
        float radius = (bottom - top) / 2;
        rect.set(left, top, right, bottom);
        paint.setColor(getResources().getColor(R.color.themeBg));
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Example: max 100, shown 40 and a 200 px track end the fill 80 px from the left; a level
        // above max fills the whole track.
        rect.right = left + (right - left) * Math.min(1f, shown / max);
        paint.setColor(getResources().getColor(R.color.colorPrimary));
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
