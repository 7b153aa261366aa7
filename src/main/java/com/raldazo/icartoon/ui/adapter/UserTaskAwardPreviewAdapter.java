/*
 * Shows each award of a task as one row of item_user_task_award_preview, with its icon
 * (TASK_ICON_DOMAIN joined with the award's icon path), its amount as text and its name; tapping a
 * row opens TaskAwardDescDialog for that award.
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
import com.raldazo.icartoon.model.TaskDataBean;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.TaskAwardDescDialog;

public class UserTaskAwardPreviewAdapter extends CanRVAdapter<TaskDataBean.AwardBean> {

    public UserTaskAwardPreviewAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_user_task_award_preview);
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final TaskDataBean.AwardBean bean) {
        SimpleDraweeView draweeView = helper.getView(R.id.sdv_bg_img);
        Utils.setDraweeImage(draweeView, Constants.TASK_ICON_DOMAIN + bean.icon);
        helper.setText(R.id.tv_count, String.valueOf(bean.amount));
        helper.setText(R.id.tv_name, bean.award_name);
        // The listener is set again on every bind so a reused row always opens the award it now
        // shows; mContext is cast to Activity, so a non-Activity context makes the tap throw
        // ClassCastException.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TaskAwardDescDialog.Builder((Activity) mContext).setAwardBean(bean).showTop();
            }
        });
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {

    }
}
