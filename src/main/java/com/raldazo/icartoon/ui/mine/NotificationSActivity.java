/*
 * Shows the current user's messages from the getusermsg interface as a paged list with
 * pull-to-refresh and load-more. initView wires the recycler, footer and refresh layout, and
 * initData starts the first load. onRefresh and onLoadMore both set the shared page counter and
 * then call getData, whose callback reads that counter to choose between replacing and appending
 * rows. mLoadingView is also the recycler's empty view, so it shows progress, the empty message or
 * the failure state.
 */
package com.raldazo.icartoon.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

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
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.NotificationBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.NotificationSAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.List;

public class NotificationSActivity extends SwipeBackActivity implements
        CanRecyclerViewHeaderFooter.OnLoadMoreListener,
        CanRefreshLayout.OnRefreshListener {
    /**
     * These six fields stay null until ButterKnife.bind in initView fills them through
     * NotificationSActivity_ViewBinding.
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
    NotificationSAdapter adapter;

    /**
     * 1-based page number, read both when a request is built and when its response arrives.
     * onLoadMore raises it before sending, and a failed or rejected load-more lowers it again.
     */
    private int page = 1;


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        setToolbar(toolBar);


        toolBar.setTextCenter(getString(R.string.msg_notice));
        // When PlatformBean.isKmh() is true, the progress image inside mLoadingView is resized to
        // 100 by 118 dp.
        if (PlatformBean.isKmh()){
            ViewGroup.LayoutParams layoutParams = mLoadingView.getProgressImage().getLayoutParams();
            layoutParams.width = PhoneHelper.getInstance().dp2Px(100f);
            layoutParams.height = PhoneHelper.getInstance().dp2Px(118f);
        }
        mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        // While the list has no rows, mLoadingView fills its place, first as a spinner and, once a
        // load ends with nothing, with the msg_notice_empty2 message.
        mRecyclerViewEmpty.setEmptyView(mLoadingView);
        mLoadingView.setProgress(true, false, "");
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setMessage(getString(R.string.msg_notice_empty2));
        mRecyclerViewEmpty.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).color(App.getInstance().getResources().getColor(R.color.themeLine)).showLastDivider().size(PhoneHelper.getInstance().dp2Px(0.5f)).build());

        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
        footer.attachTo(mRecyclerViewEmpty, false);
        footer.setLoadMoreListener(this);
        adapter = new NotificationSAdapter(mRecyclerViewEmpty);
        mRecyclerViewEmpty.setAdapter(adapter);

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry shows progress first and then runs onRefresh 500 ms later on the
                // view's message queue, so it starts again from page 1.
                mLoadingView.setProgress(true, false, "");
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onRefresh();
                    }
                }, 500);

            }
        });

    }


    @Override
    public void initData(Bundle savedInstanceState) {
        mLoadingView.setProgress(true, false, "");
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        // Example: with pages 1 and 2 shown, page becomes 3 before the request; if that request
        // fails, the callback sets it back to 2.
        page++;
        getData(false);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData(true);
    }


    private void getData(final boolean isRefresh) {

        UserBean userBean = App.getInstance().getUserBean();

        // Without a user, no request is sent and no callback runs, so the refresh and footer
        // indicators are not completed on this path.
        if (userBean == null) {
            return;
        }

        // Posts a fixed pagesize of 20, the same number onResponse compares against to detect the
        // last page, together with the user's type, openid, device id and user id.
        CanOkHttp.getInstance().add("page", String.valueOf(page)).add("pagesize", "20").add("msgtype", "1").add("share", "1").add("type", userBean.type).add("openid", userBean.openid).add("deviceid", Utils.getDeviceId()).add("myuid", Utils.getUserId(userBean)).url(Utils.getInterfaceApi("getusermsg")).setCacheType(0).setTag(context).post().setCallBack(new CanSimpleCallBack() {

            @Override
            public void onResponse(Object response) {
                super.onResponse(response);
                if (context == null || context.isFinishing()) {
                    return;
                }
                // Both indicators are completed whichever action started the load, and progress is
                // cleared before the result is checked.
                mRefresh.refreshComplete();
                footer.loadMoreComplete();
                mLoadingView.setProgress(false, false, "");

                ResultBean resultBean = Utils.getResultBean(response);
                if (resultBean == null || resultBean.status != 0) {
                    // A rejected load-more gives back its page increment, while a rejected refresh
                    // leaves page at 1.
                    if (!isRefresh) {
                        page--;
                    }
                    return;
                }
                List<NotificationBean> list = null;
                // A parse failure is only logged; list stays null and is handled like an empty
                // page.
                try {
                    list = JSON.parseArray(resultBean.data, NotificationBean.class);
                } catch (Throwable e) {
                    e.printStackTrace();
                }


                if (list == null || list.isEmpty()) {

                    // An empty page 1 clears the adapter so the empty view shows. An empty result
                    // on any page turns the footer's no-more state on.
                    if (page == 1) {
                        adapter.setList(new ArrayList<NotificationBean>());
                    }
                    footer.setNoMore(true);
                } else {


                    // Example: page 1 with 13 items replaces the rows and re-enables the footer,
                    // then turns no-more back on because 13 is under 20.
                    if (page == 1) {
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
                // A refresh failure shows msg_network_error, while a load-more failure only undoes
                // its page increment.
                if (isRefresh) {
                    PhoneHelper.getInstance().show(R.string.msg_network_error);
                } else {
                    page--;
                }
                mRefresh.refreshComplete();
                footer.loadMoreComplete();
                // The failure path ends with the second setProgress flag set; the try-again
                // listener from initListener then restarts at page 1.
                mLoadingView.setProgress(false, true, "");
            }
        });
    }
}
