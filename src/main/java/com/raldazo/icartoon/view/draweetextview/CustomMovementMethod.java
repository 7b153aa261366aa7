/*
 * Gives TextViews a shared movement method that reacts only to touches on a ClickableSpan. linkAt
 * turns the touch into a text offset and finds the span there; it is also used by
 * CustomLinkMovementMethod in the same package. Returning false when no span is hit hands the
 * event back to the TextView.
 */
package com.raldazo.icartoon.view.draweetextview;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Movement that only runs the ClickableSpan under a tap, without highlight or scrolling; touches
 * elsewhere are left to the view.
 */
public class CustomMovementMethod extends BaseMovementMethod {
    private static CustomMovementMethod sInstance;

    public static CustomMovementMethod getInstance() {
        // Created on first call and then shared by every TextView that uses it.
        if (sInstance == null) sInstance = new CustomMovementMethod();
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        ClickableSpan link = linkAt(widget, buffer, event);
        if (link == null) return false;
        // Only UP clicks the span; DOWN and MOVE on a link are still claimed so that the UP
        // arrives here.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) link.onClick(widget);
        return true;
    }

    /** The ClickableSpan under the touch, or null. */
    static ClickableSpan linkAt(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) return null;
        // Converts from view to layout coordinates: a touch at x 50 with 10 px total left padding
        // and no scroll gives 40.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        // Without this check a tap beside the text would snap to the nearest character and could
        // click a span at the line's end.
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) return null;
        int offset = layout.getOffsetForHorizontal(line, x);
        // Spans covering that offset; if several overlap, the first in the returned array is used.
        ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
        return links.length > 0 ? links[0] : null;
    }
}
