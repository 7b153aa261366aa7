/*
 * Binds selectable category tiles, each showing a name and an image built from its key, between a
 * header and footer that share one layout. A tap flips the bean's isSelect flag, reports the
 * position to the OnSelectListener and updates the check mark in place.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHeaderFooterAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.BookSelectBean;
import com.raldazo.icartoon.ui.SelectTabActivity;
import com.raldazo.icartoon.utils.Utils;

public class BookSelectAdapter extends CanRVHeaderFooterAdapter<BookSelectBean, Object, Object> {
    private SelectTabActivity.OnSelectListener mOnSelectListener;

    public BookSelectAdapter(RecyclerView recyclerView, SelectTabActivity.OnSelectListener onSelectListener) {
        super(recyclerView, R.layout.item_book_cate, R.layout.item_select_tab_header, R.layout.item_select_tab_header);
        mOnSelectListener = onSelectListener;
    }

    @Override
    protected void setChildView(final CanHolderHelper helper, final int position, final BookSelectBean bean) {
        helper.setText(R.id.tv_name, bean.value);
        Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_item), Utils.replaceSortUrl(bean.key), 0, 0, true);
        // The check mark follows isSelect on each bind so recycled tiles show this bean's state.
        if (bean.isSelect) {
            helper.getView(R.id.iv_select).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_select).setVisibility(View.GONE);
        }
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped before the listener runs, so the listener sees the new
                // state; the check mark is then updated directly without notifying the adapter.
                bean.isSelect = !bean.isSelect;
                if (mOnSelectListener != null) {
                    mOnSelectListener.onSelect(position);
                }
                if (bean.isSelect) {
                    helper.getView(R.id.iv_select).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.iv_select).setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void setFooterView(CanHolderHelper helper, int position, Object object) {

    }

    @Override
    protected void setHeaderView(CanHolderHelper helper, int position, Object object) {

    }
}
