/*
 * Shows the logged-in user's coin recharge records as a paged list fetched from the
 * "getuserrechargelist" interface, with pull-to-refresh and load-more. initData makes the first
 * request, onRefresh resets the page counter to 1, and onLoadMore advances it before calling
 * getCoinsIncomeRecord. That method posts the page and page size, and its callback passes a parsed
 * reply to handleGetRecordSuccess, which replaces the adapter's rows for page 1 and appends them
 * for later pages. The shared page field is copied into each request, so replies can be matched to
 * it and a failed later page can step the counter back.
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
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.novel.model.NovelCoinsIncomeRecordsBean;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.ui.adapter.NovelCoinsRecordAdapter;
import com.raldazo.novel.utils.NovelUtils;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;

/**
 * The fragment serves as its own refresh and load-more listener; initView registers it with the
 * refresh layout and the footer.
 */
public class NovelCoinsRechargeRecordFragment extends BaseFragment implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {

    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    @BindView(R.id.loadingView)
    NovelProgressLoadingView loadingView;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty canContentView;
    @BindView(R.id.footer)
    LoadMoreView footer;
    /**
     * Holds the rows shown; it is replaced on page 1 and extended on later pages.
     */
    private NovelCoinsRecordAdapter novelCoinsRecordAdapter;
    /**
     * 1-based number of the page most recently asked for; it is sent as "page" and read by the
     * callbacks.
     */
    private int page = 1;
    /**
     * Sent as "size" and also used to decide when the last page has been reached.
     */
    private int pageSize = 20;

    @Override
    public void initView(Bundle savedInstanceState) {
        // The bound views are used right after this call, so the layout must contain the four ids
        // listed above.
        setContentView(R.layout.novel_fragment_reward_record);
        refresh.setOnRefreshListener(this);
        footer.setLoadMoreListener(this);
        // The first argument is true only while a request is running; the second is true only in
        // the failure path, together with the network error text.
        loadingView.setProgress(false, false, "");
        LinearLayoutManagerFix layoutManager = new LinearLayoutManagerFix(context);
        canContentView.setLayoutManager(layoutManager);
        novelCoinsRecordAdapter = new NovelCoinsRecordAdapter(canContentView);
        canContentView.setAdapter(novelCoinsRecordAdapter);
        // The loading view is the list's empty view, so its progress, empty text and retry button
        // are where state is shown while the list has no rows.
        canContentView.setEmptyView(loadingView);
        footer.attachTo(canContentView, false);
        // This "no more" text is what the footer shows once setNoMore(true) is called.
        footer.getTextView().setText(getString(R.string.novel_empty_no_more));
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        // Retry requests the current page again without changing the counter.
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCoinsIncomeRecord();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getCoinsIncomeRecord();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes handleGetRecordSuccess replace the list instead of appending to it.
        page = 1;
        getCoinsIncomeRecord();
    }

    @Override
    public void onLoadMore() {
        // The counter is advanced before the request; the callbacks step it back if this page
        // fails, so the next load-more asks for the same page.
        page++;
        getCoinsIncomeRecord();
    }

    /**
     * 获取金币收益记录
     */
    private void getCoinsIncomeRecord() {
        NovelUserBean userBean = NovelUserBean.getUserBean();
        // With no logged-in user no request is sent, the loading view keeps its current state and
        // the refresh and load-more spinners are ended.
        if (null == userBean) {
            refresh.refreshComplete();
            footer.loadMoreComplete();
            return;
        }
        // Keeps the page number this request was sent for; the callbacks compare it with the live
        // field.
        final int requestPage = page;
        loadingView.setProgress(true, false, "");
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("getuserrechargelist"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("page", String.valueOf(page))
                .add("size", String.valueOf(pageSize))
                .addMap(App.getInstance().getNovelPostMap())
                .setTag(context)
                .setCacheType(0)
                .post(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        // The reply is dropped when the hosting activity is null or finishing, so
                        // no view of a closing screen is touched.
                        if (null == context || context.isFinishing()) {
                            return;
                        }
                        // A reply for a page other than the current one is stale and dropped.
                        if (requestPage != page) {
                            return;
                        }
                        // Both spinners are ended and the empty-record text is set before the
                        // reply is checked, so a bad reply still leaves the screen idle.
                        loadingView.setProgress(false, false, R.string.novel_record_empty);
                        refresh.refreshComplete();
                        footer.loadMoreComplete();
                        ResultBean resultBean = Utils.getResultBean(o);
                        // A missing result or a status other than 200 is treated as a failed page.
                        // Example: load-more sent page 3, the server answers 500, page goes back
                        // to 2, and the next load-more asks for 3 again; page 1 is never lowered.
                        if (null == resultBean || 200 != resultBean.status) {
                            if (requestPage > 1) {
                                page--;
                            }
                            return;
                        }
                        NovelCoinsIncomeRecordsBean bean = null;
                        // A parse error is caught and leaves bean null, so it follows the same
                        // rollback path as a bad status.
                        try {
                            bean = JSON.parseObject(resultBean.data, NovelCoinsIncomeRecordsBean.class);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        if (null == bean) {
                            if (requestPage > 1) {
                                page--;
                            }
                            return;
                        }
                        handleGetRecordSuccess(bean);
                    }

                    @Override
                    public void onFailure(int statusCode, int errorCode, String errorMessage) {
                        super.onFailure(statusCode, errorCode, errorMessage);
                        // Rolls back before the context check, and only if no newer refresh or
                        // load-more has moved the counter since this request was sent.
                        if (requestPage == page && requestPage > 1) {
                            page--;
                        }
                        if (null == context || context.isFinishing()) {
                            return;
                        }
                        refresh.refreshComplete();
                        // Switches the empty view to its error state with the network message; its
                        // retry button calls getCoinsIncomeRecord again.
                        loadingView.setProgress(false, true, R.string.msg_network_error);
                        refresh.refreshComplete();
                        // Blocks further load-more after a failure; the next successful reply sets
                        // this flag again in handleGetRecordSuccess.
                        footer.setNoMore(true);
                    }
                });

    }

    /**
     * 处理获取记录成功的情况
     */
    private void handleGetRecordSuccess(NovelCoinsIncomeRecordsBean bean) {
        // A page shorter than pageSize is the last one. Example: 20 rows leaves load-more on; 13
        // rows turns it off. If the final page holds exactly 20 rows, one more request returns an
        // empty list and turns it off then.
        footer.setNoMore(CommunityUtils.isEmpty(bean.list) || bean.list.size() < pageSize);
        // An empty page leaves the adapter as it is, on page 1 as well.
        if (CommunityUtils.isEmpty(bean.list)) {
            return;
        }
        // page equals the request's page here, because replies for any other page were dropped in
        // onResponse.
        if (1 == page) {
            novelCoinsRecordAdapter.setList(bean.list);
        } else {
            novelCoinsRecordAdapter.addMoreList(bean.list);
        }
    }



}
