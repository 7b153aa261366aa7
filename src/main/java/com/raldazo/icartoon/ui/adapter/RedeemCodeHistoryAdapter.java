/*
 * Binds each redeemed-code record to a row. It builds the goods text from the record's goods list
 * and formats its update time with DateHelper.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.RedeemCodeHistoryBean;

/**
 * Redeemed codes: the code, the goods it gave (name and number with unit, one per line) and the
 * redeem date.
 */
public class RedeemCodeHistoryAdapter extends CanRVAdapter<RedeemCodeHistoryBean.ListBean> {

    public RedeemCodeHistoryAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_redeem_code_history_child);
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, RedeemCodeHistoryBean.ListBean bean) {
        helper.setText(R.id.tv_code, bean.redeem_key);
        StringBuilder goods = new StringBuilder();
        // A null goods list leaves the goods text empty instead of failing.
        if (bean.goods != null) {
            for (RedeemCodeHistoryBean.GoodsBean good : bean.goods) {
                // The newline goes before every entry except the first, so there is no trailing
                // break. For example, goods Coin/10/null and Ticket/2/"pcs" give "Coin x10\nTicket
                // x2pcs".
                if (goods.length() > 0) goods.append('\n');
                goods.append(good.name).append(" x").append(good.number).append(good.unitstr == null ? "" : good.unitstr);
            }
        }
        helper.setText(R.id.tv_goods, goods);
        // The date shown is updated_time, not a creation time.
        helper.setText(R.id.tv_time, DateHelper.getInstance().getDataString_2(bean.updated_time));
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
