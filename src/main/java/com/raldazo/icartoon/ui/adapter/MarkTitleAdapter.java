/*
 * Shows a row of colour swatches, one for each MarkTitleBean. Each item's inner view is filled
 * with the bean's colour. The root gets a 2dp border in that colour when the bean is selected, and
 * a white border otherwise. A tap marks only the tapped position as selected, tells the listener
 * which bean was picked, and redraws every row.
 */
package com.raldazo.icartoon.ui.adapter;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.MarkTitleBean;

public class MarkTitleAdapter extends CanRVAdapter<MarkTitleBean> {

    private OnColorListener onColorListener;
    private String currentColor;
    /**
     * Border width, converted from 2dp to pixels once per adapter.
     */
    private int strokeWidth = PhoneHelper.getInstance().dp2Px(2);
    private int colorWhite = App.getInstance().getResources().getColor(R.color.colorWhite);

    public MarkTitleAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_mark_title);
    }

    @Override
    protected void setView(CanHolderHelper helper, final int position, final MarkTitleBean bean) {
        RelativeLayout rlRoot = helper.getView(R.id.rl_root);
        View view = helper.getView(R.id.view);
        // mutate() gives this row its own copy of the background drawable, so changing its stroke
        // does not alter other rows that share the resource.
        GradientDrawable gradientDrawableRoot = ((GradientDrawable) rlRoot.getBackground().mutate());

        if (bean.isSelect) {
            gradientDrawableRoot.setStroke(strokeWidth, bean.colorInt);
        }else {
            gradientDrawableRoot.setStroke(strokeWidth, colorWhite);
        }

        GradientDrawable gradientDrawable = ((GradientDrawable) view.getBackground().mutate());
        gradientDrawable.setColor(bean.colorInt);

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rewrites isSelect across the whole list so that only the position captured when
                // this row was bound stays selected.
                for (int i = 0; i < getList().size(); i++) {
                    getList().get(i).isSelect = i == position;
                }
                if (onColorListener != null) {
                    onColorListener.onColor(bean);
                }
                // A full refresh is needed so the previously selected row loses its coloured
                // border.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {

    }

    public void setCurrentColor(String currentColor) {
        this.currentColor = currentColor;
    }

    public void setOnColorListener(OnColorListener onColorListener) {
        this.onColorListener = onColorListener;
    }

    /**
     * Receives the tapped bean, before the list is redrawn.
     */
    public interface OnColorListener {
        void onColor(MarkTitleBean markTitleBean);
    }
}
