/*
 * Lists classification names and highlights one of them: the bean last passed to setCurrentBean,
 * matched by class_id, or the first row when none has been set. Taps on a row's root view go to
 * the base adapter's item child click listener.
 */
package com.raldazo.novel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.novel.model.NovelClassifyBean;

public class NovelTwoAllClassifyAdapter extends CanRVAdapter<NovelClassifyBean> {

    /**
     * Selected classification; setting it only stores it, so rows change colour the next time they
     * are bound.
     */
    private NovelClassifyBean currentBean;

    public NovelTwoAllClassifyAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.novel_item_two_classify);
    }

    @Override
    protected void setView(CanHolderHelper mHelper, int position, NovelClassifyBean sortBean) {
        TextView tv_rank_sort_type = (TextView) mHelper.getView(R.id.tv_rank_sort_type);
        String trim = sortBean.class_name;
        // Names are trimmed only when non-empty; a null or empty name is shown as it is.
        trim = !TextUtils.isEmpty(sortBean.class_name) ? sortBean.class_name.trim() : trim;
        tv_rank_sort_type.setText(trim);
        // With no selection, the first row is highlighted and every other row gets the plain
        // style.
        if (currentBean == null) {
            if (position == 0) {
                tv_rank_sort_type.setTextColor(App.getInstance().getResources().getColor(R.color.colorBlack3));
                tv_rank_sort_type.setBackgroundResource(R.drawable.novel_round_primary_bg);
            } else {
                tv_rank_sort_type.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack3));
                tv_rank_sort_type.setBackgroundResource(R.drawable.transparent_bg);
            }
        } else {
            // Matching by class_id means a different object with the same id still counts as
            // selected.
            if (currentBean.class_id == sortBean.class_id) {
                tv_rank_sort_type.setTextColor(App.getInstance().getResources().getColor(R.color.colorBlack3));
                tv_rank_sort_type.setBackgroundResource(R.drawable.novel_round_primary_bg);
            } else {
                tv_rank_sort_type.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack3));
                tv_rank_sort_type.setBackgroundResource(R.drawable.transparent_bg);
            }
        }
    }

    @Override
    protected void setItemListener(CanHolderHelper mHelper) {
        mHelper.setItemChildClickListener(R.id.root_view);
    }


    public NovelClassifyBean getCurrentBean() {
        return currentBean;
    }

    public void setCurrentBean(NovelClassifyBean currentBean) {
        this.currentBean = currentBean;
    }
}
