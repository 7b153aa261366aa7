/*
 * Binds each coin purchase record to a row of the shared coin-record layout, with its message as
 * the description, its total through the out-count string and its payment time as month, day and
 * 24-hour clock.
 */
package com.raldazo.novel.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.novel.model.NovelCoinsPurchaseRecordsBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NovelCoinsPurchaseRecordAdapter extends CanRVAdapter<NovelCoinsPurchaseRecordsBean.Record> {

    public NovelCoinsPurchaseRecordAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.novel_item_coins_record);
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {

    }

    @Override
    protected void setView(CanHolderHelper helper, int position, NovelCoinsPurchaseRecordsBean.Record record) {
        helper.setText(R.id.tv_coins_desc, record.message);
        // The total fills the out-count string resource, which the reward adapter also uses for
        // spending.
        String count = mContext.getString(R.string.novel_coins_out_count, record.total);
        helper.setText(R.id.tv_coins_count, count);
        helper.setText(R.id.tv_coins_time, dateFormat(record.pay_time));

    }


    /**
     * A new formatter is built per call, and pay_time is read as milliseconds since the epoch in
     * the default time zone.
     */
    private String dateFormat(long time) {
        String result;
        SimpleDateFormat sd = new SimpleDateFormat("MM月dd日 HH:mm");
        result = sd.format(new Date(time));
        return result;
    }
}
