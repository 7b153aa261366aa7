/*
 * Shows a paged list of the users the signed-in user follows, with pull-to-refresh and load-more.
 * initView binds the views, builds the list and starts the first request. getMyFollows posts the
 * page held in mFansCurrentPage. On success it either replaces the adapter's list (page 1) or
 * appends to it, then advances the page. onRefresh and login or follow-change events reset to page
 * 1, while onLoadMore reuses the current page, and a missing user, a response or a failure each
 * end the loading, refresh and footer indicators.
 */
package com.raldazo.icartoon.ui.mine;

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

public class MyFollowActivity extends SwipeBackActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener {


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
     * Page number sent with the next request. It starts at 1, onRefresh resets it to 1, and it
     * advances by one only after a successful parse, so after a failure a retry asks for the same
     * page again.
     */
    private int mFansCurrentPage = 1;
    private MyFansFollowAdapter mFollowAdapter;
    /**
     * Holds only the most recently parsed page, not everything the adapter shows.
     */
    private List<MyFansBean> mItemFollowBeanList;


    /**
     * The isSelf flag travels as the "intent_goto" extra. initRecyclerView reads it back with true
     * as the default, so a caller that omits it gets the own-follow empty message.
     */
    public static void startActivity(Context context, boolean isSelf) {
        Intent intent = new Intent(context, MyFollowActivity.class);
        intent.putExtra("intent_goto", isSelf);
        Utils.startActivity(null, context, intent);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(com.raldazo.icartoon.R.layout.activity_my_dynamic);
        // Must come after setContentView and before any bound field is used below, since those
        // fields stay null until binding runs.
        ButterKnife.bind(this);
        setToolbar(toolBar);
        toolBar.setTextCenter(com.raldazo.icartoon.R.string.mine_focus);
        mCanRefreshHeader.setTimeId("MyFollowActivity");
        initRecyclerView();
        // Runs last because the response callback writes into mFollowAdapter, which
        // initRecyclerView has just created.
        requestData();
    }

    private void requestData() {
        // Shows the spinner before fetching; used both for the first load and by the try-again
        // button.
        mLoadingView.setProgress(true, false, "");
        getMyFollows();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        mRefresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onReset() {
                if (mCanRefreshHeader != null) {
                    mCanRefreshHeader.reSetRefreshTime();
                }
            }

            @Override
            public void onUp() {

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
        // The loading view is registered as the list's empty view and carries the spinner, the
        // empty message set below and the network error text.
        mRecyclerViewEmpty.setEmptyView(mLoadingView);
        mFooter.attachTo(mRecyclerViewEmpty, false);
        boolean isSelf = getIntent().getBooleanExtra("intent_goto", true);
        mLoadingView.setMessage(getString(isSelf ? com.raldazo.icartoon.R.string.empty_follow : com.raldazo.icartoon.R.string.empty_other_follow));
        mFollowAdapter = new MyFansFollowAdapter(mRecyclerViewEmpty, context, 2);
        mRecyclerViewEmpty.setAdapter(mFollowAdapter);
    }


    private void getMyFollows() {
        final UserBean userInfo = App.getInstance().getUserBean();
        // With no signed-in user no request is sent, and all three indicators are stopped here so
        // none keeps spinning.
        if (userInfo == null) {
            mLoadingView.setProgress(false, false, "");
            mRefresh.refreshComplete();
            mFooter.loadMoreComplete();
            return;
        }
        // Asks for a fixed page size of 20 rows; the same 20 is the threshold used below to decide
        // whether more pages exist.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getuserguanzhu"))
                .add("type", userInfo.type)
                .add("openid", userInfo.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userInfo))
                .add("rows", "20")
                .add("page", mFansCurrentPage + "")
                .setTag(context)
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        // Indicators are stopped before the body is checked, so they end even when
                        // the result is null or has an error status.
                        mLoadingView.setProgress(false, false, "");
                        mRefresh.refreshComplete();
                        mFooter.loadMoreComplete();

                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean == null) return;
                        // Only status 0 counts as success; any other status leaves the list and
                        // the page counter unchanged.
                        if (resultBean.status == 0) {
                            mCanRefreshHeader.putRefreshTime();
                            try {
                                mItemFollowBeanList = JSON.parseArray(resultBean.data, MyFansBean.class);
                                if (mItemFollowBeanList != null) {
                                    for (MyFansBean itemFans : mItemFollowBeanList) {
                                        // Status 1 maps to is_follow_me true and every other value
                                        // to false, overwriting whatever the parser set.
                                        if (1 == itemFans.status) {
                                            itemFans.is_follow_me = true;
                                        } else {
                                            itemFans.is_follow_me = false;
                                        }
                                    }
                                    // Page 1 (first load or refresh) replaces the list; later
                                    // pages are appended.
                                    if (mFansCurrentPage <= 1) {
                                        mFollowAdapter.setList(mItemFollowBeanList);
                                    } else {
                                        mFollowAdapter.addMoreList(mItemFollowBeanList);
                                    }
                                    // A page shorter than 20 marks the end. For example, page 1
                                    // with 20 items keeps load-more on and moves to page 2, while
                                    // page 2 with 7 items is appended, turns load-more off and
                                    // moves to page 3.
                                    mFooter.setNoMore(mItemFollowBeanList.size() >= 20 ? false : true);
                                    mFansCurrentPage++;
                                }
                            } catch (Throwable e) {
                                // Parse errors are only logged; the indicators were already
                                // stopped above.
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, int errorCode, String message) {
                        super.onFailure(statusCode, errorCode, message);
                        // Skips all UI work once the activity is finishing or the loading view is
                        // gone.
                        if (context == null || context.isFinishing() || mLoadingView == null) {
                            return;
                        }
                        // Reports the error through PhoneHelper and also in the loading view with
                        // its retry button; the page counter is left as it was.
                        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
                        mLoadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);
                        mRefresh.refreshComplete();
                        mFooter.loadMoreComplete();
                    }
                });
    }


    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Delivered on the main thread. Both listed actions tell the adapter the user changed and then
     * reload from page 1; any other action is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case "ACTION_LOGIN":
            case "ACTION_OTHER_FOLLOW_AND_FANS_HANDLE":
                if (mFollowAdapter != null) {
                    mFollowAdapter.notifyUser();
                }
                onRefresh();
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Uses the page already advanced by the previous success, so no increment is needed here.
        getMyFollows();
    }

    @Override
    public void onRefresh() {
        // Reset first so the response takes the setList branch and replaces the whole list.
        mFansCurrentPage = 1;
        getMyFollows();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
