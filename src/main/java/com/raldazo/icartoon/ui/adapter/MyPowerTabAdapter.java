/*
 * Lists MyPowerBean entries in the same item_my_power layout as MyPowerAdapter, binding only each
 * bean's name into tv_name; this adapter attaches no click handling.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.MyPowerBean;

/**
 * @description钥匙 - 类型 - adapter
 */

public class MyPowerTabAdapter extends CanRVAdapter<MyPowerBean> {

    public MyPowerTabAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_my_power);
    }

    @Override
    protected void setView(CanHolderHelper cHolder, int position, MyPowerBean bean) {
        cHolder.setText(R.id.tv_name, bean.name);
    }

    @Override
    protected void setItemListener(CanHolderHelper cHolder) {

    }
}
