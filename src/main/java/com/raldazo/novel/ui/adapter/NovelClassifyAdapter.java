/*
 * Binds each NovelClassifyBean to a chip and passes both the bean and the data given to
 * setClassifyData to NovelTwoClassifyActivity on a tap. The listener reads classifyData at click
 * time, so it should be set before the chips are tapped, or null is passed.
 */
package com.raldazo.novel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.novel.model.NovelClassifyBean;
import com.raldazo.novel.model.NovelClassifyData;
import com.raldazo.novel.ui.bookmall.NovelTwoClassifyActivity;

/**
 * The second-level categories of one channel as chips (name and book count); a tap opens the
 * channel's classify list on that category.
 */
public class NovelClassifyAdapter extends CanRVAdapter<NovelClassifyBean> {

    private NovelClassifyData classifyData;

    public NovelClassifyAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.novel_item_two_classify);
    }

    public void setClassifyData(NovelClassifyData classifyData) {
        this.classifyData = classifyData;
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, final NovelClassifyBean bean) {
        TextView name = helper.getTextView(R.id.tv_rank_sort_type);
        // A null or empty name becomes "", and other names are trimmed.
        String text = TextUtils.isEmpty(bean.class_name) ? "" : bean.class_name.trim();
        // The count is added only when positive, e.g. "Fantasy" with 12 gives "Fantasy (12)" and
        // with 0 just "Fantasy".
        name.setText(bean.class_novel_num > 0 ? text + " (" + bean.class_novel_num + ")" : text);
        name.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack3));
        helper.getView(R.id.root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.noMultiClick(v);
                NovelTwoClassifyActivity.startActivity(v, mContext, classifyData, bean);
            }
        });
    }

    /**
     * Left empty; taps are handled by the root_view listener set in setView.
     */
    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
