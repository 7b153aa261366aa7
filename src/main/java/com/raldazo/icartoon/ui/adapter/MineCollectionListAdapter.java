/*
 * Inherits all of the grid adapter's behavior and swaps only the row layout and setTexts. The
 * grid's cover height sizing is skipped, because this setTexts never calls it.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.db.CollectionBean;

/**
 * The subscribed comics as a list: MineCollectGridAdapter's rows, selection and header in the
 * history row layout (name, newest chapter, its date).
 */
public class MineCollectionListAdapter extends MineCollectGridAdapter {

    public MineCollectionListAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_list_mine_history);
    }

    @Override
    protected void setTexts(CanHolderHelper helper, CollectionBean bean) {
        helper.setText(R.id.tv_name, bean.comic_name);
        helper.setVisibility(R.id.ll_icon, View.GONE);
        helper.setVisibility(R.id.tv_history_read, View.VISIBLE);
        helper.setText(R.id.tv_history_read, bean.newest_chapter_name);
        // Shows the newest chapter's time when that value is positive, and otherwise the time the
        // comic was collected. For example, a newest_create_date of 0 falls back to
        // collection_time.
        helper.setText(R.id.tv_time, DateHelper.getInstance().getRencentTime(bean.newest_create_date > 0 ? bean.newest_create_date : bean.collection_time));
    }
}
