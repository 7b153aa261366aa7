/*
 * Foreground-color form of AbstractColorEffect: it collects the ForegroundColorSpans that getSpans
 * returns for the selection's range, reads their colors, and builds new spans from a color value.
 */
package com.raldazo.icartoon.ui.community.editor.component;

import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import com.raldazo.icartoon.ui.community.editor.utils.Selection;

public class ForegroundColorEffect extends AbstractColorEffect<ForegroundColorSpan> {

    @Override
    ForegroundColorSpan[] getColorSpans(Spannable text, Selection selection) {
        return text.getSpans(selection.getStart(), selection.getEnd(), ForegroundColorSpan.class);
    }

    @Override
    int getColorForSpan(ForegroundColorSpan span) {
        return span.getForegroundColor();
    }

    @Override
    ForegroundColorSpan buildColorSpan(Integer color) {
        // The Integer is unboxed, so a null color throws NullPointerException.
        return new ForegroundColorSpan(color);
    }
}
