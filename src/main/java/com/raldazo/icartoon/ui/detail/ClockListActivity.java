/*
 * Lists the signed-in user's clock records, fetched by a GET to "punch_getPunchByUserId", in a
 * vertical list with pull-to-refresh, a loading view and a "no more" footer. initView builds the
 * toolbar, views and adapter, initData sends the first request, and initListener wires the retry
 * button and the refresh-header reset. Pull-to-refresh and retry both call requestData again, and
 * the callback hands off to response on success or failure on error. The toolbar's right-hand text
 * opens the help page for the clock type.
 */
package com.raldazo.icartoon.ui.detail;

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
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.model.ClockListBean;
import com.raldazo.icartoon.model.HelpBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.ClockListAdapter;
import com.raldazo.icartoon.ui.mine.WalletHelpActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.List;

public class ClockListActivity extends SwipeBackActivity implements CanRefreshLayout.OnRefreshListener {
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
    private ClockListAdapter mAdapter;
    /**
     * Replaced wholesale by each successful response; it is never appended to.
     */
    private List<ClockListBean> mList;

    public static void startActivity(Activity activity) {
        Utils.startActivity(null, activity, new Intent(activity, ClockListActivity.class));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Layout, strings and colors are qualified with com.raldazo.icartoon.R. The unqualified R in
        // the @BindView ids is the imported com.comic.shenmanhua.R.
        setContentView(com.raldazo.icartoon.R.layout.activity_clock_list);
        ButterKnife.bind(this);
        setToolbar(mToolBar);
        mToolBar.setTextCenter(com.raldazo.icartoon.R.string.clock_dialog_list);
        // The isKmh build variant also gets a specific color for the right-hand text.
        if (PlatformBean.isKmh()) {
            mToolBar.setTextRight(getResources().getString(com.raldazo.icartoon.R.string.clock_rule), com.raldazo.icartoon.R.color.colorBlack9);
        } else {
            mToolBar.setTextRight(getResources().getString(com.raldazo.icartoon.R.string.clock_rule));
        }
        mToolBar.setTextRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WalletHelpActivity.startActivity(context, HelpBean.HELP_TYPE_CLOCK);
            }
        });

        // The loading view is shown in its progress state until the first response or failure
        // resets it.
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setProgress(true, false, "");
        // Key under which the refresh header stores its last-refresh time.
        mCanRefreshHeader.setTimeId("ClockListActivity");
        mList = new ArrayList<>();

        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManagerFix(context));
        // A transparent divider of dimen_1 height works only as spacing between rows.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration
                .Builder(context)
                .color(Color.TRANSPARENT)
                .size((int) getResources().getDimension(com.raldazo.icartoon.R.dimen.dimen_1))
                .build());
        // The loading view doubles as the empty view, covering the list while the adapter has no
        // items.
        mRecyclerView.setEmptyView(mLoadingView);
        mFooter.attachTo(mRecyclerView, false);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
        mAdapter = new ClockListAdapter(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        requestData();
    }


    /**
     * With no signed-in user it returns before any request, so neither response nor failure runs
     * and the refresh and loading states stay as they were.
     */
    private void requestData() {
        UserBean my = App.getInstance().getUserBean();
        if (my == null) {
            return;
        }
        // Uses the signed-in user's Uid as "user_id", with cache type 0 and the activity as the
        // request tag.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("punch_getPunchByUserId")).add("user_id", my.Uid).setTag(context).setCacheType(0).get().
                setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        response(object);
                    }

                    @Override
                    public void onFailure(int errCode, int error_code, String errMsg) {
                        super.onFailure(errCode, error_code, errMsg);
                        failure(errCode);
                    }
                });
    }

    /**
     * Resets the loading view, refresh layout and footer before checking the status, so a non-zero
     * status still stops every spinner but leaves the old list in place.
     */
    private void response(Object object) {
        mLoadingView.setProgress(false, false, "");
        mRefresh.refreshComplete();
        mFooter.loadMoreComplete();
        mCanRefreshHeader.putRefreshTime();
        ResultBean resultBean = Utils.getResultBean(object);
        if (resultBean != null && resultBean.status == 0) {
            try {
                mCanRefreshHeader.putRefreshTime();
                // The whole list arrives in one response with no paging, so the footer is marked
                // as having no more items. The same list feeds both the adapter's header and its
                // rows.
                mList = JSON.parseArray(resultBean.data, ClockListBean.class);
                mAdapter.setHeader(mList);
                mAdapter.setList(mList);
                mFooter.setNoMore(true);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Skips everything once the activity is finishing or its views have been unbound, since
     * mLoadingView is then null.
     */
    private void failure(int errCode) {
        if (context == null || context.isFinishing() || mLoadingView == null) {
            return;
        }
        // Shows the error state with the network-error message, which is where the retry listener
        // applies.
        mLoadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);
        mRefresh.refreshComplete();
        mFooter.loadMoreComplete();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // On retry the progress state is shown first, and the request is sent 500 ms later only if
        // the activity is still alive.
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.setProgress(true, false, "");
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        requestData();
                    }
                }, 500);
            }
        });
        // Only onReset does anything: it resets the header's refresh time text.
        mRefresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onUp() {

            }

            @Override
            public void onReset() {
                if (mCanRefreshHeader != null) {
                    mCanRefreshHeader.reSetRefreshTime();
                }
            }
        });
    }

    /**
     * Pull-to-refresh re-sends the same request, and the whole list is replaced again.
     */
    @Override
    public void onRefresh() {
        requestData();
    }
}
