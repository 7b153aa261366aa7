/*
 * Maps a descendant view's bounds into an ancestor ViewGroup's coordinates, choosing one
 * implementation by SDK level once when the class loads.
 */
package com.raldazo.icartoon.view.collapsing;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

/**
 * Utilities for ViewGroup.
 */
public class ViewGroupUtils {

    private static final ViewGroupUtilsImpl IMPL;

    static {
        // Honeycomb and later delegate to ViewGroupUtilsHoneycomb, and older versions use the
        // platform's offsetDescendantRectToMyCoords.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            IMPL = new ViewGroupUtilsImplHoneycomb();
        } else {
            IMPL = new ViewGroupUtilsImplBase();
        }
    }

    ViewGroupUtils() {
    }

    public static void offsetDescendantRect(ViewGroup parent, View child, Rect rect) {
        IMPL.offsetDescendantRect(parent, child, rect);
    }

    public static void getDescendantRect(ViewGroup parent, View descendant, Rect out) {
        // Starts from the descendant's own bounds, such as (0, 0, 100, 50) for a 100 by 50 view,
        // then shifts them into the parent's coordinates; out is overwritten.
        out.set(0, 0, descendant.getWidth(), descendant.getHeight());
        offsetDescendantRect(parent, descendant, out);
    }

    private static interface ViewGroupUtilsImpl {
        void offsetDescendantRect(ViewGroup parent, View child, Rect rect);
    }

    private static class ViewGroupUtilsImplBase implements ViewGroupUtilsImpl {
        @Override
        public void offsetDescendantRect(ViewGroup parent, View child, Rect rect) {
            parent.offsetDescendantRectToMyCoords(child, rect);
        }
    }

    private static class ViewGroupUtilsImplHoneycomb implements ViewGroupUtilsImpl {
        @Override
        public void offsetDescendantRect(ViewGroup parent, View child, Rect rect) {
            ViewGroupUtilsHoneycomb.offsetDescendantRect(parent, child, rect);
        }
    }

}
