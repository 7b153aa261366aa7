/*
 * Shows the signed-in user's recharge history as a paged list with pull-to-refresh and load-more.
 * initView wires the views, initData issues the first request, and both onRefresh and onLoadMore
 * call requestData, which asks for page currentPage with 10 items per page. response fills or
 * extends the adapter and advances currentPage, while failure puts an error on the loading view.
 * That view is also the recycler's empty view, and its try-again button repeats the request after
 * 500 ms.
 */
package com.raldazo.icartoon.ui.mine;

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
import com.raldazo.icartoon.model.RechargeDetailBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.RechargeDetailAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.List;

public class RechargeDetailActivity extends SwipeBackActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener{

    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView canRefreshHeader;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty recycler;
    @BindView(R.id.footer)
    LoadMoreView footer;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;

    private RechargeDetailAdapter adapter;

    /**
     * Holds only the most recently fetched page, because it is cleared before each fill.
     */
    private List<RechargeDetailBean.ItemsBean> list=new ArrayList<>();
    /**
     * Next page to request, starting at 1. It is advanced only after a successful parse and reset
     * to 1 by onRefresh.
     */
    private int currentPage = 1;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_recharge_detail);
        ButterKnife.bind(this);
        toolBar.setTextCenter("次元充值明细");

        loadingView.setVisibility(View.VISIBLE);
        loadingView.setProgress(true, false, "");

        refresh.setOnRefreshListener(this);
        refresh.setRefreshEnabled(true);

        adapter = new RechargeDetailAdapter(recycler);
        recycler.setLayoutManager(new LinearLayoutManagerFix(context));
        // The loading view is registered as the recycler's empty view, so its progress and error
        // states show in place of the list.
        recycler.setEmptyView(loadingView);
        recycler.setAdapter(adapter);

        footer.attachTo(recycler,false);
        footer.setLoadMoreListener(this);


    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);

        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                loadingView.setProgress(true, false, "");
                // The 500 ms delay lets the progress state show before the request; the
                // isFinishing check skips the request if the activity closed in the meantime.
                loadingView.postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        if (context!=null&&!context.isFinishing())
                            requestData();
                    }
                },500);
            }
        });
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        requestData();
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes response replace the list instead of appending, and clearing
        // noMore turns load-more back on.
        currentPage = 1;
        footer.setNoMore(false);

        loadingView.setProgress(true,false,"");
        requestData();
    }


    @Override
    public void onLoadMore() {
        requestData();

    }


    private void requestData()//请求充值明细数据
    {
        // Without a user no request is sent, but all three indicators are still stopped so none
        // keeps spinning.
        UserBean userBean=App.getInstance().getUserBean();
        if(userBean==null){
            loadingView.setProgress(false,false,"");
            refresh.refreshComplete();
            footer.loadMoreComplete();
            return;
        }

        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("getecycoinrechargelist"))
                .add("type",userBean.type)
                .add("openid",userBean.openid)
                .add("size", "10")
                .add("page", currentPage + "")
                .setTag(context)
                .setCacheType(0).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                response(response);
            }

            @Override
            public void onFailure(int code, int errorCode, String msg) {
                super.onFailure(code, errorCode, msg);
                failure(code);
            }


        });
    }

    private void response(Object response) {
        // The indicators are stopped before parsing, so they end even when the status is non-zero
        // or parsing throws.
        loadingView.setProgress(false,false,"");
        refresh.refreshComplete();
        footer.loadMoreComplete();

        ResultBean result = Utils.getResultBean(response);

        // On a null result, a non-zero status or a parse error nothing is added and currentPage
        // stays the same, so the next load-more asks for the same page again.
        if (result!=null&&result.status==0) {
            try {
                RechargeDetailBean content = JSON.parseObject(result.data, RechargeDetailBean.class);

                if (content==null){
                    footer.setNoMore(true);
                    return;
                }
                // A short page marks the end. For example, 7 items sets noMore, while exactly 10
                // items leaves load-more on even if no further page exists.
                if(content.items.size() < 10){
                    footer.setNoMore(true);
                }
                list.clear();
                list.addAll(content.items);
                // Page 1 replaces the adapter's content; later pages are appended.
                if (currentPage <= 1)
                    adapter.setList(list);
                 else
                    adapter.addMoreList(list);

                currentPage++;
            }catch (Throwable e){
                e.printStackTrace();
            }
        }

    }

    private void failure(int code) {
        // The callback can arrive after the activity is finishing or its views are gone, so it
        // returns early.
        if (context==null||context.isFinishing()||loadingView==null)return;

        // Unlike response, this passes true as the second argument together with the network error
        // text, leaving the try-again listener from initListener to retry.
        loadingView.setProgress(false,true,R.string.msg_network_error);
        refresh.refreshComplete();
        footer.loadMoreComplete();

    }
}
