/*
 * Binds each coin income record to a row of the shared coin-record layout, showing its action, its
 * number through the income-count string and its time formatted as month, day and 24-hour clock.
 */
package com.raldazo.novel.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.novel.model.NovelCoinsIncomeRecordsBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NovelCoinsRecordAdapter extends CanRVAdapter<NovelCoinsIncomeRecordsBean.Record> {

    public NovelCoinsRecordAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.novel_item_coins_record);
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {

    }

    @Override
    protected void setView(CanHolderHelper helper, int position, NovelCoinsIncomeRecordsBean.Record record) {
        helper.setText(R.id.tv_coins_desc, record.action);
        // The number fills the income-count string resource, which the gift adapter uses as well.
        String count = mContext.getString(R.string.novel_coins_income_count, record.number);
        helper.setText(R.id.tv_coins_count, count);
        helper.setText(R.id.tv_coins_time, dateFormat(record.time));

    }


    /**
     * A new formatter is built per call, and time is read as milliseconds since the epoch in the
     * default time zone.
     */
    private String dateFormat(long time) {
        String result;
        SimpleDateFormat sd = new SimpleDateFormat("MM月dd日 HH:mm");
        result = sd.format(new Date(time));
        return result;
    }
}
