/*
 * Shows the list of users that another user follows, fetched page by page from the
 * "getuserguanzhu" interface into a pull-to-refresh, load-more list. initView reads the target
 * user id from the launching intent, wires the list, adapter and footer, then starts the first
 * request. Refresh, load-more, retry and EventBus events all go through getOtherFansFollows, and
 * response either replaces or appends the adapter's rows. They share mFansCurrentPage: refresh
 * resets it to 1 first, and only a successful parse advances it.
 */
package com.raldazo.icartoon.ui.mine;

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
 * 他人关注列表
 */
public class OtherFollowActivity extends SwipeBackActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {

    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView mCanRefreshHeader;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerViewEmpty;
    @BindView(R.id.footer)
    LoadMoreView mFooter;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;

    /**
     * Holds only the most recently parsed page; the accumulated rows live in the adapter.
     */
    private List<MyFansBean> mItemFansBeanList;
    /**
     * One-based number of the next page to request. Example: after a first page of 20 rows parses,
     * it becomes 2, so the next load-more asks for page 2 and appends.
     */
    private int mFansCurrentPage = 1;
    private MyFansFollowAdapter mFansAdapter;
    /**
     * Whose follow list is shown; read from the "userId" extra and sent as the "userid" parameter.
     */
    private String mUserId;

    //跳转方法
    public static void startActivity(Activity activity, String userId) {
        Intent intent = new Intent(activity, OtherFollowActivity.class);
        // The extra key must match the one initView reads back.
        intent.putExtra("userId", userId);
        Utils.startActivity(null, activity, intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_my_dynamic);
        ButterKnife.bind(this);
        setToolbar(toolBar);
        toolBar.setTextCenter(R.string.mine_focus);
        mCanRefreshHeader.setTimeId("MyLocalReadActivity");
        // Read before initRecyclerView and requestData so that the first request already carries
        // the user id.
        this.mUserId = getIntent().getStringExtra("userId");
        initRecyclerView();
        requestData();
    }

    /**
     * 数据请求方法
     */
    private void requestData() {
        // Puts the loading view into its progress state; the same view is registered as the list's
        // empty view in initRecyclerView.
        mLoadingView.setProgress(true, false, "");
        getOtherFansFollows();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        mRefresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onUp() {

            }

            // When the pull gesture resets, the header's refresh time is reset; onUp does nothing.
            @Override
            public void onReset() {
                if(mCanRefreshHeader!=null){
                    mCanRefreshHeader.reSetRefreshTime();
                }
            }
        });
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries with mFansCurrentPage unchanged, since a failed request never advances
                // it.
                requestData();
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        mFooter.setLoadMoreListener(OtherFollowActivity.this);
        mRefresh.setOnRefreshListener(OtherFollowActivity.this);
        mRefresh.setRefreshEnabled(true);
        // The loading view doubles as the empty view, showing the empty_other_follow message set
        // below.
        mRecyclerViewEmpty.setEmptyView(mLoadingView);
        mFooter.attachTo(mRecyclerViewEmpty, false);
        mLoadingView.setMessage(getString(R.string.empty_other_follow));

        mFansAdapter = new MyFansFollowAdapter(mRecyclerViewEmpty, context, 1);
        mRecyclerViewEmpty.setAdapter(mFansAdapter);
    }


    private void getOtherFansFollows() {

        // Session fields are added only for a logged-in user; without one the request still sends
        // userid, rows and page.
        CanOkHttp canOkHttp = CanOkHttp.getInstance().url(Utils.getInterfaceApi("getuserguanzhu"));
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null) {
            canOkHttp.add("type", userBean.type)
                    .add("openid", userBean.openid)
                    .add("deviceid", Utils.getDeviceId())
                    .add("myuid", Utils.getUserId(userBean));
        }
        // "rows" is the page size of 20, which the size < 20 test in response relies on to detect
        // the last page.
        canOkHttp.add("userid", this.mUserId)
                .add("rows", "20")
                .add("page", String.valueOf(this.mFansCurrentPage))
                .setTag(this.context)
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        response(o);
                    }

                    @Override
                    public void onFailure(int reqType, int responseCode, String message) {
                        super.onFailure(reqType, responseCode, message);
                        // The callback can arrive after the activity has finished, so views are
                        // touched only while it is alive. Both the refresh and load-more
                        // indicators are stopped because either gesture may have started this
                        // request.
                        if (context != null && !context.isFinishing() && mLoadingView != null) {
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                            mLoadingView.setProgress(false, true, R.string.msg_network_error);
                            mRefresh.refreshComplete();
                            mFooter.loadMoreComplete();
                        }
                    }
                });
    }


    /**
     * Stops every indicator before looking at the result, so they end even when the status is
     * non-zero or parsing fails.
     */
    private void response(Object o) {
        mLoadingView.setProgress(false, false, "");
        mRefresh.refreshComplete();
        mFooter.loadMoreComplete();

        ResultBean resultBean = Utils.getResultBean(o);
        if (resultBean != null) {
            // Only status 0 is handled; any other status leaves the list and page number as they
            // were.
            if (resultBean.status == 0) {

                try {
                    mItemFansBeanList = JSON.parseArray(resultBean.data, MyFansBean.class);
                    if (mItemFansBeanList != null) {
                        // Page 1 (first load or refresh) replaces the adapter's list; later pages
                        // are appended.
                        if (mFansCurrentPage <= 1) {

                            mFansAdapter.setList(mItemFansBeanList);
                        } else {

                            mFansAdapter.addMoreList(mItemFansBeanList);
                        }

                        // A page shorter than 20 ends load-more. Example: 13 rows gives
                        // setNoMore(true), while exactly 20 leaves load-more open.
                        mFooter.setNoMore(mItemFansBeanList.size() < 20);

                        // Advanced only after a page has been applied, so a failed or unparsable
                        // page is requested again.
                        mFansCurrentPage++;
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

            }
        }
    }


    @Override
    public boolean isRegisterEventBus() {
        return true;
    }


    /**
     * Runs on the main thread. After a login or a follow/fans change, the list reloads from page
     * 1, and other actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        switch (intent.getAction()) {
            case "ACTION_LOGIN":
            case "ACTION_OTHER_FOLLOW_AND_FANS_HANDLE":
                onRefresh();
                break;
        }


    }

    @Override
    public void onLoadMore() {
        // Uses the current page without resetting it, so the result is appended.
        getOtherFansFollows();

    }

    @Override
    public void onRefresh() {
        // The reset must come before the request so that response takes the replace branch.
        this.mFansCurrentPage = 1;
        getOtherFansFollows();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
