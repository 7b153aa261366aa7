/*
 * Shows one of three ranking lists for a comic (recommendation, monthly ticket, reward), chosen by
 * an int extra, and loads it page by page from the server. initView reads the comic id and type,
 * sets the title and wires the recycler, refresh layout and load-more footer; initData then asks
 * for page 1. requestData routes to one of three POST requests that share mPageIndex: it is set to
 * the requested page before sending, compared when the reply arrives, and increased after a reply
 * parses. response splits the first page into a top-three header and the remaining list, while
 * later pages are appended.
 */
package com.raldazo.icartoon.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.model.RecommendRankListBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.ui.adapter.RecommendRankListAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐排行列表
 */
public class RecommendRankListActivity extends SwipeBackActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
    /**
     * These fields are filled by ButterKnife.bind in initView and can be set back to null by the
     * binding's unbind, which is why failure and onReset test views for null.
     */
    @BindView(R.id.tool_bar)
    MyToolBar mToolBar;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView mCanRefreshHeader;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerView;
    @BindView(R.id.footer)
    LoadMoreView mFooter;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;

    private RecommendRankListAdapter mAdapter;
    private List<RecommendRankListBean> mList;
    private String mComicId;//漫画id
    /**
     * Stays 0 when the intent carries no type extra; the title switch then shows the recommend
     * title, while requestData sends no request.
     */
    private int mRankType;
    private final int RANK_TYPE_RECOMMEND = 1;//推荐榜
    private final int RANK_TYPE_MONTH = 2;//月票榜
    private final int RANK_TYPE_AWARD = 3;//打赏榜
    /**
     * Sent as the rows parameter and compared with each reply's size: a page shorter than this
     * means there is nothing more to load.
     */
    private int mRows = 20;//每页条数
    /**
     * Page the next request asks for; because it only advances after a reply parses, after a
     * failure it still names the page to retry.
     */
    private int mPageIndex;//页数

    /**
     * Starts this screen for one comic; comicId travels as "intent_id" and the rank type (1, 2 or
     * 3) as "intent_other", the same keys initView reads back.
     */
    public static void startActivity(Activity con, String comicId, int type) {
        Intent intent = new Intent(con, RecommendRankListActivity.class);
        intent.putExtra("intent_id", comicId);
        intent.putExtra("intent_other", type);
        Utils.startActivity(null, con, intent);
    }

    @Override
    public void initView( Bundle savedInstanceState) {
        super.initView( savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the views up in it.
        setContentView(R.layout.activity_recommend_rank_list);
        ButterKnife.bind(this);
        setToolbar(mToolBar);

        // The spinner stays on until response or failure changes the loading view's state.
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setProgress(true, false, "");
        mCanRefreshHeader.setTimeId("RecommendRankListActivity");
        mList = new ArrayList<>();
        if (getIntent().hasExtra("intent_id")) {
            mComicId = getIntent().getStringExtra("intent_id");
        }
        if (getIntent().hasExtra("intent_other")) {
            mRankType = getIntent().getIntExtra("intent_other", RANK_TYPE_RECOMMEND);
        }
        switch (mRankType) {
            case RANK_TYPE_AWARD:
                mToolBar.setTextCenter(getString(R.string.award_rank_list));
                break;
            case RANK_TYPE_MONTH:
                mToolBar.setTextCenter(getString(R.string.msg_month_rank));
                break;
            default:
                mToolBar.setTextCenter(getString(R.string.msg_recomend_rank));
                break;
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManagerFix(context));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .color(Color.TRANSPARENT)
                .size((int) getResources().getDimension(R.dimen.dimen_1))
                .build());
        // The loading view doubles as the recycler's empty view, so it shows while the adapter has
        // no items.
        mRecyclerView.setEmptyView(mLoadingView);
        mFooter.attachTo(mRecyclerView, false);
        mFooter.setLoadMoreListener(this);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);


        // The adapter receives the rank type, so this has to run after the extras are read in
        // initView.
        mAdapter = new RecommendRankListAdapter(mRecyclerView, mRankType);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData( Bundle savedInstanceState) {
        super.initData( savedInstanceState);
        requestData(1);
    }

    /**
     * Picks one of three endpoints by mRankType; each takes the same page argument and shares
     * mPageIndex.
     */
    private void requestData(int page) {
        switch (mRankType) {
            case RANK_TYPE_RECOMMEND:
                getRecommendList(page);
                break;
            case RANK_TYPE_AWARD:
                getAwardList(page);
                break;
            case RANK_TYPE_MONTH:
                getMonthList(page);
                break;
            default:
                break;
        }
    }

    /**
     * 推荐榜
     *
     * @param page
     */
    private void getRecommendList(final int page) {
        // Recording the page before sending lets the callback drop a stale reply: if a refresh
        // asks for page 1 while page 3 is still loading, the page-3 reply no longer matches and is
        // ignored.
        this.mPageIndex = page;
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("gettuijiannum"))
                .add("comicid", mComicId)
                .add("rows", String.valueOf(mRows))
                .add("page", String.valueOf(page))
                .setTag(context)
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResponse(Object response) {
                        if (page == mPageIndex) response(response);
                    }

                    @Override
                    public void onFailure(int code, int strodeId, String msg) {
                        super.onFailure(code, strodeId, msg);
                        failure(code);
                    }
                });
    }

    /**
     * 月票榜
     *
     * @param page
     */
    private void getMonthList(final int page) {
        // Same page bookkeeping and stale-reply check as getRecommendList, against the monthly
        // ticket endpoint.
        this.mPageIndex = page;
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getyuepiaonum"))
                .add("comicid", mComicId)
                .add("rows", String.valueOf(mRows))
                .add("page", String.valueOf(page))
                .setTag(context)
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResponse(Object response) {
                        if (page == mPageIndex) response(response);
                    }

                    @Override
                    public void onFailure(int code, int strodeId, String msg) {
                        super.onFailure(code, strodeId, msg);
                        failure(code);
                    }
                });
    }

    /**
     * 打赏榜
     *
     * @param page
     */
    private void getAwardList(final int page) {
        // Same page bookkeeping and stale-reply check as getRecommendList, against the reward
        // endpoint.
        this.mPageIndex = page;
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getappreciaterank"))
                .add("comicid", mComicId)
                .add("rows", String.valueOf(mRows))
                .add("page", String.valueOf(page))
                .setTag(context)
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onResponse(Object response) {
                        if (page == mPageIndex) response(response);
                    }

                    @Override
                    public void onFailure(int code, int strodeId, String msg) {
                        super.onFailure(code, strodeId, msg);
                        failure(code);
                    }
                });
    }

    private void response(Object response) {
        // All progress indicators stop before the status is checked, so a missing result or
        // non-zero status only ends loading and leaves mPageIndex unchanged.
        mLoadingView.setProgress(false, false, "");
        mRefresh.refreshComplete();
        mFooter.loadMoreComplete();
        mCanRefreshHeader.putRefreshTime();
        ResultBean resultBean = Utils.getResultBean(response);
        if (resultBean != null && resultBean.status == 0) {
            try {
                mCanRefreshHeader.putRefreshTime();
                mList = JSON.parseArray(resultBean.data, RecommendRankListBean.class);
                // The first page, also reached by pull-to-refresh, replaces the adapter contents:
                // with 5 entries the header gets items 0–2 and the list gets items 3–4; later
                // pages are appended whole.
                if (mPageIndex <= 1) {
                    if (mList == null || mList.isEmpty()) {
                        mAdapter.setHeader(null);
                        mAdapter.setList(null);
                    } else {
                        mAdapter.setHeader(setRankTop3(mList));
                        mAdapter.setList(setRankList(mList));
                    }
                } else {
                    mAdapter.addMoreList(mList);
                }
                // With mRows 20, a page of 20 keeps load-more on and moves mPageIndex from 1 to 2,
                // while a page of 7 turns it off.
                mFooter.setNoMore((mList.size() < mRows));
                mPageIndex++;

            } catch (Throwable t) {
                t.printStackTrace();
                mFooter.setNoMore(true);
            }
        }
    }

    private void failure(int statusCode) {
        // The reply can arrive while the screen is finishing or after its views are unbound, and
        // then no view is touched.
        if (context == null || context.isFinishing() || mLoadingView == null) {
            return;
        }
        // Switches the loading view to its error state with a try-again button, which initListener
        // wires to retry.
        mLoadingView.setProgress(false, true, R.string.msg_network_error);
        mRefresh.refreshComplete();
        mFooter.loadMoreComplete();
    }

    /**
     * Returns entries from index 3 on, and an empty list for three or fewer; subList gives a view
     * backed by the parsed list, not a copy.
     */
    private List<RecommendRankListBean> setRankList(List<RecommendRankListBean> list) {
        List<RecommendRankListBean> currentList = new ArrayList<>();
        if (list.size() >= 4) currentList = list.subList(3, list.size());
        return currentList;
    }

    /**
     * Returns up to the first three entries: 2 entries give items 0–1 and 10 give items 0–2.
     */
    private List<RecommendRankListBean> setRankTop3(List<RecommendRankListBean> list) {
        List<RecommendRankListBean> currentList = new ArrayList<>();
        if (list.size() > 0) currentList = list.subList(0, list.size() <= 3 ? list.size() : 3);
        return currentList;
    }

    @Override
    public void initListener( Bundle savedInstanceState) {
        super.initListener( savedInstanceState);
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.setProgress(true, false, "");
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The 500 ms delay can outlast the screen, so no request is sent once it
                        // is finishing.
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        // Retries the page that failed, since mPageIndex only moves forward on
                        // success.
                        requestData(mPageIndex);
                    }
                }, 500);

            }
        });
        mRefresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onReset() {
                if (mCanRefreshHeader != null) {
                    // Resets the header's stored refresh time when the refresh layout resets.
                    mCanRefreshHeader.reSetRefreshTime();
                }
            }

            @Override
            public void onUp() {
            }
        });
    }

    @Override
    public void onRefresh() {
        // Reloads page 1, so response rebuilds the header and list, and any pending reply for a
        // later page is dropped.
        requestData(1);
    }

    @Override
    public void onLoadMore() {
        // After a successful reply mPageIndex already points to the next page, so no increment is
        // needed here.
        requestData(mPageIndex);
    }

}
