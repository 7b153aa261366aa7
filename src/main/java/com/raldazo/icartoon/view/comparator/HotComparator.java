/*
 * Parses both counts on every comparison and compares b with a, which gives descending order.
 * Examples: "1.2万" becomes 12000, "3亿" becomes 300000000, and "abc" or null becomes 0.
 */
package com.raldazo.icartoon.view.comparator;

import com.raldazo.icartoon.model.ComicInfoBean;

import java.util.Comparator;

/**
 * Most viewed first, by total_view_num ("12345", "1.2万" or "3亿"; anything else counts as 0).
 */
public class HotComparator implements Comparator<ComicInfoBean> {
    @Override
    public int compare(ComicInfoBean a, ComicInfoBean b) {
        return Double.compare(views(b.total_view_num), views(a.total_view_num));
    }

    private static double views(String text) {
        if (text == null) return 0;
        String s = text.trim();
        double unit = 1;
        if (s.endsWith("万")) unit = 1e4;
        else if (s.endsWith("亿")) unit = 1e8;
        // The unit character is cut off only when one was found, leaving the number to parse.
        if (unit > 1) s = s.substring(0, s.length() - 1);
        try {
            return Double.parseDouble(s) * unit;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
