/*
 * Shows a list of books for a single book id, with a header, a title and pull-to-refresh.
 * startActivity packs the id and a statistics flag into the intent, and initView reads them back
 * before it builds the adapter that receives them. initData calls requestData, and pull-to-refresh
 * or a retry tap calls it again. response fills the title, header and list, while failure switches
 * the loading view to a network error with a retry button. getTrackProperties reports the book id
 * for screen tracking.
 */
package com.raldazo.novel.ui.bookmall;

import android.content.Context;
import android.content.Intent;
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
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.novel.model.NovelBookMoreBean;
import com.raldazo.novel.model.NovelBookMoreDataBean;
import com.raldazo.novel.ui.adapter.NovelBookMallMoreAdapter;
import com.raldazo.novel.utils.NovelUtils;
import com.raldazo.novel.view.progress.NovelProgressLoadingView;
import com.raldazo.novel.view.progress.NovelProgressRefreshView;
import com.raldazo.novel.view.toolbar.NovelMyToolBar;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NovelBookMallMoreActivity extends SwipeBackActivity implements CanRefreshLayout.OnRefreshListener, ScreenAutoTracker {

    @BindView(R.id.tool_bar)
    NovelMyToolBar mToolBar;
    @BindView(R.id.can_refresh_header)
    NovelProgressRefreshView mCanRefreshHeader;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerView;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;
    @BindView(R.id.loadingView)
    NovelProgressLoadingView mLoadingView;
    private List<NovelBookMoreBean> mList;
    private NovelBookMallMoreAdapter mAdapter;
    /**
     * Stays 0 when the intent has no "intent_id" extra. That 0 is then sent as book_id and passed
     * to the adapter.
     */
    private int mBookId;
    private boolean isLimitFreeStatistics;
    /**
     * This overload starts the screen with the statistics flag set to false.
     */
    public static void startActivity(Context context, int bookid) {
        startActivity(context, bookid, false);
    }
    public static void startActivity(Context context, int bookid, boolean isLimitFreeStatistics) {
        Intent intent = new Intent(context, NovelBookMallMoreActivity.class);
        intent.putExtra("intent_id", bookid);
        intent.putExtra("intent_other", isLimitFreeStatistics);
        Utils.startActivity(null, context, intent);
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(com.raldazo.icartoon.R.layout.novel_activity_fans_rank_list);
        ButterKnife.bind(this);
        mToolBar.setTitleTextColor(App .getInstance().getResources().getColor(com.raldazo.icartoon.R.color.themeBlack3));
        mLoadingView.setVisibility(View.VISIBLE);
        // The loading view shows progress until response or failure changes it.
        mLoadingView.setProgress(true, false, "");

        // Gives the refresh header this screen's own key for storing its last refresh time.
        mCanRefreshHeader.setTimeId("NovelBookMallMoreActivity");
        mList = new ArrayList<>();
        Intent intent = getIntent();
        if(intent.hasExtra("intent_id")){
            mBookId = intent.getIntExtra("intent_id",0);
        }
        if(intent.hasExtra("intent_other")){
            isLimitFreeStatistics = intent.getBooleanExtra("intent_other",false);
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManagerFix(context));
        // While the list is empty, the RecyclerView shows the loading view in its place.
        mRecyclerView.setEmptyView(mLoadingView);

        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);

        // The extras must be read before this line, since the adapter takes both values at
        // construction.
        mAdapter = new NovelBookMallMoreAdapter(mRecyclerView,isLimitFreeStatistics,mBookId);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        requestData();
    }
    private void requestData() {
        // The book id goes out as a string, for example "0" when no id was passed. The request is
        // tagged with the context.
        CanOkHttp.getInstance()
                .url(NovelUtils.getInterfaceApi("getbookdetail"))
                .add("book_id",String.valueOf(mBookId))
                .setTag(context)
                .setCacheType(0)
                .addMap(App .getInstance().getNovelGetMap())
                .get(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        response(response);
                    }

                    @Override
                    public void onFailure(int errorCode,int code, String ex) {
                        super.onFailure(errorCode,code, ex);
                        failure(errorCode);
                    }
                });
    }
    private void response(Object response) {
        // The loading state and the refresh gesture are ended before the result is checked, so a
        // bad or rejected response still stops the spinners.
        mLoadingView.setProgress(false, false, "");
        mRefresh.refreshComplete();
        mCanRefreshHeader.putRefreshTime();
        ResultBean bean = Utils.getResultBean(response);
        // Success is status 200 on this endpoint. Any other status leaves the current list on
        // screen.
        if(bean != null && bean.status == 200){
            try {
                mCanRefreshHeader.putRefreshTime();
                NovelBookMoreDataBean dataBean = JSON.parseObject(bean.data, NovelBookMoreDataBean.class);
                if(dataBean != null){
                    mToolBar.setTitle(dataBean.novel_book_title);
                    mAdapter.setHeader(dataBean);
                    mAdapter.setFooter("");
                    // The list is swapped whole on each response, so a refresh replaces the rows
                    // instead of adding to them.
                    mList = dataBean.list;
                    // The adapter always takes the new list, empty when none came back.
                    mAdapter.setList(mList != null ? mList : new ArrayList<NovelBookMoreBean>());

                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }


    }

    private void failure(int  errorCode) {
        // Skips the update when the activity is finishing or the loading view is already gone.
        if(context == null || context.isFinishing() || mLoadingView == null){
            return;
        }
        mLoadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);
        mRefresh.refreshComplete();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.setProgress(true, false, "");
                // Retries after 500 ms, and only if the activity is still alive by then.
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context != null && !context.isFinishing())
                            requestData();
                    }
                }, 500);
            }
        });
        mRefresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onReset() {
                // Resets the refresh time shown by the header view.
                if (mCanRefreshHeader != null) {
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
        requestData();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject o = new JSONObject();
        try {
            o.put("bookId",  String.valueOf(mBookId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }
}
