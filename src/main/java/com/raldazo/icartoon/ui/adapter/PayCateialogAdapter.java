/*
 * Fills each row from the bean's icon resource and name. On every bind it sets a fresh click
 * listener on the whole row, so a tap carries that row's bean. setItemListener registers nothing,
 * so taps leave this adapter only through PayCateialogClickListener.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.PayCateialogBean;

/**
 * Payment channels of the pay dialog: icon and name; a tap hands the channel to the listener.
 */
public class PayCateialogAdapter extends CanRVAdapter<PayCateialogBean> {

    public interface PayCateialogClickListener {
        void onPayCateialogClick(PayCateialogBean bean);
    }

    private PayCateialogClickListener listener;

    public PayCateialogAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_pay_cateialog);
    }

    public void setOnPayCateialogClickListener(PayCateialogClickListener listener) {
        // This can be set after rows are bound, because the row listener reads the field at tap
        // time. While it is null, taps do nothing.
        this.listener = listener;
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final PayCateialogBean bean) {
        helper.setImageResource(R.id.iv_pay_icon, bean.mPayTypeIcon);
        helper.setText(R.id.tv_pay_name, bean.mPayTypeName);
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onPayCateialogClick(bean);
            }
        });
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
