package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.BookInfoBean;

import java.util.List;

/**
 * A book list shown a page at a time: each page holds up to four comics in two columns (cover,
 * name, feature, collected mark); an empty page stays blank. A comic opens as in RecommendMoreAdapter.
 */
public class RecommendMoreCAdapter extends CanRVAdapter<List<BookInfoBean.BookListBean>> {
    private static final int PAGE_SIZE = 4;

    public RecommendMoreCAdapter(RecyclerView recyclerView, BookInfoBean bookInfoBean) {
        super(recyclerView, R.layout.item_recommend_more_c);
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, List<BookInfoBean.BookListBean> page) {
        ViewGroup grid = helper.getView(R.id.grid_books);
        RowCells.fill(grid, R.layout.item_recommend_more_cell, PAGE_SIZE, page.size());
        for (int i = 0; i < page.size() && i < PAGE_SIZE; i++) {
            RecommendMoreAdapter.bindBook(grid.getChildAt(i), page.get(i));
        }
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
