/*
 * Binds each lottery reward bean into the dialog's row layout. The base adapter calls setView once
 * per position, and setItemListener adds no listeners, so the rows only display data.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.OperationActLotteryBean;
import com.raldazo.icartoon.utils.Utils;

/**
 * The rewards of an operation activity dialog: picture, name, description and "xN" count (hidden
 * when the count is not a whole number above 0).
 */
public class DialogOperationActAdapter extends CanRVAdapter<OperationActLotteryBean> {

    public DialogOperationActAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_dialog_operation_act);
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, OperationActLotteryBean bean) {
        SimpleDraweeView icon = helper.getView(R.id.iv_item);
        // INVISIBLE, not GONE, keeps the picture's space, so rows with and without a picture stay
        // aligned. The image load still runs when the URL is empty.
        icon.setVisibility(TextUtils.isEmpty(bean.rewardpic) ? View.INVISIBLE : View.VISIBLE);
        Utils.setDraweeImage(icon, bean.rewardpic, 0, 0);
        helper.setText(R.id.tv_name, bean.rewardname);
        helper.setText(R.id.tv_desc, bean.rewarddesc);
        helper.setVisibility(R.id.tv_desc, TextUtils.isEmpty(bean.rewarddesc) ? View.GONE : View.VISIBLE);
        int number = 0;
        // rewardnumber is a string. Any parse failure (null, empty, "2.5", "abc", or a value
        // beyond int range) falls back to 0. For example, "3" gives a visible "x3", and "abc"
        // gives "x0", which stays hidden.
        try {
            number = Integer.parseInt(bean.rewardnumber);
        } catch (Exception e) {
            number = 0;
        }
        helper.setText(R.id.tv_num, "x" + number);
        // Only a count above 0 is shown. Zero or a negative value such as "-1" stays INVISIBLE and
        // keeps its slot.
        helper.setVisibility(R.id.tv_num, number > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
