package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.model.FreeReadBean;
import com.raldazo.novel.view.FreeReadLimitTimeTextView;

/**
 * Ways to pay for a chapter. The row of the current pay type is marked, rows that cannot be used
 * are dimmed, and a description with a count-down time counts down in place. Taps on a row reach
 * the item listener.
 */
public class PayTypeSeleterAdapter extends CanRVAdapter<FreeReadBean> {
    private final BaseActivity activity;
    private int currentPayType;

    public PayTypeSeleterAdapter(RecyclerView recyclerView, BaseActivity activity, int currentPayType) {
        super(recyclerView, R.layout.item_pay_type_seleter);
        this.activity = activity;
        this.currentPayType = currentPayType;
    }

    public void setCurrentPayType(int currentPayType) {
        this.currentPayType = currentPayType;
        notifyDataSetChanged();
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, FreeReadBean bean) {
        helper.setImageResource(R.id.iv_icon, bean.iconId);
        helper.setText(R.id.tv_title, bean.title);
        ((FreeReadLimitTimeTextView) helper.getView(R.id.tv_des)).setLimitFreeTimeTv(activity, bean);
        helper.setVisibility(R.id.iv_select, bean.payType == currentPayType ? View.VISIBLE : View.INVISIBLE);
        helper.getConvertView().setAlpha(bean.isAble ? 1f : 0.4f);
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
        helper.setItemChildClickListener(R.id.ll_root);
    }
}
