/*
 * Adapter for MyPowerBean rows that inflates item_my_power; both setView and setItemListener are
 * empty, so each row shows only the layout's static content and no bean data.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.MyPowerBean;

/**
 * @description钥匙 - adapter
 */

public class MyPowerAdapter extends CanRVAdapter<MyPowerBean> {

    public MyPowerAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_my_power);
    }

    @Override
    protected void setView(CanHolderHelper cHolder, int position, MyPowerBean bean) {

    }

    @Override
    protected void setItemListener(CanHolderHelper cHolder) {

    }
}
