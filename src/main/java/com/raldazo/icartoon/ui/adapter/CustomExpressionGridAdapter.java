package com.raldazo.icartoon.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.EmojiBean;
import com.raldazo.icartoon.utils.Utils;

/**
 * One page of an emoji set: each GIF (emojiurl) playing in a cell. A tap on the picture reaches
 * the adapter's item listener with the picture view.
 */
public class CustomExpressionGridAdapter extends CanRVAdapter<EmojiBean> {

    public CustomExpressionGridAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, R.layout.item_custom_expression_grid);
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, EmojiBean bean) {
        Utils.setDraweeImage((SimpleDraweeView) helper.getView(R.id.iv_item), bean.emojiurl, 0, 0, true);
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
        helper.setItemChildClickListener(R.id.iv_item);
    }
}
