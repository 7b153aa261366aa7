/*
 * Binds ticket history rows with their content and a time from operatetime, and picks the row icon
 * from the ticket type given at construction: 1 selects one icon, and any other value selects the
 * other.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.RecordBean;

public class MhtWalletTicketAdapter extends CanRVAdapter<RecordBean> {

    /**
     * The default of 2 is always replaced by the constructor argument.
     */
    private int mTicketType = 2;

    public MhtWalletTicketAdapter(RecyclerView recyclerView, int ticketType) {
        super(recyclerView, R.layout.item_tickets_detail_mht);
        mTicketType = ticketType;
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final RecordBean item) {
        helper.setText(R.id.tv_desc, item.content);
        // The same ticket type applies to every row, so one adapter serves one ticket kind.
        helper.setText(R.id.tv_time, DateHelper.getInstance().getRencentTime(item.operatetime));

        if (mTicketType == 1) {
            helper.setImageResource(R.id.iv_logo,R.mipmap.icon_mine_yuepiao);
        } else {
            helper.setImageResource(R.id.iv_logo,R.mipmap.icon_mine_luobo);
        }
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
