/*
 * Binds each reward record to a row of the shared coin-record layout, building the description
 * from the novel name through a string resource and showing the spent number and the log time as
 * month, day and 24-hour clock.
 */
package com.raldazo.novel.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.novel.model.NovelCoinsRewordRecordsBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NovelCoinsRewardRecordAdapter extends CanRVAdapter<NovelCoinsRewordRecordsBean.Record> {

    public NovelCoinsRewardRecordAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.novel_item_coins_record);
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {

    }

    @Override
    protected void setView(CanHolderHelper helper, int position, NovelCoinsRewordRecordsBean.Record record) {
        // The description is not a raw field: the novel name is placed into the reward string
        // resource's placeholder.
        String desc = mContext.getString(R.string.novel_reward,record.novel_name);
        helper.setText(R.id.tv_coins_desc, desc);
        // The number goes through the out-count resource, the same one the purchase adapter uses
        // for spending.
        String count = mContext.getString(R.string.novel_coins_out_count, record.number);
        helper.setText(R.id.tv_coins_count, count);
        helper.setText(R.id.tv_coins_time, dateFormat(record.log_time));

    }


    /**
     * A new formatter is built per call, and log_time is read as milliseconds since the epoch in
     * the default time zone.
     */
    private String dateFormat(long time) {
        String result;
        SimpleDateFormat sd = new SimpleDateFormat("MM月dd日 HH:mm");
        result = sd.format(new Date(time));
        return result;
    }
}
