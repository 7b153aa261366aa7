/*
 * Gives each RecyclerView item a left gap of space pixels, except items at layout positions 0, 4,
 * 8 and so on, which get none; position 5 gets space, position 8 gets 0.
 */
package com.raldazo.novel.view.other;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class NovelRecommendItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public NovelRecommendItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;

        if (parent.getChildLayoutPosition(view) %4 ==0){
            outRect.left = 0;
        }
    }
}
