/*
 * Binds a list of gift names to the redeem-code result list, putting each name into tv_gift of
 * item_redeem_code_gift.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;

/**
 * The gifts a redeem code gave, one name per row.
 */
public class RedeemCodeDialogAdapter extends CanRVAdapter<String> {

    public RedeemCodeDialogAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_redeem_code_gift);
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, String gift) {
        helper.setText(R.id.tv_gift, gift);
    }

    /**
     * Left empty, so rows get no child click listeners.
     */
    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
