/*
 * Turns list and strike-through tags met during Html.fromHtml into spans on the text being built.
 * An opening tag leaves a zero-length marker span at the current end. A closing tag finds the
 * latest marker, removes it and sets the real span from the marker's position to the end. A stack
 * of one-element arrays tracks the open lists, and each li marker holds its list's array, so the
 * ol counter advances in place and the bullet-or-indent choice is made when the item closes.
 */
package com.raldazo.icartoon.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StrikethroughSpan;

import org.xml.sax.XMLReader;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Html.fromHtml tags the system leaves out on older Android: ul/ol lists (bullets in the text
 * colour, numbers for ol) and del/s strike-through. On newer Android the system handles them and
 * this is not called for them.
 */
public class CustomTagHandler implements Html.TagHandler {

    /**
     * Indent of bullets and numbered items, 8 dp in pixels: for example 16 at density 2.
     */
    private final int gap;
    private final int color;
    /** For each open list: -1 for ul, else the number of the next ol item. */
    private final Deque<int[]> lists = new ArrayDeque<>();

    public CustomTagHandler(Context context, ColorStateList textColors) {
        gap = (int) (8 * context.getResources().getDisplayMetrics().density);
        // Without text colours the bullets are drawn in a dark grey.
        color = textColors == null ? 0xff333333 : textColors.getDefaultColor();
    }

    private static class Mark {
        final int[] list;

        Mark(int[] list) {
            this.list = list;
        }
    }

    private static class Strike {
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Tags are matched in lower case, so <UL> and <ul> behave alike.
        tag = tag.toLowerCase();
        if ("ul".equals(tag) || "ol".equals(tag)) {
            if (opening) {
                lists.push(new int[]{"ul".equals(tag) ? -1 : 1});
            } else if (!lists.isEmpty()) {
                lists.pop();
            }
            newLine(output);
        } else if ("li".equals(tag)) {
            if (opening) {
                newLine(output);
                // An li outside any list gets a throwaway bullet entry, so it is drawn with a
                // bullet.
                int[] list = lists.isEmpty() ? new int[]{-1} : lists.peek();
                if (list[0] > 0) {
                    // The number is written as text before the marker, and the counter in the
                    // shared array goes up, so three ol items read 1., 2., 3. A nested list pushes
                    // its own array and leaves the outer count alone.
                    output.append(String.valueOf(list[0]++)).append(". ");
                }
                start(output, new Mark(list));
            } else {
                // The last Mark returned is taken as the innermost open item; each closed item's
                // marker is removed, so it is not found again.
                Mark mark = last(output, Mark.class);
                if (mark != null) {
                    int start = output.getSpanStart(mark);
                    output.removeSpan(mark);
                    // Unordered items get a bullet; numbered ones get only a margin, since their
                    // number is already in the text.
                    Object span = mark.list[0] == -1 ? new BulletSpan(gap, color) : new LeadingMarginSpan.Standard(gap);
                    output.setSpan(span, start, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                newLine(output);
            }
        } else if ("del".equals(tag) || "s".equals(tag) || "strike".equals(tag)) {
            if (opening) {
                start(output, new Strike());
            } else {
                Strike strike = last(output, Strike.class);
                if (strike != null) {
                    int start = output.getSpanStart(strike);
                    output.removeSpan(strike);
                    output.setSpan(new StrikethroughSpan(), start, output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    /**
     * Adds a newline only when the text is non-empty and does not already end in one, so repeated
     * block tags neither stack blank lines nor start the text with one.
     */
    private static void newLine(Editable output) {
        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
            output.append('\n');
        }
    }

    /**
     * SPAN_MARK_MARK keeps the zero-length marker at the item's start while further text is
     * appended after it.
     */
    private static void start(Editable output, Object mark) {
        output.setSpan(mark, output.length(), output.length(), Spannable.SPAN_MARK_MARK);
    }

    private static <T> T last(Editable output, Class<T> kind) {
        T[] spans = output.getSpans(0, output.length(), kind);
        return spans.length == 0 ? null : spans[spans.length - 1];
    }
}
