/*
 * Loads the fans page by page from the getuserfans endpoint into a shared fans/follow adapter. One
 * request method, getMyFans, serves the first load, refresh, load-more and retry. mFansCurrentPage
 * is the only paging state: a refresh resets it to 1 and each successful page moves it on, so a
 * failed request repeats the same page. Each shown outcome stops the loading view, the refresh
 * header and the footer, but a response that arrives after the screen is closed is dropped. An
 * event-bus subscriber reloads from page 1 on login or follow-change events.
 */
package com.raldazo.icartoon.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.MyFansBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.MyFansFollowAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The current user's fans, 20 per page (getuserfans). Pull-to-refresh restarts at page 1 and the
 * footer fetches the next page; login or a follow change elsewhere reloads.
 */
public class MyFansActivity extends SwipeBackActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
    /**
     * Page size sent to the server, and also the limit used to decide that no more pages exist.
     */
    private static final int ROWS = 20;
    private ProgressRefreshView mCanRefreshHeader;
    private RecyclerViewEmpty mRecyclerViewEmpty;
    private LoadMoreView mFooter;
    private CanRefreshLayout mRefresh;
    private ProgressLoadingView mLoadingView;
    private MyFansFollowAdapter mFansAdapter;
    /**
     * Page number to request next, starting at 1; it is incremented only after a page parses.
     */
    private int mFansCurrentPage = 1;

    /** isSelf only picks the empty-state message. */
    public static void startActivity(Context context, boolean isSelf) {
        Utils.startActivity(null, context, new Intent(context, MyFansActivity.class).putExtra("intent_goto", isSelf));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_dynamic);
        MyToolBar toolBar = findViewById(R.id.tool_bar);
        setToolbar(toolBar);
        toolBar.setTextCenter(R.string.mine_fans);
        mCanRefreshHeader = findViewById(R.id.can_refresh_header);
        mRecyclerViewEmpty = findViewById(R.id.can_content_view);
        mFooter = findViewById(R.id.footer);
        mRefresh = findViewById(R.id.refresh);
        mLoadingView = findViewById(R.id.loadingView);
        mCanRefreshHeader.setTimeId("MyFansActivity");
        mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        mFooter.setLoadMoreListener(this);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
        // The loading view stands in for the list whenever the adapter is empty, so it also serves
        // as the empty display and the error display.
        mRecyclerViewEmpty.setEmptyView(mLoadingView);
        mFooter.attachTo(mRecyclerViewEmpty, false);
        // If the extra is absent, the default true picks the self message.
        mLoadingView.setMessage(getIntent().getBooleanExtra("intent_goto", true) ? "还没有粉丝" : getString(R.string.empty_other_fans));
        mFansAdapter = new MyFansFollowAdapter(mRecyclerViewEmpty, context, 1);
        mRecyclerViewEmpty.setAdapter(mFansAdapter);
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts from page 1 instead of continuing the paging.
                onRefresh();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mLoadingView.setProgress(true, false, "");
        getMyFans();
    }

    private void getMyFans() {
        UserBean userBean = App.getInstance().getUserBean();
        // Without a logged-in user nothing is requested; the indicators are stopped and the list
        // keeps what it already showed.
        if (userBean == null) {
            mLoadingView.setProgress(false, false, "");
            mRefresh.refreshComplete();
            mFooter.loadMoreComplete();
            return;
        }
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getuserfans"))
                .add("type", userBean.type).add("openid", userBean.openid).add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean)).add("userid", userBean.Uid)
                .add("rows", String.valueOf(ROWS)).add("page", String.valueOf(mFansCurrentPage))
                .setTag(context).setCacheType(0).post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                // The response can arrive after the screen has closed, and then its views are left
                // alone.
                if (context == null || context.isFinishing()) return;
                mLoadingView.setProgress(false, false, "");
                mRefresh.refreshComplete();
                mFooter.loadMoreComplete();
                ResultBean result = Utils.getResultBean(response);
                // A missing result or a non-zero status leaves the list and the page number
                // unchanged; the indicators were already stopped above.
                if (result == null || result.status != 0) return;
                try {
                    List<MyFansBean> list = JSON.parseArray(result.data, MyFansBean.class);
                    if (list == null) return;
                    mCanRefreshHeader.putRefreshTime();
                    // Page 1 replaces the list, so a refresh drops the old rows; later pages are
                    // appended.
                    if (mFansCurrentPage <= 1) {
                        mFansAdapter.setList(list);
                    } else {
                        mFansAdapter.addMoreList(list);
                    }
                    // A short page ends the paging. With ROWS at 20, a page of 13 sets no-more,
                    // while a full page of 20 leaves load-more on, and an empty page after it then
                    // ends the paging.
                    mFooter.setNoMore(list.size() < ROWS);
                    // Advanced only on success, so the next load-more asks for the following page.
                    mFansCurrentPage++;
                } catch (Throwable e) {
                    // A parse error is only logged, and the page number stays where it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, int errorCode, String message) {
                super.onFailure(statusCode, errorCode, message);
                if (context == null || context.isFinishing()) return;
                PhoneHelper.getInstance().show(R.string.msg_network_error);
                // Puts the network error message into the loading view, which is visible only
                // while the list has no rows.
                mLoadingView.setProgress(false, true, R.string.msg_network_error);
                mRefresh.refreshComplete();
                mFooter.loadMoreComplete();
            }
        });
    }

    @Override
    public boolean isRegisterEventBus() {
        // Returning true opts this screen into EventBus delivery, which onCanBus relies on.
        return true;
    }

    /**
     * MAIN thread mode delivers events on the UI thread, which the handler needs because it
     * touches the adapter and starts a request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        String action = intent.getAction();
        if ("ACTION_LOGIN".equals(action) || "ACTION_OTHER_FOLLOW_AND_FANS_HANDLE".equals(action)) {
            // The adapter is told about the user change before the reload starts.
            mFansAdapter.notifyUser();
            onRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        // Uses mFansCurrentPage as the last successful page left it.
        getMyFans();
    }

    @Override
    public void onRefresh() {
        // Reset before the request, so that onResponse treats the result as page 1 and replaces
        // the list.
        mFansCurrentPage = 1;
        getMyFans();
    }
}
