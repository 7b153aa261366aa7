/*
 * Pages over a fixed list of already-built views: instantiateItem adds the view at the given
 * position to the pager container and returns that same view as the page object.
 */
package com.raldazo.novel.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.raldazo.icartoon.view.autopager.MyBasePagerAdapter;

import java.util.List;

public class NovelViewPagerAdapter extends MyBasePagerAdapter<View> {


    private List<View> viewList;

    public NovelViewPagerAdapter(Context mcontext, List<View> dataList) {
        super(mcontext, dataList);
        this.viewList = dataList;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        // ViewGroup.addView throws if the view still has a parent, so a page must have been
        // removed before it is shown again.
        container.addView(viewList.get(position));
        return viewList.get(position);
    }


}
