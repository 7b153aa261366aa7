/*
 * Binds each reward of a task as an amount followed by the unit string that Utils.getUnitString
 * returns for its target type and unit, plus an icon loaded from TASK_ICON_DOMAIN joined with the
 * icon path. Tapping a whole cell calls noMultiClick on the view, opens a TaskAwardDescDialog for
 * that reward at the top, and records a task-click event through UMengHelper.
 */
package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.TaskDataBean;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.TaskAwardDescDialog;

public class UserTaskNewAwardAdapter extends CanRVAdapter<TaskDataBean.AwardBean> {

    public UserTaskNewAwardAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_user_task_new_award);
    }

    @Override
    protected void setView(CanHolderHelper holder, int i, final TaskDataBean.AwardBean bean) {
        String name = Utils.getUnitString(bean.target_type, bean.target_unit);
        String unit = bean.amount + name;
        holder.setText(R.id.tv_num, unit);
        SimpleDraweeView ivIcon = holder.getView(R.id.iv_icon);
        Utils.setDraweeImage(ivIcon, Constants.TASK_ICON_DOMAIN + bean.icon);

        // The listener is reattached on every bind so a recycled cell always opens the dialog for
        // its current reward.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                new TaskAwardDescDialog.Builder((Activity) mContext)
                        .setAwardBean(bean)
                        .showTop();
                UMengHelper.getInstance().onEventTaskClick("\u5956\u52b1\u56fe\u6807", "", v);

            }
        });
    }

    /**
     * Empty, because the click handling is set in setView.
     */
    @Override
    protected void setItemListener(CanHolderHelper holder) {

    }



}
