/*
 * An on/off switch that draws itself from the on flag and handles its own taps. The constructor
 * registers the view as its own click listener. A click flips on, redraws, and then reports the
 * new state. setOn changes the state and redraws without calling the listener.
 */
package com.raldazo.novel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.raldazo.icartoon.R;

/**
 * On/off switch: a rounded track with a round thumb, bright and thumb on the right when on. A tap
 * flips it and tells the listener; setOn only sets the state.
 */
public class ToggleButton extends View implements View.OnClickListener {

    public interface OnSwitchStateChangeListener {
        void onStateSwitched(View v, boolean on);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean on;
    private OnSwitchStateChangeListener listener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view is its own click listener, so calling setOnClickListener from outside would
        // replace it and taps would stop toggling the switch.
        setOnClickListener(this);
    }

    public void setOn(boolean on) {
        this.on = on;
        invalidate();
    }

    public boolean isOn() {
        return on;
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // The state flips before the listener runs, so isOn() inside the callback already returns
        // the new value.
        setOn(!on);
        if (listener != null) {
            listener.onStateSwitched(this, on);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 50x30dp; resolveSize keeps to an exact or at-most size from the parent.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec), resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fits a 1.6:1 track centred in the view. For example, a 100x40 px view gives h=40 and
        // w=64, with left=18 and top=0.
        float h = Math.min(getHeight(), getWidth() / 1.6f), w = h * 1.6f;
        float left = (getWidth() - w) / 2, top = (getHeight() - h) / 2;
        track.set(left, top, left + w, top + h);
        paint.setColor(on ? getResources().getColor(R.color.novelColorBright) : 0xFFDDDDDD);
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        paint.setColor(0xFFFFFFFF);
        // The thumb radius leaves an h/15 margin inside the track, so h=30 gives r=13. Its centre
        // sits h/2 in from the end it is on.
        float r = h / 2 - h / 15;
        canvas.drawCircle(on ? track.right - h / 2 : track.left + h / 2, track.centerY(), r, paint);
    }
}
