/*
 * Binds the chapter-range buttons and keeps their selection in DetailAdapter's public sChoosedNum,
 * so both adapters share one selected index. A tap stores the position, redraws every range and
 * scrolls the detail adapter's RecyclerView to the first chapter of that range.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;

/**
 * Chapter ranges of the comic detail page ("1-50", "51-100" ...). Picking range i marks it in the
 * detail adapter (sChoosedNum) and scrolls the chapter list to its first chapter, 50 * i.
 */
public class SelectChapterAdapter extends CanRVAdapter<String> {
    /**
     * Chapters per range; the scroll target is RANGE times the range index.
     */
    private static final int RANGE = 50;
    private final DetailAdapter detailAdapter;

    public SelectChapterAdapter(RecyclerView recyclerView, DetailAdapter detailAdapter) {
        super(recyclerView, R.layout.item_select_chapter);
        this.detailAdapter = detailAdapter;
    }

    @Override
    protected void setView(CanHolderHelper helper, final int position, String range) {
        TextView tvRange = helper.getTextView(R.id.tv_range);
        tvRange.setText(range);
        // Selection is compared by position, so the range list must stay in the same order as the
        // chapter blocks.
        boolean selected = position == detailAdapter.sChoosedNum;
        tvRange.setBackgroundResource(selected ? R.mipmap.pic_privilege_but : R.drawable.shape_store_card_detail_item_bg);
        tvRange.setTextColor(mContext.getResources().getColor(selected ? R.color.colorWhite : R.color.themeBlack9));
        tvRange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailAdapter.sChoosedNum = position;
                // Redraws all rows so the previously selected range loses its highlight.
                notifyDataSetChanged();
                // When isHeaderPosition(0) is true, a header sits at position 0 and the target
                // moves down one. Range 2 then scrolls to 101 instead of 100.
                int target = RANGE * position + (detailAdapter.isHeaderPosition(0) ? 1 : 0);
                RecyclerView list = detailAdapter.mRecyclerView;
                // An offset of 0 puts the target chapter at the top of the list. Other layout
                // managers only scroll it into view.
                if (list.getLayoutManager() instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(target, 0);
                } else {
                    list.scrollToPosition(target);
                }
            }
        });
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
