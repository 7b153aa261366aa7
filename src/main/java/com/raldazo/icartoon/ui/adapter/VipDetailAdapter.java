/*
 * Binds VIP purchase records. Each row shows the same VIP icon, the record text Lcontent, and a
 * recent-time text formatted by DateHelper from buytime.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.VipDetailRecordBean;

public class VipDetailAdapter extends CanRVAdapter<VipDetailRecordBean.VipDetail> {

    public VipDetailAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_vip_detail);
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, VipDetailRecordBean.VipDetail t) {
        // The icon is the same for every record but is set again on each bind.
        helper.setImageResource(R.id.iv_vip_icon, R.mipmap.vip_item_detail);
        helper.setText(R.id.tv_vip_desc, t.Lcontent);
        helper.setText(R.id.tv_time, DateHelper.getInstance().getRencentTime(t.buytime));
    }

    /**
     * Registers no child views, so rows report no child clicks.
     */
    @Override
    protected void setItemListener(CanHolderHelper helper) {

    }
}
