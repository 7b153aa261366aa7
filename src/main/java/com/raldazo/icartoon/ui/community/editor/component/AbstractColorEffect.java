package com.raldazo.icartoon.ui.community.editor.component;

import android.text.Spannable;

import com.raldazo.icartoon.ui.community.editor.utils.Selection;

/**
 * A color effect carried by spans of type T: applying a color recolors the selection (the old
 * colors stay outside it), applying null takes the color off the selection. A bare cursor is left
 * alone.
 */
public abstract class AbstractColorEffect<T> extends Effect<Integer> {

    abstract T[] getColorSpans(Spannable text, Selection selection);

    abstract int getColorForSpan(T span);

    abstract T buildColorSpan(Integer color);

    @Override
    public void applyToSelection(RichEditText editText, Integer color) {
        Selection selection = new Selection(editText);
        Spannable text = editText.getText();
        if (selection.getStart() == selection.getEnd()) {
            return;
        }
        for (T span : getColorSpans(text, selection)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            int old = getColorForSpan(span);
            text.removeSpan(span);
            if (start < selection.getStart()) {
                text.setSpan(buildColorSpan(old), start, selection.getStart(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            if (end > selection.getEnd()) {
                text.setSpan(buildColorSpan(old), selection.getEnd(), end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
        if (color != null) {
            text.setSpan(buildColorSpan(color), selection.getStart(), selection.getEnd(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
    }

    /** The color of the first colored span in the selection, or null. */
    @Override
    public Integer valueInSelection(RichEditText editText) {
        T[] spans = getColorSpans(editText.getText(), new Selection(editText));
        return spans.length == 0 ? null : getColorForSpan(spans[0]);
    }

    @Override
    public boolean existsInSelection(RichEditText editText) {
        return getColorSpans(editText.getText(), new Selection(editText)).length > 0;
    }
}
