package com.raldazo.icartoon.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.raldazo.icartoon.model.RecommendItemBean;

/**
 * Comics found by a search: GridAdapter's grid with the search key marked in each name.
 */
public class KindSearchComicAdapter extends GridAdapter {
    private String mSearchKey;

    public KindSearchComicAdapter(RecyclerView recyclerView, Activity activity, String searchKey) {
        super(recyclerView, activity);
        mSearchKey = searchKey;
    }

    public void setSearchKey(String searchKey) {
        mSearchKey = searchKey;
    }

    @Override
    protected CharSequence getTitle(RecommendItemBean bean) {
        return SearchKeys.mark(mContext, bean.comic_name, mSearchKey);
    }
}
