/*
 * Shows the logged-in user's free-reading history as a paged list, filtered by a read type passed
 * in the launching intent. initView binds the views, sets up the list and fires the first request.
 * Pull-to-refresh resets the shared page counter to 1 and load-more increments it, and both then
 * call getHistoryData. That method posts the user fields, read_type, page and a size of 20. On
 * success it replaces the adapter's items when page is 1 and appends them otherwise. The page
 * counter is stepped back on failure, and the loading, refresh and footer indicators are ended in
 * the callbacks.
 */
package com.raldazo.icartoon.ui.freereading;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.model.FreeReadingHistoryUpBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.FreeReadingHistoryUpAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

public class FreeReadingHistoryUpActivity extends SwipeBackActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
    /**
     * Gets the first page through setList and each later page through addMoreList.
     */
    private FreeReadingHistoryUpAdapter mFreeReadingHistoryAdapter;
    /**
     * One-based page number sent with each request. It is set to 1 in initView and onRefresh,
     * raised in onLoadMore, and lowered again when a page above 1 fails.
     */
    private int page;
    /**
     * Stays null when the intent has no "read_type" extra, and is then passed to the request as it
     * is.
     */
    private String readType;
    /**
     * Launch helper; the read type string is the only extra this screen reads.
     */
    public static void startActivity(Activity context,String read_type){
        Intent intent = new Intent(context,FreeReadingHistoryUpActivity.class);
        intent.putExtra("read_type",read_type);
        Utils.startActivity(null,context,intent);
    }

    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView mCanRefreshHeader;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerViewEmpty;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;
    @BindView(R.id.footer)
    LoadMoreView mFooter;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;
    @Override
    public void initView(Bundle savedInstanceState) {
        // The layout must be installed before ButterKnife.bind, which looks the views up in this
        // content.
        setContentView(com.raldazo.icartoon.R.layout.activity_free_reading_history);
        ButterKnife.bind(this);
        setToolbar(toolBar);
        toolBar.setTextCenter(com.raldazo.icartoon.R.string.free_reading_history);
        // Starting at page 1 makes the first response replace the list rather than append to it.
        page = 1;
        if(getIntent().hasExtra("read_type")){
            readType = getIntent().getStringExtra("read_type");
        }
        // Identifies this screen to the refresh header. Its time is stored by putRefreshTime after
        // a successful response and reset in the onReset listener.
        mCanRefreshHeader.setTimeId("FreeReadingHistoryUpActivity");

        // The list, adapter and footer must exist before requestData, because the response
        // callback updates all three.
        initRecyclerView();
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
                                              if (mCanRefreshHeader != null) {
                                                  mCanRefreshHeader.reSetRefreshTime();
                                              }
                                          }
                                      }

        );

        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying reuses the current page value and shows the progress state first.
                requestData();

            }
        });
    }

    private void initRecyclerView() {
        mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
        // The loading view doubles as the list's empty view, so it carries the progress,
        // empty-list and network-error states.
        mRecyclerViewEmpty.setEmptyView(mLoadingView);
        // The footer drives load-more for this list and calls back into onLoadMore.
        mFooter.attachTo(mRecyclerViewEmpty, false);
        mFooter.setLoadMoreListener(this);
        mLoadingView.setMessage(getString(com.raldazo.icartoon.R.string.empty_other_book));
        mFreeReadingHistoryAdapter = new FreeReadingHistoryUpAdapter(mRecyclerViewEmpty,context);
        mRecyclerViewEmpty.setAdapter(mFreeReadingHistoryAdapter);
    }

    private void requestData(){
        // Only the first load and retries show full-screen progress. Refresh and load-more call
        // getHistoryData directly because they have their own indicators.
        mLoadingView.setProgress(true,false,"");
        getHistoryData();
    }

    private void getHistoryData() {
        // With no logged-in user, no request is made and the progress state set by requestData()
        // or the refresh is ended here.
        UserBean userBean = App.getInstance().getUserBean();
        // With no logged-in user, no request is made and the progress state set by requestData()
        // or the refresh is ended here.
        if(userBean == null){
            mLoadingView.setProgress(false,false,"");
            mRefresh.refreshComplete();
            return;
        }
        // The page is sent as a decimal string (page 3 sends "3"), and the size is fixed at 20
        // items per page.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("freeread_history_chapters").trim())
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("read_type",readType)
                .add("page",""+page)
                .add("size","20")
                .setTag(context)
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object json) {
                        // Responses that arrive once the activity is gone or finishing are dropped
                        // before any view is touched.
                        if(context == null || context.isFinishing()){
                            return;
                        }
                        // All three indicators are ended before the result is checked, so they
                        // stop whether the response succeeds or not.
                        mLoadingView.setProgress(false,false,"");
                        mRefresh.refreshComplete();
                        mFooter.loadMoreComplete();
                        ResultBean resultBean = Utils.getResultBean(json);
                        // Only status 0 counts as success. Any other result, or a null one, moves
                        // page back when it is above 1, so the next load-more asks for the same
                        // page again. For example, a failed page 3 leaves page at 2.
                        if(resultBean != null && resultBean.status == 0){
                            mCanRefreshHeader.putRefreshTime();
                        }else{
                            if(page > 1){
                                page--;
                            }
                            return;
                        }
                        try {
                            // A parse error ends up in the catch below and is only printed, which
                            // leaves the list unchanged.
                            FreeReadingHistoryUpBean freeReadingHistoryBean = JSON.parseObject(resultBean.data,FreeReadingHistoryUpBean.class);
                            if(freeReadingHistoryBean == null){
                                return;
                            }
                            // Page 1 covers both the first load and pull-to-refresh, so it
                            // replaces the whole list; later pages append.
                            if(page == 1){
                                mFreeReadingHistoryAdapter.setList(freeReadingHistoryBean.items);
                            }else {
                                mFreeReadingHistoryAdapter.addMoreList(freeReadingHistoryBean.items);
                            }

                            // With totalPage 5, pages 1 to 4 keep load-more on and page 5 shows
                            // no-more. A totalPage of 0 shows no-more already on page 1.
                            if (page >= freeReadingHistoryBean.totalPage) {
                                mFooter.setNoMore(true);
                            } else {
                                mFooter.setNoMore(false);
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, int errorCode, String errorMsg) {
                        super.onFailure(statusCode, errorCode, errorMsg);
                        // The page is moved back before the finishing check, so the counter is
                        // corrected even when no view is updated.
                        if(page > 1){
                            page--;
                        }

                        if(context == null || context.isFinishing()){
                            return;
                        }
                        if(mLoadingView != null){
                            // Shows the network error through the loading view. When that view is
                            // null, the refresh and footer are left as they are.
                            mLoadingView.setProgress(false,true,com.raldazo.icartoon.R.string.msg_network_error);
                        }else {
                            return;
                        }
                        mRefresh.refreshComplete();
                        mFooter.loadMoreComplete();
                    }
                });
    }
    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Restarts from the first page, and the response then replaces the whole list.
        page = 1;
        getHistoryData();

    }

    /**
     * 更多加载
     */
    @Override
    public void onLoadMore() {
        // Advances before requesting, and a failed request undoes this step.
        page ++;
        getHistoryData();
    }
}
