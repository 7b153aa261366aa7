/*
 * Binds HelpBean.Rule entries into rows that show each rule's title and content. The default row
 * layout is item_wallet_help. The second constructor lets a caller supply another layout, which
 * must still contain tv_rule_name and tv_rule_content, or the setText calls have no view to fill.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.HelpBean;

public class WalletHelpAdapter extends CanRVAdapter<HelpBean.Rule> {
    public WalletHelpAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_wallet_help);
    }
    public WalletHelpAdapter(RecyclerView recyclerView,int resId) {
        super(recyclerView, resId);
    }
    @Override
    protected void setView(CanHolderHelper viewHolderHelper, int i, HelpBean.Rule rule) {
        viewHolderHelper.setText(R.id.tv_rule_name,rule.title);
        viewHolderHelper.setText(R.id.tv_rule_content,rule.content);
    }

    @Override
    protected void setItemListener(CanHolderHelper viewHolderHelper) {

    }
}
