package com.raldazo.icartoon.ui.comment;

import com.canyinghao.canokhttp.cache.ACache;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Finds the sensitive words that CommentAuthCenter.getSensitiveWords stores (ACache
 * "SAVE_COMMENT_SEN", a list of words) in a text: counts them, or masks each with '*'. Matching
 * ignores case and takes the longest word at each position. The list is read on first use and again
 * after reset(); while none is stored nothing matches and the next call looks again.
 */
public class SensitiveWordsFilter {

    private static SensitiveWordsFilter instance;

    private final Set<String> words = new HashSet<>();
    private int maxLength;

    private SensitiveWordsFilter(List<?> list) {
        for (Object o : list) {
            String word = o == null ? "" : o.toString().trim().toLowerCase(Locale.ROOT);
            if (!word.isEmpty()) {
                words.add(word);
                maxLength = Math.max(maxLength, word.length());
            }
        }
    }

    public static synchronized SensitiveWordsFilter getInstance() {
        if (instance != null) {
            return instance;
        }
        ACache cache = Utils.getACache(App.getInstance());
        Object stored = cache == null ? null : cache.getAsObject("SAVE_COMMENT_SEN");
        if (stored instanceof List) {
            return instance = new SensitiveWordsFilter((List<?>) stored);
        }
        return new SensitiveWordsFilter(new ArrayList<>());
    }

    /** The stored list has changed: read it again on the next use. */
    public static synchronized void reset() {
        instance = null;
    }

    /** How many sensitive words the text holds (0 for null). */
    public int getFilterCount(String text) {
        int count = 0;
        for (int i = 0; text != null && i < text.length(); ) {
            int length = match(text, i);
            count += length > 0 ? 1 : 0;
            i += Math.max(length, 1);
        }
        return count;
    }

    /** The text with every sensitive word replaced by as many '*'. */
    public String doFilter(String text) {
        if (text == null || words.isEmpty()) {
            return text;
        }
        StringBuilder out = new StringBuilder(text);
        for (int i = 0; i < text.length(); ) {
            int length = match(text, i);
            for (int j = i; j < i + length; j++) {
                out.setCharAt(j, '*');
            }
            i += Math.max(length, 1);
        }
        return out.toString();
    }

    /** Length of the longest word starting at from, 0 if none. */
    private int match(String text, int from) {
        for (int length = Math.min(maxLength, text.length() - from); length > 0; length--) {
            if (words.contains(text.substring(from, from + length).toLowerCase(Locale.ROOT))) {
                return length;
            }
        }
        return 0;
    }
}
