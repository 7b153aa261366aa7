/*
 * Shows the logged-in user's month-ticket records for the "get" action in a paged list with a
 * load-more footer. initView sets up the recycler, the footer and a loading view that also acts as
 * the list's empty view. initData and the retry button fetch the current page, onLoadMore moves to
 * the next page, and pageRefresh goes back to page 1. The page field is shared by these paths: it
 * advances before a load-more request and steps back when the response is unusable. If there is no
 * user bean, nothing is requested.
 */
package com.raldazo.novel.ui.mine;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.novel.model.NovelMonthTicketsRecordsBean;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.ui.adapter.NovelMTicketsRecordAdapter;
import com.raldazo.novel.utils.NovelUtils;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;

/**
 * 月票获得
 */
public class NovelMTicketsGetFragment extends BaseFragment implements CanRecyclerViewHeaderFooter.OnLoadMoreListener {
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty canContentView;
    @BindView(R.id.footer)
    LoadMoreView footer;
    @BindView(R.id.loadingView)
    NovelProgressLoadingView loadingView;

    private NovelMTicketsRecordAdapter novelMTicketsRecordAdapter;

    /**
     * One-based page index sent with each request. A value of 1 makes a success replace the list;
     * higher values append to it.
     */
    private int page = 1;
    /**
     * Rows requested per page; also the threshold used to detect the last page.
     */
    private int pageSize = 20;

    public void pageRefresh() {
        // Resetting to 1 makes the next success replace the rows instead of appending.
        page = 1;
        getTicketsUseRecord();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.novel_fragment_mtickets_use);
        footer.setLoadMoreListener(this);
        LinearLayoutManagerFix linearLayoutManager = new LinearLayoutManagerFix(context);
        canContentView.setLayoutManager(linearLayoutManager);
        footer.attachTo(canContentView, false);
        // Built with true here; the use-records fragment builds the same adapter class with false.
        novelMTicketsRecordAdapter = new NovelMTicketsRecordAdapter(canContentView, true);
        loadingView.setProgress(true, false, "");
        // As the empty view, the loading view shows whenever the adapter has no rows: a spinner
        // while loading, then the empty text or the retry state.
        canContentView.setEmptyView(loadingView);
        canContentView.setAdapter(novelMTicketsRecordAdapter);
        footer.getTextView().setText(getString(com.raldazo.icartoon.R.string.novel_empty_no_more));
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTicketsUseRecord();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getTicketsUseRecord();
    }

    /**
     * Posts openid, action "get", page, size and type along with the app's shared novel
     * parameters. Without a user bean it returns before showing progress.
     */
    private void getTicketsUseRecord() {
        NovelUserBean userBean = NovelUserBean.getUserBean();
        if (userBean == null) {
            return;
        }

        loadingView.setProgress(true, false, "");
        CanOkHttp.getInstance()
                .url(NovelUtils.getInterfaceApi("getmonthticketlist"))
                .add("openid", userBean.openid)
                .add("action", "get")
                .add("page", String.valueOf(page))
                .add("size", String.valueOf(pageSize))
                .add("type", userBean.type)
                .addMap(App.getInstance().getNovelPostMap())
                .setTag(context)
                .setCacheType(0)
                .post(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        super.onResponse(o);
                        if (context == null || context.isFinishing()) {
                            return;
                        }

                        // Progress is turned off before the status check, so a non-200 status or
                        // unparsable data leaves the empty-record message. The footer is completed
                        // on those paths as well.
                        loadingView.setProgress(false, false, com.raldazo.icartoon.R.string.novel_record_empty);
                        footer.loadMoreComplete();
                        ResultBean resultBean = Utils.getResultBean(o);
                        if (resultBean == null || resultBean.status != 200) {
                            // Undoes the load-more step. For example, if page 3 gets a non-200
                            // status, page drops back to 2 and the next load-more asks for 3
                            // again. Page 1 is never decremented.
                            if (page > 1) {
                                page--;
                            }
                            return;
                        }

                        NovelMonthTicketsRecordsBean ticketsRecordsBean = null;
                        try {
                            // A parse exception is printed and then handled like a null result.
                            ticketsRecordsBean = JSON.parseObject(resultBean.data, NovelMonthTicketsRecordsBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (ticketsRecordsBean == null) {
                            if (page > 1) {
                                page--;
                            }
                            return;
                        }
                        handleGetRecordSuccess(ticketsRecordsBean);
                    }

                    @Override
                    public void onFailure(int i, int i1, String e) {
                        super.onFailure(i, i1, e);
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        // The footer is set to no-more so load-more stops. page keeps its value,
                        // so the retry button asks for that same page again.
                        loadingView.setProgress(false, true, "");
                        footer.loadMoreComplete();
                        footer.setNoMore(true);
                    }
                });
    }

    private void handleGetRecordSuccess(NovelMonthTicketsRecordsBean bean) {
        footer.loadMoreComplete();

        // Page 1 replaces the rows; any later page appends to them.
        if (1 == page) {
            novelMTicketsRecordAdapter.setList(bean.list);
        } else {
            novelMTicketsRecordAdapter.addMoreList(bean.list);
        }
        // With pageSize 20, a page of exactly 20 rows keeps load-more on, while 7 rows or an empty
        // or null list turns it off. A full final page therefore costs one extra request that
        // comes back empty.
        footer.setNoMore(CommunityUtils.isEmpty(bean.list) || bean.list.size() < pageSize);

    }

    @Override
    public void onLoadMore() {
        // page is incremented first, so the request carries the next page number.
        page++;
        getTicketsUseRecord();
    }
}
