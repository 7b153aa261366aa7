package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHeaderFooterAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.BookInfoBean;

import java.util.List;

/**
 * A book list as shelves of up to nine covers in three columns. A cover tap goes to the listener
 * with the cover's view, its comic and whether it stands in the right column (the popup then opens
 * to the left). The footer closes the list once a last shelf is set.
 */
public class RecommendMoreNewDAdapter extends CanRVHeaderFooterAdapter<List<BookInfoBean.BookListBean>, Object, List<BookInfoBean.BookListBean>> {
    private static final int COLUMNS = 3, PAGE_SIZE = 9;

    public interface ItemClickListener {
        void onItemClick(View view, BookInfoBean.BookListBean bean, boolean right);
    }

    private ItemClickListener listener;

    public RecommendMoreNewDAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_recommend_more_new_d, 0, R.layout.item_recommend_more_list_footer);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void setChildView(CanHolderHelper helper, int position, List<BookInfoBean.BookListBean> shelf) {
        ViewGroup grid = helper.getView(R.id.grid_books);
        RowCells.fill(grid, R.layout.item_recommend_more_cell, Math.max(COLUMNS, shelf.size()), shelf.size());
        for (int i = 0; i < shelf.size() && i < PAGE_SIZE; i++) {
            final BookInfoBean.BookListBean bean = shelf.get(i);
            final boolean right = i % COLUMNS == COLUMNS - 1;
            View cell = grid.getChildAt(i);
            RecommendMoreAdapter.bindBook(cell, bean);
            cell.findViewById(R.id.tv_desc).setVisibility(View.GONE);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onItemClick(v, bean, right);
                }
            });
        }
    }

    @Override
    protected void setFooterView(CanHolderHelper helper, int position, List<BookInfoBean.BookListBean> lastShelf) {
        helper.setVisibility(R.id.tv_no_more, lastShelf.isEmpty() ? View.GONE : View.VISIBLE);
        helper.setText(R.id.tv_no_more, R.string.msg_no_more_data_available);
    }

    @Override
    protected void setHeaderView(CanHolderHelper helper, int position, Object header) {
    }
}
