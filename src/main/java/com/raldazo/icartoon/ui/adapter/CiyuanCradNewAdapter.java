/*
 * Shows purchasable card options as a single-choice list driven by each bean's isSelected flag.
 * Binding a selected row highlights it and reports it to the OnCiyuanClickListener, so the
 * listener hears the current choice on each bind as well as on taps. A tap moves the selection to
 * the tapped position, refreshes the list, notifies the listener and logs a store click event.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.CiyuanCardNewBean;
import com.raldazo.icartoon.ui.adapter.listener.OnCiyuanClickListener;

/**
 * 作用:刺猿卡购买
 */

public class CiyuanCradNewAdapter extends CanRVAdapter<CiyuanCardNewBean> {
    private OnCiyuanClickListener onCardClickListener;

    public CiyuanCradNewAdapter(RecyclerView recyclerView) {
        super(recyclerView,R.layout.item_clean_card);
    }

    @Override
    protected void setView(CanHolderHelper canHolderHelper, final int position, final CiyuanCardNewBean bean) {
        TextView tv_month = canHolderHelper.getView(R.id.tv_month);
        // Because the report happens during binding, the listener may be called more than once per
        // refresh, and with no tap at all.
        if (bean.isSelected){
            tv_month.setBackgroundResource(R.mipmap.pic_privilege_but);
            tv_month.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            if (null!=onCardClickListener){
                onCardClickListener.onCardClick(bean);
            }
        }else {
            tv_month.setBackgroundResource(R.drawable.shape_store_card_detail_item_bg);
            tv_month.setTextColor(mContext.getResources().getColor(R.color.themeBlack9));
        }
        tv_month.setText(mContext.getString(R.string.ciyuan_card_buy1_number_diamond,bean.number));

        TextView tv_month_gift = canHolderHelper.getView(R.id.tv_month_gift);
        // The first-purchase tag shows only when first_number is positive; zero or a negative
        // value hides it.
        if (bean.first_number <= 0){
            tv_month_gift.setVisibility(View.GONE);
        }else {
            tv_month_gift.setVisibility(View.VISIBLE);
            tv_month_gift.setText(R.string.my_clean_card_open_first);
        }

        canHolderHelper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets isSelected to true only for the tapped position and false for the rest, so
                // exactly one option stays selected.
                for (int i=0;i<getList().size();i++){
                    getList().get(i).isSelected = i == position;
                    notifyDataSetChanged();
                }
                if (null!=onCardClickListener){
                    onCardClickListener.onCardClick(bean);
                }
                UMengHelper.getInstance().onEventStoreClick(bean.name,v);
            }
        });
    }

    @Override
    protected void setItemListener(CanHolderHelper holder) {

    }

    public void setOnCardClickListener(OnCiyuanClickListener onCardClickListener) {
        this.onCardClickListener = onCardClickListener;
    }
}
