/*
 * Binds GoldCoinDetailListBean entries into the same item_goldcoin_detail row layout, showing the
 * description, remaining and original counts, and a range from the got date to the overdue date.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.GoldCoinDetailListBean;

public class WalletCoinDetailListAdapter extends CanRVAdapter<GoldCoinDetailListBean>{
    public WalletCoinDetailListAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_goldcoin_detail);
    }


    @Override
    protected void setView(CanHolderHelper canHolderHelper, int i, GoldCoinDetailListBean goldCoinDetailListBean) {
        canHolderHelper.setText(R.id.tv_goldcoin_desc,String.valueOf(goldCoinDetailListBean.got_des));
        canHolderHelper.setText(R.id.tv_coins_left,String.valueOf(goldCoinDetailListBean.remain_coin));
        canHolderHelper.setText(R.id.tv_coins_origin,String.valueOf(goldCoinDetailListBean.got_coin));
        // got_time and overdue_time are unboxed with longValue(), so a null in either one throws
        // NullPointerException while the row is bound.
        canHolderHelper.setText(R.id.tv_time, DateHelper.getInstance().getDataString_2(goldCoinDetailListBean.got_time.longValue())+"-"+DateHelper.getInstance().getDataString_2(goldCoinDetailListBean.overdue_time.longValue()));
        //设置颜色
        canHolderHelper.setTextColorRes(R.id.tv_coins_left, R.color.colorBlackB6);
        canHolderHelper.setTextColorRes(R.id.tv_goldcoin_desc, R.color.colorBlackB6);
    }

    @Override
    protected void setItemListener(CanHolderHelper viewHolderHelper) {

    }
}
