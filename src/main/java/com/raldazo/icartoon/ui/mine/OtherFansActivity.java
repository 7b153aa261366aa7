/*
 * Shows the fans of the user whose id arrives in the "userId" extra, paged 20 at a time from the
 * "getuserfans" interface. When someone is logged in, their type, openid, device id and own uid go
 * along with each request. requestData and load-more fetch page mFansCurrentPage, while
 * pull-to-refresh first resets it to 1. response chooses between replacing and appending rows,
 * closes the footer when a page holds fewer than 20 rows, and moves the counter on. Login and
 * follow or fan events from EventBus make the adapter refresh its user state.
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
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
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

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class OtherFansActivity extends SwipeBackActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {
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


    private String mUserId;
    /**
     * Next page to request, starting at 1. response adds one after each parsed page, and onRefresh
     * sets it back to 1. A failure leaves it unchanged, so the next attempt asks for the same
     * page.
     */
    private int mFansCurrentPage = 1;
    private MyFansFollowAdapter mFansAdapter;
    private List<MyFansBean> mItemFansBeanList;


    public static void startActivity(Activity context, String user_id) {
        // The id goes under the "userId" key that initView reads back.
        Intent intent = new Intent(context, OtherFansActivity.class);
        intent.putExtra("userId", user_id);
        Utils.startActivity(null, context, intent);

    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(com.raldazo.icartoon.R.layout.activity_my_dynamic);
        ButterKnife.bind(this);

        setToolbar(toolBar);
        toolBar.setTextCenter(com.raldazo.icartoon.R.string.mine_fans);

        mCanRefreshHeader.setTimeId("MyLocalReadActivity");
        mUserId = getIntent().getStringExtra("userId");
        initRecyclerView();
        requestData();

    }

    private void requestData() {
        mLoadingView.setProgress(true, false, "");
        // Passing false lets the page counter choose the branch: on the first load the counter is
        // 1, so the rows are set rather than appended.
        getOtherFansFollows(false);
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
        });
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });

    }

    private void initRecyclerView() {
        mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        mFooter.setLoadMoreListener(this);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
        mRecyclerViewEmpty.setEmptyView(mLoadingView);
        mFooter.attachTo(mRecyclerViewEmpty, false);
        mLoadingView.setMessage(getString(com.raldazo.icartoon.R.string.empty_other_fans));
        mFansAdapter = new MyFansFollowAdapter(mRecyclerViewEmpty, context, 1);
        mRecyclerViewEmpty.setAdapter(mFansAdapter);

    }

    private void getOtherFansFollows(final boolean isRefresh) {

        CanOkHttp canOkHttp = CanOkHttp.getInstance();
        canOkHttp.url(Utils.getInterfaceApi("getuserfans"));
        UserBean userBean = App.getInstance().getUserBean();
        // Without a logged-in user, only userid, rows and page are sent.
        if (userBean != null) {
            canOkHttp.add("type", userBean.type).add("openid", userBean.openid).add("deviceid", Utils.getDeviceId()).add("myuid", Utils.getUserId(userBean));
        }
        // The page size "20" must match the 20 checked in response, or the footer closes too early
        // or too late.
        canOkHttp.add("userid", mUserId).add("rows", "20").add("page", String.valueOf(mFansCurrentPage)).setTag(context)
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        OtherFansActivity.this.response(response, isRefresh);
                    }

                    @Override
                    public void onFailure(int statusCode, int i, String errorMsg) {
                        super.onFailure(statusCode, i, errorMsg);
                        // Also returns once the views have been unbound, since mLoadingView is
                        // then null.
                        if (context == null || context.isFinishing() || mLoadingView == null) return;
                        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
                        mLoadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);
                        mRefresh.refreshComplete();
                        mFooter.loadMoreComplete();
                    }
                });

    }

    private void response(Object response, boolean isRefresh) {
        mLoadingView.setProgress(false, false, "");
        mRefresh.refreshComplete();
        mFooter.loadMoreComplete();
        ResultBean result = Utils.getResultBean(response);
        if (result == null) return;
        if (result.status == 0) {
            try {
                // A null parse result returns with the page counter unchanged.
                mItemFansBeanList = JSON.parseArray(result.data, MyFansBean.class);
                if (mItemFansBeanList == null) return;
                // Worked example: with the counter at 3 and 20 rows arriving, the rows are
                // appended, the footer stays open and the counter becomes 4. With 7 rows, they are
                // appended and the footer is set to no more.
                if (isRefresh) {
                    mFansCurrentPage = 1;
                    mFansAdapter.setList(mItemFansBeanList);
                } else if (mFansCurrentPage <= 1) {
                    mFansAdapter.setList(mItemFansBeanList);
                } else {
                    mFansAdapter.addMoreList(mItemFansBeanList);
                }
                mFooter.setNoMore(mItemFansBeanList.size() < 20);
                // Runs after every branch, so a refresh leaves the counter at 2, ready for the
                // second page.
                mFansCurrentPage++;

            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent aty) {
        switch (aty.getAction()) {
            case "ACTION_LOGIN":
            case "ACTION_OTHER_FOLLOW_AND_FANS_HANDLE":
                if (mFansAdapter != null) {
                    mFansAdapter.notifyUser();
                }
                break;

        }
    }

    @Override
    public void onLoadMore() {
        getOtherFansFollows(false);
    }

    @Override
    public void onRefresh() {
        // Reset before the request, and response sets it to 1 again on success.
        mFansCurrentPage = 1;
        getOtherFansFollows(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
