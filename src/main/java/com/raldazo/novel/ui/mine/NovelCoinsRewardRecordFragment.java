/*
 * Shows the logged-in user's reward records as a paged list fetched from the "getuserrewardlist"
 * interface, with pull-to-refresh and load-more. initData makes the first request, onRefresh
 * resets the page counter to 1, and onLoadMore advances it before calling getRecords. The callback
 * passes a parsed reply to handleGetRecordSuccess, which replaces the rows on page 1 and appends
 * them otherwise. The callbacks read the shared page field at the moment each reply arrives.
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
import com.raldazo.novel.model.NovelCoinsRewordRecordsBean;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.ui.adapter.NovelCoinsRewardRecordAdapter;
import com.raldazo.novel.utils.NovelUtils;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;

public class NovelCoinsRewardRecordFragment extends BaseFragment implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener{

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
    private NovelCoinsRewardRecordAdapter novelCoinsRewardRecordAdapter;
    /**
     * 1-based page counter, sent as "page"; no callback changes it.
     */
    private int page = 1;
    /**
     * Sent as "size" and used to detect the last page.
     */
    private int pageSize = 20;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.novel_fragment_reward_record);
        refresh.setOnRefreshListener(this);
        footer.setLoadMoreListener(this);
        // The first argument is true only while a request runs; the second is true only in the
        // failure path, together with the network error text.
        loadingView.setProgress(false, false, "");
        LinearLayoutManagerFix layoutManager = new LinearLayoutManagerFix(context);
        canContentView.setLayoutManager(layoutManager);
        // As the list's empty view, the loading view shows progress, empty text or retry while the
        // adapter has no rows.
        canContentView.setEmptyView(loadingView);
        novelCoinsRewardRecordAdapter = new NovelCoinsRewardRecordAdapter(canContentView);
        canContentView.setAdapter(novelCoinsRewardRecordAdapter);
        footer.attachTo(canContentView, false);
        footer.getTextView().setText(getString(R.string.novel_empty_no_more));
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        // Retry requests the current page again.
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRecords();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getRecords();
    }

    @Override
    public void onRefresh() {
        // Page 1 makes handleGetRecordSuccess replace the list instead of appending to it.
        page = 1;
        getRecords();
    }

    @Override
    public void onLoadMore() {
        // The counter keeps its new value whatever the reply turns out to be.
        page++;
        getRecords();
    }

    /**
     * 获取记录
     */
    private void getRecords() {
        NovelUserBean userBean = NovelUserBean.getUserBean();
        // With no logged-in user the method returns without a request and without ending the
        // refresh or load-more state.
        if (null == userBean) {
            return;
        }
        loadingView.setProgress(true, false, "");
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("getuserrewardlist"))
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
                        // The reply is dropped when the hosting activity is null or finishing.
                        if (null == context || context.isFinishing()) {
                            return;
                        }
                        // Spinners are ended before the reply is checked, so a bad status or an
                        // unparseable body leaves an idle screen with the list unchanged.
                        loadingView.setProgress(false, false, R.string.novel_record_empty);
                        refresh.refreshComplete();
                        footer.loadMoreComplete();
                        ResultBean resultBean = Utils.getResultBean(o);
                        if (null == resultBean || 200 != resultBean.status) {
                            return;
                        }
                        NovelCoinsRewordRecordsBean bean = null;
                        // A parse error is caught, leaves bean null, and ends in the early return
                        // below.
                        try {
                            bean = JSON.parseObject(resultBean.data, NovelCoinsRewordRecordsBean.class);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        if (null == bean) {
                            return;
                        }
                        handleGetRecordSuccess(bean);
                    }

                    @Override
                    public void onFailure(int statusCode, int errorCode, String errorMessage) {
                        super.onFailure(statusCode, errorCode, errorMessage);
                        if (null == context || context.isFinishing()) {
                            return;
                        }
                        refresh.refreshComplete();
                        // Shows the network error with a retry button that calls getRecords again.
                        loadingView.setProgress(false, true, R.string.msg_network_error);
                        // Blocks further load-more until a successful reply sets this flag again.
                        footer.setNoMore(true);
                    }
                });

    }

    /**
     * 处理获取记录成功的情况
     */
    private void handleGetRecordSuccess(NovelCoinsRewordRecordsBean bean) {
        // A page shorter than pageSize is the last one. Example: 20 rows keeps load-more on; 7
        // rows turns it off.
        footer.setNoMore(CommunityUtils.isEmpty(bean.list) || bean.list.size() < pageSize);
        // An empty page leaves the adapter unchanged, on page 1 as well.
        if (CommunityUtils.isEmpty(bean.list)) {
            return;
        }
        // page is read when the reply arrives, not when the request was sent.
        if (1 == page) {
            novelCoinsRewardRecordAdapter.setList(bean.list);
        } else {
            novelCoinsRewardRecordAdapter.addMoreList(bean.list);
        }
    }
}
