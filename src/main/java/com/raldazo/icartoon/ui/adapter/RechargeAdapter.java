/*
 * Comment: Each list row holds up to three dimension tiers, and the single footer holds the whole
 * diamond grid, built as nested rows under ll_rows. Both kinds of cell are filled through
 * RechargeKindAdapter.bindKind. A cell's click goes only to EventBus, so the adapter keeps no
 * selection and does no payment work itself.
 */
package com.raldazo.icartoon.ui.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHeaderFooterAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.RechargeKindBean;
import com.raldazo.icartoon.model.RechargeKindDimensionBean;
import com.raldazo.icartoon.utils.Utils;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Recharge page of the store: rows of three dimension-coin tiers, then a footer with the diamond
 * tiers in rows of three. A tier tap posts GET_RECHARGE_DIMENSION or GET_RECHARGE_DIAMOND with the
 * tier as intent_bean; the store screen takes the payment from there.
 */
public class RechargeAdapter extends CanRVHeaderFooterAdapter<List<RechargeKindDimensionBean>, Object, List<List<RechargeKindBean>>> {
    private static final int COLUMNS = 3;

    public RechargeAdapter(RecyclerView recyclerView) {
        // The header layout is 0 and its bind is empty; footer rows inflate the same group layout
        // as the list rows.
        super(recyclerView, R.layout.item_recharge_kind_dimension_group, 0, R.layout.item_recharge_diamond);
    }

    @Override
    protected void setChildView(CanHolderHelper helper, int position, List<RechargeKindDimensionBean> row) {
        ViewGroup cells = helper.getView(R.id.ll_cells);
        // Cells come from item_recharge_kind for the row's size before binding, and the loop binds
        // no more than COLUMNS of them.
        RowCells.fill(cells, R.layout.item_recharge_kind, COLUMNS, row.size());
        for (int i = 0; i < row.size() && i < COLUMNS; i++) {
            RechargeKindDimensionBean bean = row.get(i);
            View cell = cells.getChildAt(i);
            // Dimension tiers pass old_price, so an old price higher than the price shows struck
            // through; these cells are never marked selected.
            RechargeKindAdapter.bindKind(cell, bean.images, mContext.getString(R.string.ciyuan_recharge_cy, bean.ecy_coin), bean.price, bean.old_price, false);
            post(cell, "GET_RECHARGE_DIMENSION", bean);
        }
    }

    @Override
    protected void setFooterView(CanHolderHelper helper, int position, List<List<RechargeKindBean>> rows) {
        // The title is hidden when there are no diamond rows.
        helper.setVisibility(R.id.tv_title, rows.isEmpty() ? View.GONE : View.VISIBLE);
        helper.setText(R.id.tv_title, R.string.recharge_title);
        ViewGroup rowsView = helper.getView(R.id.ll_rows);
        // Cleared first because the footer view is reused; without this, each bind would add the
        // rows again.
        rowsView.removeAllViews();
        for (List<RechargeKindBean> row : rows) {
            ViewGroup cells = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.item_recharge_kind_dimension_group, rowsView, false);
            rowsView.addView(cells);
            RowCells.fill(cells, R.layout.item_recharge_kind, COLUMNS, row.size());
            for (int i = 0; i < row.size() && i < COLUMNS; i++) {
                RechargeKindBean bean = row.get(i);
                View cell = cells.getChildAt(i);
                // Diamond tiers pass 0 as old price, so no old price shows for a non-negative
                // price.
                RechargeKindAdapter.bindKind(cell, bean.images, mContext.getString(R.string.recharge_diamond, String.valueOf(bean.diamonds)), bean.price, 0, false);
                post(cell, "GET_RECHARGE_DIAMOND", bean);
            }
        }
    }

    private static void post(View cell, final String action, final Serializable bean) {
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                // A plain Intent whose action names the tier kind; subscribers read the tier from
                // the intent_bean extra, so the bean types must stay Serializable.
                EventBus.getDefault().post(new Intent(action).putExtra("intent_bean", bean));
            }
        });
    }

    @Override
    protected void setHeaderView(CanHolderHelper helper, int position, Object header) {
    }
}
