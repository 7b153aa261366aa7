/*
 * Binds gold coin history rows: description, coins remaining, coins originally received, and
 * receive and expiry dates formatted by DateHelper. Rows that are overdue or have nothing left are
 * drawn in grey. Live rows show the remaining count in the primary colour and the rest in dark
 * grey.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.GoldCoinDetailBean;

public class MhtWalletCoinDetailAdapter extends CanRVAdapter<GoldCoinDetailBean.Details> {
    /**
     * The is_overdue value that marks an expired batch.
     */
    private final int GOLD_COIN_STATUS_OVER_DUE = 1;

    public MhtWalletCoinDetailAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_coin_detail_mht);
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final GoldCoinDetailBean.Details item) {
        helper.setText(R.id.tv_goldcoin_desc, String.valueOf(item.Cgotdes));
        helper.setText(R.id.tv_coins_left, String.valueOf(item.Cremaincoin));
        helper.setText(R.id.tv_coins_origin, String.valueOf(item.Cgotcoin));
        helper.setText(R.id.tv_gettime, DateHelper.getInstance().getDataString_2(item.Cgottime));
        helper.setText(R.id.tv_deadline, DateHelper.getInstance().getDataString_2(item.Coverduetime));

        // Either condition greys the row: a batch with 5 coins left but is_overdue 1 is grey, and
        // so is an unexpired batch with 0 left.
        if (GOLD_COIN_STATUS_OVER_DUE == item.is_overdue || item.Cremaincoin <= 0) {
            helper.setTextColorRes(R.id.tv_coins_left, R.color.colorBlackB6);
            helper.setTextColorRes(R.id.tv_gettime, R.color.colorBlackB6);
            helper.setTextColorRes(R.id.tv_deadline, R.color.colorBlackB6);
            helper.setTextColorRes(R.id.tv_goldcoin_desc, R.color.colorBlackB6);
        } else {
            helper.setTextColorRes(R.id.tv_coins_left, R.color.colorPrimary);
            helper.setTextColorRes(R.id.tv_gettime, R.color.colorBlack6);
            helper.setTextColorRes(R.id.tv_deadline, R.color.colorBlack6);
            helper.setTextColorRes(R.id.tv_goldcoin_desc, R.color.colorBlack6);
        }
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
