/*
 * Shows one row per SupportSettingListBean.ListBean, with a switch and an auto-amount panel that
 * both follow status == 1. Switch changes, taps on the amount panel and taps on the row are
 * forwarded to one OnClickListeners object, together with the row's views, so the caller can
 * update them in place.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.SupportSettingListBean;
import com.raldazo.icartoon.view.other.PureSwitchView;

import skin.support.content.res.SkinCompatResources;

public class SupportSettingAdapter extends CanRVAdapter<SupportSettingListBean.ListBean> {

    /**
     * This listener is read during each bind. Rows bound while it is null get no handlers until
     * they are bound again.
     */
    private OnClickListeners mOnClickListeners;

    public void setOnClickListeners(OnClickListeners onClickListeners) {
        mOnClickListeners = onClickListeners;
    }

    public SupportSettingAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_support_setting);
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }

    @Override
    protected void setView(final CanHolderHelper helper, final int position, final SupportSettingListBean.ListBean bean) {
        final PureSwitchView auto_button = helper.getView(R.id.auto_button);
        // The foreground colour is read through the skin library on every bind, so it follows the
        // current skin.
        auto_button.setForeColor(SkinCompatResources.getInstance().getColor(R.color.themeWhite));
        auto_button.setStatus(bean.status == 1);

        helper.setText(R.id.tv_title, bean.comicname);
        helper.setText(R.id.tv_content, bean.message);
        // The amount panel appears only when auto support is on (status 1). Any other value hides
        // it.
        helper.setVisibility(R.id.ll_auto, bean.status == 1 ? View.VISIBLE : View.GONE);
        helper.setText(R.id.tv_auto_amount, mContext.getString(R.string.support_auto_amount, bean.number));


        // All three handlers are attached only when a listener exists at bind time.
        if (mOnClickListeners != null) {
            auto_button.setOnSwitchStateChangeListener(new PureSwitchView.OnSwitchStateChangeListener() {
                @Override
                public void onStateSwitched(View view, boolean isOn) {
                    // The position here is read from helper.mPosition when the switch flips, not
                    // from the captured bind position.
                    mOnClickListeners.onStateSwitched(helper.mPosition, view, helper.getView(R.id.ll_auto), auto_button, helper.getTextView(R.id.tv_auto_amount), isOn, bean);
                }
            });

            helper.getView(R.id.ll_auto).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This callback uses the position captured at bind time, unlike the other two,
                    // which read helper.mPosition when clicked.
                    mOnClickListeners.onEditClick(position, view, helper.getView(R.id.ll_auto), auto_button, helper.getTextView(R.id.tv_auto_amount), bean);
                }
            });

            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnClickListeners.onItemClick(helper.mPosition, view);
                }
            });

        }
    }


    /**
     * Each callback receives the row's views and its bean, so the caller can change the switch,
     * panel and amount text without rebinding.
     */
    public interface OnClickListeners {
        void onStateSwitched(int position, View itemView, View autoView, PureSwitchView switchView, TextView amountView, boolean isOn, SupportSettingListBean.ListBean bean);

        void onEditClick(int position, View itemView, View autoView, PureSwitchView switchView, TextView amountView, SupportSettingListBean.ListBean bean);

        void onItemClick(int position, View view);
    }
}
