/*
 * offsetDescendantRect builds a matrix by walking from the child up to the group, then maps the
 * rect through it and rounds to whole pixels. The rect is mapped as a bounding box, so a rotated
 * view yields the smallest axis-aligned rect that encloses it.
 */
package com.raldazo.icartoon.view.collapsing;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Maps a rectangle from a descendant's coordinates into an ancestor's, taking the positions,
 * scrolling and transformations (translation, scale, rotation) of every view in between.
 */
class ViewGroupUtilsHoneycomb {
    static void offsetDescendantRect(ViewGroup group, View child, Rect rect) {
        Matrix matrix = new Matrix();
        offsetDescendantMatrix(group, child, matrix);
        RectF mapped = new RectF(rect);
        matrix.mapRect(mapped);
        // The caller's rect is changed in place. Each side is rounded to nearest by adding 0.5
        // before truncating, which holds for non-negative coordinates.
        rect.set((int) (mapped.left + 0.5f), (int) (mapped.top + 0.5f), (int) (mapped.right + 0.5f), (int) (mapped.bottom + 0.5f));
    }

    /**
     * Recursion reaches the top ancestor first, then each level pre-multiplies its own step. A
     * point in the child's coordinates therefore passes through the child's own transform, then
     * its left/top, then its parent's negative scroll, then the parent's chain. The walk stops at
     * the target or at a parent that is not a View.
     */
    private static void offsetDescendantMatrix(ViewParent target, View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        if (parent instanceof View && parent != target) {
            View viewParent = (View) parent;
            offsetDescendantMatrix(target, viewParent, matrix);
            matrix.preTranslate(-viewParent.getScrollX(), -viewParent.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        if (!view.getMatrix().isIdentity()) matrix.preConcat(view.getMatrix());
    }
}
