/*
 * Binds badge beans to grid cells showing an icon, a name and a tag. The tag shows the bean's
 * selection number, an empty selectable ring, or is hidden with the cell half transparent when
 * selection is not allowed. Selection rules belong to OnSelecterBadgeListener. On each tap the
 * cell calls onSelecterBadge and then redraws its tag from selceterPostion, so a change the
 * listener makes to that field shows at once.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.BadgeBean;
import com.raldazo.icartoon.utils.Utils;

public class UserBadeEdtChildAdapter extends CanRVAdapter<BadgeBean> {

    /**
     * May be null. In that case unselected badges are drawn hidden and dimmed, and taps do
     * nothing.
     */
    private OnSelecterBadgeListener listener;

    /**
     * onSelecterBadge runs on every tap of a cell. isEnableSelected is read at bind time to decide
     * whether unselected badges show the choose ring.
     */
    public interface OnSelecterBadgeListener {
        void onSelecterBadge(BadgeBean bean);

        boolean isEnableSelected();
    }

    public UserBadeEdtChildAdapter(RecyclerView recyclerView, OnSelecterBadgeListener listener) {
        super(recyclerView, R.layout.item_user_badge_child_edt);
        this.listener = listener;
    }

    @Override
    protected void setView(final CanHolderHelper helper, int position, final BadgeBean bean) {

        Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_badge), bean.getBadgeOnIcon());
        helper.setText(R.id.tv_badge_name, bean.badge_name);
        // Alpha and tag visibility are reset first because holders are recycled. Without this, a
        // dimmed state from a previous badge would carry over.
        helper.getConvertView().setAlpha(1);
        helper.setVisibility(R.id.tv_badge_tag, View.VISIBLE);
        // A positive selceterPostion is shown as the tag text, for example 2 shows "2". Zero or a
        // negative value counts as unselected.
        if (bean.selceterPostion > 0) {//选中
            helper.setText(R.id.tv_badge_tag, bean.selceterPostion + "");
            helper.setBackgroundRes(R.id.tv_badge_tag, R.drawable.shape_image_picker_checked_circle_bg);
        } else if (listener != null && listener.isEnableSelected()) {//未选中,但是可选择
            helper.setText(R.id.tv_badge_tag, "");
            helper.setBackgroundRes(R.id.tv_badge_tag, R.drawable.shape_edt_badge_choose_bg);
        } else {//设置不可见
            helper.setVisibility(R.id.tv_badge_tag, View.INVISIBLE);
            helper.getConvertView().setAlpha((float) 0.5);

        }

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null)
                    return;
                listener.onSelecterBadge(bean);
                // The tap redraw changes only the tag text and background, not alpha or
                // visibility. Other cells, or a change in isEnableSelected, show only after those
                // cells are rebound.
                if (bean.selceterPostion > 0) {//选中
                    helper.setText(R.id.tv_badge_tag, bean.selceterPostion + "");
                    helper.setBackgroundRes(R.id.tv_badge_tag, R.drawable.shape_image_picker_checked_circle_bg);
                } else {//未选中
                    helper.setText(R.id.tv_badge_tag, "");
                    helper.setBackgroundRes(R.id.tv_badge_tag, R.drawable.shape_edt_badge_choose_bg);
                }
            }
        });


    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {

    }
}
