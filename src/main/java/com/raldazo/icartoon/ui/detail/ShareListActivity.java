/*
 * Shows a paged list of users tied to one comic, with the rank type passed at launch choosing one
 * of four server endpoints and the toolbar title. initView reads the extras and builds the list,
 * initData asks for page 1, and pull-to-refresh, load-more, retry and a login-success bus event
 * all go back through requestData. Each endpoint's callback feeds response, which parses the rows
 * and hands them to a background job; for a logged-in user that job attaches each user's worn
 * badge through a blocking second request before the adapter is filled. mPageIndex is shared by
 * all these paths and advances only after a page has reached the adapter.
 */
package com.raldazo.icartoon.ui.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.ShareListBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.UserWearBadgeBean;
import com.raldazo.icartoon.ui.adapter.ShareListAdapter;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Response;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class ShareListActivity extends SwipeBackActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener,
        CanRefreshLayout.OnRefreshListener
{

    @BindView(R.id.tool_bar)
    MyToolBar mToolBar;

    @BindView(R.id.can_refresh_header)
    ProgressRefreshView mCanRefreshHeader;

    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerView;

    @BindView(R.id.footer)
    LoadMoreView mFooter;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;

    private ShareListAdapter mAdapter;


    //分享
    private final int RANK_TYPE_SHARE = 1;
    //评分
    private final int RANK_TYPE_SCORE = 2;
    //追漫
    private final int RANK_TYPE_COLLECT = 3;
    //礼物墙
    private final int RANK_TYPE_GIFT = 4;

    /**
     * Next page to request: starts at 1, is reset to 1 by refresh and by a login event, and rises
     * by one after each page reaches the adapter, so a failed request leaves it on the same page
     * for retry.
     */
    private int mPageIndex = 1;
    /**
     * Page size sent as rows, and also the threshold that response uses to decide the list has
     * ended.
     */
    private int mRows = 20;
    private String mComicId;
    /**
     * Stays 0 when the launch intent lacks the extra; 0 matches no rank type, so requestData then
     * sends no request.
     */
    private int mRankType;

    /**
     * 跳转到分享榜单
     */
    public static void startActivity(final Activity context, final String comicId, final int rankType) {

        // These keys must match the ones initView reads: the comic id under intent_id and the rank
        // type under intent_other.
        Intent intent = new Intent(context, ShareListActivity.class);
        intent.putExtra("intent_id", comicId);
        intent.putExtra("intent_other", rankType);
        Utils.startActivity(null, context, intent);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_share_list);
        ButterKnife.bind(this);
        setToolbar(mToolBar);

        // The loading view is also bound as the list's empty view, and it stays in its progress
        // state until the first response or failure updates it.
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setProgress(true, false, "");
        mCanRefreshHeader.setTimeId("ShareListActivity");

        if (getIntent().hasExtra("intent_id")) {
            mComicId = getIntent().getStringExtra("intent_id");
        }


        if (getIntent().hasExtra("intent_other")) {
            // The default applies only when the extra is present but not an int, since hasExtra
            // has already been checked.
            mRankType = getIntent().getIntExtra("intent_other", RANK_TYPE_SHARE);
        }


        // The share title is set first and then overwritten for the score, collect and gift types,
        // so any other value keeps it.
        mToolBar.setTextCenter(getString(R.string.msg_share_record));

        if (mRankType == RANK_TYPE_SCORE) {
            mToolBar.setTextCenter(getString(R.string.msg_score_record));
        } else if (mRankType == RANK_TYPE_COLLECT) {
            mToolBar.setTextCenter(getString(R.string.msg_collection_record));
        } else if (mRankType == RANK_TYPE_GIFT) {
            String title = getString(R.string.gift_record_list);
            mToolBar.setTextCenter(title);
        }

        initRecyclerView();


    }


    private void initRecyclerView() {

        mRecyclerView.setLayoutManager(new LinearLayoutManagerFix(context));
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .color(0)
                .size((int) getResources().getDimension(R.dimen.dimen_1))
                .build());

        mRecyclerView.setEmptyView(mLoadingView);
        // The footer reports scrolling to the end through onLoadMore, and the refresh layout
        // reports a pull through onRefresh.
        mFooter.attachTo(mRecyclerView, false);
        mFooter.setLoadMoreListener(this);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);

        mAdapter = new ShareListAdapter(mRecyclerView, mRankType);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        requestData(mPageIndex);

    }


    /**
     * Dispatches on mRankType to the endpoint for that list; any other value falls to default,
     * sends nothing and leaves the loading view as it was.
     */
    private void requestData(int page) {
        switch (mRankType) {
            case RANK_TYPE_SHARE:
                getShareList(page);
                break;
            case RANK_TYPE_SCORE:
                getScoreList(page);
                break;
            case RANK_TYPE_COLLECT:
                getCollectList(page);
                break;
            case RANK_TYPE_GIFT:
                getGiftList(page);
                break;
            default:
                break;
        }
    }

    /**
     * Parameters are added to the shared CanOkHttp instance; the user identity fields go in only
     * when someone is logged in, so anonymous requests carry no myuid.
     */
    private void getShareList(int page) {
        CanOkHttp okHttp = CanOkHttp.getInstance();
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null) {
            okHttp.add("type", userBean.type);
            okHttp.add("openid", userBean.openid);
            okHttp.add("deviceid", Utils.getDeviceId()).add("myuid", Utils.getUserId(userBean));
        }
        // Success goes to response and failure to failure, the same pair used by the other three
        // list requests.
        okHttp.url(Utils.getInterfaceApi("getshareusers")).add("comicid", mComicId).add("rows",
                String.valueOf(mRows)).add("page", String.valueOf(page)).setTag(context).setCacheType(0)
                .post().setCallBack(
                new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object info) {
                        response(info);
                    }

                    @Override
                    public void onFailure(int errorType, int errorCode, String errorInfo) {
                        super.onFailure(errorType, errorCode, errorInfo);
                        failure(errorType);
                    }
                });
    }

    /**
     * Same request shape as getShareList, against the score endpoint.
     */
    private void getScoreList(int page) {
        CanOkHttp okHttp = CanOkHttp.getInstance();
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null) {
            okHttp.add("type", userBean.type);
            okHttp.add("openid", userBean.openid);
            okHttp.add("deviceid", Utils.getDeviceId()).add("myuid", Utils.getUserId(userBean));
        }
        okHttp.url(Utils.getInterfaceApi("getscoreusers")).add("comicid", mComicId).add("rows",
                String.valueOf(mRows)).add("page", String.valueOf(page)).setTag(context).setCacheType(0)
                .post().setCallBack(
                new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object info) {
                        response(info);
                    }

                    @Override
                    public void onFailure(int errorType, int errorCode, String errorInfo) {
                        super.onFailure(errorType, errorCode, errorInfo);
                        failure(errorType);
                    }
                });
    }

    private void getCollectList(int page) {
        CanOkHttp okHttp = CanOkHttp.getInstance();
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null) {
            okHttp.add("type", userBean.type);
            okHttp.add("openid", userBean.openid);
            okHttp.add("deviceid", Utils.getDeviceId()).add("myuid", Utils.getUserId(userBean));
        }

        // This endpoint takes the comic id as comic_id, while the other three list requests send
        // comicid.
        okHttp.url(Utils.getInterfaceApi("getcollectbycomic")).add("comic_id", mComicId).add("rows",
                String.valueOf(mRows)).add("page", String.valueOf(page)).setTag(context).setCacheType(0)
                .post().setCallBack(
                new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object info) {
                        response(info);
                    }

                    @Override
                    public void onFailure(int errorType, int errorCode, String errorInfo) {
                        super.onFailure(errorType, errorCode, errorInfo);
                        failure(errorType);
                    }
                });
    }

    private void getGiftList(int page) {
        CanOkHttp okHttp = CanOkHttp.getInstance();
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null) {
            okHttp.add("type", userBean.type);
            okHttp.add("openid", userBean.openid);
            okHttp.add("deviceid", Utils.getDeviceId()).add("myuid", Utils.getUserId(userBean));
        }
        // Same request shape as getShareList, against the gift ranking endpoint.
        okHttp.url(Utils.getInterfaceApi("getgiftrank")).add("comicid", mComicId).add("rows",
                String.valueOf(mRows)).add("page", String.valueOf(page)).setTag(context).setCacheType(0)
                .post().setCallBack(
                new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object info) {
                        response(info);
                    }

                    @Override
                    public void onFailure(int errorType, int errorCode, String errorInfo) {
                        super.onFailure(errorType, errorCode, errorInfo);
                        failure(errorType);
                    }
                });
    }


    private void response(Object info) {
        // The refresh and load-more indicators are stopped before the result is checked, so they
        // end even when the status is bad.
        mRefresh.refreshComplete();
        mFooter.loadMoreComplete();
        mCanRefreshHeader.putRefreshTime();

        ResultBean resultBean = Utils.getResultBean(info);

        // A missing result or a non-zero status only hides the progress; the rows and mPageIndex
        // are left unchanged.
        if (resultBean == null || resultBean.status != 0) {
            mLoadingView.setProgress(false, false, "");
            return;
        }

        try {
            mCanRefreshHeader.putRefreshTime();

            final List<ShareListBean> mList = JSON.parseArray(resultBean.data, ShareListBean.class);


            // The rows are finished on the thread pool because getUserWearBadgesInfo makes a
            // blocking network call.
            ThreadPool.getInstance().submit(
                    new Job<List<ShareListBean>>() {
                        @Override
                        public List<ShareListBean> run() {

                            // With no logged-in user the rows are shown without badges; a null
                            // list leaves this empty.
                            List<ShareListBean> datas = new ArrayList<>();
                            UserBean userBean = App.getInstance().getUserBean();
                            if (userBean != null && mList != null) {
                                datas.addAll(getUserWearBadgesInfo(mList, userBean.openid, userBean.type, userBean
                                        .community_data.authcode));
                            } else if (mList != null) {
                                datas.addAll(mList);
                            }
                            return datas;
                        }
                    }, new FutureListener<List<ShareListBean>>() {
                        @Override
                        public void onFutureDone(List<ShareListBean> future) {
                            // Page 1 (first load, refresh or login reload) replaces the adapter's
                            // rows; later pages are appended.
                            if (mPageIndex <= 1) {
                                mAdapter.setList(future);
                            } else {
                                mAdapter.addMoreList(future);
                            }

                            // Example: with mRows at 20, a page of 20 rows keeps load-more on,
                            // while a page of 7 turns it off.
                            mFooter.setNoMore(future.size() < mRows);
                            mPageIndex++;

                            mLoadingView.setProgress(false, false, "");
                        }
                    });

        } catch (Throwable e) {
            // A parse failure only ends the loading state; the rows and mPageIndex stay as they
            // were.
            e.printStackTrace();
            mLoadingView.setProgress(false, false, "");
        }


    }


    private void failure(int errorType) {
        // The callback can arrive after the activity is finishing or its views are unbound, so it
        // returns before touching them.
        if (context == null || context.isFinishing() || mLoadingView == null) {
            return;
        }
        // The loading view switches from progress to the network error message, a toast repeats
        // it, and the refresh and load-more indicators are then stopped.
        mLoadingView.setProgress(false, true, R.string.msg_network_error);

        PhoneHelper.getInstance().show(R.string.msg_network_error);

        mRefresh.refreshComplete();
        mFooter.loadMoreComplete();
    }


    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // Retry shows progress again and, after 500 ms, requests mPageIndex, which is still the
        // failed page because the index only advances on success; the delayed run first checks
        // that the activity is still alive.
        mLoadingView.setOnTryAgainOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mLoadingView.setProgress(true, false, "");
                        mLoadingView.postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        if (context == null || context.isFinishing()) {
                                            return;
                                        }
                                        requestData(mPageIndex);


                                    }
                                }, 500);
                    }
                });

        mRefresh.setOnStartUpListener(
                new CanRefreshLayout.OnStartUpListener() {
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

    }

    @Override
    public void onLoadMore() {
        // mPageIndex already points at the next page after each successful load
        requestData(mPageIndex);

    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes response replace the rows instead of appending them.
        mPageIndex = 1;
        requestData(mPageIndex);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        String action = intent.getAction();
        switch (action) {
            // After a login, page 1 is requested again, so the list now carries the user's
            // identity fields and the rows get badges.
            case "ACTION_SHARE_LOGIN_SUCCESS":
                mPageIndex = 1;
                requestData(1);
                break;

            default:
                break;
        }

    }

    /**
     * 获取用户勋章信息
     */
    private List<ShareListBean> getUserWearBadgesInfo(List<ShareListBean> list, String openid, String type, String
            userToken) {
        // 过滤一下相同的用户ID
        Set<String> set = new HashSet<String>();
        // Runs on the pool thread from response. Each distinct Uid is collected once, so a user
        // who appears in several rows is sent once; an empty list comes back unchanged with no
        // request.
        if (Utils.isNotEmpty(list)) {
            for (ShareListBean bean : list) {
                set.add(bean.Uid);
            }
        }

        if (CommunityUtils.isEmpty(set)) {
            return list;
        }


        CanOkHttp okHttp = CanOkHttp.getInstance();

        // 用户ID数组
        StringBuilder builder = new StringBuilder();
        // Ids are joined with a trailing comma in HashSet order, e.g. Uids a and b give "a,b,".
        for (String id : set) {
            builder.append(id + ",");
        }
        okHttp.add("user_ids", builder.toString());
        okHttp.add("openid", openid);
        okHttp.add("type", type);
        // 用户登录TOKEN
        okHttp.addHeader("auth_token", userToken);
        // execute() blocks until the reply arrives, which is why this runs off the main thread;
        // dealResponse turns the reply into body text.
        String Json = dealResponse(okHttp.url(Utils.getInterfaceApi("badge_getuserwearbadges")).setCacheType
                (0).get().execute());

        try {
            // Any failure while parsing or matching is caught below, and the rows come back with
            // whatever badges had already been set.
            ResultBean resultBean = Utils.getResultBean(Json);
            List<UserWearBadgeBean> userWearBadgeBeanList = JSONArray.parseArray(resultBean.data, UserWearBadgeBean
                    .class);

            // Each row gets the badge whose user_id equals its Uid, set in place on the same
            // objects the caller passed in; if several badges match, the last one wins.
            for (ShareListBean bean : list) {
                if (Utils.isNotEmpty(userWearBadgeBeanList)) {
                    for (UserWearBadgeBean badgeBean : userWearBadgeBeanList) {
                        if (bean.Uid.equals(badgeBean.user_id)) {
                            bean.userWearBadgeBean = badgeBean;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 处理网络返回结果
     */
    private String dealResponse(Response response) {
        // Only a successful response's body is read. An unsuccessful one has its body closed so
        // the connection is released, and both that case and a read error return an empty string.
        if (response != null && response.isSuccessful()) {
            try {
                return response.body().string();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (response != null && response.body() != null) {
            response.body().close();
        }
        return "";
    }

}
