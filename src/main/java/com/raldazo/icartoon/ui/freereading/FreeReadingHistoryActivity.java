/*
 * Shows the signed-in user's free-reading history as a list that can be pulled to refresh.
 * initView binds the views, sets up the list and starts the first load. Both that load and
 * pull-to-refresh go through getHistoryData, which posts the user's auth code to the history
 * endpoint and hands the parsed list to the adapter. mLoadingView is also the list's empty view,
 * so it shows the progress, empty message or network error, and its retry button reruns
 * requestData.
 */
package com.raldazo.icartoon.ui.freereading;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.model.FreeReadingHistoryBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.FreeReadingHistoryAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.List;

public class FreeReadingHistoryActivity extends SwipeBackActivity implements CanRefreshLayout.OnRefreshListener {

    /**
     * These fields are filled by ButterKnife.bind in initView and are null before that call.
     */
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerViewEmpty;
    @BindView(R.id.footer)
    LoadMoreView mFooter;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView mCanRefreshHeader;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;

    /**
     * Created once in initRecyclerView; each successful response only replaces its contents
     * through setList.
     */
    private FreeReadingHistoryAdapter mFreeReadingHistoryAdapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because the binding searches the
        // window's decor view.
        setContentView(com.raldazo.icartoon.R.layout.activity_free_reading_history);
        ButterKnife.bind(this);
        setToolbar(toolBar);
        toolBar.setTextCenter(com.raldazo.icartoon.R.string.free_reading_history);
        mCanRefreshHeader.setTimeId("FreeReadingHistoryActivity");
        initRecyclerView();
        // The first load starts only after initRecyclerView, so the adapter and footer exist
        // before any response can arrive.
        requestData();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        mRefresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onUp() {

            }

            @Override
            public void onReset() {
                // The null check keeps this callback harmless if it fires while the header field
                // is not bound.
                if (mCanRefreshHeader != null)
                    mCanRefreshHeader.reSetRefreshTime();
            }

        });
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry goes through requestData so that the progress indicator is shown again
                // before the new request.
                requestData();
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
        // The loading view is registered as the list's empty view, so progress and error states
        // are drawn in that one view.
        mRecyclerViewEmpty.setEmptyView(mLoadingView);
        mFooter.attachTo(mRecyclerViewEmpty, false);
        mLoadingView.setMessage(getString(com.raldazo.icartoon.R.string.empty_other_book));
        mFreeReadingHistoryAdapter = new FreeReadingHistoryAdapter(mRecyclerViewEmpty, context);
        mRecyclerViewEmpty.setAdapter(mFreeReadingHistoryAdapter);
    }

    private void requestData() {
        // Progress is turned on with no error and no message; the callbacks or the early return in
        // getHistoryData turn it off again.
        mLoadingView.setProgress(true, false, "");
        getHistoryData();
    }

    private void getHistoryData() {
        UserBean userBean = App.getInstance().getUserBean();
        // With no user or no task data, no request is sent, and any progress turned on by
        // requestData or the refresh is ended here.
        if (userBean == null || userBean.task_data == null) {
            mLoadingView.setProgress(false, false, "");
            mRefresh.refreshComplete();
            return;
        }
        // The request is tagged with the activity context, and both callbacks check that context,
        // so results that arrive after the activity starts finishing are dropped.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("free_read_history").trim())
                .add("userauth", userBean.task_data.authcode).setTag(context)
                .setCacheType(0).post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        // When the activity is finishing, no view is touched and the view state
                        // stays as it was.
                        if (context == null || context.isFinishing())
                            return;
                        mLoadingView.setProgress(false, false, "");
                        mRefresh.refreshComplete();
                        mFooter.loadMoreComplete();
                        ResultBean resultBean = Utils.getResultBean(response);
                        // Only status 0 counts as success. A null result or any other status
                        // leaves the list unchanged, though progress and refresh were already
                        // ended above.
                        if (resultBean != null && resultBean.status == 0) {
                            mCanRefreshHeader.putRefreshTime();
                            try {
                                // Parse errors are caught below and only logged, so a malformed
                                // data field leaves the old list in place with progress already
                                // cleared.
                                List<FreeReadingHistoryBean> list = JSON.parseArray(resultBean.data, FreeReadingHistoryBean.class);
                                if (list != null) {
                                    mFreeReadingHistoryAdapter.setList(list);
                                    // The whole history arrives in one response, so the footer is
                                    // marked as having no more pages after any successful parse.
                                    mFooter.setNoMore(true);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, int errorCode, String errorMsg) {
                        super.onFailure(statusCode, errorCode, errorMsg);
                        if (context == null || context.isFinishing())
                            return;
                        if (mLoadingView != null) {
                            // A second argument of true puts the loading view into its error state
                            // with the network-error text, and the retry listener set in
                            // initListener then reruns requestData.
                            mLoadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);
                            mRefresh.refreshComplete();
                            mFooter.loadMoreComplete();
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh calls getHistoryData directly, skipping requestData, so the full-screen
        // progress is not turned on; the refresh header covers the wait instead.
        getHistoryData();
    }
}
