/*
 * Shows a paged list of authors matching a search key that the launching intent supplies in its
 * "search_key" extra. initView wires the list, pull-to-refresh and load-more footer, sets page 1
 * and starts the first request. onRefresh resets page to 1 and onLoadMore advances it, and both
 * call getAuthorData. getAuthorData sends the key, page and a size of 20 to the "searchauthor"
 * interface. Its callback replaces the adapter's rows on page 1 and appends them on later pages.
 * The shared page field carries the paging state between these calls, and the footer is switched
 * to no-more once page times 20 reaches the server's count or a request fails.
 */
package com.raldazo.icartoon.ui.book;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.model.AuthorSearchData;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.ui.adapter.KindSearchAuthorAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

/**
 * @describe 作者搜索列表
 */
public class KindSearchAuthorActivity extends SwipeBackActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {

    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView canRefreshHeader;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty recyclerView;
    @BindView(R.id.footer)
    LoadMoreView footer;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;

    /**
     * Stays empty when the intent has no extra; the same value goes to the adapter and to every
     * request.
     */
    private String search_key = "";
    KindSearchAuthorAdapter kindSearchAuthorAdapter;
    /**
     * One-based page number; the response callback reads it to choose between replacing and
     * appending, so it must be set before getAuthorData runs.
     */
    private int page;

    /** 打开搜索路径 */
    public static void startActivity(Context context, String key) {
        Intent intent = new Intent(context, KindSearchAuthorActivity.class);
        // initView reads the key back from this same extra name.
        intent.putExtra("search_key", key);
        Utils.startActivity(null, context, intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.activity_kind_search_author);
        ButterKnife.bind(this);
        setToolbar(toolBar);
        toolBar.setTextCenter(com.raldazo.icartoon.R.string.search_author_title);

        Intent intent = getIntent();
        if (intent.hasExtra("search_key")) {
            search_key = intent.getStringExtra("search_key");
        }

        loadingView.setProgress(true, false, "");
        // The loading view doubles as the list's empty view, so it shows until the adapter has
        // rows.
        recyclerView.setEmptyView(loadingView);
        LinearLayoutManagerFix layoutManager = new LinearLayoutManagerFix(context);
        recyclerView.setLayoutManager(layoutManager);
        kindSearchAuthorAdapter = new KindSearchAuthorAdapter(recyclerView, search_key);
        recyclerView.setAdapter(kindSearchAuthorAdapter);
        refresh.setOnRefreshListener(this);
        footer.setLoadMoreListener(this);
        footer.attachTo(recyclerView,false);
        page = 1;
        // 获取数据
        getAuthorData(false);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    /**
     * nomal is true for refresh and load-more, which add a refreshTime parameter and skip the
     * dialog; the first load passes false and shows a progress dialog instead.
     */
    private void getAuthorData(boolean nomal) {
        CanOkHttp canOkHttp = CanOkHttp.getInstance()
                .add("search_key", search_key)
                .add("page", String.valueOf(page))
                .add("size", "20");
        if (nomal) {
            canOkHttp.add("refreshTime", DateHelper.getInstance().getMinLong());
        } else {
            showProgressDialog("");
        }
        canOkHttp.url(Utils.getInterfaceApi("searchauthor")).setCacheType(0).setTag(context).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onFailure(int requestWhat, int responseCode, String e) {
                // The callback may arrive after the activity is closing, so views are touched only
                // while it is alive.
                if (context != null && !context.isFinishing()) {
                    footer.loadMoreComplete();
                    refresh.refreshComplete();
                    // A failure ends load-more; only a page-1 response with rows turns it back on.
                    footer.setNoMore(true);
                    cancelProgressDialog();
                    loadingView.setProgress(false, false, "");
                } else {
                    return;
                }
            }

            @Override
            public void onResponse(Object response) {
                if (context != null && !context.isFinishing()) {
                    footer.loadMoreComplete();
                    refresh.refreshComplete();
                    cancelProgressDialog();
                    loadingView.setProgress(false, false, "");
                    AuthorSearchData authorSearchData = null;
                    ResultBean resultBean = JSON.parseObject(response.toString(), ResultBean.class);
                    // Only status 0 counts as success; a failed inner parse is caught and leaves
                    // authorSearchData null, which stops paging below.
                    if (resultBean != null && resultBean.status == 0) {
                        try {
                            authorSearchData = JSON.parseObject(resultBean.data, AuthorSearchData.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (authorSearchData != null) {
                        if (authorSearchData.list != null && authorSearchData.list.size() != 0) {
                            // An empty or missing list leaves the adapter untouched, whatever the
                            // page.
                            if (page == 1) {
                                kindSearchAuthorAdapter.setList(authorSearchData.list);
                                footer.setNoMore(false);
                            } else {
                                kindSearchAuthorAdapter.addMoreList(authorSearchData.list);
                            }
                        }
                        // With count 45, page 2 gives 40 < 45 so more may load, and page 3 gives
                        // 60 >= 45 so the footer stops; count 0 stops after page 1.
                        if (page * 20 >= authorSearchData.count) {
                            footer.setNoMore(true);
                        }
                    } else {
                        footer.setNoMore(true);
                    }
                } else {
                    return;
                }
            }
        });
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // The page advances before the request so the callback sees the new value and appends.
        page++;
        getAuthorData(true);
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the response replace the list and re-enable the footer.
        page = 1;
        getAuthorData(true);
    }
}
