/*
 * Shows a paged list of the current user's coin detail records, with pull-to-refresh and a
 * load-more footer. initView wires the views and adapter, and initData fetches the first page.
 * onRefresh and onLoadMore reset or advance the shared page counter, then call the same fetch
 * method. Each fetch posts the user's openid and type with page and size. The callback either
 * replaces or appends adapter items, rolls the counter back on an unusable response, or shows a
 * retry state on network failure. The loading view doubles as the list's empty view, so it is only
 * visible while the list has no items.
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
import com.raldazo.novel.model.NovelCoinDetailBean;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.ui.adapter.NovelCoinsGiveAdapter;
import com.raldazo.novel.utils.NovelUtils;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;

public class NovelCoinsGiveRecordFragment extends BaseFragment implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty canContentView;
    @BindView(R.id.footer)
    LoadMoreView footer;
    @BindView(R.id.loadingView)
    NovelProgressLoadingView loadingView;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;

    /**
     * 1-based page number sent with every request; refresh, load-more and the response callback
     * all read or change it.
     */
    private int page = 1;
    /**
     * Sent as the request size and also used as the end-of-list test: a page shorter than this
     * means no more data.
     */
    private int pageSize = 20;

    private NovelCoinsGiveAdapter novelCoinsRecordAdapter;

    @Override
    public void initView(Bundle bundle) {
        setContentView(com.raldazo.icartoon.R.layout.novel_fragment_reward_record);
        refresh.setOnRefreshListener(this);
        footer.setLoadMoreListener(this);

        // Starts idle with no message; the empty text is set only once a response arrives.
        loadingView.setProgress(false, false, "");
        LinearLayoutManagerFix linearLayoutManagerFix = new LinearLayoutManagerFix(context);
        canContentView.setLayoutManager(linearLayoutManagerFix);
        novelCoinsRecordAdapter = new NovelCoinsGiveAdapter(canContentView);
        canContentView.setAdapter(novelCoinsRecordAdapter);
        canContentView.setEmptyView(loadingView);

        // Links the footer to the list so that scrolling to the end triggers onLoadMore.
        footer.attachTo(canContentView, false);
        footer.getTextView().setText(getString(com.raldazo.icartoon.R.string.novel_empty_no_more));
    }

    @Override
    public void initListener(Bundle bundle) {
        // Retry simply refetches whatever page the counter currently holds.
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCoinsIncomeRecord();
            }
        });
    }

    @Override
    public void initData(Bundle bundle) {
        getCoinsIncomeRecord();
    }

    @Override
    public void onRefresh() {
        // Going back to 1 makes handleGetRecordSuccess replace the list instead of appending to
        // it.
        page = 1;
        getCoinsIncomeRecord();
    }

    @Override
    public void onLoadMore() {
        // The callback undoes this increment if the page's body is missing or can't be parsed. For
        // example, if page 3 parses to null the counter returns to 2, and the next load-more asks
        // for 3 again.
        page++;
        getCoinsIncomeRecord();
    }

    private void getCoinsIncomeRecord() {
        NovelUserBean novelBean = NovelUserBean.getUserBean();
        // With no user bean no request is sent, and the refresh and load-more indicators are
        // completed here.
        if (novelBean == null) {
            refresh.refreshComplete();
            footer.loadMoreComplete();
            return;
        }

        // Captures the page at send time. A response whose page no longer matches, such as a
        // page-2 reply arriving after a refresh reset the counter to 1, is dropped.
        final int requestPage = page;
        loadingView.setProgress(true, false, "");

        CanOkHttp.getInstance()
                .url(NovelUtils.getInterfaceApi("coin_details"))
                .add("openid", novelBean.openid)
                .add("type", novelBean.type)
                .add("page", String.valueOf(page))
                .add("size", String.valueOf(pageSize))
                .addMap(App.getInstance().getNovelPostMap())
                .setTag(context)
                .setCacheType(0)
                .post(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object data) {
                        // Skips all view work once the hosting activity is gone or finishing.
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        if (requestPage != page) {
                            return;
                        }
                        // Stops every indicator before the body is checked, so even an unusable
                        // response ends the spinners; the empty message appears only if the list
                        // is still empty.
                        loadingView.setProgress(false, false, com.raldazo.icartoon.R.string.novel_record_empty);
                        refresh.refreshComplete();
                        footer.loadMoreComplete();
                        ResultBean bean = Utils.getResultBean(data);
                        if (bean == null) {
                            // Rolls a load-more back so the same page is requested again; page 1
                            // is never decremented.
                            if (requestPage > 1) {
                                page--;
                            }
                            return;
                        }

                        NovelCoinDetailBean coinRecord = null;
                        // Parse errors are logged and then handled like a null result below.
                        try {
                            coinRecord = JSON.parseObject(bean.data, NovelCoinDetailBean.class);
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                        if (coinRecord == null) {
                            if (requestPage > 1) {
                                page--;
                            }
                            return;
                        }
                        handleGetRecordSuccess(coinRecord);
                    }

                    @Override
                    public void onFailure(int id, int statusCode, String errorMessage) {
                        super.onFailure(id, statusCode, errorMessage);
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        refresh.refreshComplete();
                        // Shows the network error with a retry button, and marks the footer as
                        // having no more data so load-more stops.
                        loadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);
                        refresh.refreshComplete();
                        footer.setNoMore(true);
                    }
                });
    }

    private void handleGetRecordSuccess(NovelCoinDetailBean data) {
        // Marks the end of the list when the data is null, has no details, or has fewer than
        // pageSize items. For example, 20 items leaves load-more on, while 7 items turns it off.
        footer.setNoMore(data == null || CommunityUtils.isEmpty(data.details) || data.details.size() < pageSize);
        if (data == null || CommunityUtils.isEmpty(data.details)) {
            return;
        }
        // Page 1 replaces the adapter's contents; any later page is appended.
        if (1 == page) {
            novelCoinsRecordAdapter.setList(data.details);
        } else {
            novelCoinsRecordAdapter.addMoreList(data.details);
        }
    }
}
