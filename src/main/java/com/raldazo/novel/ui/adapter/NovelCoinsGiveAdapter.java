/*
 * Binds each coin-gift detail to a row of the shared coin-record layout, showing its description,
 * its amount through the income-count string and its time as month, day and 24-hour clock.
 */
package com.raldazo.novel.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.novel.model.NovelCoinDetailBean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NovelCoinsGiveAdapter extends CanRVAdapter<NovelCoinDetailBean.Details> {

    public NovelCoinsGiveAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.novel_item_coins_record);
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {

    }

    @Override
    protected void setView(CanHolderHelper helper, int position, NovelCoinDetailBean.Details detail) {
        helper.setText(R.id.tv_coins_desc, detail.Cgotdes);
        // The amount fills the placeholder of the income-count string resource, the same one the
        // income record adapter uses.
        String count = mContext.getString(R.string.novel_coins_income_count, detail.Cgotcoin);
        helper.setText(R.id.tv_coins_count, count);

        helper.setText(R.id.tv_coins_time, dateFormat(detail.Cgottime));

    }


    /**
     * A new formatter is built on every call, and the long is read as milliseconds since the epoch
     * in the default time zone.
     */
    private String dateFormat(long time) {
        String result;
        SimpleDateFormat sd = new SimpleDateFormat("MM月dd日 HH:mm");
        result = sd.format(new Date(time));
        return result;
    }
}
