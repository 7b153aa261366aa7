/*
 * Shows a pull-to-refresh list of recommended users that the user does not yet follow, with follow
 * and unfollow actions on each row. It follows the same load path as the topic fragment: initView
 * sets up the list, initData creates mCircleLogicCenter and makes the first load, and later
 * reloads come from refresh, retry or login events. Follow actions go through followAndCancel with
 * "add" or "del" and the user's id taken straight from the row, so no id is kept in a field. Rows
 * are updated in place when an "ACTION_FOLLOW_CHANGE" event arrives.
 */
package com.raldazo.icartoon.ui.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.common.log.AppLogger;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.CircleRecommendUserBean;
import com.raldazo.icartoon.model.umeng.UmengCircleClickBean;
import com.raldazo.icartoon.ui.adapter.CircleRecommendUserAdapter;
import com.raldazo.icartoon.ui.circle.logic.CircleCallBackT;
import com.raldazo.icartoon.ui.circle.logic.CircleLogicCenter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.layoutmanager.TurnLayoutManager;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleRecommendUserFragment extends BaseFragment implements CanRefreshLayout.OnRefreshListener, CircleRecommendUserAdapter.OnClickFollowListener {
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView mCanRefreshHeader;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerViewEmpty;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;
    private CircleLogicCenter mCircleLogicCenter;
    private CircleRecommendUserAdapter mUserAdapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Inflates the topic fragment's layout, which is why the binding uses the same four view
        // ids.
        setContentView(com.raldazo.icartoon.R.layout.fragment_circle_recommend_topic);
        mCanRefreshHeader.setTimeId("CircleRecommendUserFragment");

        // This list uses 500 dp where the topic list uses 600 dp; the 22 dp value is the same in
        // both.
        int width = PhoneHelper.getInstance().dp2Px(500);
        int dy = PhoneHelper.getInstance().dp2Px(22);
        TurnLayoutManager turnLayoutManager = new TurnLayoutManager(mRecyclerViewEmpty, getActivity(), width, dy);
        mRecyclerViewEmpty.setLayoutManager(turnLayoutManager);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
        mRecyclerViewEmpty.setEmptyView(mLoadingView);
        mUserAdapter = new CircleRecommendUserAdapter(mRecyclerViewEmpty);
        mRecyclerViewEmpty.setAdapter(mUserAdapter);
    }

    @Override
    public void initListener(Bundle paramBundle) {
        mRefresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onReset() {
                if (mCanRefreshHeader != null)
                    mCanRefreshHeader.reSetRefreshTime();
            }

            @Override
            public void onUp() {

            }
        });
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows progress at once and reloads after 500 ms without a toast, so a failure
                // shows only in the loading view.
                mLoadingView.setProgress(true, false, "");
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getRecommendUserData(false);
                    }
                }, 500);
            }
        });
        // Set here rather than in initView, so it relies on initView having already created
        // mUserAdapter.
        mUserAdapter.setOnFollowActionListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mCircleLogicCenter = new CircleLogicCenter(context);
        mLoadingView.setProgress(true, false, "");
        getRecommendUserData(false);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Runs on the main thread because its branches touch views and the adapter. Login and
     * auto-register both reload. A follow change carries the user id under "intent_id", defaulting
     * to 0, and the follow state under "intent_type"; a missing "intent_type" reads as false, so
     * the row is marked as not followed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {

        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action){
            case "ACTION_LOGIN":
                onRefresh();
                break;
            case "ACTION_AUTO_REGISTER_REFRESH_INFO":
                onRefresh();
                break;
            case "ACTION_FOLLOW_CHANGE":
                setUserLocalStatus(intent.getIntExtra("intent_id", 0), intent.getBooleanExtra("intent_type", false));
                break;
        }
    }

    /**
     * 设置为本地状态
     */
    private void setUserLocalStatus(int id, boolean isAttention) {
        // Marks the first row whose target_id equals id as followed (1) or not followed (0) and
        // stops there. The whole list is redrawn even when no row matches. Any Throwable is logged
        // and swallowed.
        try {
            if (Utils.isNotEmpty(mUserAdapter.getList())) {
                CircleRecommendUserBean data;
                for (int i = 0; i < mUserAdapter.getList().size(); i++) {
                    data = mUserAdapter.getList().get(i);
                    if (id != data.target_id)
                        continue;
                    if (isAttention) {
                        data.isfollow = 1;
                    } else {
                        data.isfollow = 0;
                    }
                    break;
                }
                mUserAdapter.notifyDataSetChanged();
            }
        } catch (Throwable e) {
            AppLogger.e(e);
        }

    }

    @Override
    public void onClickFollow(View view, CircleRecommendUserBean bean, int position) {
        if (bean == null) {
            return;
        }
        // 已关注
        if (1 == bean.isfollow) {
            // An already followed user is unfollowed only after the dialog is confirmed.
            cancelFollowTip(bean.target_id);
        } else {
            // 关注用户
            mCircleLogicCenter.followAndCancel("add", bean.target_id);
        }
        // 埋点
        UmengCircleClickBean tagsCustomTopicClick = new UmengCircleClickBean("用户，关注");
        // Unlike the topic fragment, the analytics event records only the clicked view's position.
        tagsCustomTopicClick.setElementPosition(view);
        UMengHelper.getInstance().onEventCircleClick(tagsCustomTopicClick);
    }


    @Override
    public void onRefresh() {
        getRecommendUserData(true);
    }

    /**
     * 获取推荐用户
     */
    private void getRecommendUserData(final boolean showToast) {

        // On success it stops the spinner, clears the progress, sets the empty picture, records
        // the refresh time and shows only the users whose isfollow is 0. On failure it shows a
        // toast only when showToast is set, then shows the error state and stops the spinner.
        mCircleLogicCenter.getRecommendUserData(new CircleCallBackT<List<CircleRecommendUserBean>>() {
            @Override
            public void onSuccess(List<CircleRecommendUserBean> data) {
                mRefresh.refreshComplete();
                mLoadingView.setProgress(false, false, "");
                mLoadingView.setCircleCustomEmptyPic();
                mCanRefreshHeader.putRefreshTime();

                // 过滤数据
                mUserAdapter.setList(filterFollowItem(data));
            }

            @Override
            public void onFailed(int code) {
                if (showToast) {
                    PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
                }
                mLoadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);
                mRefresh.refreshComplete();
            }
        });
    }

    /**
     * 取消关注的提示
     */
    private void cancelFollowTip(final int uid) {
        // Builds a new dialog on every call rather than caching one, and uid is captured per call,
        // so each dialog unfollows the user it was opened for.
        new CustomDialog.Builder(context)
                .setMessage(context.getString(com.raldazo.icartoon.R.string.cancel_follow))
                .setPositiveButton(com.raldazo.icartoon.R.string.opr_confirm, true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog dialog, int which, CharSequence text, boolean[] checkedItemArray) {
                        // 取消关注
                        mCircleLogicCenter.followAndCancel("del", uid, new CircleLogicCenter.OnFollowAndCancelListener() {
                            @Override
                            public void followComplete(String mAction, int status) {
                                // The toast is shown whatever status value comes back.
                                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.new_circle_canal_follow);
                            }
                        });
                    }
                })
                .setNegativeButton(com.raldazo.icartoon.R.string.opr_cancel, true, null).show();
    }

    /**
     * 过滤已关注项
     *
     * @param originalList 原数据
     * @return 过滤后数据
     */
    private List<CircleRecommendUserBean> filterFollowItem(List<CircleRecommendUserBean> originalList) {

        // Always builds a new list, so a null or empty input yields an empty list rather than
        // null.
        List<CircleRecommendUserBean> result = new ArrayList<>();

        if (Utils.isNotEmpty(originalList)) {
            for (CircleRecommendUserBean decors : originalList) {
                if (decors.isfollow == 0) {
                    result.add(decors);
                }
            }
        }

        return result;
    }
}
