/*
 * Binds a grid of rank-type chips laid out in rows of five. Each chip is coloured and backgrounded
 * from its is_selecte flag, using the highlight or normal colours and drawables given to the
 * constructor. Taps on each item's root_view are routed through the base adapter's item-child
 * click handling.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.RankLatitudeBean;

public class RankSortTypeListAdapter extends CanRVAdapter<RankLatitudeBean.TypeBean> {

    private int colorNo, colorHl;
    private int drawableResHl, drawableResNo;
    /**
     * Holds the most recently bound item whose is_selecte is true. It is not cleared when a bind
     * finds no selected item.
     */
    private RankLatitudeBean.TypeBean currentSelectTypeBean;

    public RankSortTypeListAdapter(RecyclerView recyclerView, int colorNo, int colorHl, int drawableResHl, int drawableResNo) {
        super(recyclerView, R.layout.item_rank_sort_type);
        this.colorNo = colorNo;
        this.colorHl = colorHl;
        this.drawableResHl = drawableResHl;
        this.drawableResNo = drawableResNo;
    }


    @Override
    protected void setView(CanHolderHelper helper, final int position, final RankLatitudeBean.TypeBean bean) {
        TextView textView = (TextView) helper.getView(R.id.tv_rank_sort_type);
        LinearLayout rootView = (LinearLayout) helper.getView(R.id.root_view);
        textView.setText(bean.value);
        // Both text colour and background are set in each branch, so a recycled chip never keeps
        // the other state's styling.
        if(bean.is_selecte){
            currentSelectTypeBean = bean;
            textView.setBackgroundResource(drawableResHl);
            textView.setTextColor(colorHl);
        }else{
            textView.setTextColor(colorNo);
            textView.setBackgroundResource(drawableResNo);
        }
        //根据位置进行不同排列
        if(position%5==0){
            //靠左对齐
            rootView.setGravity(Gravity.LEFT);
        }else if((position+1)%5 == 0){
            //靠右对齐
            rootView.setGravity(Gravity.RIGHT);
        }else{
            //水平居中对齐
            rootView.setGravity(Gravity.CENTER_HORIZONTAL);
        }

    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
        // Registers root_view for the base adapter's item-child click callback.
        helper.setItemChildClickListener(R.id.root_view);
    }
}
