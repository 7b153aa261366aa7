/*
 * Shows one category of user tasks in a refreshable list and turns taps on its rows into
 * navigation or reward claims. The fragment never fetches tasks itself. A refresh or retry asks
 * the host UserTaskUpActivity to load, and the result comes back in one of two ways: through
 * setTaskUpBeans before the view is built, or through refreshTaskUpBeans afterwards, which picks
 * this fragment's list out of a map keyed by the integer value of taskType. Each delivered list is
 * sorted in place with ComparatorTaskUpBean against the adapter's current time and user level
 * before the adapter gets it. Type "1" adds a weekly read-time banner, and type "2" adds a header
 * whose two progress bars sum growth value and coins over the tasks. Reward claims go through
 * UserTaskHelper and are gated by isExecuteSpecialTask and isRefreshUInfoIng, so a claim is not
 * started while another claim or a user-info refresh is in flight.
 */
package com.raldazo.icartoon.ui.task;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.common.log.AppLogger;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canrecyclerview.CanRecyclerViewHeaderFooter;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ComicInfoBean;
import com.raldazo.icartoon.model.ComparatorTaskUpBean;
import com.raldazo.icartoon.model.MarketPkgBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.RecommendAllBean;
import com.raldazo.icartoon.model.RecommendOriginalBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.UserSubBean;
import com.raldazo.icartoon.model.db.TaskUpBean;
import com.raldazo.icartoon.ui.adapter.UserTaskUpAdapter;
import com.raldazo.icartoon.ui.mine.BindUserAccountActivity;
import com.raldazo.icartoon.ui.mine.LoginAccountActivity;
import com.raldazo.icartoon.ui.mine.RechargeActivity;
import com.raldazo.icartoon.ui.mine.UserAccountUpActivity;
import com.raldazo.icartoon.ui.shelves.CreateBookActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.MarketPkgDialog;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 用户任务列表页
 */

public class UserTaskUpFragment extends BaseFragment implements CanRefreshLayout.OnRefreshListener {
    /**
     * The recycler is also the view that callbacks post their delayed work on, and several
     * callbacks return early when it is null.
     */
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty recycler;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView canRefreshHeader;
    @BindView(R.id.footer)
    LoadMoreView footer;
    @BindView(R.id.loadingView)
    ProgressLoadingView loadingViewZY;


    /**
     * Holds the shown list together with the current time in seconds, the user level and the read
     * time, which getTaskStatus and ComparatorTaskUpBean read. It is created in initView, and
     * several public methods check it for null because they can be called before that.
     */
    private UserTaskUpAdapter adapter;
    /**
     * Last list received for this fragment's type, set by setTaskUpBeans or taken from the map in
     * refreshTaskUpBeans. initView asks for a load only when this is null or empty. The same list
     * object is sorted in place and handed to the adapter.
     */
    private List<TaskUpBean> taskUserBeans;
    /**
     * Comes from the "intent_other" argument. "1" enables the read-time banner and "2" the
     * growth/coin header. refreshTaskUpBeans parses it with Integer.valueOf whenever a map is
     * supplied, so it must then be numeric.
     */
    private String taskType;
    /**
     * Read and written only by the claim branch of the item listener.
     */
    private boolean isExecuteSpecialTask;
    /**
     * True while refreshUserInfo waits on UserTaskHelper, and kept true for 500 ms after the
     * callback; claim taps return early while it is set.
     */
    private boolean isRefreshUInfoIng;
    /**
     * Set to true in initView, so the first claim proceeds without a refresh. After a failed user
     * refresh it is false, and the next claim tap starts another refresh instead of claiming.
     */
    private boolean isRefreshUInfoSuccess;//用户信息刷新成功
    /**
     * Cached recommendations read from ACache in initView and used by taskComicJump to pick a
     * random comic; it stays null when neither cache entry exists.
     */
    private RecommendAllBean allBean;
    /**
     * initView reads the argument only while this is still null, so a bean given through
     * setUserBean before the view is built takes precedence. initView dereferences user_level and
     * Uid, so a user must be present by then.
     */
    private UserBean userBean;
    /**
     * isGoToMarket and goToTime are set when the user picks a store in the market dialog. onResume
     * uses the elapsed time to decide whether the SCORE_APP task counts.
     */
    private boolean isGoToMarket;
    private long goToTime;
    /**
     * Header with the growth and coin progress bars; setHeader attaches it only for type "2".
     */
    @BindView(R.id.header)
    CanRecyclerViewHeaderFooter header;
    @BindView(R.id.pb_task_growth_value)
    ProgressBar pbTaskGrowthValue;
    @BindView(R.id.tv_task_growth_value)
    TextView tvTaskGrowthValue;
    @BindView(R.id.pb_task_acer)
    ProgressBar pbTaskAcer;
    @BindView(R.id.tv_task_acer)
    TextView tvTaskAcer;
    /**
     * Read-time banner views, made visible only for type "1".
     */
    @BindView(R.id.iv_task_read_time)
    ImageView ivTaskReadTime;
    @BindView(R.id.vw_task_read_time_bg)
    View vwTaskReadTimeBg;
    @BindView(R.id.tv_task_read_time)
    TextView tvTaskReadTime;
    /**
     * Grade data loaded from App by setHeader and replaced by refreshHeaderData. While it is null,
     * setHeaderDate hands off without drawing the bars.
     */
    private UserSubBean curUserSubBean;//当前用户
    /**
     * Stores the user and type under the same keys initView reads back. The bean is stored with
     * putSerializable.
     */
    public static UserTaskUpFragment newInstance(UserBean bean, String type) {
        UserTaskUpFragment fragment = new UserTaskUpFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_bean", bean);
        bundle.putString("intent_other",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData(Bundle bundle) {

    }

    /**
     * Builds the list and its decorations and sets up the type-specific extras. It then either
     * asks the host for tasks or shows a list the host already supplied. The adapter starts with
     * the current time in whole seconds (milliseconds / 1000, e.g. 5,999 ms gives 5) and the
     * user's level, which getTaskStatus later compares against.
     */
    @Override
    public void initView(Bundle bundle) {
        setContentView(R.layout.fragment_user_task);
        // Reset on every view build so a fresh page claims directly rather than refreshing user
        // info first.
        isRefreshUInfoSuccess = true;
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("intent_other"))taskType = args.getString("intent_other");
            if (args.containsKey("intent_bean") && userBean == null) {
                userBean = (UserBean) args.getSerializable("intent_bean");
            }
        }
        // getDimension returns pixels as a float; the cast to int truncates it for the divider
        // height.
        int dividerHeight = (int) getResources().getDimension(R.dimen.dimen_1);
        int divider = App.getInstance().getResources().getColor(R.color.themeBg);
        recycler.setLayoutManager(new LinearLayoutManagerFix(context));
        recycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).color(divider).size(dividerHeight).build());
        refresh.setRefreshEnabled(true);
        refresh.setOnRefreshListener(this);
        if (PlatformBean.isMht()) {
            canRefreshHeader.setTvRefreshColor(App.getInstance().getResources().getColor(R.color.themeBlack8));
        } else {
            canRefreshHeader.setTvRefreshColor(getResources().getColor(R.color.colorPrimary));
        }
        // Runs before any list is shown so that curUserSubBean is already loaded when
        // reckonCurExpGlod reaches setHeaderDate.
        setHeader();
        loadingViewZY.setVisibility(View.VISIBLE);//加载等待
        // The loading view is the recycler's empty view, so it shows whenever the adapter has no
        // items.
        recycler.setEmptyView(loadingViewZY);
        footer.getTextView().setText("");
        // The footer text stays empty, and every load path below marks the footer as having no
        // more items, because the whole list arrives at once.
        footer.attachTo(recycler, false);
        // userBean must be non-null here, since its level seeds the adapter.
        adapter = new UserTaskUpAdapter(recycler, context, userBean.user_level,System.currentTimeMillis() / 1000);
        recycler.setAdapter(adapter);
        loadingViewZY.setProgress(true, false,"");
        //周阅读时长
        if ("1".equals(taskType)){
            //底部留出间距
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PhoneHelper.getInstance().dp2Px(110.0F));
            footer.getFl().setLayoutParams(params);

            vwTaskReadTimeBg.setVisibility(View.VISIBLE);
            ivTaskReadTime.setVisibility(View.VISIBLE);
            tvTaskReadTime.setVisibility(View.VISIBLE);
            // Weekly read time is stored per user id in SetConfigBean. The adapter keeps the same
            // value so that refreshReadTime can tell when it has grown.
            int readTime = SetConfigBean.getTaskWeekReadTime(context, userBean.Uid);
            tvTaskReadTime.setText(getResources().getString(R.string.week_task_read_comic_time, String.valueOf(readTime)));
            adapter.setReadTime(readTime);
        }
        // With no list yet, the host is asked to load. Otherwise the list from setTaskUpBeans is
        // shown after 500 ms, repeating the finishing steps of refreshTaskUpBeans but without
        // updating the adapter's time or read time first.
        if (taskUserBeans == null || taskUserBeans.size() == 0) {
            getTaskList();
        } else {
            loadingViewZY.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed run may fire after the host activity has closed, so it stops if
                    // the activity is gone or finishing.
                    if (context == null || context.isFinishing())return;
                    footer.loadMoreComplete();
                    footer.setNoMore(true);
                    refresh.refreshComplete();
                    // The field is read again here because setTaskUpBeans or refreshTaskUpBeans
                    // can replace it during the delay.
                    if (taskUserBeans == null || taskUserBeans.size() == 0)return;
                    Collections.sort(taskUserBeans, new ComparatorTaskUpBean(adapter));
                    adapter.setList(taskUserBeans);
                    reckonCurExpGlod(taskUserBeans);
                    loadingViewZY.setProgress(false, false,"");
                }
            }, 500);
        }
        //任务跳转使用推荐缓存数据
        ACache aCache = Utils.getACache(context);
        if (aCache != null) {
            // Tries the boy recommendation cache first and the girl cache only if the first is
            // missing. The cast expects a RecommendAllBean stored under that key.
            allBean = (RecommendAllBean) aCache.getAsObject("SAVE_KIND" + Constants.RECOMMEND_BOY_TYPE);//优先加载男生
        }
        if (aCache != null && allBean == null) {
            allBean = (RecommendAllBean) aCache.getAsObject("SAVE_KIND" + Constants.RECOMMEND_GRIL_TYPE);//加载女生
        }

    }

    @Override
    public void initListener(Bundle bundle) {
        // Retry puts the view back into loading and asks the host to reload after 500 ms, unless
        // the activity is finishing by then.
        loadingViewZY.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingViewZY.setProgress(true, false,"");
                loadingViewZY.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        getTaskList();
                    }
                }, 500);
            }
        });
        // Status -1 and status 2 both leave the first switch and continue to the level check and
        // the Opreate switch below. Status 3 claims the reward, and any other status returns
        // without action.
        adapter.setOnItemListener(new CanOnItemListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                Utils.noMultiClick(view);
                TaskUpBean taskBean = adapter.getItem(position);
                if (taskBean == null)return;
                int status = taskBean.getTaskStatus(adapter.getCurtime(), adapter.getUserLevel());
                if (status != -1) {//普通任务
                    switch (status) {
                        case 2://按任务类型跳转
                            break;
                        case 3://领取任务奖励
                            // Opreate 25 claims are refused up front whenever UserTaskHelper
                            // reports they cannot run now.
                            if (taskBean.Opreate == 25 && !UserTaskHelper.getInstance().isCanExecuteZeroTaskUp()) {//0元购
                                PhoneHelper.getInstance().show(R.string.task_msg_0);
                                return;
                            }
                            // The flag is set only once the receive starts, so that a second tap
                            // is ignored. It is released only by the delayed runnable posted after
                            // a receive callback.
                            if (isExecuteSpecialTask)return;
                            // A claim waits while user info is refreshing. If the last refresh
                            // failed, this tap only retries the refresh, and the user must tap
                            // again to claim.
                            if (isRefreshUInfoIng)return;
                            if (!isRefreshUInfoSuccess) {
                                refreshUserInfo();
                                return;
                            }
                            isExecuteSpecialTask = true;
                            showNoCancelDialog(true, getString(R.string.msg_trying_loading));
                            // The helper receives App's current user bean rather than this
                            // fragment's userBean field.
                            UserTaskHelper.getInstance().setUserBean(App.getInstance().getUserBean());
                            UserTaskHelper.getInstance().receiveTaskUp(taskBean, new UserTaskHelper.OnFinishAndReceiveTaskListener() {
                                @Override
                                public void onFinishAndReceiveTaskCallBack(TaskUpBean taskBean, String msg, int code) {
                                    if (context == null || context.isFinishing() || recycler == null)return;
                                    // Codes 100, 0, 3, 500 and the default case close the dialog
                                    // here. Codes 6, 4 and 201 leave it open for refreshUserInfo,
                                    // which closes it in its own callback. Code 1 leaves it open
                                    // while the host reloads; refreshTaskUpBeans also closes it.
                                    switch (code){
                                        case 100://移除该任务
                                            closeNoCancelDialog();
                                            if (taskBean != null && adapter != null)adapter.removeItem(taskBean);
                                            break;
                                        case 0://成功

                                            closeNoCancelDialog();
                                            if (taskBean != null) PhoneHelper.getInstance().show("已成功领取到奖励~");
                                            break;
                                        case 3://领取失败
                                        case 500:
                                            closeNoCancelDialog();
                                            // taskBean in this callback is the callback's
                                            // parameter, which shadows the tapped item of the same
                                            // name.
                                            if (taskBean.Opreate == 25){
                                                PhoneHelper.getInstance().show(R.string.task_fail_0);
                                            }else {
                                                PhoneHelper.getInstance().show(R.string.task_fail_time);
                                            }
                                            break;
                                        case 6://刷新用户信息
                                        case 4:
                                        case 201://刷新用户信息
                                            refreshUserInfo();
                                            break;
                                        case 1://获取任务列表
                                            getTaskList(taskBean);
                                            break;
                                        default:
                                            closeNoCancelDialog();
                                            if (!TextUtils.isEmpty(msg))PhoneHelper.getInstance().show(msg);
                                            break;
                                    }
                                    // Runs after every callback that gets this far, whatever the
                                    // code. Codes that started a user refresh keep claims blocked
                                    // through isRefreshUInfoIng until 500 ms after that refresh
                                    // ends.
                                    recycler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            //释放
                                            isExecuteSpecialTask = false;
                                        }
                                    }, 2000);
                                }
                            });
                            return;
                        default:
                            return;
                    }
                }
                // Only taps that reach this point (status -1 or 2) are level-checked. For example,
                // a level 5 task with user level 3 shows the level message and opens nothing.
                if (taskBean.Level > adapter.getUserLevel()) {//用户等级小于任务需要等级
                    PhoneHelper.getInstance().show(context.getString(R.string.task_msg_lv, taskBean.Level));
                    return;
                }
                //成长任务
                switch (taskBean.Opreate) {
                    case 0://修改用户信息
                    case 1:
                    case 2:
                        if (userBean == null) {
                            LoginAccountActivity.startActivity(getActivity(), "");
                        } else if ("device".equalsIgnoreCase(userBean.type)) {
                            LoginAccountActivity.startActivity(getActivity(), "");
                        } else {
                            Utils.startActivity(view, context, new Intent(context, UserAccountUpActivity.class));
                        }
                        break;
                    case 4://绑定账号
                    case 5:
                    case 6:
                    case 7:
                        if (userBean == null) {
                            LoginAccountActivity.startActivity(getActivity(), "");
                        } else if ("device".equalsIgnoreCase(userBean.type)) {
                            LoginAccountActivity.startActivity(getActivity(), "");
                        } else {
                            Utils.startActivity(view, context, new Intent(context, BindUserAccountActivity.class).putExtra("intent_bean", userBean));
                        }
                        break;
                    case 8://漫画阅读类任务
                    case 9:
                    case 10:
                    case 13:
                    case 14:
                    case 15:
                    case 17:
                    case 18:
                    case 20:
                        taskComicJump(view);
                        break;
                    case 21://阅读分类排名
                        PhoneHelper.getInstance().show(R.string.task_msg_rank);
                        break;
                    case 11://进入应用市场
                        // With no app store installed, the tap only shows a message. Otherwise,
                        // choosing a store records the time so onResume can measure how long the
                        // user stayed away.
                        List<MarketPkgBean> marketPackList = PhoneHelper.getInstance().getInstallAppMarkets(context);
                        if (marketPackList == null || marketPackList.size() == 0) {
                            PhoneHelper.getInstance().show(R.string.task_msg_market);
                            return;
                        }
                        MarketPkgDialog marketPkgDialog = new MarketPkgDialog(context, marketPackList);
                        marketPkgDialog.setOnGoToMarkets(new MarketPkgDialog.OnGoToMarkets() {
                            @Override
                            public void onGoTo() {
                                isGoToMarket = true;
                                goToTime = System.currentTimeMillis();
                            }
                        }).show();
                        break;
                    case 12:
                        if (userBean == null) {
                            LoginAccountActivity.startActivity(getActivity(), "");
                        } else if ("device".equalsIgnoreCase(userBean.type)) {
                            LoginAccountActivity.startActivity(getActivity(), "");
                        } else {
                            taskComicJump(view);
                        }
                        break;
                    case 3:
                        Utils.startActivity(null, getActivity(), new Intent(getActivity(), CreateBookActivity.class));
                        break;
                    case 22:
                        RechargeActivity.startActivity(context);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 刷新阅读时长
     * @param isVisibleRefresh  当前是否显示的刷新
     */
    public void refreshReadTime(boolean isVisibleRefresh){
        // Only type "1" pages with the banner visible and with both a user and an adapter take
        // part. The banner text and the adapter's read time always update. The list is redrawn
        // only when the value grew and isVisibleRefresh is true. For example, going from 30 to 45
        // redraws; going from 45 to 30 updates the text and the adapter but redraws nothing.
        if (!"1".equals(taskType) || tvTaskReadTime == null || tvTaskReadTime.getVisibility() !=  View.VISIBLE
                || userBean == null || adapter == null)return;
        int readTime = SetConfigBean.getTaskWeekReadTime(context, userBean.Uid);
        tvTaskReadTime.setText(getResources().getString(R.string.week_task_read_comic_time, String.valueOf(readTime)));
        boolean isRefreshData = readTime  > adapter.getReadTime();
        adapter.setReadTime(readTime);
        //非显示状态下的刷新不用刷新列表
        if (!isRefreshData || !isVisibleRefresh)return;
        try{
            adapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Only stores the reference and redraws nothing. Called before initView, it decides whether
     * initView loads or shows the list. Set later, it is shown by refreshTaskUpBeans when the map
     * holds no entry for this type.
     */
    public void setTaskUpBeans(List<TaskUpBean> taskUserBeans) {
        this.taskUserBeans = taskUserBeans;
    }

    /**
     * 刷新数据
     */
    public void refreshTaskUpBeans(Map<Integer, List<TaskUpBean>> map, String desc) {
        // Receives the host's load results. If the map has no entry for this type, the previous
        // taskUserBeans is shown again. desc reaches the loading view only when the list ends up
        // empty, in which case the adapter is cleared.
        if (context == null || context.isFinishing() || recycler == null)return;
        if (!TextUtils.isEmpty(taskType) && map != null && map.containsKey(Integer.valueOf(taskType))) {
            taskUserBeans = map.get(Integer.valueOf(taskType));
        }
        footer.loadMoreComplete();
        footer.setNoMore(true);
        refresh.refreshComplete();
        closeNoCancelDialog();
        if (taskUserBeans == null || taskUserBeans.size() == 0) {
            adapter.clear();
            loadingViewZY.setProgress(false, true,desc);
        } else {
            // The time and read time are refreshed before sorting because getTaskStatus and the
            // comparator depend on both.
            adapter.setCurtime(System.currentTimeMillis() / 1000);
            refreshReadTime(false);
            Collections.sort(taskUserBeans, new ComparatorTaskUpBean(adapter));
            adapter.setList(taskUserBeans);
            reckonCurExpGlod(taskUserBeans);
            loadingViewZY.setProgress(false, false,"");

        }
    }

    /**
     * 获取任务接口
     */
    private void getTaskList() {
        // Loads only when hosted by UserTaskUpActivity; under any other activity, a refresh or
        // retry requests nothing.
        if (context instanceof UserTaskUpActivity) {
            ((UserTaskUpActivity) context).getTaskList();
        }
    }

    /**
     * Forwards the claimed task to the host; the claim callback uses it for code 1.
     */
    private void getTaskList(TaskUpBean taskUpBean) {
        if (context instanceof UserTaskUpActivity) {
            ((UserTaskUpActivity) context).getTaskList(taskUpBean);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh waits 500 ms before asking the host. The indicator stops only when
        // refreshTaskUpBeans or the delayed display in initView calls refreshComplete.
        recycler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context == null || context.isFinishing() || recycler == null)return;
                getTaskList();
            }
        }, 500);
    }


    //设置头部布局
    private void setHeader() {
        // For type "2" only, shows the header, attaches it to the recycler and loads the grade
        // data from App.
        if (!"2".equals(taskType))return;
        header.setVisibility(View.VISIBLE);
        header.attachTo(recycler, true);
        curUserSubBean = App.getInstance().getUserGradeBean();
    }

    /**
     * 根据任务以及所有任务数据信息计算出当前成长值&铜币
     */
    private void reckonCurExpGlod(List<TaskUpBean> tasks) {
        // Every task except Opreate 24 adds its Exp and Coin to the maxima, and only those with
        // status 1 also add to the current totals. For example, (Exp 10, Coin 5, status 1), (Exp
        // 20, Coin 0, status 2) and (Exp 50, Coin 50, Opreate 24) give current 10/5 and max 30/5.
        if (!"2".equals(taskType))return;
        //当前成长&铜币数据
        int curExp = 0, curCoin = 0, maxExp = 0, maxCoin = 0;
        for (int i = 0; i < tasks.size(); i++) {
            TaskUpBean taskUpBean = tasks.get(i);
            if (taskUpBean.getTaskStatus(adapter.getCurtime(), adapter.getUserLevel()) == 1 && taskUpBean.Opreate != 24) {//排除24类型任务
                curExp += taskUpBean.Exp * 1;
                curCoin += taskUpBean.Coin * 1;
            }
            if (taskUpBean.Opreate != 24) {//排除24类型任务
                maxCoin += taskUpBean.Coin * 1;
                maxExp += taskUpBean.Exp * 1;
            }
        }
        setHeaderDate(curExp,maxExp,curCoin,maxCoin);
    }

    //接收完成后设置头部数据
    private void receiveExpGlod(List<TaskUpBean> tasks) {
        //当前成长&铜币数据
        int curExp = 0, curCoin = 0, maxExp = 0, maxCoin = 0;
        // Same sums as reckonCurExpGlod, but a type other than "2", or a null list, passes zeros.
        // The result goes to the boolean overload of refreshHeaderData.
        if ("2".equals(taskType) && tasks != null) {
            TaskUpBean taskUpBean;
            for (int i = 0; i < tasks.size(); i++) {
                taskUpBean = tasks.get(i);
                if (taskUpBean.getTaskStatus(adapter.getCurtime(), adapter.getUserLevel()) == 1 && taskUpBean.Opreate != 24) {//排除24类型任务
                    curExp += taskUpBean.Exp * 1;
                    curCoin += taskUpBean.Coin * 1;
                }
                if (taskUpBean.Opreate != 24) {//排除24类型任务
                    maxCoin += taskUpBean.Coin * 1;
                    maxExp += taskUpBean.Exp * 1;
                }
            }
            refreshHeaderData(curExp,maxExp,curCoin,maxCoin,true);
        }else {
            refreshHeaderData(curExp,maxExp,curCoin,maxCoin,true);
        }

    }
    //接收完成后设置头部数据
    private void receiveExpGlod(List<TaskUpBean> tasks,UserSubBean curUserSubBean) {
        // Without grade data it falls back to the single-argument form. With grade data, the sums
        // go to the overload that also stores the bean, prunes tasks and syncs the user level.
        if (curUserSubBean == null){
            receiveExpGlod(tasks);
            return;
        }
        //当前成长&铜币数据
        int curExp = 0, curCoin = 0, maxExp = 0, maxCoin = 0;
        if ("2".equals(taskType) && tasks != null) {
            TaskUpBean taskUpBean;
            for (int i = 0; i < tasks.size(); i++) {
                taskUpBean = tasks.get(i);
                if (taskUpBean.getTaskStatus(adapter.getCurtime(), adapter.getUserLevel()) == 1 && taskUpBean.Opreate != 24) {//排除24类型任务
                    curExp += taskUpBean.Exp * 1;
                    curCoin += taskUpBean.Coin * 1;
                }
                if (taskUpBean.Opreate != 24) {//排除24类型任务
                    maxCoin += taskUpBean.Coin * 1;
                    maxExp += taskUpBean.Exp * 1;
                }
            }
            refreshHeaderData(curExp,maxExp,curCoin,maxCoin,curUserSubBean);
        }else {
            refreshHeaderData(curExp,maxExp,curCoin,maxCoin,curUserSubBean);
        }
    }
    /**
     * 设置成长值&铜币
     */
    private void setHeaderDate(int curExp, int curM, int curCoin, int maxCoin) {
        // Draws both bars, capping each value at its maximum; with curExp 120 and curM 100, the
        // bar is full and the text reads 100/100. When grade data is missing, or when no counted
        // task carries coins (maxCoin 0), it hands off to refreshHeaderData instead.
        if (!"2".equals(taskType))return;
        //未获取到会员信息或者等级数据不显示
        if (curUserSubBean == null || maxCoin == 0){
            refreshHeaderData(curExp, curM, curCoin, maxCoin,false);
            return;
        }
        pbTaskGrowthValue.setMax(curM);
        if (curExp > curM) {
            pbTaskGrowthValue.setProgress(curM);
            tvTaskGrowthValue.setText(curM + "/" + curM);
        } else {
            pbTaskGrowthValue.setProgress(curExp);
            tvTaskGrowthValue.setText(curExp + "/" + curM);
        }
        pbTaskAcer.setMax(maxCoin);
        if (curCoin > maxCoin) {
            pbTaskAcer.setProgress(maxCoin);
            tvTaskAcer.setText(maxCoin + "/" + maxCoin);
        } else {
            pbTaskAcer.setProgress(curCoin);
            tvTaskAcer.setText(curCoin + "/" + maxCoin);
        }
    }

    /**
     * @param curExp  成长
     * @param curM    最大成长
     * @param curCoin 铜币
     * @param maxCoin 最大铜币
     * @param isAnimation 是否需要动画
     */
    private void refreshHeaderData(int curExp, int curM, int curCoin, int maxCoin,boolean isAnimation) {
        UserGradeHelper userGradeHelper = new UserGradeHelper(userBean, context);
    }

    //刷新头部数据显示-刷新会员/等级用
    private void refreshHeaderData(int curExp, int curM, int curCoin, int maxCoin, UserSubBean bean) {
        // Stores the new grade bean, removes the last task that isShowSpecialTaskUp rejects, and
        // syncs the adapter's user level. The list is redrawn only if one of these changed the
        // data. The bars are then drawn as in setHeaderDate, for type "2" only.
        if (bean == null)return;
        curUserSubBean = bean;
        TaskUpBean acerTask = null;
        if (adapter.getList() != null){
            for (int i = 0; i < adapter.getList().size(); i++){
                TaskUpBean taskUpBean = adapter.getList().get(i);
                //金币充足判断
                if (!UserTaskHelper.getInstance().isShowSpecialTaskUp(taskUpBean,bean.coins,userBean.diamonds,adapter)){
                    acerTask = taskUpBean;
                }
            }
        }
        boolean isRefresh = false;
        if (acerTask != null){
            adapter.getList().remove(acerTask);
            isRefresh = true;
        }
        // Tasks are gated by level in getTaskStatus and the tap handler, so a changed level alone
        // also forces a redraw.
        if (adapter.getUserLevel() != bean.Ulevel){
            adapter.setUserLevel(bean.Ulevel);
            isRefresh = true;
        }
        if (isRefresh)adapter.notifyDataSetChanged();
        if (!"2".equals(taskType))return;
        pbTaskGrowthValue.setMax(curM);
        if (curExp > curM) {
            pbTaskGrowthValue.setProgress(curM);
            tvTaskGrowthValue.setText(curM + "/" + curM);
        } else {
            pbTaskGrowthValue.setProgress(curExp);
            tvTaskGrowthValue.setText(curExp + "/" + curM);
        }
        pbTaskAcer.setMax(maxCoin);
        if (curCoin > maxCoin) {
            pbTaskAcer.setProgress(maxCoin);
            tvTaskAcer.setText(maxCoin + "/" + maxCoin);
        } else {
            pbTaskAcer.setProgress(curCoin);
            tvTaskAcer.setText(curCoin + "/" + maxCoin);
        }
    }

    //漫画详情跳转
    private void taskComicJump(View view) {
        // Picks a random shelf from the cached recommendations and then a random comic on it,
        // passing 0 and size - 1 as the range each time.
        ComicInfoBean comicBean = null;
        if (allBean != null && allBean.book != null && allBean.book.size() != 0) {
            //随机展位
            RecommendOriginalBean originalBean = allBean.book.get(Utils.randomWithRange(0, allBean.book.size() - 1));
            if (originalBean != null && originalBean.comic_info != null && originalBean.comic_info.size() != 0) {
                comicBean = originalBean.comic_info.get(Utils.randomWithRange(0, originalBean.comic_info.size() - 1));
            }
        }
        // If the cache is missing or the chosen shelf has no comics, the code below opens one of a
        // fixed set of comic ids with an empty name.
        if (comicBean != null) {//有数据
            Utils.startDetailActivity(view, context, comicBean.comic_id, comicBean.comic_name, false, "task");
            return;
        }
        //无数据--随机选择指定漫画
        String[] comicIds = {"105150", "105151", "5361", "286", "27417", "10102", "9680", "95680", "82925", "105249"};
        Utils.startDetailActivity(view, context, comicIds[Utils.randomWithRange(0, comicIds.length - 1)], "", false, "task");

    }

    @Override
    public void onResume() {
        // The SCORE_APP task fires only when more than 10,000 ms passed since a store was chosen.
        // Returning after 8 s does nothing, while returning after 12 s triggers it. The flag is
        // cleared on every resume, so each store visit is judged once.
        super.onResume();
        if (isGoToMarket){
            long endTime = System.currentTimeMillis() - goToTime;

                AppLogger.e("time"+endTime);
            if (endTime > 10000)UserTaskNewHelper.getInstance().executeTask(context, TaskTriggerType.SCORE_APP);
        }
        isGoToMarket = false;
    }

    /**
     * Replaces the user used by the login checks and the diamond count; initView keeps a bean set
     * here over its argument.
     */
    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }
    //金币充足刷新界面
    public void refreshPoorTaskUi(){
        // For type "2" only, reloads the user from App and removes the first task that
        // isShowSpecialTaskUp rejects for the user's coins and diamonds. The loop stops right
        // after removing, so at most one task goes per call.
        if (!"2".equals(taskType))return;
        setUserBean(App.getInstance().getUserBean());
        if (adapter == null || adapter.getList() == null)return;
        for (int i = 0; i < adapter.getList().size(); i++){
            TaskUpBean taskUpBean = adapter.getList().get(i);
            //金币充足判断
            if (!UserTaskHelper.getInstance().isShowSpecialTaskUp(taskUpBean,userBean.coins,userBean.diamonds,adapter)){
                adapter.getList().remove(taskUpBean);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }
    //vip状态改变刷新页面
    public void refreshVipState(int position){
        // Redraws the whole list.
        if (adapter != null)adapter.notifyDataSetChanged();

    }
    /**
     * 当前任务弹框后关闭刷新
     */
    public void refreshFinishRtaskrTask(TaskUpBean taskUpBean,UserSubBean curUserSubBean) {
        //更新当前对应位置的完成状态
        if (taskUpBean != null && adapter != null && adapter.getItemCount() > 0){
            // Finds the shown item with the same Id and copies its progress fields (LastTime,
            // Ctimes, Times, CTimelength, NativeLastTime). It takes the grade bean's level when
            // one is given, re-sorts by the new time and redraws. It then recomputes the header
            // from the adapter's copy list; only the first match is handled.
            for (int i = 0; i < adapter.getItemCount(); i++){
                TaskUpBean item = adapter.getItem(i);
                if (taskUpBean.Id == item.Id){
                    item.LastTime = taskUpBean.LastTime;
                    item.Ctimes = taskUpBean.Ctimes;
                    item.Times = taskUpBean.Times;
                    item.CTimelength = taskUpBean.CTimelength;
                    item.NativeLastTime = taskUpBean.NativeLastTime;
                    if (curUserSubBean != null){
                        adapter.setUserLevel(curUserSubBean.Ulevel);
                        adapter.setCurtime(System.currentTimeMillis() / 1000);
                        Collections.sort(adapter.getList(), new ComparatorTaskUpBean(adapter));
                    }else {
                        adapter.setCurtime(System.currentTimeMillis() / 1000);
                        Collections.sort(adapter.getList(), new ComparatorTaskUpBean(adapter));
                    }
                    adapter.notifyDataSetChanged();
                    receiveExpGlod(adapter.getCopyList(),curUserSubBean);
                    break;
                }
            }
        }else if (taskUpBean != null && taskUserBeans != null){
            // With no adapter, or an empty one, the same fields are copied into taskUserBeans so
            // the update shows when that list is next displayed.
            for (int i = 0; i < taskUserBeans.size(); i++){
                TaskUpBean item = taskUserBeans.get(i);
                if (taskUpBean.Id == item.Id){
                    item.LastTime = taskUpBean.LastTime;
                    item.Ctimes = taskUpBean.Ctimes;
                    item.Times = taskUpBean.Times;
                    item.CTimelength = taskUpBean.CTimelength;
                    item.NativeLastTime = taskUpBean.NativeLastTime;
                }
            }
        }
    }
    /**
     * 当前任务弹框后关闭刷新
     */
    public void refreshFinishTask(TaskUpBean taskUpBean) {
        //更新当前对应位置的完成状态
        if (taskUpBean != null && adapter != null && adapter.getItemCount() > 0){
            // Same field copy as refreshFinishRtaskrTask, with no level or header changes. The
            // scan continues after a match, and it re-sorts and redraws for each matching item.
            for (int i = 0; i < adapter.getItemCount(); i++){
                TaskUpBean item = adapter.getItem(i);
                if (taskUpBean.Id == item.Id){
                    item.LastTime = taskUpBean.LastTime;
                    item.Ctimes = taskUpBean.Ctimes;
                    item.Times = taskUpBean.Times;
                    item.CTimelength = taskUpBean.CTimelength;
                    item.NativeLastTime = taskUpBean.NativeLastTime;
                    adapter.setCurtime(System.currentTimeMillis() / 1000);
                    Collections.sort(adapter.getList(), new ComparatorTaskUpBean(adapter));
                    adapter.notifyDataSetChanged();
                }
            }
        }else if (taskUpBean != null && taskUserBeans != null){
            // With no adapter, or an empty one, the fields are copied into taskUserBeans instead.
            for (int i = 0; i < taskUserBeans.size(); i++){
                TaskUpBean item = taskUserBeans.get(i);
                if (taskUpBean.Id == item.Id){
                    item.LastTime = taskUpBean.LastTime;
                    item.Ctimes = taskUpBean.Ctimes;
                    item.Times = taskUpBean.Times;
                    item.CTimelength = taskUpBean.CTimelength;
                    item.NativeLastTime = taskUpBean.NativeLastTime;
                }
            }
        }
    }

    /**
     * 刷新用户信息
     */
    public void refreshUserInfo() {
        // Shows the blocking dialog unless one is already up, as it is during a claim, then marks
        // a refresh in progress. The result decides whether the next claim tap claims or refreshes
        // again, and the in-progress flag is held 500 ms past the callback so a tap right after it
        // is still ignored.
        if (getNoCancelDialog() == null || !getNoCancelDialog().isShowing()) {
            showNoCancelDialog(true, getString(R.string.msg_trying_loading));
        }
        isRefreshUInfoIng = true;
        UserTaskHelper.getInstance().refreshUserInfo(new UserTaskHelper.OnRefreshUserInfoListener() {
            @Override
            public void onRefreshUserInfoFinish(boolean isSuccess) {
                if (context == null || context.isFinishing() || recycler == null) return;
                closeNoCancelDialog();
                isRefreshUInfoSuccess = isSuccess;
                recycler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefreshUInfoIng = false;
                    }
                }, 500);
            }
        });
    }
}
