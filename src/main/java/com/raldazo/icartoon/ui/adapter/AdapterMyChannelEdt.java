/*
 * Grouped adapter for editing a channel list, where children of group 0 can be deleted and
 * children of other groups can be added. The isEdt flag, set from outside, controls both whether
 * the action icon is shown and whether taps in group 0 are forwarded to onDelMyChannelClick. Taps
 * in other groups reach onAddMyChannelClick whether or not edit mode is on. Entries keyed
 * "tuijian" or "paihang" never show the icon and never trigger a delete. setEdt only stores the
 * flag, so rows change only when they are bound again.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVHFAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.BookItemBean;
import com.raldazo.icartoon.model.ComicSortBean;
import com.raldazo.icartoon.utils.Utils;

public class AdapterMyChannelEdt extends CanRVHFAdapter<BookItemBean, ComicSortBean, Object, Object> {

    /**
     * Starts false, so a new adapter shows no action icons and ignores taps in group 0.
     */
    private boolean isEdt = false;

    private OnItemClickListener onItemClickListener;


    public AdapterMyChannelEdt(RecyclerView rv) {
        // The last two layout ids are 0, and the header and footer binders below are empty.
        super(rv, R.layout.item_my_channel_edt_child, R.layout.item_my_channel_edt_group, 0, 0);
    }

    @Override
    protected void setChildView(CanHolderHelper helper, final int group, final int position, final BookItemBean bean) {
        helper.setText(R.id.tv_name, bean.value);
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) helper.getView(R.id.iv_item);
        // The image URL is derived from the entry's key, not its displayed value.
        Utils.setDraweeImage(simpleDraweeView, Utils.replaceSortUrl(bean.key), 0, 0, true);
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // group and position are captured when the row is bound, so a rebind is needed
                // before they reflect any later move.
                if (group == 0) {
                    // Example: in edit mode, tapping a group 0 entry keyed "paihang" does nothing,
                    // while any other key calls onDelMyChannelClick.
                    if (onItemClickListener != null && isEdt && !"tuijian".equals(bean.key) && !"paihang".equals(bean.key)) {
                        onItemClickListener.onDelMyChannelClick(group, position, bean);
                    }
                } else {
                    if (onItemClickListener != null) {
                        onItemClickListener.onAddMyChannelClick(group, position, bean);
                    }
                }
            }
        });
        ImageView actionView = helper.getImageView(R.id.iv_action);
        // INVISIBLE keeps the icon's space, so rows keep the same layout when edit mode is
        // toggled.
        if (isEdt) {
            if (!"tuijian".equals(bean.key) && !"paihang".equals(bean.key)) {
                actionView.setVisibility(View.VISIBLE);
                if (group == 0) {
                    actionView.setImageResource(R.mipmap.ic_del_my_channel);
                } else {
                    actionView.setImageResource(R.mipmap.ic_add_my_channel);
                }
            } else {
                actionView.setVisibility(View.INVISIBLE);
            }
        } else {
            // The icon is still set for the group even though it is hidden.
            actionView.setVisibility(View.INVISIBLE);
            if (group == 0) {
                actionView.setImageResource(R.mipmap.ic_del_my_channel);
            } else {
                actionView.setImageResource(R.mipmap.ic_add_my_channel);
            }
        }
    }

    @Override
    protected void setGroupView(CanHolderHelper helper, int group, int position, ComicSortBean item) {
        helper.setText(R.id.tv_group, item.sort_group);
        // Every group row shows the same hint string.
        helper.setText(R.id.tv_group_hint, R.string.msg_click_into_channel);
    }

    @Override
    protected void setHeaderView(CanHolderHelper helper, int position, Object item) {

    }

    @Override
    protected void setFooterView(CanHolderHelper helper, int position, Object item) {

    }


    /**
     * No refresh here; the caller must rebind rows for the icons to change.
     */
    public void setEdt(boolean edt) {
        isEdt = edt;
    }

    public boolean isEdt() {
        return isEdt;
    }

    public void setOnItemClickListener(AdapterMyChannelEdt.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onDelMyChannelClick(int group, int position, BookItemBean bean);

        void onAddMyChannelClick(int group, int position, BookItemBean bean);
    }
}
