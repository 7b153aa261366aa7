/*
 * Lists update notices from the getnoreadnoticelist interface with pull-to-refresh and load-more,
 * paging by the id of the last row shown instead of by a page number. onRefresh resets mLastId to
 * "0", and onLoadMore takes it from the adapter's last row. getData then sends a GET whose
 * callback replaces or appends rows and posts an IM_NO_READ_RECEIVE Intent on EventBus. Row clicks
 * open WebActivity with a URL taken from the clicked item.
 */
package com.raldazo.icartoon.ui.mine;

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
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.NotificationUpBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.adapter.NotificationUpAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NotificationUpActivity extends SwipeBackActivity implements
        CanRecyclerViewHeaderFooter.OnLoadMoreListener,
        CanRefreshLayout.OnRefreshListener {
    /**
     * These six fields stay null until ButterKnife.bind in initView fills them through
     * NotificationUpActivity_ViewBinding.
     */
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView mCanRefreshHeader;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerViewEmpty;
    @BindView(R.id.footer)
    LoadMoreView footer;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;
    NotificationUpAdapter adapter;

    /**
     * "0" marks a refresh. Each request keeps the value this field had when it was sent, and
     * onResponse uses that value to choose between replacing and appending.
     */
    private String mLastId = "0";


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        setToolbar(toolBar);
        toolBar.setTextCenter(getString(R.string.msg_notice_up));
        mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        // While the list has no rows, mLoadingView fills its place, first as a spinner and later
        // with the msg_notice_empty_up message.
        mRecyclerViewEmpty.setEmptyView(mLoadingView);
        mLoadingView.setProgress(true, false, "");
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setMessage(getString(R.string.msg_notice_empty_up));

        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
        footer.attachTo(mRecyclerViewEmpty, false);
        footer.setLoadMoreListener(this);
        adapter = new NotificationUpAdapter(mRecyclerViewEmpty);
        mRecyclerViewEmpty.setAdapter(adapter);

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry shows progress first and then runs onRefresh 500 ms later on the
                // view's message queue, which resets the cursor to "0".
                mLoadingView.setProgress(true, false, "");
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onRefresh();
                    }
                }, 500);

            }
        });
        // Item clicks and details clicks both open the row's target_url. A contact click opens
        // h5_url and passes the clicked view on to WebActivity.
        adapter.setOnClickListeners(new NotificationUpAdapter.OnClickListeners() {
            @Override
            public void onItemClick(int position) {
                WebActivity.startActivity(context,null,adapter.getItem(position).target_url);
            }

            @Override
            public void onContactClick(View view, int position) {
                WebActivity.startActivity(context,view,adapter.getItem(position).h5_url);
            }

            @Override
            public void onDetailsClick(int position) {
                WebActivity.startActivity(context,null,adapter.getItem(position).target_url);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mLoadingView.setProgress(true, false, "");
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        // The cursor is rebuilt from the last row on every load-more, so a failed request leaves
        // nothing to roll back. Example: if the last row has id 57, the request sends last_id=57.
        mLastId = adapter.getItem(adapter.getItemCount() - 1) == null ? "0" : adapter.getItem(adapter.getItemCount() - 1).id;
        getData(false);
    }

    @Override
    public void onRefresh() {
        mLastId = "0";
        getData(true);
    }


    private void getData(final boolean isRefresh) {

        UserBean userBean = App.getInstance().getUserBean();

        // Without a user, no request is sent and no callback runs, so the indicators are not
        // completed on this path.
        if (userBean == null) {
            return;
        }

        // lastId freezes the cursor for this request, so a later change to mLastId does not alter
        // how this response is applied.
        final String lastId = mLastId;
        // A GET with a fixed pagesize of 20, which the size check in onResponse matches, plus the
        // cursor as last_id and the user's type and openid.
        CanOkHttp.getInstance().add("pagesize", "20").add("last_id", mLastId).add("type", userBean.type).add("openid", userBean.openid).url(Utils.getInterfaceApi("getnoreadnoticelist")).setCacheType(0).setTag(context).get().setCallBack(new CanSimpleCallBack() {

            @Override
            public void onResponse(Object response) {
                super.onResponse(response);
                if (context == null || context.isFinishing()) {
                    return;
                }
                mRefresh.refreshComplete();
                footer.loadMoreComplete();
                mLoadingView.setProgress(false, false, "");

                ResultBean resultBean = Utils.getResultBean(response);
                // A rejected response returns before the EventBus post, so only an accepted
                // response sends IM_NO_READ_RECEIVE.
                if (resultBean == null || resultBean.status != 0) {
                    return;
                }

                // Posted for every accepted response, including one with no rows, before the data
                // is parsed.
                EventBus.getDefault().post(new Intent("IM_NO_READ_RECEIVE"));

                List<NotificationUpBean> list = null;
                try {
                    list = JSON.parseArray(resultBean.data, NotificationUpBean.class);
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                // An empty or unparsable result only sets the footer to no-more, and the rows
                // already shown stay, even on a refresh.
                if (list == null || list.isEmpty()) {
                    footer.setNoMore(true);
                } else {
                    // Example: a refresh returning 8 items replaces the list and re-enables the
                    // footer, then turns no-more on because 8 is under 20.
                    if ("0".equals(lastId)) {
                        adapter.setList(list);
                        footer.setNoMore(false);
                    } else {
                        adapter.addMoreList(list);
                    }
                    if (list.size() < 20) {
                        footer.setNoMore(true);
                    }
                }
                mRecyclerViewEmpty.setTag("");
            }

            @Override
            public void onFailure(int e, int code, String response) {
                super.onFailure(e, code, response);
                if (context == null || context.isFinishing()) {
                    return;
                }
                // Only a refresh failure shows msg_network_error. A load-more failure needs no
                // undoing because onLoadMore derives the cursor afresh.
                if (isRefresh) {
                    PhoneHelper.getInstance().show(R.string.msg_network_error);
                }
                mRefresh.refreshComplete();
                footer.loadMoreComplete();
                // The failure path ends with the second setProgress flag set, unlike the success
                // path.
                mLoadingView.setProgress(false, true, "");
            }
        });
    }
}
