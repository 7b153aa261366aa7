/*
 * Keeps the selected index in the adapter and recomputes each row's background and text color from
 * it on every bind. A tap stores its position and redraws all rows. It then calls
 * mOnItemListener.onItemChildClick directly, because setItemListener registers nothing.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.PropDetailBean;

/**
 * Kinds of one prop (single, pack ...) by type_name. A tap selects the kind, then reaches the item
 * listener, which reads the selection through getSelectPosition.
 */
public class PropKindAdapter extends CanRVAdapter<PropDetailBean> {
    private int selectPosition;

    public PropKindAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_prop_kind);
    }

    /** The selected kind; 0 until another is tapped. */
    public int getSelectPosition() {
        // Falls back to 0 when the stored index is past the end. For example, if index 3 was
        // selected and the data shrinks from 4 kinds to 2, the first kind is treated as selected.
        return selectPosition < getItemCount() ? selectPosition : 0;
    }

    @Override
    protected void setView(CanHolderHelper helper, final int position, PropDetailBean bean) {
        TextView tvKind = helper.getTextView(R.id.tv_kind);
        tvKind.setText(bean.type_name);
        boolean selected = position == getSelectPosition();
        tvKind.setBackgroundResource(selected ? R.mipmap.pic_privilege_but : R.drawable.shape_store_card_detail_item_bg);
        tvKind.setTextColor(mContext.getResources().getColor(selected ? R.color.colorWhite : R.color.themeBlack9));
        tvKind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is stored before notifyDataSetChanged, so the redraw marks the new
                // row and the listener already sees it through getSelectPosition.
                selectPosition = position;
                notifyDataSetChanged();
                if (mOnItemListener != null) mOnItemListener.onItemChildClick(v, position);
            }
        });
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
