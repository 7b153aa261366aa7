/*
 * Adds or removes bold and link spans over the selected range of a paragraph editor, and tells one
 * listener which of those effects touch the selection each time it moves. Each effect is a
 * SpanEffect that knows how to recognise, read and rebuild its span type. applyEffect hands the
 * range to the effect, which splits the existing spans around it and lays a new span over it, then
 * re-reports the range. toggleEffect flips a Boolean effect by first checking whether any matching
 * span lies in the selection.
 */
package com.raldazo.icartoon.ui.community.editor.component;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;

import com.raldazo.icartoon.ui.community.editor.utils.Selection;

import java.util.ArrayList;
import java.util.List;

/**
 * A paragraph of the post editor (root of view_comunity_edit_paragraph): an EditText whose
 * selection can be made bold, linked or colored through Effects, and which reports each selection
 * change with the effects present there.
 */
public class RichEditText extends AppCompatEditText {

    public interface OnSelectionChangedListener {
        void onSelectionChanged(int selStart, int selEnd, List<Effect<?>> activeEffects);
    }

    /**
     * Only StyleSpans whose style is BOLD count, so an italic StyleSpan in the same range is
     * neither reported nor split. SPAN_EXCLUSIVE_INCLUSIVE lets text typed at the end of a bold
     * range become bold too. build gives a span only for TRUE, so applying false or null just
     * strips bold from the selection.
     */
    public static final Effect<Boolean> BOLD = new SpanEffect<Boolean, StyleSpan>(StyleSpan.class, Spannable.SPAN_EXCLUSIVE_INCLUSIVE) {
        @Override
        boolean carries(StyleSpan span) {
            return span.getStyle() == Typeface.BOLD;
        }

        @Override
        Boolean valueOf(StyleSpan span) {
            return Boolean.TRUE;
        }

        @Override
        StyleSpan build(Boolean bold) {
            return Boolean.TRUE.equals(bold) ? new StyleSpan(Typeface.BOLD) : null;
        }
    };

    /**
     * Every URLSpan counts, and its value is its URL. A null or empty URL builds no span, so
     * applying one removes links from the selection. SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at
     * either edge outside the link.
     */
    public static final Effect<String> URL = new SpanEffect<String, URLSpan>(URLSpan.class, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) {
        @Override
        boolean carries(URLSpan span) {
            return true;
        }

        @Override
        String valueOf(URLSpan span) {
            return span.getURL();
        }

        @Override
        URLSpan build(String url) {
            return TextUtils.isEmpty(url) ? null : new URLSpan(url);
        }
    };

    /**
     * These are the effects checked on each selection change; an effect left out of this array is
     * never reported to the listener.
     */
    private static final Effect<?>[] EFFECTS = {BOLD, URL};

    /**
     * There is at most one listener; setting another replaces it, and null stops the reports.
     */
    private OnSelectionChangedListener onSelectionChangedListener;

    public RichEditText(Context context) {
        super(context);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        onSelectionChangedListener = listener;
    }

    /** Applies value to the selection (null or false takes the effect off). */
    public <T> void applyEffect(Effect<T> effect, T value) {
        effect.applyToSelection(this, value);
        // This re-reports the current range so the listener sees the changed effects even though
        // the selection itself has not moved.
        onSelectionChanged(getSelectionStart(), getSelectionEnd());
    }

    public void toggleEffect(Effect<Boolean> effect) {
        // Bold is added when no bold span lies in the selection and removed otherwise, so a partly
        // bold selection loses its bold.
        applyEffect(effect, !effect.existsInSelection(this));
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Without a listener, the span scans for each effect are skipped entirely.
        if (onSelectionChangedListener != null) {
            List<Effect<?>> active = new ArrayList<>();
            for (Effect<?> effect : EFFECTS) {
                if (effect.existsInSelection(this)) {
                    active.add(effect);
                }
            }
            onSelectionChangedListener.onSelectionChanged(selStart, selEnd, active);
        }
    }

    /** An effect carried by spans of type S whose value is V; build(null) gives no span. */
    private abstract static class SpanEffect<V, S> extends Effect<V> {
        private final Class<S> type;
        private final int flags;

        SpanEffect(Class<S> type, int flags) {
            this.type = type;
            this.flags = flags;
        }

        abstract boolean carries(S span);

        abstract V valueOf(S span);

        abstract S build(V value);

        /**
         * Collects the spans of the effect's class in the range that pass carries. Selection
         * orders the two ends and clamps them at 0, so a backward drag still gives start ≤ end.
         */
        private List<S> spans(Spannable text, Selection selection) {
            List<S> out = new ArrayList<>();
            for (S span : text.getSpans(selection.getStart(), selection.getEnd(), type)) {
                if (carries(span)) {
                    out.add(span);
                }
            }
            return out;
        }

        /** The selection's spans keep only their parts outside it; then value covers it. */
        @Override
        public void applyToSelection(RichEditText editText, V value) {
            Selection selection = new Selection(editText);
            Spannable text = editText.getText();
            // A bare cursor is an empty range, so applying an effect without a selection changes
            // nothing.
            if (selection.getStart() == selection.getEnd()) {
                return;
            }
            // Example: a bold span over 2..10 with the selection 4..6 is removed and rebuilt as
            // 2..4 and 6..10. The new value, if it builds a span, then covers 4..6, so the range
            // never holds two spans of this effect.
            for (S span : spans(text, selection)) {
                int start = text.getSpanStart(span);
                int end = text.getSpanEnd(span);
                V old = valueOf(span);
                text.removeSpan(span);
                if (start < selection.getStart()) {
                    text.setSpan(build(old), start, selection.getStart(), flags);
                }
                if (end > selection.getEnd()) {
                    text.setSpan(build(old), selection.getEnd(), end, flags);
                }
            }
            S span = build(value);
            if (span != null) {
                text.setSpan(span, selection.getStart(), selection.getEnd(), flags);
            }
        }

        @Override
        public V valueInSelection(RichEditText editText) {
            List<S> spans = spans(editText.getText(), new Selection(editText));
            // The first matching span stands for the whole selection, so a range holding two links
            // yields only one URL; it returns null when there are none.
            return spans.isEmpty() ? null : valueOf(spans.get(0));
        }

        @Override
        public boolean existsInSelection(RichEditText editText) {
            return !spans(editText.getText(), new Selection(editText)).isEmpty();
        }
    }
}
