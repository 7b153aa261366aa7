/*
 * Cycles a list of texts through the TextViews of a TextSwitcher, advancing with a Runnable that
 * reposts itself every stillTime ms. It keeps reposting while scrolling is on and there are at
 * least two texts. setTextListStart replaces the list and shows the first text at once, and
 * startAutoScroll installs the slide-up animations and starts the timer. A pending switch is
 * dropped on detach and resumed on attach, and a tap reports the text currently shown.
 */
package com.raldazo.icartoon.view.other;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

/**
 * One-line ticker: shows the texts in turn, each sliding up after textStillTime ms, and reports
 * each switch and a tap on the text shown (by its index in the list).
 */
public class VerticalTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onSwitch(int position);
    }

    private final ArrayList<CharSequence> texts = new ArrayList<>();
    private float textSize = 14;
    /**
     * current is -1 until a text is shown, so the first advance lands on 0; textSize is in pixels,
     * not sp.
     */
    private int padding, textColor = 0xFF333333, stillTime = 3000, current = -1;
    private boolean scrolling;
    private OnItemClickListener onItemClickListener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (texts.isEmpty()) return;
            // The index wraps around: with three texts, 2 goes back to 0.
            current = (current + 1) % texts.size();
            setText(texts.get(current));
            if (onItemClickListener != null) onItemClickListener.onSwitch(current);
            // With one text nothing is reposted, so that text just stays shown.
            if (scrolling && texts.size() > 1) postDelayed(this, stillTime);
        }
    };

    public VerticalTextView(Context context) {
        this(context, null);
    }

    public VerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bounds check covers an empty list, where current stays -1.
                if (onItemClickListener != null && current >= 0 && current < texts.size()) onItemClickListener.onItemClick(current);
            }
        });
    }

    @Override
    public View makeView() {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setSingleLine(true);
        view.setEllipsize(android.text.TextUtils.TruncateAt.END);
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        view.setTextColor(textColor);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /** Text size in pixels, padding in pixels and text color of both text views. */
    public void setText(float textSize, int padding, int textColor) {
        this.textSize = textSize;
        this.padding = padding;
        this.textColor = textColor;
        // The factory has already built the switcher's children in the constructor, so the new
        // values are pushed onto them directly.
        for (int i = 0; i < getChildCount(); i++) {
            TextView view = (TextView) getChildAt(i);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            view.setTextColor(textColor);
            view.setPadding(padding, padding, padding, padding);
        }
    }

    /** Sets the texts and shows the first one. */
    public void setTextListStart(ArrayList<SpannableStringBuilder> list) {
        texts.clear();
        if (list != null) texts.addAll(list);
        current = -1;
        // Removing the pending switch stops the restart from advancing twice; if scrolling is on,
        // run() posts a fresh one.
        removeCallbacks(next);
        next.run();
    }

    public void setTextStillTime(int millis) {
        // A new delay takes effect at the next post; a switch already pending keeps the old one.
        stillTime = millis;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Reports the text shown and starts switching every textStillTime ms. */
    public void startAutoScroll() {
        scrolling = true;
        // The incoming text starts one own height below and slides into place, and the outgoing
        // one slides one height up, so the text moves upward.
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
        in.setDuration(300);
        out.setDuration(300);
        setInAnimation(in);
        setOutAnimation(out);
        removeCallbacks(next);
        // The text already shown is reported here, since the first switch comes only after
        // stillTime.
        if (onItemClickListener != null && current >= 0) onItemClickListener.onSwitch(current);
        if (texts.size() > 1) postDelayed(next, stillTime);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // This restarts the timer that onDetachedFromWindow cancelled, but only if scrolling had
        // been started.
        if (scrolling) startAutoScroll();
    }
}
