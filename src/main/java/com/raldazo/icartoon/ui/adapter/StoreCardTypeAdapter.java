/*
 * Each StoreCardBean is bound to an item_store_card_type row in setView. The marked state is each
 * bean's own isSelected flag, not adapter state, so the caller must change the flags and refresh
 * the list for the mark to move. The listener field is read only when a row is tapped, so
 * setOnCardSelectedListener may be called before or after the rows are bound.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.StoreCardBean;
import com.raldazo.icartoon.utils.Utils;

/**
 * Cards of one card family by icon and name; the card on show is marked. A tap reports the card
 * and its position to the listener.
 */
public class StoreCardTypeAdapter extends CanRVAdapter<StoreCardBean> {

    public interface OnCardSelectedListener {
        void onCardSelected(int position, StoreCardBean storeCardBean);
    }

    private OnCardSelectedListener listener;

    public StoreCardTypeAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_store_card_type);
    }

    public void setOnCardSelectedListener(OnCardSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void setView(CanHolderHelper helper, final int position, final StoreCardBean bean) {
        // A null image gives a null URL. Otherwise a selected card shows img_on and any other card
        // shows img_off.
        Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.sdv_icon), bean.image == null ? null : bean.isSelected ? bean.image.img_on : bean.image.img_off);
        helper.setText(R.id.tv_name, bean.type_name);
        // The name colour follows the same isSelected flag as the icon, so the two always change
        // together.
        helper.setTextColorRes(R.id.tv_name, bean.isSelected ? R.color.colorPrimary : R.color.themeBlack9);
        helper.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made while no listener is set are dropped. The position sent is the one
                // captured when this row was last bound.
                if (listener != null) listener.onCardSelected(position, bean);
            }
        });
    }

    /**
     * Clicks are wired in setView on every bind, so this per-holder hook is left empty.
     */
    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
