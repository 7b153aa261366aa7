/*
 * Shows one result row per TestNetBean, with a success or failure icon. Rows whose msgList has
 * text can be expanded or collapsed by tapping. The open state lives in the bean, so a recycled
 * row is rebound in the same state.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.TestNetBean;

public class TestNetAdapter extends CanRVAdapter<TestNetBean> {

    public TestNetAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_test_net);
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {

    }

    @Override
    protected void setView(final CanHolderHelper helper, final int position, final TestNetBean bean) {

        helper.setText(R.id.tv_title, bean.title);
        helper.setImageResource(R.id.iv_status, bean.isSuccess ? R.drawable.svg_test_success : R.drawable.svg_test_fail);

        // TextUtils.isEmpty is true for both null and "". Such rows get no arrow and no message,
        // and their tap handler is cleared before the early return.
        if (TextUtils.isEmpty(bean.msgList)) {
            helper.setVisibility(R.id.iv_close, View.GONE);
            helper.setVisibility(R.id.tv_msg_list, View.GONE);
            helper.getView(R.id.ll_item).setOnClickListener(null);
            return;
        }
        helper.setVisibility(R.id.iv_close, View.VISIBLE);
        helper.setText(R.id.tv_msg_list, bean.msgList);

        // The bean's isOpen flag decides the initial state: open shows the message with an up
        // arrow, closed hides it with a down arrow.
        if (bean.isOpen) {
            helper.setVisibility(R.id.tv_msg_list, View.VISIBLE);
            helper.setImageResource(R.id.iv_close, R.drawable.svg_gray_arrow_up);
        } else {
            helper.setVisibility(R.id.tv_msg_list, View.GONE);
            helper.setImageResource(R.id.iv_close, R.drawable.svg_gray_arrow_down);
        }

        helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is flipped on the bean itself before the views change. That way the
                // next bind of this item restores the state the user chose.
                bean.isOpen = !bean.isOpen;
                if (bean.isOpen) {
                    helper.setVisibility(R.id.tv_msg_list, View.VISIBLE);
                    helper.setImageResource(R.id.iv_close, R.drawable.svg_gray_arrow_up);
                } else {
                    helper.setVisibility(R.id.tv_msg_list, View.GONE);
                    helper.setImageResource(R.id.iv_close, R.drawable.svg_gray_arrow_down);
                }
            }
        });

    }


}
