/*
 * Lists the awards returned after receiving a task, one row each with icon, count and name. A flag
 * fixed at construction picks whether the count shown is the extra number or the normal number.
 * Tapping a row copies the received award into a TaskDataBean.AwardBean, so the same
 * TaskAwardDescDialog used for task previews can describe it.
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
import com.raldazo.icartoon.model.ReceiveTaskResultBean;
import com.raldazo.icartoon.model.TaskDataBean;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.TaskAwardDescDialog;

public class UserTaskAwardReceiveAdapter extends CanRVAdapter<ReceiveTaskResultBean.ReceiveTaskAward> {

    /**
     * Set once in the constructor: true shows each award's extranumber, false its number, so one
     * adapter instance never mixes the two.
     */
    private boolean isExtra;

    public UserTaskAwardReceiveAdapter(RecyclerView recyclerView, boolean isExtra) {
        super(recyclerView, R.layout.item_user_task_award_receive);
        this.isExtra = isExtra;
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final ReceiveTaskResultBean.ReceiveTaskAward bean) {

        SimpleDraweeView draweeView = helper.getView(R.id.sdv_bg_img);
        Utils.setDraweeImage(draweeView, Constants.TASK_ICON_DOMAIN + bean.icon);

        if (isExtra) {
            helper.setText(R.id.tv_count, String.valueOf(bean.extranumber));
        } else {
            helper.setText(R.id.tv_count, String.valueOf(bean.number));
        }
        helper.setText(R.id.tv_name, bean.name);

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is given an AwardBean, so the received award's fields are copied into
                // a fresh one on every tap.
                TaskDataBean.AwardBean awardBean = new TaskDataBean.AwardBean();
                awardBean.target_type = bean.target_type;
                awardBean.amount = bean.number;
                awardBean.target_unit = bean.task_award_id;
                awardBean.award_name = bean.name;
                awardBean.icon = bean.icon;
                awardBean.description = bean.description;
                awardBean.target_unit = bean.target_unit;
                new TaskAwardDescDialog.Builder((Activity) mContext).setAwardBean(awardBean).showTop();
            }
        });
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {

    }
}
