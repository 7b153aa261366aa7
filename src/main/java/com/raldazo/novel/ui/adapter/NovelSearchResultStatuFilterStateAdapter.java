/*
 * Shows free/paid and serialised/finished options as one multi-select filter, with the selection
 * held as a list of beans checked with contains. A tap is reported as a child click, and the
 * caller toggles beans through updateSelectPosition, which redraws all rows.
 * getSelectPositionNovelIsfreeOrStatus splits the selection by each bean's paramname into two
 * comma-separated values keyed novel_isfree and novel_status.
 */
package com.raldazo.novel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.novel.model.NovelConfigBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  搜索结果筛选 完本、连载 收费 免费filter
 */

public class NovelSearchResultStatuFilterStateAdapter extends CanRVAdapter<NovelConfigBean.FilterConditionTypeBean> {

    /**
     * Beans from both groups share this one list; getSelectPositionNovelIsfreeOrStatus separates
     * them again by paramname.
     */
    private List<NovelConfigBean.FilterConditionTypeBean> selectPosition=new ArrayList<>();
    private NovelConfigBean.FilterConditionTypeBean allNovelIsfreeBean;
    private NovelConfigBean.FilterConditionTypeBean allNovelStatusBean;
    private NovelConfigBean.FilterConditionTypeBean currentNovelIsfreeBean;
    private NovelConfigBean.FilterConditionTypeBean currentNovelStatusBean;

    public NovelSearchResultStatuFilterStateAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.novel_item_search_filter);
    }



    @Override
    protected void setView(CanHolderHelper holder, int position, NovelConfigBean.FilterConditionTypeBean bean) {
        holder.setText(R.id.tv_search_type,bean.name);
        // Selected beans get the darker text colour and the selected view state, and all others
        // get the grey colour.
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
        holder.setItemChildClickListener(R.id.tv_search_type);
    }


    /**
     * Toggles membership by equality; null returns early without a redraw.
     */
    public void updateSelectPosition(NovelConfigBean.FilterConditionTypeBean bean) {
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
    public List<NovelConfigBean.FilterConditionTypeBean> getSelectPosition() {
        return selectPosition;
    }

    /**
     * Both keys are always present, each holding an empty string when nothing in its group is
     * chosen, and beans with any other paramname are skipped. Example: isfree 1, status 2 and
     * status 3 give novel_isfree "1" and novel_status "2,3".
     */
    public Map<String,String> getSelectPositionNovelIsfreeOrStatus(){
        Map<String,String> resultMap=new HashMap<>();
        String selectClassStatus="";
        String selectClassFree="";
        if (selectPosition==null||selectPosition.size()==0){
            resultMap.put("novel_isfree",selectClassFree);
            resultMap.put("novel_status",selectClassStatus);
            return resultMap;
        }
        for (int i=0;i<selectPosition.size();i++){
            NovelConfigBean.FilterConditionTypeBean novelClassifyBean = selectPosition.get(i);
            if("novel_isfree".equals(novelClassifyBean.paramname)){
                // A comma goes between values of a group but never before its first value.
                if(TextUtils.isEmpty(selectClassFree)){
                    selectClassFree+=novelClassifyBean.value;
                }else {
                    selectClassFree+=","+novelClassifyBean.value;
                }
            }else if ("novel_status".equals(novelClassifyBean.paramname)){
                if(TextUtils.isEmpty(selectClassStatus)){
                    selectClassStatus+=novelClassifyBean.value;
                }else {
                    selectClassStatus+=","+novelClassifyBean.value;
                }
            }
        }
        resultMap.put("novel_isfree",selectClassFree);
        resultMap.put("novel_status",selectClassStatus);
        return resultMap;
    }

    /**
     * Clears the choices of both groups at once and redraws the rows.
     */
    public void restSelectPosition(){
        if(selectPosition!=null)
            selectPosition.clear();
        notifyDataSetChanged();
    }

    public void setAllNovelIsfreeBean(NovelConfigBean.FilterConditionTypeBean allNovelIsfreeBean) {
        this.allNovelIsfreeBean = allNovelIsfreeBean;
    }

    public void setAllNovelStatusBean(NovelConfigBean.FilterConditionTypeBean allNovelStatusBean) {
        this.allNovelStatusBean = allNovelStatusBean;
    }
}
