package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanRVAdapter;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.ComicInfoBean;

/**
 * Comics of one tab of the rank page, in their ranked order: place, cover, name, latest chapter
 * (or description), views and tags. A row opens the comic.
 */
public class RankChildAdapter extends CanRVAdapter<ComicInfoBean> {

    public RankChildAdapter(RecyclerView recyclerView, Activity activity) {
        super(recyclerView, R.layout.item_rank_new_detail);
    }

    @Override
    protected void setView(CanHolderHelper helper, int position, ComicInfoBean bean) {
        String desc = TextUtils.isEmpty(bean.last_comic_chapter_name) ? bean.content : bean.last_comic_chapter_name;
        RankDetailItemAdapter.bindRankRow(helper, position, bean.comic_id, bean.comic_name, desc, bean.total_view_num, bean.comic_type, null);
    }

    @Override
    protected void setItemListener(CanHolderHelper helper) {
    }
}
