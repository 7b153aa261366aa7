/*
 * Shows the paged list of circles the signed-in user follows, with pull-to-refresh and load-more,
 * and lets each row join or leave its circle. Every fetch goes through getMeFollowCircleData,
 * which asks CircleLogicCenter for the page in mPageIndex. First loads and refreshes also fetch
 * recommended circles, and show those instead when the followed list comes back empty. Results
 * land in setCircleInfo or setRecommendCircleInfo, which end the refresh and footer indicators and
 * fill the adapter. Follow clicks save the clicked row in circleInfoBean before joinCircle or
 * exitCircle reads it, while event-bus intents patch follow flags and counts in loaded rows or
 * trigger a full refresh.
 */
package com.raldazo.icartoon.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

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
import com.raldazo.icartoon.model.CircleInfoBean;
import com.raldazo.icartoon.model.CircleRecommendCircleBean;
import com.raldazo.icartoon.model.umeng.UmengCircleClickBean;
import com.raldazo.icartoon.ui.adapter.CircleMeFollowCircleAdapter;
import com.raldazo.icartoon.ui.circle.logic.CircleCallBack;
import com.raldazo.icartoon.ui.circle.logic.CircleCallBackT;
import com.raldazo.icartoon.ui.circle.logic.CircleLogicCenter;
import com.raldazo.icartoon.ui.community.logic.request.ExitCircleRequest;
import com.raldazo.icartoon.ui.community.logic.request.JoinCircleRequest;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class CircleMeFollowCircleFragment extends BaseFragment implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener, CircleMeFollowCircleAdapter.OnClickFollowListener {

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
    private CircleMeFollowCircleAdapter mFollowAdapter;
    /**
     * Page to request, counted from 1. onRefresh resets it to 1, onLoadMore raises it, and a
     * failed load-more lowers it back.
     */
    private int mPageIndex = 1;
    /**
     * A page shorter than this is taken as the last one, which turns on the footer's no-more
     * state.
     */
    private final int M_PAGE_SIZE = 20;
    private CircleLogicCenter circleLogicCenter;
    private CustomDialog exitDialog;
    /**
     * Row the cached exitDialog was built for. It is compared by reference, so a click on another
     * row builds a new dialog carrying that row's name.
     */
    private CircleInfoBean exitDialogBean;

    /**
     * Row from the latest follow click. joinCircle and exitCircle read it, so it must be set
     * before either runs.
     */
    private CircleInfoBean circleInfoBean;

    public static CircleMeFollowCircleFragment newInstance() {
        CircleMeFollowCircleFragment fragment = new CircleMeFollowCircleFragment();
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_circle_me_follow_circle);
        mCanRefreshHeader.setTimeId("CircleMeFollowCircleFragment");
        mFollowAdapter = new CircleMeFollowCircleAdapter(mRecyclerViewEmpty);
        mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        mRecyclerViewEmpty.setAdapter(mFollowAdapter);
        // With the loading view as the empty view, it stands in for the list while the adapter has
        // no rows, showing progress, the empty-follow message or the network error.
        mRecyclerViewEmpty.setEmptyView(mLoadingView);

        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);

        mLoadingView.setMessage(getString(R.string.circle_empty_follow_circle, getString(R.string.master)));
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
                if (mCanRefreshHeader != null) {
                    mCanRefreshHeader.reSetRefreshTime();
                }
            }
        });
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.setProgress(true, false, "");
                // The retry shows progress first and refetches 500 ms later, with recommendations,
                // for whatever page mPageIndex currently holds.
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getMeFollowCircleData(false, true);
                    }
                }, 500);
            }
        });

        mFollowAdapter.setOnFollowActionListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // circleLogicCenter must exist before any fetch, and the first fetch starts just below.
        circleLogicCenter = new CircleLogicCenter(context);
        mLoadingView.setProgress(true, false, "");
        getMeFollowCircleData(false, true);
    }

    @Override
    public void onRefresh() {
        mFooter.setVisibility(View.VISIBLE);
        // A refresh always restarts at page 1 and refetches recommendations, so setCircleInfo
        // replaces the list rather than appending to it.
        mPageIndex = 1;
        getMeFollowCircleData(true, true);
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request. If the request fails, the failure branch in
        // getMeFollowCircleData lowers it again.
        mPageIndex++;
        getMeFollowCircleData(false, false);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        String action = intent.getAction();
        // Intents without an action are ignored, and unknown actions fall through the switch with
        // no effect.
        if (action == null) return;

        switch (action) {
            case "ACTION_JOIN_STAR_SUCCESS":
                // The extra holds the ids of circles just joined, and matching loaded rows are
                // marked as followed.
                setStarLocalStatus(intent.getIntegerArrayListExtra("intent_bean"), true);
                break;
            case "ACTION_EXIT_STAR_SUCCESS":
                setStarLocalStatus(intent.getIntegerArrayListExtra("intent_bean"), false);
                break;
            // Signing in or auto-registering changes whose follows are shown, so the list is
            // reloaded from page 1.
            case "ACTION_LOGIN":
            case "ACTION_AUTO_REGISTER_REFRESH_INFO":
                onRefresh();
                break;
        }
    }

    /**
     * Flips hasfocus and moves focusnum by one on every loaded row whose id is in ids, then
     * redraws the whole list. For example, ids [7] with isFocus false turns a row with id 7,
     * hasfocus 1 and focusnum 10 into hasfocus 0 and focusnum 9. If ids is null, or anything else
     * throws, the catch swallows it and the adapter is not notified.
     */
    private void setStarLocalStatus(List<Integer> ids, boolean isFocus) {
        try {
            for (int i = 0; i < ids.size(); i++) {
                for (int j = 0; j < mFollowAdapter.getList().size(); j++) {
                    if (ids.get(i) == mFollowAdapter.getList().get(j).id) {
                        if (isFocus) {
                            mFollowAdapter.getList().get(j).hasfocus = 1;
                            mFollowAdapter.getList().get(j).focusnum += 1;
                        } else {
                            mFollowAdapter.getList().get(j).hasfocus = 0;
                            mFollowAdapter.getList().get(j).focusnum -= 1;
                        }
                    }
                }
            }
            mFollowAdapter.notifyDataSetChanged();
        } catch (Throwable throwable) {
        }
    }

    @Override
    public void onClickFollow(View view, CircleInfoBean circleInfoBean, int position) {
        // Stored for exitCircleConfirm, joinCircle and exitCircle, which take no arguments.
        this.circleInfoBean = circleInfoBean;
        Utils.noMultiClick(view);
        //已关注则确认退出，否则加入
        if (1 == circleInfoBean.hasfocus) {
            exitCircleConfirm();
        } else {
            joinCircle();
        }

        // The click event is logged for both join and leave, after the request or dialog has been
        // started.
        UmengCircleClickBean mUmengCircleClickBean = new UmengCircleClickBean("圈子，入驻");
        mUmengCircleClickBean.setElementPosition(view);
        mUmengCircleClickBean.community_name = circleInfoBean.name;
        mUmengCircleClickBean.community_id = String.valueOf(circleInfoBean.id);
        UMengHelper.getInstance().onEventCircleClick(mUmengCircleClickBean);
    }


    /**
     * Shows a confirm dialog whose positive button calls exitCircle with whatever circleInfoBean
     * holds at that moment.
     */
    private void exitCircleConfirm() {
        // The dialog is built on the first exit click and reused while the same circle is clicked
        // again. Cancel only closes it.
        if (exitDialog == null || exitDialogBean != circleInfoBean) {
            exitDialogBean = circleInfoBean;
            exitDialog = new CustomDialog.Builder(context)
                    .setMessage(getString(R.string.msg_community_exit_msg1, circleInfoBean.name))
                    .setMessageTextColor(getResources().getColor(R.color.themeBlack6))
                    .setPositiveButton(R.string.msg_community_exit_confirm, true, new CanDialogInterface.OnClickListener() {
                        @Override
                        public void onClick(CanBaseDialog dialog, int which, CharSequence nameValuePair, boolean[] checkedStates) {
                            exitCircle();
                        }
                    }).setNegativeButton(R.string.msg_community_exit_cancel, true, new CanDialogInterface.OnClickListener() {
                        @Override
                        public void onClick(CanBaseDialog dialog, int which, CharSequence nameValuePair, boolean[] checkedStates) {

                        }
                    }).setCancelable(false)
                    .create();
        }
        exitDialog.show();
    }

    private void joinCircle() {
        // Nothing happens if no row has been clicked yet.
        if (circleInfoBean == null) return;
        JoinCircleRequest request = new JoinCircleRequest();
        request.addStarId(circleInfoBean.id);
        request.addName(circleInfoBean.name);
        circleLogicCenter.joinCircle(request, new CircleCallBack() {
            @Override
            public void onSuccess(Object result) {
                // Success leaves the list untouched. Within this class, rows change follow state
                // only through setStarLocalStatus or a reload.
                if (context == null || context.isFinishing()) return;
            }

            @Override
            public void onFailed(int code) {
                if (context == null || context.isFinishing()) return;
                // The failure toast is posted to the UI thread with runOnUiThread, and is skipped
                // once the activity is finishing.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                    }
                });

            }
        });
    }

    private void exitCircle() {
        ExitCircleRequest request = new ExitCircleRequest();
        request.addStarId(circleInfoBean.id);
        request.addName(circleInfoBean.name);
        circleLogicCenter.exitCircle(request, new CircleCallBack() {
            @Override
            public void onSuccess(Object result) {
                // Success shows the unfollow toast only while the fragment is still attached to an
                // activity. The list itself is not changed here.
                final Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PhoneHelper.getInstance().show(R.string.new_circle_canal_follow);
                    }
                });
            }

            @Override
            public void onFailed(int code) {
                if (context == null || context.isFinishing()) return;

                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                    }
                });
            }
        });
    }


    /**
     * 获取我的关注的圈子
     */
    private void getMeFollowCircleData(final boolean isRefresh, final boolean needRecommend) {
        // Each request that fetches recommendations starts with header type 0 and a fresh header
        // object. A successful response may then set type 1 or 2.
        if (needRecommend) {
            mFollowAdapter.setHeaderType(0);
            mFollowAdapter.setHeader(new Object());
        }
        // The branch taken depends on needRecommend. A plain page load only sets rows, while first
        // loads and refreshes chain a second request for recommendations before touching the list.
        circleLogicCenter.getMeFollowCircleData(mPageIndex, new CircleCallBackT<List<CircleInfoBean>>() {
            @Override
            public void onSuccess(final List<CircleInfoBean> resultBean) {
                if (!needRecommend) {
                    setCircleInfo(resultBean);
                } else {
                    // Followed rows are held until the recommendations return. If this second call
                    // fails, the whole load fails, even though the followed page arrived.
                    circleLogicCenter.getRecommendCircleData(new CircleCallBackT<List<CircleRecommendCircleBean>>() {
                        @Override
                        public void onSuccess(List<CircleRecommendCircleBean> listRecommendBean) {
                            mLoadingView.setProgress(false, false, "");
                            // With no followed circles, the recommendations themselves fill the
                            // list under header type 2.
                            if (Utils.isEmpty(resultBean)) {
                                setRecommendCircleInfo(listRecommendBean);
                            } else {
                                // Otherwise the header above the followed rows uses type 0 or 1
                                // from getHeaderType.
                                int headerType = getHeaderType(listRecommendBean);

                                mFollowAdapter.setHeaderType(headerType);
                                setCircleInfo(resultBean);
                            }
                        }

                        @Override
                        public void onFailed(int code) {
                            onNetFailed(isRefresh, code);
                        }
                    });
                }
            }

            @Override
            public void onFailed(int code) {
                // Only a failed load-more undoes its page step, so the next scroll retries the
                // same page. For example, if page 3 fails, mPageIndex goes back to 2 and the next
                // onLoadMore asks for 3 again.
                if (!needRecommend && mPageIndex > 1) {
                    mPageIndex--;
                }
                onNetFailed(isRefresh, code);
            }
        });
    }

    private void onNetFailed(boolean isRefresh, int code) {
        // The toast appears only for pull-to-refresh. Every failure passes the error message to
        // the loading view and stops both the refresh and load-more indicators.
        if (isRefresh) {
            PhoneHelper.getInstance().show(R.string.msg_network_error);
        }
        mLoadingView.setProgress(false, true, R.string.msg_network_error);
        mRefresh.refreshComplete();
        mFooter.loadMoreComplete();
    }

    private void setCircleInfo(List<CircleInfoBean> listCircle) {
        mRefresh.refreshComplete();
        mFooter.loadMoreComplete();

        mCanRefreshHeader.putRefreshTime();

        // Every row returned here is a followed circle, so hasfocus is forced to 1 whatever the
        // server sent.
        if (Utils.isNotEmpty(listCircle)) {
            for (CircleInfoBean infoBean : listCircle) {
                infoBean.hasfocus = 1;
            }
        }

        //第一页
        if (1 == mPageIndex) {
            // Page 1 replaces the list, and later pages append to it.
            mFollowAdapter.setList(listCircle);
        } else {
            mFollowAdapter.addMoreList(listCircle);
        }
        // For example, 20 rows leave load-more on, while 7 rows mark the end.
        mFooter.setNoMore(listCircle.size() < M_PAGE_SIZE);
    }

    private void setRecommendCircleInfo(List<CircleRecommendCircleBean> listRecommendBean) {
        mCanRefreshHeader.putRefreshTime();
        mRefresh.refreshComplete();
        mFooter.loadMoreComplete();
        // Recommended circles are copied field by field into CircleInfoBean rows so the same
        // adapter can draw them, with isfollow carried over as hasfocus.
        List<CircleInfoBean> listCircle = new ArrayList<>();

        if (Utils.isNotEmpty(listRecommendBean)) {
            for (CircleRecommendCircleBean circleRecommendCircleBean : listRecommendBean) {
                CircleInfoBean circleInfoBean = new CircleInfoBean();

                circleInfoBean.image = circleRecommendCircleBean.image;
                circleInfoBean.name = circleRecommendCircleBean.target_name;
                circleInfoBean.hasfocus = circleRecommendCircleBean.isfollow;
                circleInfoBean.intro = circleRecommendCircleBean.target_desc;
                circleInfoBean.id = circleRecommendCircleBean.target_id;
                circleInfoBean.focusnum = circleRecommendCircleBean.focusnum;
                circleInfoBean.satellitenum = circleRecommendCircleBean.satellitenum;
                listCircle.add(circleInfoBean);
            }
        }

        mFollowAdapter.setHeaderType(2);
        mFollowAdapter.setList(listCircle);

        // Recommendations come as a single set, so load-more is turned off.
        mFooter.setNoMore(true);
    }

    /**
     * 获取推荐 圈子头部类型
     */
    private int getHeaderType(List<CircleRecommendCircleBean> list) {
        // For example, isfollow values 1, 1, 0 hit the break at index 2 and return 0. Values 1, 1
        // reach the last index without a break and return 1. A list that Utils.isNotEmpty rejects
        // keeps the starting value of 1.
        int type = 1;
        //有未关注的圈子时返回0，没数据或全部已关注时返回1
        if (Utils.isNotEmpty(list)) {
            type = 0;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isfollow == 0) {
                    break;
                }
                if (i == list.size() - 1) {
                    type = 1;
                }
            }
        }
        return type;
    }
}
