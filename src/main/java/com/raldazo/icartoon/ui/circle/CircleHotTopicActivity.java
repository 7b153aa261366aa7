/*
 * Shows a paged list of hot topics, each with a follow button. Pages come from the "comt_hotlist"
 * endpoint five at a time. mPageIndex holds the next page to fetch: pull-to-refresh, retry and
 * login events reset it to 1, and each successfully parsed page advances it. A follow tap either
 * follows at once or, for a topic already followed, asks for confirmation first. A successful
 * follow or unfollow is posted as an Intent on EventBus, and onCanBus uses it to update the
 * matching row's flag and count. Both requests return without sending anything when there is no
 * user or community data.
 */
package com.raldazo.icartoon.ui.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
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
import com.raldazo.icartoon.model.CircleTopicBean;
import com.raldazo.icartoon.model.CircleTopicListBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.CircleHotTopicAdapter;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Describe: 热门话题页
 */
public class CircleHotTopicActivity extends SwipeBackActivity implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener, CircleHotTopicAdapter.OnClickFollowListener {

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
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;

    /**
     * Next page to request. Page 1 replaces the adapter's list and any later page is appended to
     * it.
     */
    private int mPageIndex = 1;

    private CircleHotTopicAdapter mHotTopicAdapter;

    /**
     * Built on the first unfollow and reused for later ones.
     */
    private CustomDialog exitDialog;

    /**
     * Topic id of the last follow button tapped. It carries over the confirm dialog into
     * getUserFollow, which keeps its value at call time for the request and its callback.
     */
    private int targetId;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.activity_circle_hot_topic);
        ButterKnife.bind(this);
        setToolbar(toolBar);
        toolBar.setTextCenter(getString(com.raldazo.icartoon.R.string.circle_hot_topic));

        mCanRefreshHeader.setTimeId("CircleHotTopicActivity");
        mHotTopicAdapter = new CircleHotTopicAdapter(mRecyclerViewEmpty);
        // Rows on this screen show their follow button.
        mHotTopicAdapter.showFollowBtn = true;
        mHotTopicAdapter.setOnFollowActionListener(this);
        mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        // The loading view is the list's empty view, so it carries both the first-load spinner and
        // the retry error state.
        mRecyclerViewEmpty.setEmptyView(mLoadingView);
        mRecyclerViewEmpty.setAdapter(mHotTopicAdapter);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);

        mFooter.setLoadMoreListener(this);
        mFooter.attachTo(mRecyclerViewEmpty, false);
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
                // The spinner shows at once, and page 1 is reloaded 500 ms later.
                mLoadingView.setProgress(true, false, "");
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPageIndex = 1;
                        getHotTopic(false);
                    }
                }, 500);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both request callbacks clear this spinner. If getHotTopic returns early, nothing clears
        // it.
        mLoadingView.setProgress(true, false, "");
        getHotTopic(false);
    }

    @Override
    public boolean isNeedClearMemory() {
        return true;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void onClickFollow(CircleTopicBean bean, int position) {
        if (bean == null) {
            return;
        }
        targetId = bean.id;
        if (bean.has_follow == 1) {
            exitStarConfirm();
        } else {
            getUserFollow(1);
        }
    }

    private void exitStarConfirm() {
        if (exitDialog == null) {
            // It is not cancelable, so it closes only through its buttons. Cancel does nothing
            // beyond closing it.
            exitDialog = new CustomDialog.Builder(context)
                    .setMessage(com.raldazo.icartoon.R.string.msg_topic_exit_msg1)
                    .setMessageTextColor(getResources().getColor(com.raldazo.icartoon.R.color.themeBlack6))
                    .setPositiveButton(com.raldazo.icartoon.R.string.msg_community_exit_confirm, true, new CanDialogInterface.OnClickListener() {
                        @Override
                        public void onClick(CanBaseDialog dialog, int which, CharSequence information, boolean[] checkboxIsChecked) {
                            getUserFollow(0);
                        }
                    }).setNegativeButton(com.raldazo.icartoon.R.string.msg_community_exit_cancel, true, new CanDialogInterface.OnClickListener() {
                        @Override
                        public void onClick(CanBaseDialog dialog, int which, CharSequence information, boolean[] checkboxIsChecked) {
                        }
                    }).setCancelable(false)
                    .create();
        }
        exitDialog.show();
    }

    @Override
    public void onRefresh() {
        // true makes a failed refresh also show a toast.
        mPageIndex = 1;
        getHotTopic(true);
    }

    @Override
    public void onLoadMore() {
        // mPageIndex already points past the last loaded page, so no increment is needed here.
        getHotTopic(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(final Intent intent) {
        final String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case "ACTION_FOCUS_TOPIC_SUCCESS":
                // 关注话题成功
                setTopicLocalStatus(intent.getIntExtra("intent_id", 0), true);
                break;
            case "ACTION_UNFOCUS_TOPIC_SUCCESS":
                // 取消关注话题成功
                setTopicLocalStatus(intent.getIntExtra("intent_id", 0), false);
                break;
            case "ACTION_AUTO_REGISTER_REFRESH_INFO":
            case "ACTION_LOGIN":
                onRefresh();
                break;
        }
    }

    /**
     * Finds the first row whose id matches, sets has_follow, moves follow_count by one and redraws
     * the list. For example, topic 7 with count 12 becomes has_follow 1 and count 13. With no
     * match nothing changes, and any exception thrown during the scan is swallowed.
     */
    private void setTopicLocalStatus(int topicId, boolean exist) {
        try {
            for (int i = 0; i < mHotTopicAdapter.getList().size(); i++) {
                CircleTopicBean listBean = (CircleTopicBean) mHotTopicAdapter.getList().get(i);
                if (topicId == listBean.id) {
                    if (exist) {
                        listBean.has_follow = 1;
                        listBean.follow_count++;
                    } else {
                        listBean.has_follow = 0;
                        listBean.follow_count--;
                    }
                    mHotTopicAdapter.notifyDataSetChanged();
                    break;
                }
            }
        } catch (Throwable e) {
        }
    }

    // 获取热门话题列表
    private void getHotTopic(final boolean isRefresh) {
        UserBean userBean = App.getInstance().getUserBean();
        // With no user or community data, nothing is sent and no callback runs, so progress
        // indicators stay as they are.
        if (userBean == null || userBean.community_data == null) {
            return;
        }
        // A GET request with the community auth code as a header and a page size of 5, tagged with
        // this activity's context.
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("comt_hotlist")).addHeader("auth_token", String.valueOf(userBean.community_data.authcode)).
                add("openid", String.valueOf(userBean.openid)).
                add("type", String.valueOf(userBean.type)).
                add("with_follow", String.valueOf(1)).
                add("page", String.valueOf(mPageIndex)).
                add("size", String.valueOf(5)).
                setTag(context).
                setCacheType(0).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                // A response can arrive after the activity starts finishing, and then no view is
                // touched.
                if (context == null || context.isFinishing()) {
                    return;
                }
                // Indicators stop before parsing. A nonzero status therefore leaves the list
                // unchanged and shows no error.
                mRefresh.refreshComplete();
                mCanRefreshHeader.putRefreshTime();
                mFooter.loadMoreComplete();
                mLoadingView.setProgress(false, false, "");
                ResultBean resultBean = Utils.getResultBean(response);
                if (resultBean != null && resultBean.status == 0) {
                    try {
                        CircleTopicListBean bean = JSON.parseObject(resultBean.data, CircleTopicListBean.class);
                        if (null != bean) {
                            List<CircleTopicBean> list = bean.getList();
                            // The page number is checked before it is incremented below, so page 1
                            // replaces the list and later pages append.
                            if (1 == mPageIndex) {
                                mHotTopicAdapter.setList(list);
                            } else {
                                mHotTopicAdapter.addMoreList(list);
                            }
                            // A short page ends paging. For example, 3 items set no-more. Exactly
                            // 5 items allow one more load, even if that load comes back empty.
                            mFooter.setNoMore(list.size() >= 5 ? false : true);
                            mPageIndex++;
                        } else {
                            // A null parse result goes down the failure path, so the error state
                            // appears.
                            onFailure(0, 0, "");
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int from, int errorCode, String errorMsg) {
                super.onFailure(from, errorCode, errorMsg);
                if (context == null || context.isFinishing()) {
                    return;
                }
                // Only pull-to-refresh shows a toast. The initial load, retry and load-more report
                // errors in the loading view only.
                if (isRefresh) {
                    PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
                }
                mLoadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);
                mRefresh.refreshComplete();
                mFooter.loadMoreComplete();
            }
        });
    }

    /**
     * 关注/取消关注 话题
     * action 1  关注；0  取消关注
     */
    private void getUserFollow(final int action) {
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null || userBean.community_data == null) {
            return;
        }
        // Copied so that a later tap changing targetId cannot alter this request or the id in its
        // success event.
        final int topicId = targetId;
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("comt_userfollow")).addHeader("auth_token", String.valueOf(userBean.community_data.authcode)).
                add("openid", String.valueOf(userBean.openid)).
                add("type", String.valueOf(userBean.type)).
                add("topic_id", String.valueOf(topicId)).
                add("action", String.valueOf(action)).
                setTag(context).
                setCacheType(0).post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                ResultBean resultBean = Utils.getResultBean(response);
                if (resultBean != null && resultBean.status == 0) {
                    Intent intent;
                    // action 0 is an unfollow and posts the unfocus event. Any other value posts
                    // the focus event and reports task 29.
                    if (action == 0) {
                        intent = new Intent("ACTION_UNFOCUS_TOPIC_SUCCESS");
                    } else {
                        intent = new Intent("ACTION_FOCUS_TOPIC_SUCCESS");
                        // 上报任务---关注话题
                        UserTaskNewHelper.getInstance().executeTask(context, 29, String.valueOf(topicId));
                    }
                    intent.putExtra("intent_id", topicId);
                    // This activity's own onCanBus receives this event, so the row changes only
                    // after the server reports success.
                    EventBus.getDefault().post(intent);
                }
            }

            @Override
            public void onFailure(int from, int errorCode, String errorMsg) {
                // Only a toast is shown; the row keeps its old follow state.
                if (context == null || context.isFinishing()) {
                    return;
                }
                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
            }
        });
    }
}
