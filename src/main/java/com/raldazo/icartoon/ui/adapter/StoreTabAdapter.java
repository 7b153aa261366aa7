/*
 * The store's top-menu tabs are bound in a RecyclerView, and that list drives the ViewPager passed
 * to the constructor. The marked tab is whatever setSelectPosition last stored, so the caller must
 * call it whenever the page changes. Each call rebinds every row. Dot visibility is read from the
 * SetConfigBean visit flags each time a row binds.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.StoreTopMenuBean;

/**
 * Tabs of the store over its pager: the current tab is marked, the privilege (2) and gift package
 * (5) tabs carry a dot until first visited. A tap turns the pager to that tab.
 */
public class StoreTabAdapter extends CanRVAdapter<StoreTopMenuBean> {
    private final ViewPager viewPager;
    /**
     * This defaults to 0, so the first tab is marked until setSelectPosition is called.
     */
    private int selectPosition;

    public StoreTabAdapter(RecyclerView recyclerView, ViewPager viewPager) {
        super(recyclerView, R.layout.item_store_tab);
        this.viewPager = viewPager;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // A full rebind repaints both the old and the new marked tab.
        notifyDataSetChanged();
    }

    @Override
    protected void setView(CanHolderHelper helper, final int position, StoreTopMenuBean bean) {
        helper.setText(R.id.tv_tab_name, bean.name);
        helper.setTextColorRes(R.id.tv_tab_name, position == selectPosition ? R.color.colorPrimary : R.color.themeBlack9);
        // && binds tighter than ||, so this reads as (type 5 and store not yet visited) or (type 2
        // and privilege not yet visited). For example, a type 2 tab whose privilege flag is set
        // gives false, and its dot is GONE.
        boolean dot = bean.type == 5 && !SetConfigBean.isGetIntoStore(mContext) || bean.type == 2 && !SetConfigBean.isGetIntoPrivilege(mContext);
        helper.setVisibility(R.id.view_dot, dot ? View.VISIBLE : View.GONE);
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab's list position is used as the pager index, so the tabs must be in the
                // same order as the pager pages, one to one.
                viewPager.setCurrentItem(position);
            }
        });
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
