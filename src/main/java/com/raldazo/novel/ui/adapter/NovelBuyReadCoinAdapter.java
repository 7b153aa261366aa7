/*
 * Binds each recharge product and reports taps to an outside ItemClickListener; the adapter itself
 * never changes the selection. setSelectPayIndex only stores the index without notifying, so the
 * highlight moves only when the rows are bound again.
 */
package com.raldazo.novel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHeaderFooterAdapter;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.novel.model.NovelBuyReadCoinBean;

import java.text.DecimalFormat;

/**
 * The coin recharge products, two to a row: coins, the bonus (gold), the price (in cents, shown in
 * yuan). The chosen product is highlighted; a tap goes to the item listener with the product's
 * index in the list.
 */
public class NovelBuyReadCoinAdapter extends CanRVHeaderFooterAdapter<NovelBuyReadCoinBean, Object, String> {

    public interface ItemClickListener {
        void onItemChildClick(View view, int position);
    }

    /**
     * The pattern shows up to two decimals and drops trailing zeros.
     */
    private final DecimalFormat yuan = new DecimalFormat("0.##");
    private ItemClickListener listener;
    /**
     * -1 matches no position, so nothing is highlighted until an index is set.
     */
    private int selectPayIndex = -1;

    public NovelBuyReadCoinAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.novel_item_buy_readcoin, 0, 0);
    }

    public void setOnItemListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelectPayIndex(int selectPayIndex) {
        this.selectPayIndex = selectPayIndex;
    }

    @Override
    protected void setChildView(CanHolderHelper helper, final int position, NovelBuyReadCoinBean bean) {
        helper.setText(R.id.tv_num, App.getInstance().getString(R.string.novel_detail_support_reward_use_num, bean.coin));
        // The bonus shows as "+N" only when gold is positive; zero or less leaves it empty.
        helper.setText(R.id.tv_extra, bean.gold > 0 ? "+" + bean.gold : "");
        // The price in cents is divided by 100, e.g. 600 gives "¥6", 150 gives "¥1.5" and 199
        // gives "¥1.99".
        helper.setText(R.id.tv_price, "¥" + yuan.format(bean.price / 100f));
        helper.setBackgroundRes(R.id.ll_item, position == selectPayIndex ? R.drawable.novel_round_primary_bg : R.drawable.transparent_bg);
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes on the position captured at bind time; nothing happens when no
                    // listener is set.
                    listener.onItemChildClick(v, position);
                }
            }
        });
    }

    @Override
    protected void setHeaderView(CanHolderHelper helper, int position, Object header) {
    }

    @Override
    protected void setFooterView(CanHolderHelper helper, int position, String footer) {
    }
}
