/*
 * Shows the member list of either a circle or a topic, and lets the user join or leave the circle,
 * or follow or unfollow the topic. It is opened with a CircleDetailBean or a CircleTopicBean and
 * an "intent_type" flag that picks which one. initView reads the intent and builds the list.
 * initData creates the CircleLogicCenter and sends the first request. response() puts the first
 * returned item in the adapter header and the rest in its body. Join, exit and follow actions go
 * through CircleLogicCenter. Local follow state and counts change only when matching event-bus
 * broadcasts reach onCanBus, and login-type broadcasts refetch the list.
 */
package com.raldazo.icartoon.ui.circle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.CircleDetailBean;
import com.raldazo.icartoon.model.CircleDetailInfoBean;
import com.raldazo.icartoon.model.CircleTopicBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.adapter.CircleInfoAdapter;
import com.raldazo.icartoon.ui.circle.logic.CircleCallBack;
import com.raldazo.icartoon.ui.circle.logic.CircleLogicCenter;
import com.raldazo.icartoon.ui.circle.logic.request.FocusTopicRequest;
import com.raldazo.icartoon.ui.community.logic.request.ExitCircleRequest;
import com.raldazo.icartoon.ui.community.logic.request.JoinCircleRequest;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleInfoActivity extends SwipeBackActivity implements CanRefreshLayout.OnRefreshListener, CircleInfoAdapter.OnCircleInfoListener {
    /**
     * Values sent in the "intent_type" extra and handed to the adapter through setType. The same
     * value picks the request endpoint and decides which bean is read.
     */
    private static final int CIRCLE_INFO_TYPE_CIRCLE = 1;
    private static final int CIRCLE_INFO_TYPE_TOPIC = 2;
    @BindView(R.id.can_content_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    @BindView(R.id.rl_toolbar_top)
    RelativeLayout rlToolbarTop;
    @BindView(R.id.tv_title_top)
    TextView tvTitleTop;
    private CircleInfoAdapter adapter;
    private CircleDetailBean circleDetailBean;
    private CircleTopicBean circleTopicBean;
    /**
     * The whole parsed response. Element 0 feeds the adapter header, and the elements after it
     * also feed the body.
     */
    private List<CircleDetailInfoBean> list;
    /**
     * A subList view of list from index 1 onward, shown as body rows. It stays tied to the list it
     * was cut from.
     */
    private List<CircleDetailInfoBean> managers;
    /**
     * Built on first use and then reused. Whichever of exitStarConfirm or exitTopicConfirm builds
     * it first fixes its message and confirm action.
     */
    private CustomDialog exitDialog;
    /**
     * Stays 0 when the "intent_type" extra is absent, a value that matches neither type constant.
     */
    private int type;
    @BindView(R.id.loadingView)
    ProgressLoadingView loadingView;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView canRefreshHeader;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.tv_tips_top)
    TextView tvTipsTop;
    /**
     * Created in initData. joinCircle, exitCircle, focusTopic and unFocusTopic all dereference it.
     */
    private CircleLogicCenter circleLogicCenter;

    /**
     * Opens the screen in circle mode. The bean travels as a Serializable extra under
     * "intent_bean".
     */
    public static void startActivity(Context context, CircleDetailBean circleDetailBean) {
        context.startActivity(new Intent(context, CircleInfoActivity.class)
                .putExtra("intent_bean", circleDetailBean).putExtra("intent_type", CIRCLE_INFO_TYPE_CIRCLE));
    }

    /**
     * Opens the screen in topic mode, using the same "intent_bean" key as circle mode but with a
     * CircleTopicBean.
     */
    public static void startActivity(Context context, CircleTopicBean circleTopicBean) {
        context.startActivity(new Intent(context, CircleInfoActivity.class)
                .putExtra("intent_bean", circleTopicBean).putExtra("intent_type", CIRCLE_INFO_TYPE_TOPIC));
    }

    @Override
    protected boolean isThemeMain() {
        return true;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_circle_info);
        ButterKnife.bind(this);


        // When Utils.isMaxLOLLIPOP() is true, the solid toolbar gets a top margin of the status
        // bar height. The fading top toolbar grows by that height and gets the same top padding,
        // so both sets of icons sit below the status bar. Example: a 24px status bar and a 48px
        // toolbar dimension give rlToolbar a 24px margin and rlToolbarTop a 72px height.
        if (Utils.isMaxLOLLIPOP()) {
            int statuheight = getStatusBarHeight();
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rlToolbar.getLayoutParams();
            lp.topMargin = statuheight;
            lp.height = (int) getResources().getDimension(R.dimen.tool_bar_hight);
            rlToolbar.setLayoutParams(lp);

            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rlToolbarTop.getLayoutParams();
            layoutParams.height = (int) getResources().getDimension(R.dimen.tool_bar_hight) + statuheight;
            rlToolbarTop.setPadding(0, statuheight, 0, 0);
            rlToolbarTop.setLayoutParams(layoutParams);
        }
        // The spinner stays visible until response() hides it or failure() turns it into the retry
        // state.
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setProgress(true, false, "");
        canRefreshHeader.setTimeId("CircleInfoActivity");
        if (getIntent() != null && getIntent().hasExtra("intent_type")) {
            type = getIntent().getIntExtra("intent_type", CIRCLE_INFO_TYPE_CIRCLE);
        }
        if (type == CIRCLE_INFO_TYPE_CIRCLE) {
            if (getIntent() != null && getIntent().hasExtra("intent_bean")) {
                circleDetailBean = (CircleDetailBean) getIntent().getSerializableExtra("intent_bean");
            }
            // Without a bean the activity finishes before initRecyclerView runs, so adapter stays
            // null.
            if (circleDetailBean == null) {
                finish();
                return;
            }
            tvTitleTop.setText(circleDetailBean.name);
        } else if (type == CIRCLE_INFO_TYPE_TOPIC) {
            if (getIntent() != null && getIntent().hasExtra("intent_bean")) {
                circleTopicBean = (CircleTopicBean) getIntent().getSerializableExtra("intent_bean");
            }
            if (circleTopicBean == null) {
                finish();
                return;
            }
            tvTitleTop.setText(circleTopicBean.name);
        }
        // The lists are created before any response arrives. response() replaces list instead of
        // filling it.
        list = new ArrayList<>();
        managers = new ArrayList<>();

        // The tips links appear only when an explanation URL is configured. onClick checks the
        // same condition again before opening it.
        if (!TextUtils.isEmpty(Constants.comment_explain)) {
            tvTips.setVisibility(View.VISIBLE);
            tvTipsTop.setVisibility(View.VISIBLE);
        } else {
            tvTips.setVisibility(View.GONE);
            tvTipsTop.setVisibility(View.GONE);
        }
        initRecyclerView();

    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManagerFix(context));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).color(Color.TRANSPARENT).size((int) getResources().getDimension(R.dimen.dimen_1)).build());
        refresh.setOnRefreshListener(this);
        refresh.setRefreshEnabled(true);
        // The adapter needs the type and the matching bean before it is attached, because its
        // header renders from them.
        adapter = new CircleInfoAdapter(recyclerView);
        adapter.setOnCircleInfoListener(this);
        adapter.setType(type);
        if (type == CIRCLE_INFO_TYPE_CIRCLE && circleDetailBean != null) {
            adapter.setCircleDetailBean(circleDetailBean);
        } else if (type == CIRCLE_INFO_TYPE_TOPIC && circleTopicBean != null) {
            adapter.setCircleTopicBean(circleTopicBean);
        }
        recyclerView.setAdapter(adapter);

        // scrollDy adds up every vertical delta in pixels, so scrolling back up lowers it again.
        // The top toolbar's alpha is scrollDy divided by the pixel size of 200dp. Example: with
        // 600px as the limit, a 150px scroll gives alpha 0.25. Past the limit, alpha is pinned at
        // 1 and only written when it differs.
        final float scrollDp = PhoneHelper.getInstance().dp2Px(200);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            float scrollDy = 0;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollDy += dy;
                if (scrollDy <= scrollDp) {
                    float alpha = scrollDy / scrollDp;
                    rlToolbarTop.setAlpha(alpha);
                } else {
                    if (rlToolbarTop.getAlpha() != 1.0f) {
                        rlToolbarTop.setAlpha(1.0f);
                    }
                }

            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Must exist before any join, exit or follow action reaches circleLogicCenter.
        circleLogicCenter = new CircleLogicCenter(context);
        requestData();
    }

    private void requestData() {

        // No request is sent without a logged-in user. In that case the loading and refresh views
        // are left as they are.
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null || isFinishing()) {
            return;
        }
        // Builds one GET request on the shared CanOkHttp instance. The endpoint and id parameter
        // depend on type. The community authcode goes in the authorization header, along with
        // openid and the user type. The request is tagged with this context, and cache type 0 is
        // used.
        CanOkHttp canOkHttp = CanOkHttp.getInstance();
        if (type == CIRCLE_INFO_TYPE_CIRCLE) {
            canOkHttp.url(Utils.getInterfaceApi("getstarpowerinfo")).add("star_id", String.valueOf(circleDetailBean.id));
        } else if (type == CIRCLE_INFO_TYPE_TOPIC) {
            canOkHttp.url(Utils.getInterfaceApi("gettopicpowerinfo")).add("topic_id", String.valueOf(circleTopicBean.id));
        }
        canOkHttp.addHeader("authorization", String.valueOf(userBean.community_data.authcode)).add("openid", userBean.openid).add("type", userBean.type).setTag(context).setCacheType(0).get().setCallBack(new CanSimpleCallBack() {

            @Override
            public void onResponse(Object response) {
                // Both outcomes are handed to the activity's own methods so the parsing and the
                // error UI live in one place.
                CircleInfoActivity.this.response(response);
            }


            @Override
            public void onFailure(int code, int errorNo, String msg) {
                super.onFailure(code, errorNo, msg);
                CircleInfoActivity.this.failure(code);
            }
        });

    }

    private void response(Object response) {
        // The loading view is hidden and the pull-refresh ended before parsing, so the spinner
        // clears whether parsing succeeds or fails.
        loadingView.setProgress(false, false, "");
        loadingView.setVisibility(View.GONE);
        refresh.refreshComplete();
        canRefreshHeader.putRefreshTime();
        ResultBean resultBean = Utils.getResultBean(response);
        // Only status 0 counts as success. Any other status, or an unparsable body, ends in
        // failure(0).
        if (resultBean != null && resultBean.status == 0) {
            try {
                canRefreshHeader.putRefreshTime();
                list.clear();
                // The old list is cleared and then replaced by a new parsed list, so managers no
                // longer points at current data.
                list = JSON.parseArray(resultBean.data, CircleDetailInfoBean.class);
                // Items whose status is 2 are flagged as is_follow_me before the adapter sees
                // them.
                for (CircleDetailInfoBean bean : list) {
                    if (bean.status == 2) {
                        bean.is_follow_me = true;
                    }
                }
                // The header receives the full list, including any managers.
                adapter.setHeader(list);
                // Example: 4 items put all 4 in the header and items 1 to 3 in the body. 1 item
                // shows the header plus the non-full empty message at 433dp. 0 items show the full
                // empty message at 293dp.
                if (list != null && list.size() > 1) {
                    managers = list.subList(1, list.size());
                    adapter.setList(managers);
                    rlEmpty.setVisibility(View.GONE);
                } else if (list.size() == 1) {
                    setEmptyAll(false);
                    adapter.setList(null);
                } else {

                    setEmptyAll(true);
                    adapter.setList(null);
                }

            } catch (Throwable e) {
                // Any exception, including a null parse result hitting the loop, ends in the
                // network-error state. list is kept non-null for later calls.
                e.printStackTrace();
                if (list == null) {
                    list = new ArrayList<>();
                }
                failure(0);
            }
        } else {
            failure(0);

        }
    }

    /**
     * The code is ignored, and every failure shows the same network-error message with a retry
     * action. The guard skips UI work once the activity is finishing. The back icon switches to
     * the grey one.
     */
    private void failure(int code) {
        if (context == null || context.isFinishing() || loadingView == null) {
            return;
        }
        ivBack.setImageResource(R.mipmap.icon_circle_back_grey);
        loadingView.setProgress(false, true, R.string.msg_network_error);
        refresh.refreshComplete();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // Retry shows the spinner again and waits 500ms before requesting. The delayed task checks
        // again that the activity is still alive.
        loadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.setProgress(true, false, "");
                loadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        requestData();
                    }
                }, 500L);
            }
        });
        //下拉刷新事件的监听
        refresh.setOnStartUpListener(new CanRefreshLayout.OnStartUpListener() {
            @Override
            public void onUp() {

            }

            // Resetting the header's refresh time when the pull gesture resets keeps its time
            // label current.
            @Override
            public void onReset() {
                if (canRefreshHeader != null) {
                    canRefreshHeader.reSetRefreshTime();
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        requestData();
    }

    @Override
    public void onJoin(boolean isJoin) {
        if (isJoin) {//退出
            exitStarConfirm();
        } else {//加入
            joinCircle();
        }
    }

    @Override
    public void onFollow(boolean isFollow) {
        if (isFollow) {//取关
            exitTopicConfirm();
        } else {//关注
            focusTopic();
        }
    }

    private void joinCircle() {

        if (circleDetailBean == null) {
            return;
        }
        JoinCircleRequest joinCircleRequest = new JoinCircleRequest();
        joinCircleRequest.addStarId(circleDetailBean.id);
        joinCircleRequest.addName(circleDetailBean.name);
        // The success handler changes nothing here. hasfocus and focusnum change only when an
        // ACTION_JOIN_STAR_SUCCESS event reaches onCanBus.
        circleLogicCenter.joinCircle(joinCircleRequest, new CircleCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

            }

            @Override
            public void onFailed(int code) {
                // The callback can arrive after the activity has closed, so the UI work is skipped
                // then and otherwise posted to the main thread.
                if (context == null || context.isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With no network a network-error toast is shown. Otherwise a generic
                        // failure toast appears.
                        if (!PhoneHelper.getInstance().isNetworkAvailable()) {
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                        } else {
                            PhoneHelper.getInstance().show(R.string.opr_failed);
                        }
                    }
                });
            }
        });
    }

    private void exitCircle() {

        // Reads circleDetailBean without a null check. It is reached only from the confirm dialog
        // that exitStarConfirm builds in circle mode.
        ExitCircleRequest exitCircleRequest = new ExitCircleRequest();
        exitCircleRequest.addStarId(circleDetailBean.id);
        exitCircleRequest.addName(circleDetailBean.name);
        circleLogicCenter.exitCircle(exitCircleRequest, new CircleCallBack() {
            @Override
            public void onSuccess(Object data) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the success toast and records the exit for tracking. Local state
                        // still changes only through the ACTION_EXIT_STAR_SUCCESS event.
                        PhoneHelper.getInstance().show(R.string.community_exit_star_success);
                        RecordUserBehavior.getInstance().trackClickChangeData("exitCircle", "CircleDetail", Integer.toString(circleDetailBean.id));
                    }
                });
            }

            @Override
            public void onFailed(int code) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike joinCircle, a failure with network available shows nothing.
                        if (!PhoneHelper.getInstance().isNetworkAvailable()) {
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                        }
                    }
                });
            }
        });

    }

    private void exitStarConfirm() {
        // 退出确认
        if (exitDialog == null) {
            // The message includes the circle name captured when the dialog is first built.
            // setCancelable(false) forces a button choice, and the cancel button does nothing.
            exitDialog = new CustomDialog.Builder(context).setMessage(getString(R.string.msg_community_exit_msg1, circleDetailBean.name))
                    .setMessageTextColor(getResources().getColor(R.color.themeBlack6))
                    .setPositiveButton(R.string.msg_community_exit_confirm, true, new CanDialogInterface.OnClickListener() {
                        @Override
                        public void onClick(CanBaseDialog dialog, int which, CharSequence content, boolean[] isChecks) {
                            exitCircle();
                        }
                    }).setNegativeButton(R.string.msg_community_exit_cancel, true, new CanDialogInterface.OnClickListener() {
                        @Override
                        public void onClick(CanBaseDialog dialog, int which, CharSequence content, boolean[] isChecks) {
                        }
                    }).setCancelable(false).create();
        }
        exitDialog.show();
    }

    /**
     * Runs on the main thread. Circle events carry an Integer list of ids under "intent_bean".
     * Topic events carry a single id under "intent_id", which defaults to 0. Login, auto-register
     * and follow-change events all refetch the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case "ACTION_JOIN_STAR_SUCCESS":
                //加入圈子
                setStarLocalStatus(intent.getIntegerArrayListExtra("intent_bean"), true);
                break;
            case "ACTION_EXIT_STAR_SUCCESS":
                //退出圈子
                setStarLocalStatus(intent.getIntegerArrayListExtra("intent_bean"), false);

                break;
            case "ACTION_LOGIN":
            case "ACTION_AUTO_REGISTER_REFRESH_INFO":
            case "ACTION_FOLLOW_CHANGE":
                //登录
                onRefresh();
                break;
            case "ACTION_FOCUS_TOPIC_SUCCESS":
                //关注话题成功
                setStarLocalStatus(intent.getIntExtra("intent_id", 0), true);
                break;
            case "ACTION_UNFOCUS_TOPIC_SUCCESS":
                //取关话题成功
                setStarLocalStatus(intent.getIntExtra("intent_id", 0), false);
                break;
            default:
                break;
        }
    }

    private void setStarLocalStatus(List<Integer> circleIds, boolean is_join) {
        // Only acts in circle mode, and only when the broadcast ids include this circle. Joining
        // sets hasfocus to 1 and adds 1 to focusnum. Leaving sets hasfocus to 0 and subtracts 1.
        // Example: focusnum 10 becomes 11 on join. The adapter is then given the bean again and
        // redrawn.
        if (type == CIRCLE_INFO_TYPE_CIRCLE) {
            if (!circleIds.contains(circleDetailBean.id)) {
                return;
            }
            if (is_join) {
                circleDetailBean.hasfocus = 1;
                circleDetailBean.focusnum += 1;
            } else {
                circleDetailBean.hasfocus = 0;
                circleDetailBean.focusnum -= 1;

            }
            if (adapter != null) {
                adapter.setCircleDetailBean(circleDetailBean);
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * 设置是否关注 本地状态
     *
     * @param topicId
     * @param is_follow
     */
    private void setStarLocalStatus(int topicId, boolean is_follow) {
        // Only acts in topic mode, and only when the broadcast id matches this topic. has_follow
        // is set to 1 or 0, and follow_count moves by 1 in the same direction. The adapter is then
        // redrawn.
        if (type == CIRCLE_INFO_TYPE_TOPIC) {
            if (circleTopicBean != null && circleTopicBean.id == topicId) {
                if (is_follow) {
                    circleTopicBean.has_follow = 1;
                    circleTopicBean.follow_count += 1;
                } else {
                    circleTopicBean.has_follow = 0;
                    circleTopicBean.follow_count -= 1;

                }
                if (adapter != null) {
                    adapter.setCircleTopicBean(circleTopicBean);
                    adapter.notifyDataSetChanged();
                }
            }
        }

    }

    private void focusTopic() {
        FocusTopicRequest request = new FocusTopicRequest();
        // Action 1 requests a follow. unFocusTopic sends 0 on the same endpoint.
        request.setAction(1);
        request.setTopicId(circleTopicBean.id);
        circleLogicCenter.focusTopics(request, new CircleCallBack() {
            // The success handler does nothing. The header updates only when the
            // ACTION_FOCUS_TOPIC_SUCCESS event reaches onCanBus.
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFailed(int code) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                // Only code 2 produces a toast, a network error. Any other failure code is silent.
                switch (code) {
                    case 2://网络
                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                        break;
                }
            }
        });
    }

    private void exitTopicConfirm() {
        // 退出确认
        if (exitDialog == null) {
            // Confirming records the unfollow for tracking as soon as the request is sent, before
            // its result is known. The dialog cannot be dismissed without choosing a button.
            exitDialog = new CustomDialog.Builder(context).setMessage(R.string.msg_topic_exit_msg1)
                    .setMessageTextColor(getResources().getColor(R.color.themeBlack6))
                    .setPositiveButton(R.string.msg_community_exit_confirm, true, new CanDialogInterface.OnClickListener() {
                        @Override
                        public void onClick(CanBaseDialog dialog, int which, CharSequence content, boolean[] isChecks) {
                            unFocusTopic();
                            RecordUserBehavior.getInstance().trackClickChangeData("unFocusTopic", "TopicDetail", Integer.toString(circleTopicBean.id));
                        }
                    }).setNegativeButton(R.string.msg_community_exit_cancel, true, new CanDialogInterface.OnClickListener() {
                        @Override
                        public void onClick(CanBaseDialog dialog, int which, CharSequence content, boolean[] isChecks) {
                        }
                    }).setCancelable(false).create();
        }
        exitDialog.show();
    }

    private void unFocusTopic() {
        FocusTopicRequest request = new FocusTopicRequest();
        request.setAction(0);
        request.setTopicId(circleTopicBean.id);
        // Failures are handled exactly as in focusTopic. Success is reflected only through
        // ACTION_UNFOCUS_TOPIC_SUCCESS.
        circleLogicCenter.focusTopics(request, new CircleCallBack() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFailed(int code) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                switch (code) {
                    case 2://网络
                        PhoneHelper.getInstance().show(R.string.msg_network_error);
                        break;
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_tips, R.id.iv_back_top, R.id.tv_tips_top})
    public void onClick(View v) {
        // Each toolbar has its own back and tips views, so both ids of a pair share one case. The
        // tips page opens only while an explanation URL is set.
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.iv_back_top:
                onBackPressed();
                break;
            case R.id.tv_tips:
            case R.id.tv_tips_top:
                if (!TextUtils.isEmpty(Constants.comment_explain)) {
                    WebActivity.startActivity(context,v,Constants.comment_explain);
                }
                break;
        }
    }

    private void setEmptyAll(boolean isAll) {
        // isAll true means the response had no items at all. That shows the no-manager message
        // 293dp from the top. Otherwise the header exists and only the body is empty, so the
        // no-one message sits lower, at 433dp, below the header.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rlEmpty.getLayoutParams();
        if (isAll) {
            tvEmpty.setText(R.string.new_circle_no_manager);
            params.topMargin = PhoneHelper.getInstance().dp2Px(293);
        } else {
            tvEmpty.setText(R.string.new_circle_no_one);
            params.topMargin = PhoneHelper.getInstance().dp2Px(433);

        }
        rlEmpty.setLayoutParams(params);
        rlEmpty.setVisibility(View.VISIBLE);
    }
}
