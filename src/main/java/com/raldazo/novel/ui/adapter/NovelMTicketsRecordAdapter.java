/*
 * Binds month-ticket record rows into a RecyclerView list: each row shows an icon, the record's
 * description and its Ltime formatted through DateHelper. The icon is the same on every row, since
 * a constructor flag chooses it for the whole adapter.
 */
package com.raldazo.novel.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.novel.model.NovelMonthTicketsRecordsBean;

public class NovelMTicketsRecordAdapter extends CanRVAdapter<NovelMonthTicketsRecordsBean.Record> {

    /**
     * Fixed at construction: true shows the gift icon on every row, false the monthly-ticket icon,
     * so one adapter instance shows a single kind of record.
     */
    private boolean recordTypeGet;

    public NovelMTicketsRecordAdapter(RecyclerView recyclerView, boolean recordTypeGet) {
        super(recyclerView, R.layout.novel_item_mtickets_record);
        this.recordTypeGet = recordTypeGet;
    }

    @Override
    protected void setView(CanHolderHelper myViewHolder, final int position, NovelMonthTicketsRecordsBean.Record itemBean) {
        myViewHolder.setImageResource(R.id.iv_type,recordTypeGet ? R.mipmap.ico_gift_line : R.mipmap.ico_monthly_ticket_line);
        myViewHolder.setText(R.id.tv_record_desc,itemBean.desc);
        myViewHolder.setText(R.id.tv_record_time, DateHelper.getInstance().getDataString_2(itemBean.Ltime));
    }

    @Override
    protected void setItemListener(CanHolderHelper canHolderHelper) {

    }
}
