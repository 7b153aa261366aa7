/*
 * Binds each record straight from its bean and handles no clicks, since setItemListener is empty.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.PropUsedRecordDetailBean;
import com.raldazo.icartoon.utils.Utils;

/**
 * Records of props got and used: the prop's image and kind, what it was for, the number got (+)
 * or spent (-) and when.
 */
public class PropUsedRecordAdapter extends CanRVAdapter<PropUsedRecordDetailBean> {

    public PropUsedRecordAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_prop_used_record);
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, PropUsedRecordDetailBean bean) {
        Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.sdv_image), bean.img_on);
        // Shows main_type_name alone when goods_type_name is empty, and otherwise joins the two
        // with a dash; for example, "Card" and "Gold" give "Card-Gold".
        helper.setText(R.id.tv_name, TextUtils.isEmpty(bean.goods_type_name) ? bean.main_type_name : bean.main_type_name + "-" + bean.goods_type_name);
        helper.setText(R.id.tv_content, bean.content);
        // A positive get_number is shown as a gain; otherwise cost_number is shown as a spend. For
        // example, 3 got shows "+3", while 0 got and 2 spent shows "-2". A record with neither
        // shows "-0".
        helper.setText(R.id.tv_number, bean.get_number > 0 ? "+" + bean.get_number : "-" + bean.cost_number);
        helper.setText(R.id.tv_time, DateHelper.getInstance().getRencentTime(bean.created_time));
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
