/*
 * Shows a paged list of the topics a given user follows, and lets the viewer follow or unfollow a
 * topic from that list. initView reads the user id from the arguments and wires up the list,
 * refresh layout, load-more footer and loading view, and initData creates the logic center and
 * loads the first page. Refresh, load-more and retry all go through getMeFollowTopicData. It
 * shares mPageIndex with setTopicInfo and the failure path, which use it to choose between
 * replacing and appending rows and to roll back a failed page. A follow click stores the topic in
 * circleTopicBean for getUserFollow to send, but the rows' follow state changes only when an
 * EventBus focus or unfocus action arrives.
 */
package com.raldazo.icartoon.ui.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.common.log.AppLogger;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.CircleTopicBean;
import com.raldazo.icartoon.model.umeng.UmengCircleClickBean;
import com.raldazo.icartoon.ui.adapter.CircleUserFollowTopicAdapter;
import com.raldazo.icartoon.ui.circle.logic.CircleCallBack;
import com.raldazo.icartoon.ui.circle.logic.CircleCallBackT;
import com.raldazo.icartoon.ui.circle.logic.CircleLogicCenter;
import com.raldazo.icartoon.ui.circle.logic.request.FocusTopicRequest;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户关注话题列表
 */

public class CircleUserFollowTopicFragment extends BaseFragment implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener, CircleUserFollowTopicAdapter.OnClickFollowListener {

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

    private CircleLogicCenter circleLogicCenter;
    private CircleUserFollowTopicAdapter mFollowAdapter;
    /**
     * Id of the user whose topics are listed; it stays 0 when the arguments lack intent_id.
     */
    private int otherUserId;
    private String userName;
    /**
     * Page currently requested or last loaded, starting at 1: onRefresh resets it, onLoadMore
     * advances it, and a failed load-more steps it back.
     */
    private int mPageIndex = 1;
    /**
     * Expected page size; a response shorter than this marks the end of the list in setTopicInfo.
     */
    private final int M_PAGE_SIZE = 20;

    /**
     * Built on the first unfollow request and reused for later ones.
     */
    private CustomDialog exitDialog;
    /**
     * Topic from the most recent follow click; getUserFollow and the dialog's confirm button both
     * act on it, so a later click replaces their target.
     */
    private CircleTopicBean circleTopicBean;

    /**
     * Arguments go under intent_id and intent_other, the keys initView reads back.
     */
    public static CircleUserFollowTopicFragment newInstance(int otherUserId, String userName) {
        CircleUserFollowTopicFragment fragment = new CircleUserFollowTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("intent_id", otherUserId);
        bundle.putString("intent_other", userName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returning true opts the fragment into bus delivery, which onCanBus depends on.
     */
    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_circle_me_follow_topic);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("intent_id")) {
            otherUserId = bundle.getInt("intent_id", 0);
        }
        if (bundle != null && bundle.containsKey("intent_other")) {
            userName = bundle.getString("intent_other");
        }
        mCanRefreshHeader.setTimeId("CircleUserFollowTopicFragment");
        mFollowAdapter = new CircleUserFollowTopicAdapter(mRecyclerViewEmpty);
        mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        mRecyclerViewEmpty.setAdapter(mFollowAdapter);
        // The loading view is registered as the list's empty view, and the message set below is
        // its empty-list text.
        mRecyclerViewEmpty.setEmptyView(mLoadingView);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
        mLoadingView.setMessage(getString(R.string.circle_empty_follow_topic_user));
        mLoadingView.setProgress(true, false, "");
        mLoadingView.setVisibility(View.VISIBLE);
        mFooter.setLoadMoreListener(this);
        mFooter.attachTo(mRecyclerViewEmpty, false);
        mFooter.setMessage("");
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        mRefresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onUp() {
            }

            @Override
            public void onReset() {
                // Guarded because the binding nulls mCanRefreshHeader on unbind.
                if (mCanRefreshHeader != null)
                    mCanRefreshHeader.reSetRefreshTime();
            }
        });
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows progress again and, after 500 ms, reloads whatever mPageIndex
                // currently holds, as a non-refresh load.
                mLoadingView.setProgress(true, false, "");
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getMeFollowTopicData(false);
                    }
                }, 500);
            }
        });
        mFollowAdapter.setOnFollowActionListener(this); //设置关注回调
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must exist before any load, because every request goes through it.
        circleLogicCenter = new CircleLogicCenter(context);
        mLoadingView.setProgress(true, false, "");
        getMeFollowTopicData(false);
    }

    @Override
    public void onClickFollow(CircleTopicBean topicBean, int pos, View view) {
        // A null bean is ignored, so neither a request nor an analytics event is sent.
        if (topicBean == null)
            return;
        circleTopicBean = topicBean;
        // IsFocus 1 means the topic is already followed. Unfollowing asks for confirmation first
        // and then sends action 0, while following sends action 1 at once.
        if (circleTopicBean.IsFocus == 1) {
            exitStarConfirm();
        } else {
            getUserFollow(1);
        }
        //添加友盟统计
        UmengCircleClickBean bean = new UmengCircleClickBean("话题，关注");
        // The analytics event records the click position and the topic in both branches, and it is
        // sent even if the request later fails.
        bean.setElementPosition(view);
        bean.topic_name = topicBean.name;
        bean.topic_id = String.valueOf(topicBean.id);
        UMengHelper.getInstance().onEventCircleClick(bean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        // Null actions are ignored, and actions not listed below fall through the switch with no
        // effect.
        String action = intent.getAction();
        if (action == null)
            return;
        switch (action) {
            case "ACTION_AUTO_REGISTER_REFRESH_INFO":
            case "ACTION_LOGIN"://注册监听刷新动作
                // Login and auto-register both reload from page 1 as a refresh, so a network
                // failure here also shows a toast.
                onRefresh();
                break;
            case "ACTION_FOCUS_TOPIC_SUCCESS":
                // The topic id arrives under intent_id with default 0; the matching row is patched
                // in place rather than reloaded.
                setTopicLocalStatus(intent.getIntExtra("intent_id", 0), true);
                break;
            case "ACTION_UNFOCUS_TOPIC_SUCCESS":
                setTopicLocalStatus(intent.getIntExtra("intent_id", 0), false);
                break;
        }
    }

    /**
     * 设置列表中话题状态
     */
    private void setTopicLocalStatus(int topicId, boolean focus) {
        // Any throwable raised while scanning, for instance from the adapter's list, is logged and
        // swallowed.
        try {
            // Only the first row with a matching id changes, and follow_count moves by one each
            // way, e.g. 41 becomes 42 on follow and 41 again on unfollow. If no row matches, the
            // list is left untouched.
            for (int i = 0; i < mFollowAdapter.getList().size(); i++) {
                CircleTopicBean bean = mFollowAdapter.getList().get(i);
                if (topicId == bean.id) {
                    if (focus) {
                        bean.IsFocus = 1;
                        bean.follow_count += 1;
                    } else {
                        bean.IsFocus = 0;
                        bean.follow_count -= 1;
                    }
                    mFollowAdapter.notifyDataSetChanged();
                    break;
                }
            }
        } catch (Throwable e) {
            AppLogger.e(e);
        }
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request; onFailed steps it back if this page fails.
        mPageIndex++;
        getMeFollowTopicData(false);
    }

    @Override
    public void onRefresh() {
        // Refresh always restarts at page 1, so setTopicInfo replaces the whole list.
        mPageIndex = 1;
        getMeFollowTopicData(true);
    }

    /**
     * 获取关注话题列表
     *
     * @param isRefresh 是否重新刷新页面
     */
    private void getMeFollowTopicData(final boolean isRefresh) {
        // Both callbacks close over isRefresh, which decides whether a failure rolls back the page
        // and whether a toast appears.
        circleLogicCenter.getMeFollowTopicData(mPageIndex, otherUserId, new CircleCallBackT<List<CircleTopicBean>>() {
            @Override
            public void onSuccess(List<CircleTopicBean> circleTopicBeans) {
                setTopicInfo(circleTopicBeans);
            }

            @Override
            public void onFailed(int status) {
                // Rollback applies only to load-more pages. For example, if page 3 fails,
                // mPageIndex returns to 2 and the next onLoadMore asks for 3 again; page 1 is
                // never decremented.
                if (!isRefresh && mPageIndex > 1) {
                    mPageIndex--;
                }
                onNetFailed(isRefresh, status);
            }
        });
    }

    private void onNetFailed(boolean isRefresh, int e) {
        // Only refreshes show a toast; every failure puts the error text on the loading view and
        // ends both the refresh and load-more indicators.
        if (isRefresh) {
            PhoneHelper.getInstance().show(R.string.msg_network_error);
        }
        mLoadingView.setProgress(false, true, R.string.msg_network_error);
        mRefresh.refreshComplete();
        mFooter.loadMoreComplete();
    }

    /**
     * 设置返回数据
     */
    private void setTopicInfo(List<CircleTopicBean> list) {
        // All indicators stop first, whatever the response holds, and then the refresh time is
        // recorded.
        mLoadingView.setProgress(false, false, "");
        mRefresh.refreshComplete();
        mFooter.loadMoreComplete();
        mCanRefreshHeader.putRefreshTime();
        // Every returned topic is marked has_follow = 1 before it reaches the adapter.
        if (Utils.isNotEmpty(list)) {
            for (CircleTopicBean bean : list) {
                bean.has_follow = 1;
            }
        }
        // Page 1 replaces the adapter contents and later pages append, so mPageIndex must still
        // hold the page this response answers.
        if (1 == mPageIndex) {
            mFollowAdapter.setList(list);
        } else {
            mFollowAdapter.addMoreList(list);
        }
        // Fewer than 20 rows ends paging: 20 rows keep load-more on, 13 turn it off, and an empty
        // page also turns it off.
        mFooter.setNoMore(list.size() < M_PAGE_SIZE);
    }

    /**
     * 弹出是否去掉取关的确认框
     */
    private void exitStarConfirm() {
        // Built lazily once. The confirm handler reads circleTopicBean only when tapped, so the
        // same dialog serves every topic.
        if (exitDialog == null) {
            exitDialog = new CustomDialog.Builder(context)
                    .setMessage(R.string.msg_topic_exit_msg1)
                    .setMessageTextColor(getResources().getColor(R.color.themeBlack6))
                    .setPositiveButton(R.string.msg_community_exit_confirm, true, new CanDialogInterface.OnClickListener() {
                        @Override
                        public void onClick(CanBaseDialog dialog, int position, CharSequence title, boolean[] click) {
                            // Confirm sends the unfollow request with action 0; cancel only closes
                            // the dialog, which is built non-cancelable.
                            getUserFollow(0);
                        }
                    })
                    .setNegativeButton(R.string.msg_community_exit_cancel, true, new CanDialogInterface.OnClickListener() {
                        @Override
                        public void onClick(CanBaseDialog dialog, int position, CharSequence title, boolean[] click) {
                        }
                    })
                    .setCancelable(false)
                    .create();
        }
        exitDialog.show();
    }

    /**
     * 用户关注话题/取消关注
     */
    private void getUserFollow(final int action) {
        // Reads circleTopicBean, so that field must be set before this call; action 1 follows and
        // 0 unfollows.
        FocusTopicRequest request = new FocusTopicRequest();
        request.setAction(action);
        request.setTopicId(circleTopicBean.id);
        circleLogicCenter.focusTopics(request, new CircleCallBack() {
            @Override
            public void onSuccess(Object o) {
                // Results that arrive after the host is gone or finishing are dropped. Only an
                // unfollow gets a success toast, and neither branch edits the list; that waits for
                // the bus actions handled in onCanBus.
                if (context == null || context.isFinishing())
                    return;
                if (action == 0) {
                    PhoneHelper.getInstance().show(R.string.new_circle_canal_follow);
                }
            }

            @Override
            public void onFailed(int errorCode) {
                if (context == null || context.isFinishing())
                    return;
                // Every failure code gets the same network-error toast.
                PhoneHelper.getInstance().show(R.string.msg_network_error);
            }
        });
    }
}
