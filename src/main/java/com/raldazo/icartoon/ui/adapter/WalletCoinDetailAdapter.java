/*
 * Binds GoldCoinDetailBean.Details records into item_goldcoin_detail rows, showing the
 * description, remaining and original coin counts, and a validity range built from two formatted
 * dates. Rows whose coins are still usable are highlighted, and the rest are greyed.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.GoldCoinDetailBean;

public class WalletCoinDetailAdapter extends CanRVAdapter<GoldCoinDetailBean.Details>{
    /**
     * The is_overdue value that marks an expired batch.
     */
    private final int GOLD_COIN_STATUS_OVER_DUE = 1;
    public WalletCoinDetailAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_goldcoin_detail);
    }

    @Override
    protected void setView(CanHolderHelper viewHolderHelper, int i, GoldCoinDetailBean.Details details) {
        viewHolderHelper.setText(R.id.tv_goldcoin_desc,String.valueOf(details.Cgotdes));
        viewHolderHelper.setText(R.id.tv_coins_left,String.valueOf(details.Cremaincoin));
        viewHolderHelper.setText(R.id.tv_coins_origin,String.valueOf(details.Cgotcoin));
        // Joins the got date and the overdue date with "-", each formatted by getDataString_2.
        viewHolderHelper.setText(R.id.tv_time, DateHelper.getInstance().getDataString_2(details.Cgottime)+"-"+DateHelper.getInstance().getDataString_2(details.Coverduetime));
        //未过期且有剩余时高亮显示
        if (GOLD_COIN_STATUS_OVER_DUE!=details.is_overdue&&details.Cremaincoin>0){
            viewHolderHelper.setTextColorRes(R.id.tv_coins_left, R.color.colorPrimary);
            viewHolderHelper.setTextColorRes(R.id.tv_goldcoin_desc, R.color.colorBlack4);
        }else {
            viewHolderHelper.setTextColorRes(R.id.tv_coins_left, R.color.colorBlackB6);
            viewHolderHelper.setTextColorRes(R.id.tv_goldcoin_desc, R.color.colorBlackB6);
        }
    }


    @Override
    protected void setItemListener(CanHolderHelper viewHolderHelper) {
    }
}
