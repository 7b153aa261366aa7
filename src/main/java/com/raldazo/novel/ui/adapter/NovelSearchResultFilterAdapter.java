/*
 * Shows category labels as a multi-select filter, where the selection is a list of chosen beans
 * checked with contains. Selection therefore follows bean equality rather than row position.
 * Chosen labels get the darker colour and the selected state. getSelectPositionClassIds turns the
 * selection into a comma-separated id string.
 */
package com.raldazo.novel.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.novel.model.NovelClassifyBean;

import java.util.ArrayList;
import java.util.List;

/**
 *  分类筛选adapter
 */

public class NovelSearchResultFilterAdapter extends CanRVAdapter<NovelClassifyBean> {

    /**
     * The list keeps the order of taps, which sets the order of ids in the joined string.
     */
    private List<NovelClassifyBean> selectPosition=new ArrayList<>();

    public NovelSearchResultFilterAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.novel_item_search_filter);
    }



    @Override
    protected void setView(CanHolderHelper holder, int position, NovelClassifyBean bean) {
        holder.setText(R.id.tv_search_type,bean.class_name);
        if(!selectPosition.contains(bean)){
            holder.setTextColorRes(R.id.tv_search_type, R.color.themeBlack9);
            holder.getView(R.id.tv_search_type).setSelected(false);
        }else{
            holder.setTextColorRes(R.id.tv_search_type, R.color.themeBlack3);
            holder.getView(R.id.tv_search_type).setSelected(true);
        }
    }

    @Override
    protected void setItemListener(CanHolderHelper holder) {
        // Taps on the label are reported as child clicks; the selection changes only when
        // updateSelectPosition is called.
        holder.setItemChildClickListener(R.id.tv_search_type);
    }

    public List<NovelClassifyBean> getSelectPosition() {
        return selectPosition;
    }

    /**
     * Keeps the given list itself rather than a copy, and does not redraw the rows.
     */
    public void setSelectPosition(List<NovelClassifyBean> selectPosition) {
        this.selectPosition = selectPosition;
    }

    /**
     * Toggles the bean, so a second call with an equal bean removes it; all rows are then redrawn.
     */
    public void updateSelectPosition(NovelClassifyBean bean) {
        if(bean==null){
            return;
        }
        if(selectPosition.contains(bean)){
            selectPosition.remove(bean);
        }else {
            selectPosition.add(bean);
        }
        notifyDataSetChanged();
    }

    public void restSelectPosition(){
        if(selectPosition!=null)
            selectPosition.clear();
        notifyDataSetChanged();
    }

    /**
     * Joins class ids with commas and no trailing comma, e.g. ids 3 then 7 give "3,7". No
     * selection gives an empty string.
     */
    public String getSelectPositionClassIds(){
        String selectClassIds="";
        if(selectPosition==null||selectPosition.size()==0)
            return selectClassIds;
        for (int i=0;i<selectPosition.size();i++){
            NovelClassifyBean novelClassifyBean = selectPosition.get(i);
            if(i==0){
                selectClassIds+=novelClassifyBean.class_id;
            }else {
                selectClassIds+=","+novelClassifyBean.class_id;
            }

        }
        return selectClassIds;
    }

}
