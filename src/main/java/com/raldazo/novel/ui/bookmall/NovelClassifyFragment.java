/*
 * Shows one top-level category as a page. It reads the category's NovelClassifyData from its
 * arguments and lists the child categories in a two-column grid, with loadingView as the empty
 * view. Pull-to-refresh asks the hosting NovelClassifyActivity to fetch the data again. The
 * activity then calls refreshTaskUpBeans with the fresh list, which swaps in the entry with the
 * same class_id and fills the adapter again. Load-more is switched off.
 */
package com.raldazo.novel.ui.bookmall;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.canyinghao.canrecyclerview.CanItemDecoration;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrecyclerview.VerticalDividerItemDecoration;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.novel.model.NovelClassifyData;
import com.raldazo.novel.ui.adapter.NovelClassifyAdapter;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;
import com.raldazo.novel.view.progress.NovelProgressRefreshView;

import java.util.List;

/**
 * 小说分类
 */
public class NovelClassifyFragment extends BaseFragment implements CanRefreshLayout.OnRefreshListener {

    @BindView(R.id.can_refresh_header)
    NovelProgressRefreshView canRefreshHeader;

    @BindView(R.id.can_content_view)
    RecyclerViewEmpty recyclerViewEmpty;

    @BindView(R.id.footer)
    LoadMoreView footer;

    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    @BindView(R.id.loadingView)
    NovelProgressLoadingView loadingView;



    /**
     * Starts as the argument value and is replaced by the matching entry on each refresh.
     */
    private NovelClassifyData classifyData;
    private NovelClassifyAdapter adapter;





    /**
     * Stores the category in the arguments bundle rather than a field, so a fragment recreated by
     * the platform still finds it in initView.
     */
    public static NovelClassifyFragment newInstance(NovelClassifyData classifyData) {
        NovelClassifyFragment fragment = new NovelClassifyFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_bean", classifyData);
        fragment.setArguments(bundle);
        return fragment;
    }




    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.novel_fragment_classify);

        Bundle arguments = getArguments();
        // Without arguments classifyData stays null, so the adapter gets null and no list is set.
        if (arguments != null && arguments.containsKey("intent_bean")) {
            classifyData = (NovelClassifyData) arguments.getSerializable("intent_bean");
        }


        refresh.setRefreshEnabled(true);
        // Only pull-down refresh is used; the footer view stays unused because load-more is off.
        refresh.setLoadMoreEnabled(false);

        refresh.setOnRefreshListener(this);
        adapter = new NovelClassifyAdapter(recyclerViewEmpty);
        adapter.setClassifyData(classifyData);



        // Two items per row.
        recyclerViewEmpty.setLayoutManager(new GridLayoutManagerFix(context, 2));

        int space = (int) getResources().getDimension(R.dimen.dimen_20);

        // Reserves header space of the dimen_48 height above the grid.
        CanItemDecoration dividerHead = new CanItemDecoration()
                .setIsHeader(true)
                .setHeight((int) getResources().getDimension(R.dimen.dimen_48));

        // Transparent dividers give the same space between columns as between rows.
        VerticalDividerItemDecoration dividerColumn = new VerticalDividerItemDecoration.Builder(context).color(Color.TRANSPARENT).size(space).build();

        HorizontalDividerItemDecoration dividerRow = new HorizontalDividerItemDecoration.Builder(context).color(Color.TRANSPARENT).size(space).build();

        recyclerViewEmpty.addItemDecoration(dividerHead);
        recyclerViewEmpty.addItemDecoration(dividerColumn);
        recyclerViewEmpty.addItemDecoration(dividerRow);
        // Left padding matches the divider size.
        recyclerViewEmpty.setPadding(space, 0, 0, 0);
        recyclerViewEmpty.setAdapter(adapter);
        // Message shown when the adapter has no items, since loadingView serves as the list's
        // empty view.
        loadingView.setMessage("没有更多分类");
        loadingView.setProgress(true, false, "");
        loadingView.setVisibility(View.VISIBLE);

        recyclerViewEmpty.setEmptyView(loadingView);

        // An absent or empty child list leaves the adapter empty, so the empty view shows.
        if (classifyData != null && classifyData.child != null && classifyData.child.size() != 0) {
            adapter.setList(classifyData.child);
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initListener(Bundle savedInstanceState) {

    }



    public void refreshTaskUpBeans(List<NovelClassifyData> classifyDatas) {

        // Ends the refresh animation first, so it stops even when no matching entry arrives.
        refresh.refreshComplete();
        if (classifyDatas != null && classifyDatas.size() != 0) {
            for (NovelClassifyData data : classifyDatas) {
                // Matches by class_id: the page for id 5 takes the id-5 entry from the list. With
                // no match, the current data stays.
                if (data != null && classifyData != null && data.class_id == classifyData.class_id) {
                    classifyData = data;
                    break;
                }
            }
        }


        // An empty child list in the new data leaves the previously shown items in place.
        if (classifyData != null && classifyData.child != null && classifyData.child.size() != 0) {
            adapter.setList(classifyData.child);
        }

    }


    @Override
    public void onRefresh() {
        // The refresh goes through the host activity, which calls refreshTaskUpBeans on every page
        // once the data arrives.
        if (context instanceof NovelClassifyActivity) {
            NovelClassifyActivity classifyActivity = (NovelClassifyActivity) context;
            classifyActivity.refreshClassifyData();
        }

    }

}
