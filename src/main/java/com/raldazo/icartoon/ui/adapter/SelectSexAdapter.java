/*
 * Each list item is a row of up to two UserTagBean objects, bound into tv_tag1 and tv_tag2. The
 * selected flag lives on the beans themselves. A tap flips it, redraws everything, then walks
 * every row to collect the selected ids for OnSelectListener.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.UserTagBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Interest tags to pick, one or two to a row, each in the colour of its colorNum. A tap toggles the
 * tag and reports the ids of all picked tags to the listener.
 */
public class SelectSexAdapter extends CanRVAdapter<List<UserTagBean>> {
    /**
     * Palette indexed by colorNum; its length sets the modulo used below.
     */
    private static final int[] COLORS = {0xFFFF7E8A, 0xFF6CB6FF, 0xFFFFB74D, 0xFF66BB6A, 0xFFBA68C8, 0xFF4DD0E1};
    /**
     * Rows holding more beans than this show only the first two.
     */
    private static final int[] TAGS = {R.id.tv_tag1, R.id.tv_tag2};

    public interface OnSelectListener {
        void onSelect(List<Integer> list);
    }

    private OnSelectListener listener;

    public SelectSexAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_select_sex);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, List<UserTagBean> row) {
        for (int i = 0; i < TAGS.length; i++) {
            TextView tvTag = helper.getTextView(TAGS[i]);
            // Slots past the row's size are hidden; a one-tag row hides tv_tag2.
            tvTag.setVisibility(i < row.size() ? View.VISIBLE : View.GONE);
            if (i >= row.size()) continue;
            final UserTagBean bean = row.get(i);
            // Math.abs keeps the index non-negative for negative colorNum. colorNum 7 gives 7 % 6
            // = 1, picking COLORS[1], and -7 picks the same entry.
            int color = COLORS[Math.abs(bean.colorNum) % COLORS.length];
            tvTag.setText(bean.title);
            tvTag.setTextColor(bean.isSelect ? 0xFFFFFFFF : color);
            // Selected tags are filled with their colour and show white text. Unselected ones keep
            // the outline drawable and show coloured text.
            if (bean.isSelect) tvTag.setBackgroundColor(color);
            else tvTag.setBackgroundResource(R.drawable.shape_store_card_detail_item_bg);
            tvTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bean.isSelect = !bean.isSelect;
                    notifyDataSetChanged();
                    // The toggle and redraw happen even when no listener is set.
                    if (listener == null) return;
                    List<Integer> ids = new ArrayList<>();
                    // Ids come from all rows in list order, not just the tapped one, so the
                    // listener always receives the full current selection.
                    for (List<UserTagBean> tags : getList()) {
                        for (UserTagBean tag : tags) {
                            if (tag.isSelect) ids.add(tag.id);
                        }
                    }
                    listener.onSelect(ids);
                }
            });
        }
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
