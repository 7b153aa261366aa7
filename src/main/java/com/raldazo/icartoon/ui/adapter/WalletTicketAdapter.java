/*
 * Binds RecordBean records into item_ticket_detail rows. Each row shows the record content and its
 * operatetime, turned by DateHelper into a relative time string, and rows get no click handling.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.RecordBean;

/**
 * 东漫劵明细
 */
public class WalletTicketAdapter extends CanRVAdapter<RecordBean> {
    public WalletTicketAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_ticket_detail);
    }

    @Override
    protected void setView(CanHolderHelper viewHolderHelper, int i, RecordBean recordBean) {
        viewHolderHelper.setText(R.id.tv_ticket_desc, recordBean.content);
        viewHolderHelper.setText(R.id.tv_time, DateHelper.getInstance().getRencentTime(recordBean.operatetime));
    }

    @Override
    protected void setItemListener(CanHolderHelper viewHolderHelper) {
    }
}
