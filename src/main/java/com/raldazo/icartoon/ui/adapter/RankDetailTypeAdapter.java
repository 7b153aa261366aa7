/*
 * Marks a row when its type equals the current kind's type, comparing by value rather than by
 * object, and colors that row with the primary color. setCurrentRankTypeBean does not redraw, so
 * callers refresh the rows after changing it.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.StatRankTypeBean;

/**
 * Rank kinds of the rank screen by name; the current one is marked. Taps reach the item listener.
 */
public class RankDetailTypeAdapter extends CanRVAdapter<StatRankTypeBean.RankTypeBean> {
    private StatRankTypeBean.RankTypeBean currentRankTypeBean;

    public RankDetailTypeAdapter(RecyclerView recyclerView, StatRankTypeBean.RankTypeBean currentRankTypeBean) {
        super(recyclerView, R.layout.item_rank_sort_type);
        this.currentRankTypeBean = currentRankTypeBean;
    }

    public void setCurrentRankTypeBean(StatRankTypeBean.RankTypeBean currentRankTypeBean) {
        this.currentRankTypeBean = currentRankTypeBean;
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, StatRankTypeBean.RankTypeBean bean) {
        TextView tvName = helper.getTextView(R.id.tv_rank_sort_type);
        tvName.setText(bean.name);
        // A null current kind, or one with a null type, marks no row. Calling equals on the
        // current type means a null bean.type simply does not match.
        boolean selected = currentRankTypeBean != null && currentRankTypeBean.type != null && currentRankTypeBean.type.equals(bean.type);
        tvName.setTextColor(mContext.getResources().getColor(selected ? R.color.colorPrimary : R.color.themeBlack9));
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
        // A tap on root_view goes to the library's item listener; the row binding sets no click of
        // its own.
        helper.setItemChildClickListener(R.id.root_view);
    }
}
