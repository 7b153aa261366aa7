/*
 * Shows the topics the signed-in user follows as a paged, pull-to-refresh list, and falls back to
 * recommended topics when the user follows none. Every fetch goes through getMeFollowTopicData. It
 * asks CircleLogicCenter for one page of followed topics and, on first load, refresh or retry,
 * also for recommendations that decide the adapter's header type. Tapping a follow button stores
 * that topic in a field, then either follows it at once or asks for confirmation before
 * unfollowing. Follow and unfollow events from the event bus patch the shown rows in place, while
 * login events reload from page 1.
 */
package com.raldazo.icartoon.ui.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.raldazo.icartoon.model.CircleRecommendTopicBean;
import com.raldazo.icartoon.model.CircleTopicBean;
import com.raldazo.icartoon.model.umeng.UmengCircleClickBean;
import com.raldazo.icartoon.ui.adapter.CircleMeFollowTopicAdapter;
import com.raldazo.icartoon.ui.circle.logic.CircleCallBack;
import com.raldazo.icartoon.ui.circle.logic.CircleCallBackT;
import com.raldazo.icartoon.ui.circle.logic.CircleLogicCenter;
import com.raldazo.icartoon.ui.circle.logic.request.FocusTopicRequest;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的-关注话题
 */
public class CircleMeFollowTopicFragment extends BaseFragment implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener ,CircleMeFollowTopicAdapter.OnClickFollowListener{

    /**
     * Created in initData, and every data and follow request goes through it, so no fetch may run
     * before initData.
     */
    private CircleLogicCenter circleLogicCenter;
    /**
     * Topic from the latest follow-button tap. getUserFollow reads it, including when the unfollow
     * dialog is confirmed later.
     */
    private CircleTopicBean circleTopicBean;
    /**
     * Built on the first unfollow attempt and reused after that.
     */
    private CustomDialog exitDialog;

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
    private CircleMeFollowTopicAdapter mFollowAdapter;
    /**
     * One-based page of followed topics to fetch next. Refresh and retry reset it to 1, load-more
     * raises it, and a failed load-more lowers it again.
     */
    private int mPageIndex = 1;
    /**
     * A page shorter than this is taken as the last one: 20 items leave load-more on, while 7
     * switch it off.
     */
    private final int M_PAGE_SIZE = 20;

    public CircleMeFollowTopicFragment() {
    }

    public static CircleMeFollowTopicFragment newInstance() {
        CircleMeFollowTopicFragment fragment = new CircleMeFollowTopicFragment();
        return fragment;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.fragment_circle_me_follow_topic);
        // Key under which the header stores its last refresh time.
        mCanRefreshHeader.setTimeId("CircleMeFollowTopicFragment");
        mFollowAdapter = new CircleMeFollowTopicAdapter(mRecyclerViewEmpty);
        mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        mRecyclerViewEmpty.setAdapter(mFollowAdapter);
        // The loading view doubles as the list's empty view, so it carries the progress,
        // empty-message and error states whenever the list has no rows.
        mRecyclerViewEmpty.setEmptyView(mLoadingView);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
        mLoadingView.setMessage(getString(com.raldazo.icartoon.R.string.circle_empty_follow_topic,getString(com.raldazo.icartoon.R.string.master)));
        mLoadingView.setProgress(true, false, "");
        mLoadingView.setVisibility(View.VISIBLE);
        mFooter.setLoadMoreListener(this);
        mFooter.attachTo(mRecyclerViewEmpty, false);
        mFooter.setMessage("");
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initListener(@Nullable Bundle savedInstanceState) {
        // onReset restamps the header's displayed refresh time; onUp does nothing.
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

        // Retry shows progress, waits 500 ms, then reloads page 1 with recommendations, just like
        // the first load.
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.setProgress(true, false, "");
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPageIndex = 1;
                        getMeFollowTopicData(false,true);
                    }
                }, 500);
            }
        });
        // mFollowAdapter is created in initView, so this must run after it.
        mFollowAdapter.setOnFollowActionListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        circleLogicCenter = new CircleLogicCenter(context);
        mLoadingView.setProgress(true, false, "");
        // First load is page 1 plus recommendations, with isRefresh false so a failure shows no
        // toast.
        getMeFollowTopicData(false,true);
    }


    @Override
    public void onClickFollow(CircleTopicBean circleTopicBean, int position, View itemView) {
        if (circleTopicBean == null) {
            return;
        }
        // Kept in a field because getUserFollow, also reached later from the dialog callback,
        // takes only the action and reads the topic from here.
        this.circleTopicBean=circleTopicBean;
        if (this.circleTopicBean.has_follow == 1) {
            exitStarConfirm();
        } else {
            getUserFollow(1);
        }

        UmengCircleClickBean bean=new UmengCircleClickBean("话题，关注");
        bean.setElementPosition(itemView);
        bean.topic_name=circleTopicBean.name;
        bean.topic_id= String.valueOf(circleTopicBean.id);
        UMengHelper.getInstance().onEventCircleClick(bean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case "ACTION_LOGIN":
            case "ACTION_AUTO_REGISTER_REFRESH_INFO":
                onRefresh();
                break;
            case "ACTION_FOCUS_TOPIC_SUCCESS":
                // A missing intent_id becomes 0, which only matches a row whose id is 0.
                setTopicLocalStatus(intent.getIntExtra("intent_id", 0), true);

                break;
            case "ACTION_UNFOCUS_TOPIC_SUCCESS":
                setTopicLocalStatus(intent.getIntExtra("intent_id", 0), false);
                break;
        }
    }

    /**
     * Updates the first row with the given id: it sets the follow flag and moves follow_count by
     * one, so 41 becomes 42 on follow. Ids not in the list change nothing. Any error, such as a
     * row that is not a CircleTopicBean, is logged and swallowed.
     */
    private void setTopicLocalStatus(int topicId, boolean isFollow) {
        try {
            for (int i = 0; i < mFollowAdapter.getList().size(); i++) {
                CircleTopicBean circleTopicBean = (CircleTopicBean)mFollowAdapter.getList().get(i);
                if (topicId == circleTopicBean.id) {
                    if (isFollow) {
                        circleTopicBean.has_follow = 1;
                        circleTopicBean.follow_count += 1;
                    } else {
                        circleTopicBean.has_follow = 0;
                        circleTopicBean.follow_count -= 1;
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
        // The page is advanced before the request, and a failed load-more steps it back so the
        // next attempt asks for the same page.
        mPageIndex++;
        getMeFollowTopicData(false,false);
    }

    @Override
    public void onRefresh() {
        mPageIndex = 1;
        getMeFollowTopicData(true,true);
    }



    /**
     * 获取数据
     * @param isRefresh  是否刷新
     * @param isGetRecommend 是否获取推荐话题
     */
    private void getMeFollowTopicData(final boolean isRefresh, final boolean isGetRecommend) {
        // The header type is reset to 0 before every request that fetches recommendations. It only
        // becomes 1 or 2 once the recommendations arrive.
        if (isGetRecommend) {
            mFollowAdapter.setHeaderType(0);
        }
        mFollowAdapter.setHeader(new Object()); //保证头部出现
        // Followed topics are fetched first. The recommendation request is chained only after that
        // succeeds and only when isGetRecommend is set, so both lists are known before either is
        // shown.
        circleLogicCenter.getMeFollowTopicData(mPageIndex, new CircleCallBackT<List<CircleTopicBean>>() {
            @Override
            public void onSuccess(final List<CircleTopicBean> resultBean) {
                if (isGetRecommend){
                    circleLogicCenter.getRecommendTopicData(new CircleCallBackT<List<CircleRecommendTopicBean>>() {
                        @Override
                        public void onSuccess( List<CircleRecommendTopicBean> list) {
                            mLoadingView.setProgress(false, false, "");
                            if (Utils.isEmpty(resultBean)) {
                                // No followed topics: the recommendations replace the list.
                                setRecommendTopicInfo(list);
                            } else {
                                // Otherwise the recommendations only decide the header shown above
                                // the followed topics.
                                int headerType = getHeaderType(list);
                                mFollowAdapter.setHeaderType(headerType);
                                setTopicInfo(resultBean);
                            }

                        }

                        @Override
                        public void onFailed(int code) {
                            // A recommendation failure counts as a network failure even though
                            // followed topics loaded, so those topics are not shown.
                            onNetFailed(isRefresh, code);
                        }
                    });

                }else {
                    setTopicInfo(resultBean);
                }
            }

            @Override
            public void onFailed(int code) {
                // Only load-more passes isGetRecommend false and moves the page forward, so only
                // it steps back. Refresh, retry and first load stay on page 1.
                if (!isGetRecommend) {
                    mPageIndex--;
                }
                onNetFailed(isRefresh, code);
            }
        });
    }

    /**
     * The toast appears only for a refresh. In every case the loading view switches to its error
     * state, and both the pull and load-more indicators are stopped so they can fire again.
     */
    private void onNetFailed(boolean isRefresh,  int code) {
        if (isRefresh) {
            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
        }
        mLoadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);
        mRefresh.refreshComplete();
        mFooter.loadMoreComplete();
    }

    private void setTopicInfo(List<CircleTopicBean> list) {
        mRefresh.refreshComplete();
        mFooter.loadMoreComplete();
        mCanRefreshHeader.putRefreshTime();
        if (Utils.isNotEmpty(list)) {
            // Rows from this request are the user's own follows, so each is marked followed
            // whatever the server sent.
            for (CircleTopicBean bean : list) {
                bean.has_follow = 1;
            }
        }
        //设置数据
        if (1 == mPageIndex) {
            // Page 1 replaces the list, later pages are appended.
            mFollowAdapter.setList(list);
        } else {
            mFollowAdapter.addMoreList(list);
        }
        //设置no more
        mFooter.setNoMore(list.size() >= M_PAGE_SIZE ? false : true);
    }

    /**
     * Used when the user follows nothing. Recommendations are copied field by field into
     * CircleTopicBean rows so the same adapter can render them. Header type 2 marks this mode, and
     * load-more is switched off because recommendations are not paged. A null or empty input
     * yields an empty list.
     */
    private void setRecommendTopicInfo(List<CircleRecommendTopicBean> list) {
        mCanRefreshHeader.putRefreshTime();
        mRefresh.refreshComplete();
        mFooter.loadMoreComplete();
        //将推荐话题数据结构转换为CircleTopicBean数据结构
        List<CircleTopicBean> outList=new ArrayList<>();
        if (Utils.isNotEmpty(list)){
            for (CircleRecommendTopicBean item:list) {
                CircleTopicBean circleTopicBean=new CircleTopicBean();
                circleTopicBean.name=item.target_name;
                circleTopicBean.id=item.target_id;
                circleTopicBean.has_follow=item.isfollow;
                circleTopicBean.follow_count=item.follow_count;
                circleTopicBean.view_count=item.view_count;
                circleTopicBean.desc=item.target_desc;
                outList.add(circleTopicBean);
            }
        }
        mFollowAdapter.setHeaderType(2);
        mFollowAdapter.setList(outList);
        mFooter.setNoMore(true);
    }

    /**
     * The dialog cannot be dismissed by back or outside touch. Cancel does nothing, and only the
     * positive button sends the unfollow request with action 0.
     */
    private void exitStarConfirm() {
        if (exitDialog == null) {
            exitDialog = new CustomDialog.Builder(context).setMessage(com.raldazo.icartoon.R.string.msg_topic_exit_msg1)
                    .setMessageTextColor(getResources().getColor(com.raldazo.icartoon.R.color.themeBlack6))
                    .setPositiveButton(com.raldazo.icartoon.R.string.msg_community_exit_confirm, true, new CanDialogInterface.OnClickListener() {
                        @Override
                        public void onClick(CanBaseDialog dialog, int position, CharSequence positiveText, boolean[] booleans) {
                            getUserFollow(0);
                        }
                    })
                    .setNegativeButton(com.raldazo.icartoon.R.string.msg_community_exit_cancel, true, new CanDialogInterface.OnClickListener() {
                        @Override
                        public void onClick(CanBaseDialog dialog, int position, CharSequence positiveText, boolean[] booleans) {
                        }
                    })
                    .setCancelable(false)
                    .create();
        }
        exitDialog.show();
    }


    /**
     * 关注话题
     *
     * @param type0 0 取消关注，1 关注
     */
    private void getUserFollow(final int type0) {
        FocusTopicRequest request = new FocusTopicRequest();
        request.setAction(type0);
        // Uses the topic stored by onClickFollow.
        request.setTopicId(circleTopicBean.id);
        // Neither callback changes the list here. A toast is shown only after a successful
        // unfollow or on any failure, and both callbacks return early once the hosting activity is
        // gone or finishing.
        circleLogicCenter.focusTopics(request, new CircleCallBack() {
            @Override
            public void onSuccess(Object o) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                if (type0 == 0) {
                    PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.new_circle_canal_follow);
                }
            }

            @Override
            public void onFailed(int code) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
            }
        });
    }

    /**
     * 根据推荐话题的关注状态确定头部类型：有未关注的返回0，否则返回1
     */
    private int  getHeaderType(List<CircleRecommendTopicBean> list){
        if (Utils.isNotEmpty(list)) {
            for (CircleRecommendTopicBean item : list) {
                if (item.isfollow == 0) {
                    return  0;
                }
            }
            return 1;
        }else{
            return 1;
        }

    }
}
