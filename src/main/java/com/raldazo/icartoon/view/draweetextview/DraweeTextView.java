/*
 * TextView that keeps the DraweeTextSpan images of its text attached while it is in a window.
 * setText swaps the spans of the old text for those of the new text only while attached. On
 * leaving the window, the spans are detached only when setOnDetach(true) was given.
 */
package com.raldazo.icartoon.view.draweetextview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/** TextView that shows the DraweeTextSpan images in its text. */
public class DraweeTextView extends AppCompatTextView {
    /**
     * mAttached is true between onAttachedToWindow and onDetachedFromWindow.
     */
    private boolean mAttached, mOnDetach;

    public DraweeTextView(Context context) {
        super(context);
    }

    public DraweeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraweeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** true: the images are also let go while the view is out of its window (list rows). */
    public void setOnDetach(boolean onDetach) {
        mOnDetach = onDetach;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The old text's spans are let go before it is replaced, so they stop redrawing this view.
        if (mAttached) DraweeTextSpan.attachAll(getText(), this, false);
        super.setText(text, type);
        if (mAttached) DraweeTextSpan.attachAll(getText(), this, true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        DraweeTextSpan.attachAll(getText(), this, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAttached = false;
        // Without mOnDetach the spans keep their image and still point at this view while it is
        // out of its window.
        if (mOnDetach) DraweeTextSpan.attachAll(getText(), this, false);
    }
}
