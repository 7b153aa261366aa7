/*
 * Shows a pull-to-refresh list of recommended circles the user does not yet follow, and lets the
 * user join or leave each one. initView wires the list, refresh layout and adapter, and initData
 * creates the CircleLogicCenter and starts the first load. Each loaded list passes through
 * filterFollowItem before it reaches the adapter. A follow tap stores the tapped bean in a shared
 * field, then either asks the user to confirm leaving or joins at once. Follow state in the list
 * changes only when EventBus delivers a join or exit success intent, which setStarLocalStatus
 * applies by id.
 */
package com.raldazo.icartoon.ui.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.common.log.AppLogger;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.CircleRecommendCircleBean;
import com.raldazo.icartoon.model.umeng.UmengCircleClickBean;
import com.raldazo.icartoon.ui.adapter.CircleRecommendCircleAdapter;
import com.raldazo.icartoon.ui.circle.logic.CircleCallBack;
import com.raldazo.icartoon.ui.circle.logic.CircleCallBackT;
import com.raldazo.icartoon.ui.circle.logic.CircleLogicCenter;
import com.raldazo.icartoon.ui.community.logic.request.ExitCircleRequest;
import com.raldazo.icartoon.ui.community.logic.request.JoinCircleRequest;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.layoutmanager.TurnLayoutManager;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 推荐圈子
 */
public class CircleRecommendCircleFragment extends BaseFragment implements CanRefreshLayout.OnRefreshListener, CircleRecommendCircleAdapter.OnClickFollowListener {
    /**
     * The four views below are filled in by the ViewBinding class and set back to null by its
     * unbind.
     */
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerViewEmpty;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView mCanRefreshHeader;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;

    private CircleLogicCenter circleLogicCenter;

    /**
     * 推荐适配器
     */
    private CircleRecommendCircleAdapter mCircleAdapter;

    /**
     * 当前操作关注的圈子
     */
    private CircleRecommendCircleBean circleRecommendCircleBean;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.fragment_circle_recommend_topic);

        // Tags the header with this fragment's name; putRefreshTime on a successful load and
        // reSetRefreshTime on reset act on that header.
        mCanRefreshHeader.setTimeId("CircleRecommendCircleFragment");

        // Item width and gap are given in dp and converted to pixels for the layout manager, so
        // the sizes follow screen density.
        int itemWidthPer = PhoneHelper.getInstance().dp2Px(500);
        int itemMargin = PhoneHelper.getInstance().dp2Px(22);
        TurnLayoutManager layoutManager = new TurnLayoutManager(mRecyclerViewEmpty, getActivity(), itemWidthPer, itemMargin);
        mRecyclerViewEmpty.setLayoutManager(layoutManager);

        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
        // The loading view doubles as the list's empty view, and later setProgress calls switch it
        // between loading, done and error.
        mRecyclerViewEmpty.setEmptyView(mLoadingView);

        mCircleAdapter = new CircleRecommendCircleAdapter(mRecyclerViewEmpty);
        // The fragment itself receives follow taps through onClickFollow.
        mCircleAdapter.setOnFollowActionListener(this);
        mRecyclerViewEmpty.setAdapter(mCircleAdapter);

    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        mRefresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onUp() {

            }

            @Override
            public void onReset() {
                // Guarded because unbind sets the header field to null.
                if (mCanRefreshHeader != null) {
                    mCanRefreshHeader.reSetRefreshTime();
                }
            }
        });

        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows the spinner first, then loads after 500 ms with refreshNotic false,
                // so a second failure updates the loading view but shows no toast.
                mLoadingView.setProgress(true, false, "");
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getRecommendCircleData(false);
                    }
                }, 500);
            }
        });
    }

    @Override
    public void onClickFollow(View view, CircleRecommendCircleBean circleRecommendCircleBean, int followStatus) {
        // A null bean is ignored: nothing is stored, sent or logged.
        if (circleRecommendCircleBean == null) {
            return;
        }

        // Stored before branching because exitCircleConfirm, joinCircle and exitCircle read this
        // field, not a parameter.
        this.circleRecommendCircleBean = circleRecommendCircleBean;

        Utils.noMultiClick(view);

        // isfollow 1 means followed, so leaving needs confirmation in a dialog; any other value
        // joins straight away.
        if (1 == circleRecommendCircleBean.isfollow) {
            exitCircleConfirm();
        } else {
            joinCircle();
        }

        // 统计
        UmengCircleClickBean circleClickBean = new UmengCircleClickBean("圈子，入驻");
        // The click event is recorded in both branches, before any join or exit request finishes,
        // so it counts taps rather than successful changes.
        circleClickBean.setElementPosition(view);
        circleClickBean.community_name = circleRecommendCircleBean.target_name;
        circleClickBean.community_id = String.valueOf(circleRecommendCircleBean.target_id);
        UMengHelper.getInstance().onEventCircleClick(circleClickBean);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must come before getRecommendCircleData, which calls into circleLogicCenter.
        circleLogicCenter = new CircleLogicCenter(context);

        // The first load passes false, so a failure shows only the error state and no toast.
        mLoadingView.setProgress(true, false, "");
        getRecommendCircleData(false);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Passes true, so a failed pull-to-refresh also shows a network error toast.
        getRecommendCircleData(true);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Runs on the main thread, so the adapter updates below need no thread switch. Intents without
     * an action are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case "ACTION_JOIN_STAR_SUCCESS":
                // Both success actions carry the affected circle ids as an Integer list under
                // intent_bean.
                setStarLocalStatus(intent.getIntegerArrayListExtra("intent_bean"), true);
                break;
            case "ACTION_EXIT_STAR_SUCCESS":
                setStarLocalStatus(intent.getIntegerArrayListExtra("intent_bean"), false);
                break;
            // Login and auto-register refresh reload the whole list through onRefresh, so a
            // failure here also shows a toast.
            case "ACTION_LOGIN":
            case "ACTION_AUTO_REGISTER_REFRESH_INFO":
                onRefresh();
                break;
            default:
                break;
        }
    }

    /**
     * 取关、关注成功后状态同步
     */
    private void setStarLocalStatus(List<Integer> ids, boolean status) {
        try {
            // Does nothing if either list is null or empty. Each id updates only the first bean
            // with a matching target_id, then the inner loop breaks. Example: ids [7] and beans
            // with ids 3, 7, 7 under status true set only the first 7 bean to isfollow 1.
            if (Utils.isNotEmpty(mCircleAdapter.getList()) && Utils.isNotEmpty(ids)) {
                for (Integer id : ids) {
                    for (CircleRecommendCircleBean bean : mCircleAdapter.getList()) {
                        if (id == bean.target_id) {
                            if (status) {// 关注
                                bean.isfollow = 1;
                            } else {// 取消关注
                                bean.isfollow = 0;
                            }
                            break;
                        }
                    }
                }
                // Beans that become followed stay in the list, because filterFollowItem runs only
                // on the next load. One full notify covers every changed row.
                mCircleAdapter.notifyDataSetChanged();
            }
        } catch (Throwable e) {
            // Any error in the update is logged and not rethrown.
            AppLogger.e(e);
        }
    }


    /**
     * 推荐圈子数据
     */
    private void getRecommendCircleData(final boolean refreshNotic) {
        // refreshNotic controls only the failure toast. Both callbacks call refreshComplete to end
        // the pull-to-refresh state.
        circleLogicCenter.getRecommendCircleData(new CircleCallBackT<List<CircleRecommendCircleBean>>() {
            @Override
            public void onSuccess(List<CircleRecommendCircleBean> circleRecommendTopicBeans) {
                // On success the refresh ends, the refresh time is recorded, the spinner is hidden
                // and the custom empty picture is set. The adapter list is then replaced with only
                // the unfollowed circles.
                mRefresh.refreshComplete();
                mCanRefreshHeader.putRefreshTime();
                mLoadingView.setProgress(false, false, "");
                mLoadingView.setCircleCustomEmptyPic();

                mCircleAdapter.setList(filterFollowItem(circleRecommendTopicBeans));
            }

            @Override
            public void onFailed(int code) {
                if (refreshNotic) {
                    PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
                }
                // The error state is set on every failure, with or without the toast.
                mLoadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);
                mRefresh.refreshComplete();
            }
        });
    }

    /**
     * Holds only the most recent exit dialog.
     */
    private CustomDialog exitDialog;

    /**
     * 显示退出圈子提醒对话框
     */
    private void exitCircleConfirm() {
        // 每次重建，使提示中的圈子名称与当前操作的圈子一致
        exitDialog = new CustomDialog.Builder(context).setMessage(getString(com.raldazo.icartoon.R.string.msg_community_exit_msg1, circleRecommendCircleBean.target_name))
                .setMessageTextColor(getResources().getColor(com.raldazo.icartoon.R.color.themeBlack6))
                .setPositiveButton(com.raldazo.icartoon.R.string.msg_community_exit_confirm, true, (canBaseDialog, id, text, isCheck) -> exitCircle())
                .setNegativeButton(com.raldazo.icartoon.R.string.msg_community_exit_cancel, true, (canBaseDialog, id, text, isCheck) -> {
                }).setCancelable(false).create();
        // The dialog is not cancelable, so it closes only through its buttons. Only the positive
        // button calls exitCircle, which reads circleRecommendCircleBean at that moment.
        exitDialog.show();
    }

    /**
     * 加入圈子
     */
    private void joinCircle() {
        // Returns early when no bean has been stored. The request carries one id and one name.
        if (circleRecommendCircleBean == null) {
            return;
        }

        JoinCircleRequest request = new JoinCircleRequest();
        request.addStarId(circleRecommendCircleBean.target_id);
        request.addName(circleRecommendCircleBean.target_name);

        // A successful join changes nothing in this fragment; the list's follow state is changed
        // only by setStarLocalStatus via onCanBus.
        circleLogicCenter.joinCircle(request, new CircleCallBack() {
            @Override
            public void onSuccess(Object object) {
                if (context == null || context.isFinishing()) {
                    return;
                }
            }

            @Override
            public void onFailed(int code) {
                // The callback is dropped once the activity is null or finishing. Otherwise the
                // toast is posted with runOnUiThread, so it shows on the main thread whichever
                // thread calls back.
                if (context == null || context.isFinishing()) {
                    return;
                }
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
                    }
                });
            }
        });
    }

    /**
     * 退出圈子
     */
    private void exitCircle() {
        // Uses the bean stored by onClickFollow. After the same activity check as in joinCircle,
        // success shows the unfollow message and failure shows the network error, both on the UI
        // thread.
        ExitCircleRequest request = new ExitCircleRequest();
        request.addStarId(circleRecommendCircleBean.target_id);
        request.addName(circleRecommendCircleBean.target_name);

        circleLogicCenter.exitCircle(request, new CircleCallBack() {
            @Override
            public void onSuccess(Object object) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.new_circle_canal_follow);
                    }
                });
            }

            @Override
            public void onFailed(int code) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
                    }
                });
            }
        });
    }

    /**
     * 过滤已关注的圈子
     */
    private List<CircleRecommendCircleBean> filterFollowItem(List<CircleRecommendCircleBean> circleRecommendCircleBeans) {
        // Returns a new list, which is empty for null or empty input. Only beans with isfollow
        // exactly 0 are kept: for isfollow values 0, 1, 0 the result holds the first and third
        // beans.
        List<CircleRecommendCircleBean> list = new ArrayList<>();
        if (Utils.isNotEmpty(circleRecommendCircleBeans)) {
            for (CircleRecommendCircleBean bean : circleRecommendCircleBeans) {
                if (bean.isfollow == 0) {
                    list.add(bean);
                }
            }
        }
        return list;
    }
}
