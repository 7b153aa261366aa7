/*
 * Shows sort or search type options as a single-choice list tracked by row position. The chosen
 * row gets the bright text colour and its check mark, while other rows get the grey colour with
 * the mark hidden. The position defaults to 0, so the first row starts chosen.
 */
package com.raldazo.novel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.novel.model.NovelConfigBean;

/**
 *  搜索类型adapter
 */

public class NovelSearchResultTypeAdapter extends CanRVAdapter<NovelConfigBean.FilterConditionTypeBean> {
    /**
     * Position of the chosen row; it is not checked against the item count, so an out-of-range
     * value leaves every row unchosen.
     */
    private int selectPosition;

    public NovelSearchResultTypeAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.novel_item_search_type);
    }



    @Override
    protected void setView(CanHolderHelper holder, int position, NovelConfigBean.FilterConditionTypeBean bean) {
        holder.setText(R.id.tv_search_type,bean.name);
        TextView view = holder.getTextView(R.id.tv_search_type);
        holder.setVisibility(R.id.iv_select,position==selectPosition?View.VISIBLE:View.GONE);
        if(position==selectPosition)
            view.setTextColor(App.getInstance().getResources().getColor(R.color.novelColorBright));
        else
            view.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack9));
    }

    @Override
    protected void setItemListener(CanHolderHelper holder) {
        // The whole row is the tap target, reported as a child click of rl_root.
        holder.setItemChildClickListener(R.id.rl_root);
    }

    /**
     * Does not redraw; the caller must refresh the list for the change to show.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

}
