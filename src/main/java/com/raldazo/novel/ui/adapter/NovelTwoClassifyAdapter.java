/*
 * Binds a list of filter-condition entries into a single-choice row of labels. Each label shows
 * the entry's class_filter text, or its name when class_filter is empty. The entry at currentIndex
 * gets the highlighted colour and rounded background, and every other entry gets the plain colour
 * and a transparent background. Taps on root_view go out through the base adapter's item-child
 * click listener.
 */
package com.raldazo.novel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.novel.model.NovelConfigBean;

public class NovelTwoClassifyAdapter extends CanRVAdapter<NovelConfigBean.FilterConditionTypeBean>{


    /**
     * Starts at 0, so the first entry is highlighted until a caller sets another index.
     */
    private int currentIndex;

    /**
     * Only stores the index; the caller must notify the adapter before the new highlight shows.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public NovelTwoClassifyAdapter(RecyclerView recyclerView){
        super(recyclerView, R.layout.novel_item_two_classify);
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, NovelConfigBean.FilterConditionTypeBean bean) {
        TextView textView = (TextView) helper.getView(R.id.tv_rank_sort_type);
        // A null or empty class_filter falls back to name, so an entry with only a name still gets
        // a label.
        if (!TextUtils.isEmpty(bean.class_filter)){
            textView.setText(bean.class_filter);
        }else{
            textView.setText(bean.name);
        }
        // Both branches set colour and background because a recycled row keeps whatever the last
        // bind gave it.
        if (currentIndex == position){
            textView.setTextColor(App.getInstance().getResources().getColor(R.color.colorBlack3));
            textView.setBackgroundResource(R.drawable.novel_round_primary_bg);
        }else{
            textView.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack3));
            textView.setBackgroundResource(R.drawable.transparent_bg);
        }
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
        helper.setItemChildClickListener(R.id.root_view);
    }
}
