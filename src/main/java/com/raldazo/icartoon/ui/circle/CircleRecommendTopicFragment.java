/*
 * Shows a pull-to-refresh list of recommended topics that the user does not yet follow, and lets
 * the user follow or unfollow a topic from a row. initView builds the list with a
 * TurnLayoutManager and the adapter. initData creates circleLogicCenter and makes the first load,
 * so it has to run before any load, since every load calls through that field. Later reloads come
 * from pull-to-refresh, the retry button and login events on the event bus, and each successful
 * load replaces the adapter list with only the entries whose isfollow is 0. A follow click saves
 * the topic id in targetId for getUserFollow, and focus or unfocus events update the matching row
 * in place.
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
import com.raldazo.icartoon.model.CircleRecommendTopicBean;
import com.raldazo.icartoon.model.umeng.UmengCircleClickBean;
import com.raldazo.icartoon.ui.adapter.CircleRecommendTopicAdapter;
import com.raldazo.icartoon.ui.circle.logic.CircleCallBack;
import com.raldazo.icartoon.ui.circle.logic.CircleCallBackT;
import com.raldazo.icartoon.ui.circle.logic.CircleLogicCenter;
import com.raldazo.icartoon.ui.circle.logic.request.FocusTopicRequest;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.layoutmanager.TurnLayoutManager;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleRecommendTopicFragment extends BaseFragment implements CanRefreshLayout.OnRefreshListener, CircleRecommendTopicAdapter.OnClickFollowListener {
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView mCanRefreshHeader;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerViewEmpty;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;
    private CircleRecommendTopicAdapter mTopicAdapter;
    private CircleLogicCenter circleLogicCenter;

    /**
     * Topic id of the latest follow click; getUserFollow reads it when it runs, so a delayed
     * unfollow from the dialog acts on whichever topic was clicked last.
     */
    private int targetId;
    /**
     * Built on the first unfollow click and reused after that; its confirm button calls
     * getUserFollow(0), which reads targetId at that moment.
     */
    private CustomDialog exitDialog;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(com.raldazo.icartoon.R.layout.fragment_circle_recommend_topic);
        mCanRefreshHeader.setTimeId("CircleRecommendTopicFragment");


        // Both sizes are converted from dp to pixels before they are handed to TurnLayoutManager.
        int width = PhoneHelper.getInstance().dp2Px(600);
        int dy = PhoneHelper.getInstance().dp2Px(22);
        TurnLayoutManager mTurnLayoutManager = new TurnLayoutManager(mRecyclerViewEmpty, getActivity(), width, dy);
        mRecyclerViewEmpty.setLayoutManager(mTurnLayoutManager);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
        // With the loading view as the empty view, it shows progress, the error state or the empty
        // picture whenever the adapter has no items.
        mRecyclerViewEmpty.setEmptyView(mLoadingView);

        mTopicAdapter = new CircleRecommendTopicAdapter(mRecyclerViewEmpty);
        mTopicAdapter.setOnFollowActionListener(this);
        mRecyclerViewEmpty.setAdapter(mTopicAdapter);
    }

    @Override
    public void initListener(Bundle paramBundle) {
        mRefresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onReset() {
                // The header field is set to null by the binding's unbind, so a reset arriving
                // after that would otherwise throw.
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
                // Shows progress at once, then waits 500 ms before reloading; passing false keeps
                // a failure out of a toast and shows it only in the loading view.
                mLoadingView.setProgress(true, false, "");
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getRecommendTopicData(false);
                    }
                }, 500);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        circleLogicCenter = new CircleLogicCenter(context);

        // The first load shows progress in the loading view and passes false, so a failure shows
        // no toast.
        mLoadingView.setProgress(true, false, "");
        getRecommendTopicData(false);
    }

    @Override
    public void onClickFollow(CircleRecommendTopicBean circleRecommendTopicBean, int position, View v) {
        if (circleRecommendTopicBean == null) {
            return;
        }
        // Saved before branching because both paths end in getUserFollow, which takes the topic id
        // from this field rather than from a parameter.
        targetId = circleRecommendTopicBean.target_id;
        // An isfollow of 1 means the topic is already followed, so the user confirms before the
        // unfollow; any other value follows at once with action 1.
        if (circleRecommendTopicBean.isfollow == 1)
            exitStarConfirm();
        else
            getUserFollow(1);
        // 埋点
        UmengCircleClickBean tagsCustomTopicClick = new UmengCircleClickBean("话题，关注");
        // The analytics event records the clicked view's position together with the topic's name
        // and id.
        tagsCustomTopicClick.setElementPosition(v);
        tagsCustomTopicClick.topic_name = circleRecommendTopicBean.target_name;
        tagsCustomTopicClick.topic_id = String.valueOf(circleRecommendTopicBean.target_id);
        UMengHelper.getInstance().onEventCircleClick(tagsCustomTopicClick);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh passes true, so a failed reload also shows a network-error toast.
        getRecommendTopicData(true);
    }

    /**
     * Runs on the main thread because every branch touches views or the adapter. An intent with no
     * action is ignored. Both login and auto-register reload the list. The focus events carry the
     * topic id under "intent_id"; when the extra is missing the id defaults to 0, which matches
     * only a topic whose target_id is 0.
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
            case "ACTION_FOCUS_TOPIC_SUCCESS":
                setTopicLocalStatus(intent.getIntExtra("intent_id", 0), true);
                break;
            case "ACTION_UNFOCUS_TOPIC_SUCCESS":
                setTopicLocalStatus(intent.getIntExtra("intent_id", 0), false);
                break;
            case "ACTION_AUTO_REGISTER_REFRESH_INFO":
                onRefresh();
                break;
        }
    }

    /**
     * 取消话题关注的提示
     */
    private void exitStarConfirm() {
        if (exitDialog == null) {
            // The dialog cannot be cancelled, so the user has to choose one of its buttons; the
            // cancel button's listener does nothing.
            exitDialog = new CustomDialog.Builder(context).setMessage(com.raldazo.icartoon.R.string.msg_topic_exit_msg1)
                    .setMessageTextColor(getResources().getColor(com.raldazo.icartoon.R.color.themeBlack6))
                    .setPositiveButton(com.raldazo.icartoon.R.string.msg_community_exit_confirm, true,new CanDialogInterface.OnClickListener() {
                        @Override
                        public void onClick(CanBaseDialog dialog, int which, CharSequence tag, boolean[] checkedItem) {
                            getUserFollow(0);
                        }
                    })
                    .setNegativeButton(com.raldazo.icartoon.R.string.msg_community_exit_cancel, true, new CanDialogInterface.OnClickListener() {
                        @Override
                        public void onClick(CanBaseDialog dialog, int which, CharSequence tag, boolean[] checkedItem) {
                        }
                    })
            .setCancelable(false)
                    .create();

        }
        exitDialog.show();

    }


    /**
     * 获取推荐话题
     */
    private void getRecommendTopicData(final boolean showToast) {
        // On failure it shows a toast only when showToast is set, puts the loading view into its
        // error state and stops the refresh spinner. On success it stops the spinner, records the
        // refresh time, clears the progress, sets the empty picture and hands the filtered list to
        // the adapter. For example, three topics with isfollow 0, 1 and 0 leave two rows; if every
        // topic is already followed, the list is empty and the empty picture shows.
        circleLogicCenter.getRecommendTopicData(new CircleCallBackT<List<CircleRecommendTopicBean>>() {

            @Override
            public void onFailed(int code) {
                if (showToast)
                    PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
                mLoadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);
                mRefresh.refreshComplete();
            }

            @Override
            public void onSuccess(List<CircleRecommendTopicBean> data) {
                mRefresh.refreshComplete();
                mCanRefreshHeader.putRefreshTime();
                mLoadingView.setProgress(false, false, "");
                mLoadingView.setCircleCustomEmptyPic();

                mTopicAdapter.setList(filterFollowItem(data));

            }
        });
    }

    /**
     * 调取接口 关注
     */
    private void getUserFollow(final int action) {

        // Action 1 follows the topic and 0 unfollows it. Neither callback changes the adapter, so
        // a row's follow state changes here only through setTopicLocalStatus when the matching
        // event reaches onCanBus.
        FocusTopicRequest request = new FocusTopicRequest();
        request.setAction(action);
        request.setTopicId(targetId);
        circleLogicCenter.focusTopics(request, new CircleCallBack() {

            @Override
            public void onFailed(int code) {
                // Skips the toast once the hosting activity is gone or finishing.
                if (context == null || context.isFinishing())
                    return;

                PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);

                return;
            }

            @Override
            public void onSuccess(Object result) {
                if (context == null || context.isFinishing())
                    return;
                // Only a successful unfollow shows a toast; a successful follow shows nothing.
                if (action == 0) {
                    PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.new_circle_canal_follow);
                }
            }
        });
    }

    /**
     * 设置为本地状态
     */
    private void setTopicLocalStatus(int id, boolean isAttention) {
        // Scans the list for the first row whose target_id equals id, sets its isfollow to 1 or 0
        // and stops there. The whole list is redrawn even when no row matches. A followed topic
        // stays visible with isfollow 1 until the next load filters it out. Any Throwable is
        // logged and swallowed.
        try {
            if (Utils.isNotEmpty(mTopicAdapter.getList())) {
                CircleRecommendTopicBean data;
                for (int i = 0; i < mTopicAdapter.getList().size(); i++) {
                    data = mTopicAdapter.getList().get(i);
                    if (id != data.target_id) {
                        continue;
                    }
                    if (isAttention) {
                        data.isfollow = 1;
                    } else {
                        data.isfollow = 0;
                    }
                    break;
                }
                mTopicAdapter.notifyDataSetChanged();
            }
        } catch (Throwable e) {
            AppLogger.e(e);
        }

    }

    /**
     * 过滤已关注项
     *
     * @param originalList 原数据
     * @return 过滤后数据
     */
    private List<CircleRecommendTopicBean> filterFollowItem(List<CircleRecommendTopicBean> originalList) {

        // Always builds a new list, so a null or empty input yields an empty list rather than
        // null.
        List<CircleRecommendTopicBean> result = new ArrayList<>();

        if (Utils.isNotEmpty(originalList)) {
            for (CircleRecommendTopicBean decors : originalList) {
                if (decors.isfollow == 0) {
                    result.add(decors);
                }
            }
        }

        return result;
    }
}
