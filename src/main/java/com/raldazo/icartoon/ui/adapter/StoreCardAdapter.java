/*
 * Binds StoreCardBean.SpecsBean options and keeps the selection in each bean's isSelected flag, so
 * the list itself holds the selection state. A tap clears every other flag, sets the tapped one,
 * redraws, and tells OnCardClickListener which option was chosen.
 */
package com.raldazo.icartoon.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.StoreCardBean;
import com.raldazo.icartoon.ui.adapter.listener.OnCardClickListener;

/**
 * Buying options of a store card: the option's name (or amount) and what it gives on first or any
 * purchase. Tapping an option selects it alone and reports it to the listener.
 */
public class StoreCardAdapter extends CanRVAdapter<StoreCardBean.SpecsBean> {
    private OnCardClickListener listener;

    public StoreCardAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_clean_card);
    }

    public void setOnCardClickListener(OnCardClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void setView(CanHolderHelper helper, final int position, final StoreCardBean.SpecsBean bean) {
        TextView tvMonth = helper.getTextView(R.id.tv_month);
        // A blank name falls back to number plus unit; number 3 with unit_str "months" gives
        // "3months".
        tvMonth.setText(TextUtils.isEmpty(bean.name) ? bean.number + (bean.unit_str == null ? "" : bean.unit_str) : bean.name);
        tvMonth.setBackgroundResource(bean.isSelected ? R.mipmap.pic_privilege_but : R.drawable.shape_store_card_detail_item_bg);
        tvMonth.setTextColor(mContext.getResources().getColor(bean.isSelected ? R.color.colorWhite : R.color.themeBlack9));
        // A positive first_number wins and uses the option's own unit. Otherwise a positive
        // gift_number is used with gift_unit_str. If neither is positive the result is null, which
        // hides the gift line.
        String gift = bean.first_number > 0 ? bean.first_number + unit(bean.unit_str) : bean.gift_number > 0 ? bean.gift_number + unit(bean.gift_unit_str) : null;
        helper.setVisibility(R.id.tv_month_gift, gift == null ? View.GONE : View.VISIBLE);
        helper.setText(R.id.tv_month_gift, gift == null ? "" : mContext.getString(R.string.store_card_confirm_gift, gift));
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks the whole list so exactly one option is selected after a tap; position is
                // the one captured at bind time.
                for (int i = 0; i < getList().size(); i++) {
                    getList().get(i).isSelected = i == position;
                }
                notifyDataSetChanged();
                // The listener is called after the redraw is requested, and only if one is set.
                if (listener != null) listener.onCardClick(bean);
            }
        });
    }

    /**
     * Turns a null unit into empty text so the concatenations above never print "null".
     */
    private static String unit(String unit) {
        return unit == null ? "" : unit;
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
