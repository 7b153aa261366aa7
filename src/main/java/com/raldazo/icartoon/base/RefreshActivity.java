/*
 * Base activity for a paged list: it binds a toolbar, a refresh layout, a RecyclerView with a
 * load-more footer and a loading view, and in initData wires the subclass's adapter, layout
 * manager and decorations before loading the first page. Each load either takes a list from
 * getLocalList, applied after a one-second delay, or sends a CanOkHttp request to getUrl with
 * getFormMap's fields plus page and pageSize. Replies are parsed as a JSON array of getTClass and
 * replace the adapter's list on page 1 or are appended on later pages. Pull-to-refresh resets the
 * shared page counter to 1 and load-more increments it, and that counter decides which branch each
 * result takes.
 */
package com.raldazo.icartoon.base;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.canadapter.CanRVAdapter;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanCacheCallBack;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.List;
import java.util.Map;

public abstract class RefreshActivity<T> extends SwipeBackActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout
        .OnRefreshListener {


    @BindView(R.id.tool_bar)
    protected MyToolBar toolBar;
    @BindView(R.id.can_content_view)
    protected RecyclerViewEmpty recycler;
    @BindView(R.id.footer)
    protected LoadMoreView footer;
    @BindView(R.id.refresh)
    protected CanRefreshLayout refresh;
    @BindView(R.id.loadingView)
    protected ProgressLoadingView loadingView;

    protected CanRVAdapter<T> adapter;

    @BindView(R.id.can_refresh_header)
    protected ProgressRefreshView canRefreshHeader;

    /**
     * 1-based page index sent to the server; setListFail steps it back after a failed load-more,
     * and page 1 always replaces the adapter's list.
     */
    protected int page = 1;

    protected int pageSize = 20;
    /**
     * Stays 0 unless a subclass sets it, and 0 turns off the last-page check in setList.
     */
    protected int pageTotal;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // ButterKnife.bind must follow setContentView, since the bound fields are looked up in the
        // inflated layout.
        setContentView(com.raldazo.icartoon.R.layout.activity_refresh);
        ButterKnife.bind(this);
        setToolbar(toolBar);

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        refresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onUp() {

            }

            @Override
            public void onReset() {
                // Updates the header's last-refresh time each time the refresh layout resets.
                if (canRefreshHeader != null) {
                    canRefreshHeader.reSetRefreshTime();
                }
            }
        });

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Adapter, layout manager and decorations must be in place before getList, whose callbacks
        // write into the adapter.
        adapter = getAdapter(recycler);
        refresh.setOnRefreshListener(this);
        refresh.setRefreshEnabled(true);

        recycler.setLayoutManager(getLayoutManager());

        List<RecyclerView.ItemDecoration> decorationList = getItemDecorations();

        if (decorationList != null && !decorationList.isEmpty()) {
            for (RecyclerView.ItemDecoration decoration : decorationList) {
                recycler.addItemDecoration(decoration);
            }
        }

        // A subclass may supply both a decoration list and a single decoration; both are added.
        if (getItemDecoration() != null) {
            recycler.addItemDecoration(getItemDecoration());
        }

        recycler.setAdapter(adapter);


        // The loading view serves as the RecyclerView's empty view, so it shows while the adapter
        // has no items.
        loadingView.setProgress(true, false, "");
        loadingView.setVisibility(View.VISIBLE);
        recycler.setEmptyView(loadingView);

        // Without the footer, onLoadMore is never triggered and only page 1 is requested.
        if (isFooter()) {
            footer.attachTo(recycler, false);
            footer.setLoadMoreListener(this);
        } else {
            footer.setVisibility(View.GONE);
        }

        getList(false);
    }

    protected abstract CanRVAdapter<T> getAdapter(RecyclerView recyclerView);

    protected List<T> getLocalList() {

        return null;
    }


    protected void getList(boolean isRefresh) {


        // A non-null local list skips the network request entirely.
        final List<T> list = getLocalList();
        if (list != null) {
            recycler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (context == null || context.isFinishing()) {
                        return;
                    }

                    if (recycler == null) {
                        return;
                    }

                    footer.loadMoreComplete();
                    loadingView.setProgress(false, false, "");
                    refresh.refreshComplete();

                    // Example: page 1 with 20 items replaces the list and re-enables load-more;
                    // page 2 with 7 items is appended and, since 7 is below 20, the footer is
                    // marked as having no more.
                    if (page <= 1) {
                        adapter.setList(list);
                        footer.setNoMore(false);
                    } else {
                        adapter.addMoreList(list);
                    }

                    if (list.size() < getPageSize()) {
                        footer.setNoMore(true);
                    }


                }
            }, 1000);
            return;
        }
        CanOkHttp canOkHttp = CanOkHttp.getInstance();

        Map<String, String> map = getFormMap();

        if (map != null && !map.isEmpty()) {

            for (String key : map.keySet()) {
                canOkHttp.add(key, map.get(key));
            }
        }


        // Example: on page 3 with the default page size the request carries page=3 and pageSize=20
        // besides getFormMap's fields; the activity is set as the request tag.
        canOkHttp.add("page", page + "").add("pageSize", getPageSize() + "").url(Utils.getInterfaceApi(getUrl())).setTag(context);
        if (isPost()) {
            canOkHttp.post();
        } else {
            canOkHttp.get();
        }
        // Cached and fresh replies both go through setListData, and any failure goes through
        // setListFail.
        canOkHttp.setCallBack(new CanCacheCallBack() {
            @Override
            public void onCache(Object o) {
                setListData(o);
            }

            @Override
            public void onResponse(Object o) {
                setListData(o);
            }

            @Override
            public void onFailure(int i, int i1, String s) {
                setListFail();
            }
        });
    }

    private void setListFail() {
        // loadingView is null once the views are unbound, so callbacks arriving after teardown do
        // nothing.
        if (loadingView == null) {
            return;
        }
        // Undoes the increment from onLoadMore so the next load-more asks for the same page again;
        // page 1 is never decremented.
        if (page > 1) {
            page--;
        }
        refresh.refreshComplete();
        loadingView.setProgress(false, true, "");
        footer.loadMoreComplete();

    }

    private void setListData(Object o) {
        if (loadingView == null) {
            return;
        }
        loadingView.setProgress(false, false, "");

        refresh.refreshComplete();
        footer.loadMoreComplete();

        List<T> list = null;
        try {
            // A parse failure leaves list null: on page 1 the adapter is given null, on later
            // pages setList marks the footer as having no more.
            list = JSON.parseArray(o.toString(), getTClass());
        } catch (Throwable e) {
            e.printStackTrace();
        }

        setList(list);
        // Fewer items than getPageSize means the last page has arrived, so load-more stops.
        if (list == null || list.size() < getPageSize()) {
            footer.setNoMore(true);
        }


    }

    protected void setList(List<T> list) {
        // Page 1 replaces the contents, re-enables load-more and scrolls to the top so a refresh
        // starts at the first item.
        if (page <= 1) {
            adapter.setList(list);
            footer.setNoMore(false);
            AppLogger.e("onScrollChanged");
            recycler.scrollToPosition(0);
            footer.onScrollChanged();
        } else {
            if (list == null || list.isEmpty()) {
                footer.setNoMore(true);
            } else {
                adapter.addMoreList(list);
            }
        }

        // Example: with pageTotal 4, reaching page 4 marks the footer as done even when that page
        // was full.
        if (pageTotal > 0 && pageTotal <= page) {
            footer.setNoMore(true);
        }
    }

    protected boolean isPost() {

        return false;
    }

    protected abstract RecyclerView.ItemDecoration getItemDecoration();

    protected abstract RecyclerView.LayoutManager getLayoutManager();

    protected abstract String getUrl();

    protected abstract Class<T> getTClass();

    protected boolean isFooter() {
        return true;
    }


    protected void setRecyclerViewPadding(int left, int top, int right, int bottom) {
        recycler.setPadding(left, top, right, bottom);
    }

    protected Map<String, String> getFormMap() {

        return null;
    }

    protected List<RecyclerView.ItemDecoration> getItemDecorations() {

        return null;
    }

    @Override
    public void onLoadMore() {

        // The delayed task rechecks the host, so no load starts if the activity is finishing by
        // then.
        recycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context == null || context.isFinishing()) {
                    return;
                }

                page++;
                // 每加载5页清理一次图片内存缓存
                if (page % 5 == 0){
                    // Example: reaching page 5, 10 or 15 clears the cache; page 6 does not.
                    Utils.clearMemoryDraweeCache();
                }
                getList(false);
            }
        }, 500);

    }

    @Override
    public void onRefresh() {


        recycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context == null || context.isFinishing()) {
                    return;
                }
                if (recycler == null) {
                    return;
                }
                // Refresh always restarts at page 1, so setList replaces the list instead of
                // appending.
                page = 1;

                getList(true);
            }
        }, 1000);

    }


    /**
     * Used both as the pageSize request field and as the short-page threshold, so an override
     * changes both.
     */
    protected int getPageSize() {

        return pageSize;
    }

    protected RecyclerViewEmpty getRecycler() {

        return recycler;
    }
}
