/*
 * Shows a paged, pull-to-refresh list of the circles a given user follows, and lets the viewer
 * follow or leave each one. initView reads the user id and name from the arguments and wires up
 * the list, loading view and footer; initData creates the logic centres and requests page 1.
 * getMeFollowCircleData reuses one GetCircleRequest whose page tracks mPageIndex. On success,
 * setCircleInfo runs on the UI thread and replaces the list for page 1 or appends for later pages;
 * on failure, onNetFailed rolls a load-more back. Follow clicks go through onClickFollow, and
 * EventBus intents update follow flags and counts or trigger a refresh.
 */
package com.raldazo.icartoon.ui.circle;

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
import com.raldazo.icartoon.model.CommunityStarBean;
import com.raldazo.icartoon.model.umeng.UmengCircleClickBean;
import com.raldazo.icartoon.ui.adapter.CircleUserFollowCircleAdapter;
import com.raldazo.icartoon.ui.circle.logic.CircleCallBack;
import com.raldazo.icartoon.ui.circle.logic.CircleLogicCenter;
import com.raldazo.icartoon.ui.community.logic.CommunityCallBack;
import com.raldazo.icartoon.ui.community.logic.CommunityLogicCenter;
import com.raldazo.icartoon.ui.community.logic.request.ExitCircleRequest;
import com.raldazo.icartoon.ui.community.logic.request.GetCircleRequest;
import com.raldazo.icartoon.ui.community.logic.request.JoinCircleRequest;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * The fragment is its own load-more, refresh and follow-click listener; initView and initListener
 * register it for each.
 */
public class CircleUserFollowCircleFragment extends BaseFragment implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener, CircleUserFollowCircleAdapter.OnClickFollowListener {

    /**
     * Read from the arguments and stays 0 if absent; it is copied into the request only when that
     * request is first built.
     */
    private int otherUserId;

    private CircleUserFollowCircleAdapter mFollowAdapter;

    private String userName;

    private CircleLogicCenter circleLogicCenter;
    @BindView(R.id.footer)
    LoadMoreView mFooter;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView mCanRefreshHeader;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerViewEmpty;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;

    /**
     * 1-based page to fetch next. onRefresh resets it to 1, onLoadMore increments it before
     * fetching, and a failed load-more decrements it again.
     */
    private int mPageIndex = 1;
    /**
     * A page with fewer rows than this marks the end of the list.
     */
    private final int M_PAGE_SIZE = 20;
    private CommunityLogicCenter communityLogicCenter;
    /**
     * Cached confirmation dialog; exitDialogBean records which bean's name that dialog was built
     * with.
     */
    private CustomDialog exitDialog;
    private CommunityStarBean exitDialogBean;
    /**
     * The last clicked circle; joinCircle, exitCircleConfirm and exitCircle all act on it, so
     * onClickFollow must set it before any of them runs.
     */
    private CommunityStarBean circleInfoBean;
    /**
     * Created lazily on the first fetch and then reused; afterwards only its page changes.
     */
    private GetCircleRequest starRequest;

    /**
     * The argument keys match those the activity's intent uses, and initView reads them back.
     */
    public static CircleUserFollowCircleFragment newInstance(int user_id, String userName) {
        CircleUserFollowCircleFragment fragment = new CircleUserFollowCircleFragment();
        Bundle args = new Bundle();
        args.putInt("intent_id", user_id);
        args.putString("intent_other", userName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(Bundle bundle) {
        setContentView(com.raldazo.icartoon.R.layout.fragment_circle_me_follow_circle);
        Bundle args = getArguments();
        if (args != null && args.containsKey("intent_id")) {
            this.otherUserId = args.getInt("intent_id", 0);
        }
        if (args != null && args.containsKey("intent_other")) {
            this.userName = args.getString("intent_other");
        }
        this.mCanRefreshHeader.setTimeId("CircleUserFollowCircleFragment");
        this.mFollowAdapter = new CircleUserFollowCircleAdapter(this.mRecyclerViewEmpty);
        this.mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(this.context));
        this.mRecyclerViewEmpty.setAdapter(this.mFollowAdapter);
        // The loading view is registered as the list's empty view; it starts in progress mode, and
        // its message is the empty-list text set below.
        this.mRecyclerViewEmpty.setEmptyView(this.mLoadingView);
        this.mRefresh.setOnRefreshListener(this);
        this.mRefresh.setRefreshEnabled(true);
        this.mLoadingView.setMessage(getString(com.raldazo.icartoon.R.string.circle_empty_follow_circle_user));
        this.mLoadingView.setProgress(true, false, "");
        this.mLoadingView.setVisibility(View.VISIBLE);
        this.mFooter.setLoadMoreListener(this);
        // With this fragment set as the footer's listener above, the attached footer is what calls
        // onLoadMore.
        this.mFooter.attachTo(this.mRecyclerViewEmpty, false);
        this.mFooter.setMessage("");
    }

    @Override
    public void initListener(Bundle bundle) {
        this.mRefresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onUp() {
            }

            @Override
            public void onReset() {
                if (CircleUserFollowCircleFragment.this.mCanRefreshHeader != null) {
                    CircleUserFollowCircleFragment.this.mCanRefreshHeader.reSetRefreshTime();
                }
            }
        });
        this.mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry shows progress again and refetches after 500 ms, keeping the current
                // mPageIndex.
                CircleUserFollowCircleFragment.this.mLoadingView.setProgress(true, false, "");
                CircleUserFollowCircleFragment.this.mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CircleUserFollowCircleFragment.this.getMeFollowCircleData(false);
                    }
                }, 500L);
            }
        });
        this.mFollowAdapter.setOnFollowActionListener(this);
    }

    @Override
    public void initData(Bundle bundle) {
        this.communityLogicCenter = new CommunityLogicCenter(this.context);
        this.circleLogicCenter = new CircleLogicCenter(this.context);
        this.mLoadingView.setProgress(true, false, "");
        // The first load passes isRefresh false, so a failure shows no toast, only the loading
        // view's error state.
        getMeFollowCircleData(false);
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes setCircleInfo replace the list rather than append to it.
        this.mFooter.setVisibility(View.VISIBLE);
        this.mPageIndex = 1;
        getMeFollowCircleData(true);
    }

    @Override
    public void onLoadMore() {
        // Increments before fetching. For example, from page 2 this requests page 3, and if that
        // request fails, onNetFailed sets the index back to 2.
        this.mPageIndex++;
        getMeFollowCircleData(false);
    }

    // Keeps the local follow state in sync with join/exit and login events from elsewhere
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        List tempList;
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        // 65535 is the largest char value and matches no case below, so it stands for an
        // unrecognised action.
        char actionCase = 65535;
        // The hash only preselects a case; equals confirms the action. A hash match with a
        // different string leaves actionCase at 65535 and falls through to default.
        switch (action.hashCode()) {
            case -419007826:
                if (action.equals("ACTION_EXIT_STAR_SUCCESS")) {
                    actionCase = 1;
                    break;
                }
                break;
            case 782617600:
                if (action.equals("ACTION_LOGIN")) {
                    actionCase = 2;
                    break;
                }
                break;
            case 1064144103:
                if (action.equals("ACTION_AUTO_REGISTER_REFRESH_INFO")) {
                    actionCase = 3;
                    break;
                }
                break;
            case 1090798114:
                if (action.equals("ACTION_JOIN_STAR_SUCCESS")) {
                    actionCase = 0;
                    break;
                }
                break;
        }
        switch (actionCase) {
            case 0:
                // Join and exit events both carry the affected circle ids as an integer list under
                // intent_bean.
                tempList = intent.getIntegerArrayListExtra("intent_bean");
                setStarLocalStatus(tempList, true);
                return;
            case 1:
                tempList = intent.getIntegerArrayListExtra("intent_bean");
                setStarLocalStatus(tempList, false);
                return;
            case 2:
            // A login or an auto-register refresh both reload the list from page 1 through
            // onRefresh.
            case 3:
                onRefresh();
                return;
            default:
                return;
        }
    }

    /**
     * Compares every id in the list with every row. A match sets IsFocus to 1 and adds one to
     * FocusNum when following, or sets 0 and subtracts one when leaving; a duplicated id changes
     * the row twice. For example, an exit event with ids [7] on a row with Id 7 and FocusNum 10
     * gives IsFocus 0 and FocusNum 9. Any exception, such as one from a null list, is caught and
     * ignored, and the adapter is then not notified.
     */
    private void setStarLocalStatus(List<Integer> list, boolean is_follow) {
        try {
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < this.mFollowAdapter.getList().size(); j++) {
                    if (list.get(i).intValue() == this.mFollowAdapter.getList().get(j).Id) {
                        if (is_follow) {
                            this.mFollowAdapter.getList().get(j).IsFocus = 1;
                            this.mFollowAdapter.getList().get(j).FocusNum++;
                        } else {
                            this.mFollowAdapter.getList().get(j).IsFocus = 0;
                            this.mFollowAdapter.getList().get(j).FocusNum--;
                        }
                    }
                }
            }
            this.mFollowAdapter.notifyDataSetChanged();
        } catch (Throwable th) {
        }
    }

    @Override
    public void onClickFollow(View view, CommunityStarBean clickbean, int i) {
        // Stored first because the dialog and the join and exit requests all read circleInfoBean
        // rather than this parameter.
        this.circleInfoBean = clickbean;
        Utils.noMultiClick(view);
        // IsFocus 1 means the circle is followed: leaving it goes through a confirmation dialog,
        // while joining sends the request at once.
        if (1 == clickbean.IsFocus) {
            exitCircleConfirm();
        } else {
            joinCircle();
        }
        // The analytics event is sent for both join and leave clicks, with the circle's name and
        // its id as a string.
        UmengCircleClickBean circleClickBean = new UmengCircleClickBean("圈子，入驻");
        circleClickBean.setElementPosition(view);
        circleClickBean.community_name = clickbean.Name;
        circleClickBean.community_id = String.valueOf(clickbean.Id);
        UMengHelper.getInstance().onEventCircleClick(circleClickBean);
    }

    private void exitCircleConfirm() {
        // The dialog is rebuilt whenever the clicked circle changes, so its message names the
        // circle that the confirm button acts on.
        if (this.exitDialog == null || this.exitDialogBean != this.circleInfoBean) {
            this.exitDialogBean = this.circleInfoBean;
            // The positive button calls exitCircle, which reads circleInfoBean at the moment of
            // the press. setCancelable(false) means the dialog closes only through its buttons.
            this.exitDialog = new CustomDialog.Builder(this.context).setMessage(getString(com.raldazo.icartoon.R.string.msg_community_exit_msg1, this.circleInfoBean.Name)).setMessageTextColor(getResources().getColor(com.raldazo.icartoon.R.color.themeBlack6)).setPositiveButton(com.raldazo.icartoon.R.string.msg_community_exit_confirm, true, new CanDialogInterface.OnClickListener() {
                @Override
                public void onClick(CanBaseDialog dialog, int which, CharSequence name, boolean[] checkedItems) {
                    CircleUserFollowCircleFragment.this.exitCircle();
                }
            }).setNegativeButton(com.raldazo.icartoon.R.string.msg_community_exit_cancel, true, new CanDialogInterface.OnClickListener() {
                @Override
                public void onClick(CanBaseDialog dialog, int which, CharSequence name, boolean[] checkedItems) {
                }
            }).setCancelable(false).create();
        }
        // Shown on every call, whether the dialog was just built or reused for the same bean.
        this.exitDialog.show();
    }

    private void joinCircle() {
        // Returns without sending a request when no circle has been clicked yet.
        if (this.circleInfoBean == null) {
            return;
        }
        JoinCircleRequest request = new JoinCircleRequest();
        request.addStarId(this.circleInfoBean.Id);
        request.addName(this.circleInfoBean.Name);
        // On failure, a network-error toast is posted to the UI thread unless the activity is
        // missing or finishing.
        this.circleLogicCenter.joinCircle(request, new CircleCallBack() {
            @Override
            public void onFailed(int errorCode) {
                if (CircleUserFollowCircleFragment.this.context == null || CircleUserFollowCircleFragment.this.context.isFinishing()) {
                    return;
                }
                CircleUserFollowCircleFragment.this.context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
                    }
                });
            }

            @Override
            public void onSuccess(Object result) {
                if (CircleUserFollowCircleFragment.this.context == null || CircleUserFollowCircleFragment.this.context.isFinishing()) {
                }
            }
        });
    }

    private void exitCircle() {
        // Reads circleInfoBean without a null check, so onClickFollow must have set it before the
        // dialog was shown.
        ExitCircleRequest exitCircleRequest = new ExitCircleRequest();
        exitCircleRequest.addStarId(this.circleInfoBean.Id);
        exitCircleRequest.addName(this.circleInfoBean.Name);
        // Both outcomes only show a toast on the UI thread, and both return early when the
        // activity is missing or finishing.
        this.circleLogicCenter.exitCircle(exitCircleRequest, new CircleCallBack() {
            @Override
            public void onSuccess(Object result) {
                if (CircleUserFollowCircleFragment.this.context == null || CircleUserFollowCircleFragment.this.context.isFinishing()) {
                    return;
                }
                CircleUserFollowCircleFragment.this.context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.new_circle_canal_follow);
                    }
                });
            }

            @Override
            public void onFailed(int errorCode) {
                if (CircleUserFollowCircleFragment.this.context == null || CircleUserFollowCircleFragment.this.context.isFinishing()) {
                    return;
                }
                CircleUserFollowCircleFragment.this.context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
                    }
                });
            }
        });
    }

    private void getMeFollowCircleData(final boolean isRefresh) {
        // Built once with page size 20, setIsSelf(2) and the user id; later calls only move the
        // page.
        if (this.starRequest == null) {
            this.starRequest = new GetCircleRequest();
            this.starRequest.setPage(1);
            this.starRequest.setPagesize(M_PAGE_SIZE);
            this.starRequest.setIsSelf(2);
            this.starRequest.setUserId(this.otherUserId);
        }
        // The page comes from mPageIndex on every call and overrides the 1 set at creation.
        this.starRequest.setPage(this.mPageIndex);
        this.communityLogicCenter.getStars(this.starRequest, new CommunityCallBack() {
            @Override
            public void onSuccess(Object result) {
                if (CircleUserFollowCircleFragment.this.context == null || CircleUserFollowCircleFragment.this.context.isFinishing()) {
                    return;
                }
                // result is cast unchecked to a list of beans, and the list update is handed to
                // the UI thread.
                final List<CommunityStarBean> starBeanList = (List) result;
                CircleUserFollowCircleFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CircleUserFollowCircleFragment.this.setCircleInfo(starBeanList);
                    }
                });
            }

            @Override
            public void onFailed(int errorCode) {
                if (CircleUserFollowCircleFragment.this.context == null || CircleUserFollowCircleFragment.this.context.isFinishing()) {
                    return;
                }
                CircleUserFollowCircleFragment.this.onNetFailed(isRefresh, errorCode);
            }
        }, false);
    }

    private void onNetFailed(boolean isRefresh, int errorCode) {
        // Only failures during pull-to-refresh show a toast.
        if (isRefresh) {
            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
        }
        // A failed load-more undoes onLoadMore's increment, so the next attempt refetches the same
        // page; page 1 and refreshes are left as they are.
        if (!isRefresh && this.mPageIndex > 1) {
            this.mPageIndex--;
        }
        // Both the refresh header and the footer are stopped, so either can be triggered again.
        this.mLoadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);
        this.mRefresh.refreshComplete();
        this.mFooter.loadMoreComplete();
    }

    private void setCircleInfo(List<CommunityStarBean> list) {
        // Stops every progress indicator before applying the data, whether a first load, a refresh
        // or a load-more started it.
        this.mLoadingView.setProgress(false, false, "");
        this.mRefresh.refreshComplete();
        this.mFooter.loadMoreComplete();
        this.mCanRefreshHeader.putRefreshTime();
        // Page 1 replaces the adapter's list, and later pages are appended to it.
        if (1 == this.mPageIndex) {
            this.mFollowAdapter.setList(list);
        } else {
            this.mFollowAdapter.addMoreList(list);
        }
        // For example, a page of 20 rows keeps load-more enabled, while 13 rows or an empty page
        // sets no-more.
        this.mFooter.setNoMore(list.size() < M_PAGE_SIZE);
    }

    @Override
    public boolean isRegisterEventBus() {
        // Opts in to EventBus registration, which onCanBus needs in order to receive the posted
        // intents.
        return true;
    }
}
