/*
 * Shows a paged list of followed users (20 per page) with pull-to-refresh and load-more, and shows
 * recommended users instead when the followed list comes back empty. onRefresh, onLoadMore,
 * initData and the retry button all load through getMeFollowUserData, which keeps the page number
 * in mFansCurrentPage. First and refresh loads also fetch recommendations to choose the adapter's
 * header type before any rows are shown. Results go to setUserInfo or setRecommendUserInfo, and
 * failures go to onNetFailed; each of these ends both the refresh and the footer spinners. Event
 * bus intents refresh the list or patch one row's follow status, and follow taps either add at
 * once or ask for confirmation before removing.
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
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.CircleRecommendUserBean;
import com.raldazo.icartoon.model.MyFansBean;
import com.raldazo.icartoon.model.umeng.UmengCircleClickBean;
import com.raldazo.icartoon.ui.adapter.CircleMeFollowUserAdapter;
import com.raldazo.icartoon.ui.circle.logic.CircleCallBackT;
import com.raldazo.icartoon.ui.circle.logic.CircleLogicCenter;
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
 * 功    能:我的-关注-用户列表
 */

public class CircleMeFollowUserFragment extends BaseFragment implements CanRecyclerViewHeaderFooter.OnLoadMoreListener, CanRefreshLayout.OnRefreshListener, CircleMeFollowUserAdapter.OnClickFollowListener {
    /**
     * These five views are filled by CircleMeFollowUserFragment_ViewBinding and set to null again
     * by its unbind.
     */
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
     * Created in initData before the first request; every load and follow action goes through it.
     */
    private CircleLogicCenter mCircleLogicCenter;
    private CircleMeFollowUserAdapter mFollowAdapter;

    /**
     * The page number starts at 1. onLoadMore raises it before requesting, and a failed load-more
     * lowers it again, so the next attempt asks for the same page.
     */
    private int mFansCurrentPage = 1;
    /**
     * A page with fewer rows than this marks the footer as having no more data.
     */
    private final int M_PAGE_SIZE = 20;


    public static CircleMeFollowUserFragment newInstance() {
        return new CircleMeFollowUserFragment();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_circle_me_follow_user);
        mCanRefreshHeader.setTimeId("CircleMeFollowUserFragment");
        initRecyclerView();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        // onReset refreshes the shown refresh time. The null check covers the header after its
        // binding has been cleared.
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
        // Retry shows progress, waits 500 ms, then repeats the first-load path with
        // recommendations. On failure it shows no toast, because isRefresh is false.
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.setProgress(true, false, "");
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getMeFollowUserData(false, true);
                    }
                }, 500L);
            }
        });
        // mFollowAdapter is created in initRecyclerView from initView, so this needs initView to
        // have run first.
        mFollowAdapter.setOnFollowActionListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mCircleLogicCenter = new CircleLogicCenter(context);
        mLoadingView.setProgress(true, false, "");
        getMeFollowUserData(false, true);
    }

    private void initRecyclerView() {
        mRecyclerViewEmpty.setLayoutManager(new LinearLayoutManagerFix(context));
        mFooter.setLoadMoreListener(this);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
        // The loading view is also the list's empty view. Its progress, error and empty-follow
        // message are visible only while the adapter has no items.
        mRecyclerViewEmpty.setEmptyView(mLoadingView);
        mFooter.attachTo(mRecyclerViewEmpty, false);
        mLoadingView.setMessage(getString(R.string.circle_empty_follow_user, getString(R.string.master)));
        mLoadingView.setProgress(true, false, "");
        mFooter.setMessage("");

        // The adapter is given the RecyclerView itself as well as the context.
        mFollowAdapter = new CircleMeFollowUserAdapter(mRecyclerViewEmpty, context);
        mRecyclerViewEmpty.setAdapter(mFollowAdapter);
    }

    @Override
    public void onLoadMore() {
        // Example: page 2 becomes 3 and is requested; if it fails, onFailed puts it back to 2.
        mFansCurrentPage++;
        getMeFollowUserData(false, false);
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes setUserInfo replace the list rather than append to it.
        mFansCurrentPage = 1;
        getMeFollowUserData(true, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case "ACTION_LOGIN":
            case "ACTION_AUTO_REGISTER_REFRESH_INFO":
                // After a login or auto-register, the adapter is told about the user change and
                // the whole list is reloaded from page 1.
                if (mFollowAdapter != null)
                    mFollowAdapter.notifyUser();
                onRefresh();
                break;
            case "ACTION_FOLLOW_CHANGE":
                // Missing extras read as user id 0 and not-followed.
                int userId = intent.getIntExtra("intent_id", 0);
                boolean isFollow = intent.getBooleanExtra("intent_type", false);
                setUserLocalStatus(userId, isFollow);
                break;
        }

    }

    /**
     * Finds the first row whose Uid parses to userId and sets its status to 2 if following and
     * is_follow_me is true, to 1 if following otherwise, and to 0 if unfollowed. It then redraws
     * and stops. Any exception, such as a non-numeric Uid, is caught and ignored.
     */
    private void setUserLocalStatus(int userId, boolean isFollow) {
        try {
            if (mFollowAdapter.getList() == null || mFollowAdapter.getList().size() == 0) {
                return;
            }
            for (MyFansBean bean : mFollowAdapter.getList()) {
                if (userId == Integer.parseInt(bean.Uid)) {
                    if (isFollow) {
                        if (bean.is_follow_me) {
                            bean.status = 2;
                        } else {
                            bean.status = 1;
                        }
                    } else {
                        bean.status = 0;
                    }
                    mFollowAdapter.notifyDataSetChanged();
                    break;
                }
            }
        } catch (Throwable ex) {
        }
    }

    /*****
     * 获取用户数据
     ******/
    private void getMeFollowUserData(final boolean isRefresh, final boolean needRecommend) {
        // Every load sets a placeholder header item before the request. Loads that fetch
        // recommendations also reset the type to 0, and the real type is set once they arrive.
        if (needRecommend) {
            mFollowAdapter.setHeaderType(0);
        }
        mFollowAdapter.setHeader(new Object());
        // Requests the current page. For first and refresh loads, the rows are held until the
        // recommendation request finishes; if that second request fails, the fetched rows are not
        // shown.
        mCircleLogicCenter.getMeFollowUserData(mFansCurrentPage, new CircleCallBackT<List<MyFansBean>>() {
            @Override
            public void onSuccess(final List<MyFansBean> resultBean) {
                if (needRecommend) {
                    mCircleLogicCenter.getRecommendUserData(new CircleCallBackT<List<CircleRecommendUserBean>>() {
                        @Override
                        public void onSuccess(List<CircleRecommendUserBean> list) {
                            mLoadingView.setProgress(false, false, "");
                            // An empty followed list shows recommendations as the rows. Otherwise
                            // the header type comes from getHeaderType and the followed rows are
                            // shown.
                            if (Utils.isEmpty(resultBean)) {
                                setRecommendUserInfo(list);
                            } else {
                                int type = getHeaderType(list);
                                mFollowAdapter.setHeaderType(type);
                                setUserInfo(resultBean);
                            }
                        }

                        @Override
                        public void onFailed(int code) {
                            onNetFailed(isRefresh, code);
                        }
                    });
                } else {
                    // Load-more leaves the header type as it is and only appends.
                    setUserInfo(resultBean);
                }
            }

            @Override
            public void onFailed(int code) {
                // Only load-more rolls the page back. Refresh and first loads already use page 1.
                if (!needRecommend) {
                    mFansCurrentPage--;
                }
                onNetFailed(isRefresh, code);
            }
        });
    }

    /**
     * showToast receives isRefresh, so only a failed pull-to-refresh shows a toast. The error
     * state in the loading view appears only when the list is empty.
     */
    private void onNetFailed(boolean showToast, int code) {
        if (showToast) {
            PhoneHelper.getInstance().show(R.string.msg_network_error);
        }
        mLoadingView.setProgress(false, true, R.string.msg_network_error);
        mRefresh.refreshComplete();
        mFooter.loadMoreComplete();
    }

    private void setUserInfo(List<MyFansBean> resultBean) {
        mCanRefreshHeader.putRefreshTime();
        mRefresh.refreshComplete();
        mFooter.loadMoreComplete();


        // Page 1 replaces the adapter list and later pages append to it.
        if (mFansCurrentPage <= 1) {
            mFollowAdapter.setList(resultBean);
        } else {
            mFollowAdapter.addMoreList(resultBean);
        }

        // Example: 20 rows means more may exist; 13 rows sets no-more.
        mFooter.setNoMore(resultBean.size() >= M_PAGE_SIZE ? false : true);
    }

    /**
     * Turns recommended users into MyFansBean rows so the same adapter can draw them. status is
     * copied from isfollow and is_follow_me is forced to false.
     */
    private void setRecommendUserInfo(List<CircleRecommendUserBean> list) {
        mCanRefreshHeader.putRefreshTime();
        mRefresh.refreshComplete();
        mFooter.loadMoreComplete();
        List<MyFansBean> result = new ArrayList<>();
        if (Utils.isNotEmpty(list)) {
            for (CircleRecommendUserBean userBean : list) {
                MyFansBean fansBean = new MyFansBean();
                fansBean.Uid = String.valueOf(userBean.target_id);
                fansBean.Uname = userBean.target_name;
                fansBean.Ulevel = Integer.parseInt(userBean.ulevel);
                fansBean.Usign = userBean.target_desc;
                fansBean.status = userBean.isfollow;
                fansBean.is_follow_me = false;
                fansBean.userRoleInfo = userBean.userRoleInfo;
                result.add(fansBean);
            }
        }
        // Header type 2 marks the recommendation view. The footer is closed because
        // recommendations come as a single batch.
        mFollowAdapter.setHeaderType(2);
        mFollowAdapter.setList(result);
        mFooter.setNoMore(true);
    }

    /**
     * Returns 0 if any recommended user has isfollow 0, and 1 otherwise, including for a null or
     * empty list. Example: isfollow values [1, 0, 1] give 0, and [1, 1] give 1.
     */
    private int getHeaderType(List<CircleRecommendUserBean> list) {
        if (Utils.isNotEmpty(list)) {
            for (CircleRecommendUserBean userBean : list) {
                if (userBean.isfollow == 0) {
                    return 0;
                }
            }
            return 1;
        }
        return 1;
    }

    /******
     * 点击关注 取消关注
     ********/
    @Override
    public void onClickFollow(final MyFansBean fansBean, int position, View view) {
        // Status 1 or 2 opens a confirm dialog before removing. Status 0 sends "add" at once. Any
        // other status sends nothing but still logs the click. The analytics label stays "取消关注"
        // (cancel follow) unless an add was sent. A Uid that does not parse is logged, and the
        // analytics event is skipped.
        try {
            final int Uid = Integer.parseInt(fansBean.Uid);
            UmengCircleClickBean clickBean = new UmengCircleClickBean("取消关注");
            if (fansBean.status == 1) {
                cancelFollowTip(Uid);
            } else if (fansBean.status == 2) {
                cancelFollowTip(Uid);
            } else if (fansBean.status == 0) {
                // No callback is passed, so this method does not change the row's status itself.
                mCircleLogicCenter.followAndCancel("add", Uid);
                clickBean.element_text = "关注";
            }
            clickBean.setElementPosition(view);
            UMengHelper.getInstance().onEventCircleClick(clickBean);
        } catch (Exception e) {
            AppLogger.e(e);
        }
    }

    /**
     * Confirm sends "del" and shows a toast when it completes; cancel just closes the dialog. The
     * row's status is not changed here.
     */
    private void cancelFollowTip(final int Uid) {
        new CustomDialog.Builder(context)
                .setMessage(context.getString(R.string.cancel_follow))
                .setPositiveButton(R.string.opr_confirm, true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog dialog, int which, CharSequence text, boolean[] checked) {
                        mCircleLogicCenter.followAndCancel("del", Uid, new CircleLogicCenter.OnFollowAndCancelListener() {
                            @Override
                            public void followComplete(String status, int Uid) {
                                PhoneHelper.getInstance().show(R.string.new_circle_canal_follow);
                            }
                        });
                    }
                })
                .setNegativeButton(R.string.opr_cancel, true, null)
                .show();
    }

    /**
     * onCanBus receives intents only while the fragment is registered on the event bus, which this
     * flag requests.
     */
    @Override
    public boolean isRegisterEventBus() {
        return true;
    }
}
