package com.raldazo.icartoon.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;

/**
 * Cells of a row item that shows several beans side by side (a LinearLayout row or a GridLayout
 * page). The cells are made once per row view; cells past the bound beans are hidden.
 */
final class RowCells {
    private RowCells() {
    }

    /** Gives the row count cells of cellLayoutId, equally wide, and shows the first shown of them. */
    static void fill(ViewGroup row, int cellLayoutId, int count, int shown) {
        while (row.getChildCount() < count) {
            View cell = LayoutInflater.from(row.getContext()).inflate(cellLayoutId, row, false);
            if (row instanceof GridLayout) {
                GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
                lp.width = 0;
                row.addView(cell, lp);
            } else {
                row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
        }
        for (int i = 0; i < row.getChildCount(); i++) {
            row.getChildAt(i).setVisibility(i < shown ? View.VISIBLE : i < count ? View.INVISIBLE : View.GONE);
        }
    }
}
