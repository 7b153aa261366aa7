/*
 * Binds each badge group to a row holding the group name and a nested three-column grid of badges
 * drawn by UserBadeEdtChildAdapter. The same selection listener is passed to every child adapter.
 * The view tag marks the nested RecyclerView's one-time setup. The child adapter stays on the view
 * across rebinds, and only its list is swapped.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrecyclerview.VerticalDividerItemDecoration;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.BadgeGroupBean;

public class UserBadgeEdtAdapter extends CanRVAdapter<BadgeGroupBean> {

    /**
     * Passed unchanged to each child adapter this class creates, so selections in every group
     * report to one listener.
     */
    private UserBadeEdtChildAdapter.OnSelecterBadgeListener listener;


    public UserBadgeEdtAdapter(RecyclerView recyclerView, UserBadeEdtChildAdapter.OnSelecterBadgeListener listener) {
        super(recyclerView, R.layout.item_user_badge_edt);
        this.listener = listener;
    }

    @Override
    protected void setView(final CanHolderHelper helper, int position, final BadgeGroupBean bean) {

        helper.setText(R.id.tv_badge_group_name, bean.name);
        RecyclerView recyclerView = (RecyclerViewEmpty) helper.getView(R.id.recycler);

        //初始化
        if (recyclerView.getTag() == null) {


            // Turning off nested scrolling keeps the inner grid from scrolling by itself inside
            // the outer list.
            recyclerView.setNestedScrollingEnabled(false);

            if (recyclerView.getLayoutManager() == null)
                recyclerView.setLayoutManager(new GridLayoutManagerFix(mContext, 3));

            for (int k = 0, size = recyclerView.getItemDecorationCount(); k < size; k++) {
                recyclerView.removeItemDecorationAt(k);

            }
            // A color of 0 is fully transparent, so this decoration adds only 11dp of spacing.
            recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(mContext)
                    .color(0)
                    .size(PhoneHelper.getInstance().dp2Px(11))
                    .newStyle()
                    .build());

            // A non-null tag means setup is done, so rebinding a recycled row skips the layout
            // manager and decoration steps.
            recyclerView.setTag(true);
        }
        if (recyclerView.getAdapter() instanceof UserBadeEdtChildAdapter) {
            UserBadeEdtChildAdapter adapter = (UserBadeEdtChildAdapter) recyclerView.getAdapter();
            // Compares list identity, not contents. The same list object with changed items keeps
            // the adapter and triggers no refresh here.
            if (adapter.getList() != bean.list)//如果修改的数据源和adapter的不同，直接设置
                adapter.setList(bean.list);
        } else {
            UserBadeEdtChildAdapter adapterEdt = new UserBadeEdtChildAdapter(recyclerView, listener);
            adapterEdt.setList(bean.list);
            recyclerView.setAdapter(adapterEdt);
        }


    }


    @Override
    protected void setItemListener(CanHolderHelper helper) {

    }
}
