/*
 * Inline image span that reserves a fixed width × height box in a line of text and draws a Fresco
 * drawee into it. Its holder is built on the first attach(view) and kept afterwards. Each attach
 * points it at a view and wires the drawable callback, so loading results and animation frames
 * redraw that view. detach releases the image and unhooks the view. getSize widens the line's
 * metrics when the image is taller than the font, and draw places the image either centred in the
 * line or with its bottom at the font's descent.
 */
package com.raldazo.icartoon.view.draweetextview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeHolder;

/**
 * An image in text, loaded by Fresco from a uri (animated images play when showAnimaImmediately).
 * It loads once the text view showing it attaches it, and redraws that view as the image arrives.
 */
public class DraweeTextSpan extends ReplacementSpan {
    private final String mUri;
    /**
     * Size of the image box in px; the width is also the span's advance in the text.
     */
    private final int mWidth, mHeight;
    private final boolean mVerticalCenter, mAutoPlay;
    private final Drawable mPlaceHolder;
    /**
     * Null until the first attach; it is kept through detach so a later attach reuses it.
     */
    private DraweeHolder<GenericDraweeHierarchy> mHolder;
    /**
     * The view the image redraws; null while detached, which turns every callback below into a
     * no-op.
     */
    private View mView;

    /**
     * Without this callback the drawee could not ask the text view to repaint, so a loaded image
     * or an animation frame would not show until something else redrew the view.
     */
    private final Drawable.Callback mCallback = new Drawable.Callback() {
        @Override
        public void invalidateDrawable(Drawable who) {
            if (mView != null) mView.invalidate();
        }

        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) {
            // when is an uptimeMillis time, so it is turned into a delay from now.
            if (mView != null) mView.postDelayed(what, when - SystemClock.uptimeMillis());
        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) {
            if (mView != null) mView.removeCallbacks(what);
        }
    };

    private DraweeTextSpan(Builder builder) {
        mUri = builder.uri;
        mWidth = builder.width;
        mHeight = builder.height;
        mVerticalCenter = builder.verticalCenter;
        mAutoPlay = builder.showAnimaImmediately;
        mPlaceHolder = builder.placeHolder;
    }

    /** Starts loading and draws into view from now on. */
    public void attach(View view) {
        mView = view;
        if (mHolder == null) {
            GenericDraweeHierarchyBuilder hierarchy = new GenericDraweeHierarchyBuilder(view.getResources());
            if (mPlaceHolder != null) hierarchy.setPlaceholderImage(mPlaceHolder);
            mHolder = DraweeHolder.create(hierarchy.build(), view.getContext());
            mHolder.setController(Fresco.newDraweeControllerBuilder().setUri(mUri).setAutoPlayAnimations(mAutoPlay).build());
            // Bounds sit at the origin; draw moves the canvas to the span's place instead of
            // moving the bounds.
            mHolder.getTopLevelDrawable().setBounds(0, 0, mWidth, mHeight);
        }
        // Set on every attach because detach clears it.
        mHolder.getTopLevelDrawable().setCallback(mCallback);
        mHolder.onAttach();
    }

    /** Lets go of the image (it loads again on the next attach). */
    public void detach() {
        if (mHolder != null) {
            mHolder.onDetach();
            mHolder.getTopLevelDrawable().setCallback(null);
        }
        mView = null;
    }

    /** Attaches (or detaches) every span of this class in text. */
    static void attachAll(CharSequence text, View view, boolean attach) {
        // Text without spans has nothing to attach.
        if (!(text instanceof Spanned)) return;
        for (DraweeTextSpan span : ((Spanned) text).getSpans(0, text.length(), DraweeTextSpan.class)) {
            if (attach) span.attach(view); else span.detach();
        }
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            Paint.FontMetricsInt font = paint.getFontMetricsInt();
            // Example: ascent -30 and descent 8 give a 38 px font; mHeight 50 gives extra 12.
            // Centred, the line becomes ascent -36 and descent 14. Otherwise it becomes ascent -42
            // and descent 8. An odd extra puts the larger half below.
            int extra = mHeight - (font.descent - font.ascent);
            if (extra > 0) {
                fm.ascent = font.ascent - (mVerticalCenter ? extra / 2 : extra);
                fm.descent = font.descent + (mVerticalCenter ? extra - extra / 2 : 0);
            } else {
                // An image no taller than the font leaves the line's height unchanged.
                fm.ascent = font.ascent;
                fm.descent = font.descent;
            }
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return mWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // Before the first attach there is no image, but getSize has still reserved its space.
        if (mHolder == null) return;
        int count = canvas.save();
        // Baseline case: the image bottom sits at the font's descent below baseline y. Example: y
        // 100, descent 8, mHeight 50 put the top at 58.
        canvas.translate(x, mVerticalCenter ? top + (bottom - top - mHeight) / 2f : y + paint.getFontMetricsInt().descent - mHeight);
        mHolder.getTopLevelDrawable().draw(canvas);
        canvas.restoreToCount(count);
    }

    public static class Builder {
        private final String uri;
        private final boolean verticalCenter;
        /**
         * Used when setLayout is not called.
         */
        private int width = 100, height = 100;
        private boolean showAnimaImmediately;
        private Drawable placeHolder;

        public Builder(String uri) {
            this(uri, false);
        }

        /** verticalCenter: centred on its line instead of sitting on the baseline. */
        public Builder(String uri, boolean verticalCenter) {
            this.uri = uri;
            this.verticalCenter = verticalCenter;
        }

        public Builder setPlaceHolderImage(Drawable placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        public Builder setLayout(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setShowAnimaImmediately(boolean show) {
            this.showAnimaImmediately = show;
            return this;
        }

        public DraweeTextSpan build() {
            return new DraweeTextSpan(this);
        }
    }
}
