/*
 * Lists the current user's support records for one comic, ten per page, with pull-to-refresh and
 * load-more. The comic id comes from the intent extra set by startActivity. initData, onRefresh,
 * onLoadMore and the retry button all call requestData, which sends the page held in currentPage.
 * response fills or extends the adapter, advances currentPage, and marks the footer finished when
 * a page is short or empty, so currentPage is the state shared by these calls.
 */
package com.raldazo.icartoon.ui.detail;

import android.content.Context;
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
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SupportRecordBean;
import com.raldazo.icartoon.model.SupportRecordResponseBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.SupportRecordAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：供养记录
 */
public class SupportRecordActivity extends SwipeBackActivity implements
        CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {

    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty recycler;
    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView canRefreshHeader;
    @BindView(R.id.footer)
    LoadMoreView footer;
    private SupportRecordAdapter adapter;
    private List<SupportRecordBean> list = new ArrayList<>();
    /**
     * Next page to request, counted from 1; it advances only after a non-empty successful page and
     * returns to 1 on refresh.
     */
    private int currentPage = 1;
    /**
     * Stays empty when the intent has no intent_id extra.
     */
    private String comicId = "";

    public static void startActivity(Context context , String id) {
        Intent intent = new Intent(context, SupportRecordActivity.class);
        intent.putExtra("intent_id",id);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Binding follows the layout directly, so the view fields are usable from here on.
        setContentView(R.layout.activity_support_record);
        ButterKnife.bind(this);
        toolBar.setTextCenter("供养记录");
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setProgress(true, false, "");
        refresh.setOnRefreshListener(this);
        refresh.setRefreshEnabled(true);
        adapter = new SupportRecordAdapter(recycler);
        recycler.setLayoutManager(new LinearLayoutManagerFix(context));
        // The loading view stands in for the list while the adapter is empty.
        recycler.setEmptyView(loadingView);
        recycler.setAdapter(adapter);
        footer.attachTo(recycler,false);
        footer.setLoadMoreListener(this);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.setProgress(true, false, "");
                // Retry waits 500 ms before requesting and skips the request if the activity is
                // finishing.
                loadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context == null || context.isFinishing()) return;
                        requestData();
                    }
                }, 500);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getIntent() != null && getIntent().hasExtra("intent_id")) {
            comicId = getIntent().getStringExtra("intent_id");
        }
        requestData();
    }

    @Override
    public void onRefresh() {
        // Refresh restarts paging: page 1, footer re-enabled and progress shown, so the response
        // replaces the adapter's list instead of appending.
        currentPage = 1;
        footer.setNoMore(false);
        loadingView.setProgress(true, false, "");
        requestData();
    }

    @Override
    public void onLoadMore() {
        // Sends the current page, which response has already moved past the last page received.
        requestData();
    }

    private void requestData() {
        final UserBean userBean = App.getInstance().getUserBean();
        // Without a logged-in user no request is sent and the indicators stay as they are.
        if (userBean == null) return;
        // The size of 10 sent here is the same number response uses to detect the last page.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getraisehistory"))
                .add("type", userBean.type)
                .add("openid",userBean.openid)
                .add("comic_id", comicId)
                .add("size","10")
                .add("page", "" + currentPage)
                .add("localtime", String.valueOf(System.currentTimeMillis()))
                .setTag(context).setCacheType(0)
                .get().setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object object) {
                        response(object);
                    }

                    @Override
                    public void onFailure(int code, int errorType, String error) {
                        super.onFailure(code, errorType, error);
                        failure(code);
                    }
                });
    }

    private void response(Object object) {
        // Indicators are stopped before the status is checked; for a non-zero status this is all
        // that happens.
        loadingView.setProgress(false,false,"");
        refresh.refreshComplete();
        footer.loadMoreComplete();
        final ResultBean resultBean = Utils.getResultBean(object);
        if (resultBean != null && resultBean.status == 0) {
            try {
                SupportRecordResponseBean recordResponseBean = JSON.parseObject(resultBean.data,SupportRecordResponseBean.class);
                // An empty or missing page ends paging without advancing currentPage or changing
                // the adapter.
                if (recordResponseBean == null || recordResponseBean.list == null || recordResponseBean.list.isEmpty()){
                    footer.setNoMore(true);
                    return;
                }
                List<SupportRecordBean> responseList = recordResponseBean.list;
                for (SupportRecordBean supportRecordBean : responseList){
                    // Each record gets a copy of the response's server_time.
                    supportRecordBean.server_time = resultBean.server_time;
                }
                // Page 1 replaces the adapter's rows; later pages are appended.
                if (currentPage <= 1) {
                    adapter.setList(responseList);
                } else {
                    adapter.addMoreList(responseList);
                }
                currentPage ++;
                // A page shorter than 10 is the last one: 23 records arrive as 10, 10 and 3, and
                // the third response stops load-more with currentPage at 4.
                if (responseList.size() < 10) {
                    footer.setNoMore(true);
                }

                // A full redraw runs 500 ms later and is skipped if the adapter is null.
                footer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter != null) adapter.notifyDataSetChanged();
                    }
                },500);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private void failure(int code) {
        // Failures arriving after the activity finishes are ignored; otherwise the error state
        // with retry is shown and both indicators stop.
        if (context == null || context.isFinishing() || loadingView == null) return;
        loadingView.setProgress(false, true, R.string.msg_network_error);
        refresh.refreshComplete();
        footer.loadMoreComplete();
    }
}
