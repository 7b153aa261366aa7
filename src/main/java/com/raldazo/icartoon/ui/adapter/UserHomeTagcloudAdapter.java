/*
 * Each UserTagBean's title is put into an item_user_home_tag cell. Rows have no click handling.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.UserTagBean;

/**
 * A user's interest tags on their home page, in one scrolling row.
 */
public class UserHomeTagcloudAdapter extends CanRVAdapter<UserTagBean> {

    public UserHomeTagcloudAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_user_home_tag);
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, UserTagBean bean) {
        helper.setText(R.id.tag, bean.title);
    }

    /**
     * Tags are display-only, so no item listener is set.
     */
    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
