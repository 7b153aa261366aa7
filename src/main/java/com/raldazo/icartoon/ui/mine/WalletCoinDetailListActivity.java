/*
 * Shows a paged list of coin detail records for the logged-in user, fetched from the
 * "coin_details_more" interface. initView connects the recycler view, the pull-to-refresh layout
 * and the load-more footer to this activity. initData, onRefresh, onLoadMore and the retry button
 * all call queryGoldCoinDetailsList, which sends the lastTime/lastId cursor with the request.
 * handleResponseSuccess uses the same cursor to decide whether to replace the list or append to
 * it, and marks the end when fewer than 20 rows come back. onRefresh resets the cursor to "0", and
 * onLoadMore sets it from the last row shown.
 */
package com.raldazo.icartoon.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.model.GoldCoinDetailListBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.WalletCoinDetailListAdapter;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付币明细列表
 */
public class WalletCoinDetailListActivity extends SwipeBackActivity
        implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
    private final String TAG = "WalletCoinDetailListActivity";
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mContentView;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView refreshHeader;
    @BindView(R.id.footer)
    LoadMoreView mLoadMore;
    @BindView(R.id.tool_bar)
    MyToolBar mToolBar;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefreshView;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;

    private WalletCoinDetailListAdapter mAdapter;
    /**
     * Holds only the most recently received page; handleResponseSuccess clears it and refills it
     * before handing it to the adapter.
     */
    private List<GoldCoinDetailListBean> mCoinDetailList = new ArrayList<>();

    /**
     * lastTime and lastId together form the paging cursor. When both are "0", the request is for
     * the first page, and the response replaces the adapter's rows instead of appending.
     */
    private String lastTime = "0";
    private String lastId = "0";

    public static void startActivity(Context context) {
        Utils.startActivity(null,context,new Intent(context, WalletCoinDetailListActivity.class));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(com.raldazo.icartoon.R.layout.activity_wallet_detaile_list);
        ButterKnife.bind(this);
        mToolBar.setTextCenter(getString(com.raldazo.icartoon.R.string.gold_coin_details_title));
        // The loading view starts in its progress state and is made the recycler's empty view
        // below, so it stays visible until rows arrive.
        mLoadingView.setProgress(true, false, "");
        mContentView.setLayoutManager(new LinearLayoutManagerFix(this));
        mContentView.setEmptyView(mLoadingView);

        mAdapter = new WalletCoinDetailListAdapter(mContentView);
        mContentView.setAdapter(mAdapter);
        mRefreshView.setOnRefreshListener(this);
        mRefreshView.setRefreshEnabled(true);
        refreshHeader.setTvRefreshColor(getResources().getColor(com.raldazo.icartoon.R.color.colorPrimary));
        mLoadMore.attachTo(mContentView, false);
        mLoadMore.setLoadMoreListener(this);

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // Retry reuses whatever cursor is current, so a failed load-more asks for the same page
        // again rather than restarting from the top.
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLoadingView.setProgress(true, false, "");
                queryGoldCoinDetailsList();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        queryGoldCoinDetailsList();
    }

    @Override
    public void onLoadMore() {
        // The cursor comes from the last row currently in the adapter, taking its id and got_time.
        // If that row is null both fall back to "0", and the next response is then treated as a
        // first page that replaces the list.
        lastId = mAdapter.getItem(mAdapter.getItemCount() - 1) == null ? "0" : mAdapter.getItem(mAdapter.getItemCount() - 1).id;
        lastTime = mAdapter.getItem(mAdapter.getItemCount() - 1) == null ? "0" : mAdapter.getItem(mAdapter.getItemCount() - 1).got_time + "";
        queryGoldCoinDetailsList();

    }

    @Override
    public void onRefresh() {
        // Setting both values to "0" is what makes handleResponseSuccess call setList and replace
        // the existing rows.
        lastTime = "0";
        lastId = "0";
        mLoadingView.setProgress(true, false, "");
        queryGoldCoinDetailsList();

    }

    /**
     * Does nothing when no user bean is present. The rows value of 20 must match the page-size
     * check in handleResponseSuccess, or the end of the list would be detected wrongly.
     */
    public void queryGoldCoinDetailsList() {
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null)
            return;
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("coin_details_more"))
                .add("type", userBean.type)
                .add("openid", userBean.openid)
                .add("rows", "20")
                .add("last_time", lastTime)
                .add("last_id", lastId)
                .setTag(context)
                .setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        // The response can arrive after the activity has finished or its bindings
                        // have been cleared, which leaves mLoadingView null. In either case no
                        // view is touched.
                        if (context == null||context.isFinishing() || mLoadingView == null) return;

                        handleResponseSuccess(response);
                    }

                    @Override
                    public void onFailure(int id, int code, String msg) {
                        super.onFailure(id, code, msg);
                        if (context == null||context.isFinishing() || mLoadingView == null) return;

                        // Either a refresh or a load-more may have started this request, so both
                        // indicators are stopped alongside showing the error state with its retry
                        // button.
                        mLoadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);
                        mRefreshView.refreshComplete();
                        mLoadMore.loadMoreComplete();

                    }
                });
    }

    private void handleResponseSuccess(Object response) {
        // The indicators are stopped before parsing, so they still stop when the body is rejected
        // or parsing throws.
        mLoadingView.setProgress(false, false, "");
        mRefreshView.refreshComplete();
        mLoadMore.loadMoreComplete();
        ResultBean resultBean = Utils.getResultBean(response);
        if (resultBean != null && resultBean.status == 0) {
            try {
                List<GoldCoinDetailListBean> list = JSON.parseArray(resultBean.data, GoldCoinDetailListBean.class);
                if (list == null) {
                    mLoadMore.setNoMore(true);
                    return;
                }
                // A full page keeps load-more enabled. For example, 20 rows calls
                // setNoMore(false), while 13 rows or an empty list calls setNoMore(true).
                if (CommunityUtils.isEmpty(list) || list.size() < 20) {
                    mLoadMore.setNoMore(true);
                } else {
                    mLoadMore.setNoMore(false);
                }
                mCoinDetailList.clear();
                mCoinDetailList.addAll(list);
                // A first-page cursor replaces the adapter's contents; any other cursor appends
                // the new page after the rows already shown.
                if ("0".equals(lastTime) && "0".equals(lastId)) {
                    mAdapter.setList(mCoinDetailList);
                } else {
                    mAdapter.addMoreList(mCoinDetailList);
                }
            } catch (Throwable e) {
                AppLogger.e(TAG, e.getMessage());
            }
        } else {
            // A missing result or a non-zero status stops further load-more attempts and leaves
            // the rows already shown in place.
            mLoadMore.setNoMore(true);
        }
    }
}
