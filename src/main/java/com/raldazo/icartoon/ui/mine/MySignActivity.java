/*
 * Shows the user's monthly sign-in calendar, lets them sign in again for missed days, and pops up
 * the reward dialog. requestData posts to the sign action endpoint. response turns the reply into
 * a grid for MySignAdapter: blank padding cells first, then one status per day. For status 0 it
 * also hands the day's reward info to responseSignAction. A retroactive sign goes through
 * goResign, which reuses the month prefix saved by the last load and reloads after a shown
 * success; pull-to-refresh, the retry button and VIP-recharge or login events all lead back to
 * requestData.
 */
package com.raldazo.icartoon.ui.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.candialog.CanManagerDialog;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.LinearLayoutManagerFix;
import com.canyinghao.canrecyclerview.RecyclerViewEmpty;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.MyNewSignBean;
import com.raldazo.icartoon.model.MySignActionBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.adapter.MySignAdapter;
import com.raldazo.icartoon.ui.task.UserGradeHelper;
import com.raldazo.icartoon.ui.task.TaskTriggerType;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.MySignUpDialog;
import com.raldazo.icartoon.view.dialog.UpGradeHintDialog;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的签到
 */
public class MySignActivity extends SwipeBackActivity implements CanRefreshLayout.OnRefreshListener {
    @BindView(R.id.tool_bar)
    MyToolBar mToolBar;
    @BindView(R.id.can_content_view)
    RecyclerViewEmpty mRecyclerView;
    @BindView(R.id.refresh)
    CanRefreshLayout mRefresh;
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView mCanRefreshHeader;
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;
    private MySignAdapter mAdapter;
    /**
     * Day of month chosen for the last retroactive sign; goResign sets it and responseSignAction
     * reads it to build the success text.
     */
    private int mResignDay;

    private final String KEY_PRE_SIGN_TREAT = "_sign_treat"; // sp中存储签到信息的key前缀
    private UserBean mUserBean; // app用户信息
    private List<Integer> mSignInfos; // 签到数据列表
    private int mMaxDays; // 当月最大的天数
    private String mDayPreString; // 日期字符串中的年月串
    /**
     * Month number 1 to 12 of the loaded month, set as a side effect of getDayOfWeek and used only
     * in the retroactive-sign success text.
     */
    private int mResignMonth;

    //签到类型
    private final int SIGN_TYPE_UNSIGN = 0, //今日未签到
            SIGN_TYPE_RESIGN = 1,  //可补签
            SIGN_TYPE_SIGNED = 2, //签到成功
            SIGN_TYPE_RESIGNABLE = 3, //今日之前未签到的日期
            SIGN_TYPE_GIFT = 4, //可领取礼包
            SIGN_TYPE_GONE = 5, //免费补签卡结束
            SIGN_TYPE_EMPTY = 6, //空缺
            SIGN_TYPE_LAST = 7,// 本月最后一天
            SIGN_TYPE_LAST_TODAY = 8;// 本月最后一天并且今日未签到

    public static void startActivity(Context context) {
        Utils.startActivity(null, context, new Intent(context, MySignActivity.class));
    }


    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(com.raldazo.icartoon.R.layout.activity_my_sign);
        ButterKnife.bind(this);
        setToolbar(mToolBar);
        mToolBar.setTextRight2(getResources().getString(com.raldazo.icartoon.R.string.sign_rule));
        mToolBar.setTextRight2OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UMengHelper.getInstance().onEventMyPageClick("签到规则", null, null, v);

                Utils.startActivity(v, context, new Intent(context, MySignRuleActivity.class));
            }
        });

        // The loading view stays up until the first response or failure, and it is also the
        // recycler's empty view.
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingView.setProgress(true, false, "");

        initRecyclerView();
    }

    private void initRecyclerView() {
        mAdapter = new MySignAdapter(this, mRecyclerView, new OnResignListener() {
            @Override
            public void onSign() {
            }

            @Override
            public void onResign(int targetDay, int sourceDay) {
                // A retroactive sign is sent only when sourceDay is positive; otherwise the tap
                // does nothing.
                if (sourceDay > 0)
                    goResign(targetDay);
            }
        });

        final LinearLayoutManagerFix linearLayoutManagerFix = new LinearLayoutManagerFix(context);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(linearLayoutManagerFix);
        mRecyclerView.setEmptyView(mLoadingView);

        mRefresh.setOnRefreshListener(this);
        mRefresh.setRefreshEnabled(true);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mUserBean = App.getInstance().getUserBean();
        requestData();
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        mLoadingView.setOnTryAgainOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.setProgress(true, false, "");
                // The 500 ms delay lets the spinner show before the request, and the check skips
                // the request if the activity is finishing by then.
                mLoadingView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (context != null && !context.isFinishing())
                            requestData();
                    }
                }, 500);
            }
        });
    }

    private void requestData() {
        // With no user, both openid and type go out as empty strings rather than null.
        String openId = mUserBean == null ? "" : mUserBean.openid, type = mUserBean == null ? "" : mUserBean.type;
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("sign_signaction"))
                .add("openid", openId)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(mUserBean))
                .add("type", type)
                .setTag(context)
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        response(o);
                    }

                    @Override
                    public void onFailure(int id, int error, String errorMsg) {
                        super.onFailure(id, error, errorMsg);
                        failure(id);
                    }
                });
    }

    private void response(Object o) {

        // Spinner and pull-to-refresh are stopped before the result is checked, so they end even
        // when the reply is rejected or unreadable.
        mLoadingView.setProgress(false, false, "");
        mRefresh.refreshComplete();

        ResultBean resultBean = Utils.getResultBean(o);
        // Status 0 and 2 both redraw the calendar, and only 0 also carries a sign result to show.
        // Any other status shows the server message, and a null result shows nothing.
        if (resultBean != null && (resultBean.status == 0 || resultBean.status == 2)) {

            mCanRefreshHeader.putRefreshTime();

            MyNewSignBean bean = null;
            // A parse failure leaves bean null, so the calendar is not redrawn and no dialog
            // appears.
            try {
                bean = JSON.parseObject(resultBean.data, MyNewSignBean.class);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            List<Integer> signedList = new ArrayList<>();
            if (bean != null && !bean.list.isEmpty()) {
                signedList = bean.list.get(0).getInfoList();
            } else {
                // With an empty day list, 31 unsigned days stand in, and the mMaxDays cut below
                // trims them to the month.
                for (int i = 0; i < 31; i++) {
                    signedList.add(0);
                }
            }
            if (bean != null) {
                // current_date must hold at least ten characters, starting yyyy-MM-dd.
                // mDayPreString keeps the yyyy-MM- part for goResign.
                String currentDate = bean.current_date.substring(0, 10);
                mDayPreString = bean.current_date.substring(0, 8);

                // getEmptyNum must run first: besides the weekday of the 1st, it sets mMaxDays and
                // mResignMonth, which the trimming below and the resign text read.
                int emptyNum = getEmptyNum(currentDate);
                int todayNum = getTodayNum(currentDate);

                if (signedList.size() > mMaxDays)
                    signedList = signedList.subList(0, mMaxDays);

                mSignInfos = new ArrayList<>();

                // A month whose 1st is a Wednesday gives emptyNum 3, so three blank cells come
                // before day 1.
                for (int i = 1; i <= emptyNum; ++i)
                    mSignInfos.add(SIGN_TYPE_EMPTY); // 添加空缺日期

                final int iLoopTime = Math.min(signedList.size(),mMaxDays);
                // 添加签到数据
                for (int i = 0; i < iLoopTime; ++i) {
                    // Index i is day i+1. If today is day 17, indexes 0 to 15 that are still 0
                    // become SIGN_TYPE_RESIGNABLE, while today and later days keep the server
                    // value.
                    if (i < todayNum - 1 && signedList.get(i) == 0)
                        mSignInfos.add(SIGN_TYPE_RESIGNABLE); // 添加今日之前未签到的日期
                    else
                        mSignInfos.add(signedList.get(i));

                }
                bean.sign_list = mSignInfos;

                mAdapter.setHeader(bean);
                mAdapter.setFooter(bean);

                List<Integer> monthMissed = new ArrayList<>();
                monthMissed.add(bean.month_missed);
                mAdapter.setList(monthMissed);
            }

            // Status 0 means this load itself signed the user in, so its reward is shown as for a
            // normal sign, with isResign false.
            if (bean != null && resultBean.status == 0) {
                responseSignAction(bean.info, false);
            }
        } else if (resultBean != null) {
            PhoneHelper.getInstance().show(resultBean.msg);
        }
    }

    private void goResign(int targetDay) {
        mResignDay = targetDay;

        // Days below 10 get a leading zero, so day 5 with prefix yyyy-MM- becomes yyyy-MM-05.
        // mDayPreString is set only by a successful load, so one must come first.
        String resignDate = targetDay < 10 ? mDayPreString + "0" + targetDay : mDayPreString + targetDay;

        String openId = mUserBean == null ? "" : mUserBean.openid, type = mUserBean == null ? "" : mUserBean.type;
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("sign_signaction"))
                .add("openid", openId)
                .add("type", type)
                .add("retroactive_date", resignDate)
                .setTag(context)
                .setCacheType(0)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        ResultBean resultBean = Utils.getResultBean(o);
                        // This path does not redraw the calendar itself; responseSignAction
                        // reloads it after a shown success.
                        if (resultBean != null && (resultBean.status == 0 || resultBean.status == 2)) {

                            MyNewSignBean bean = null;
                            try {
                                bean = JSON.parseObject(resultBean.data, MyNewSignBean.class);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }

                            if (bean != null && resultBean.status == 0) {
                                responseSignAction(bean.info, true);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int id, int error, String errorMsg) {
                        super.onFailure(id, error, errorMsg);
                        failure(id);
                    }
                });
    }

    /**
     * These two flags let the upgrade hint appear only once the reward dialog is closed and the
     * grade check has reported an upgrade, whichever of the two happens last.
     */
    boolean isUpgrade;
    boolean dialogIsDismiss;

    private void responseSignAction(MySignActionBean bean, boolean isResign) {

        if (bean != null) {
            // A daytreat that is not ok only shows its message; no dialog, event or reload
            // follows.
            if (bean.daytreat != null && !bean.daytreat.isok) {
                PhoneHelper.getInstance().show(bean.daytreat.message);
            } else {
                String type = "";
                int cardTime = 1;
                if (isResign) {

                    // Month and day get leading zeros, so month 3 and day 7 yield 03 and 07 for
                    // the success text.
                    String monthString = String.valueOf(mResignMonth);
                    if (mResignMonth < 10) {
                        monthString = "0" + monthString;
                    }
                    String dayString = String.valueOf(mResignDay);
                    if (mResignDay < 10) {
                        dayString = "0" + dayString;
                    }

                    String dateText = getString(com.raldazo.icartoon.R.string.sign_date_today_str, monthString, dayString);
                    type = getString(com.raldazo.icartoon.R.string.sign_resign_success, dateText);
                }
                // Both flags are reset for each dialog, so a value left from an earlier sign
                // cannot trigger the hint.
                isUpgrade = false;
                dialogIsDismiss = false;
                MySignUpDialog dialog = new MySignUpDialog(context);
                if (bean.daytreat != null) {
                    cardTime = bean.daytreat.times;
                }
                // Only 2, 3 or 4 are kept; any other value, such as 0 or 5, is shown as 1.
                if (cardTime != 2 && cardTime != 3 && cardTime != 4) {
                    cardTime = 1;
                }
                dialog.setCardTimes(cardTime);
                dialog.setType(type);
                if (bean.daytreat != null) {
                    dialog.setCoin(bean.daytreat.coin);
                    dialog.setExp(bean.daytreat.exp);
                    dialog.setGiftList(bean.daytreat.gift_list);
                }

                dialog.setOnDismissListener(new CanDialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(CanManagerDialog canCommonDialog) {
                        dialogIsDismiss = true;
                        if (isUpgrade) {
                            try {
                                UpGradeHintDialog upGradeHintDialog = new UpGradeHintDialog(context);
                                upGradeHintDialog.showManager();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

                dialog.show();

                //请求服务器判断是否升级
                UserGradeHelper userGradeHelper = new UserGradeHelper(App.getInstance().getUserBean(), context);
                userGradeHelper.getUserGrade(new UserGradeHelper.OnDataCallBackListener() {
                    @Override
                    public void onDataCallBack(UserBean userBean) {
                        isUpgrade = userBean.isUpgrade;
                        // If the reward dialog is still open, the dismiss listener shows the hint
                        // instead once it closes.
                        if (isUpgrade && dialogIsDismiss) {
                            try {
                                UpGradeHintDialog upGradeHintDialog = new UpGradeHintDialog(context);
                                upGradeHintDialog.showManager();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });


                // 保存签到奖励数据
                if (bean.daytreat != null && !isResign) {
                    // Each positive amount adds a space, the number and its unit label. Gold 0,
                    // coin 10, exp 5 and vip 0 give " 10" plus the sign_coin text, then " 5" plus
                    // the sign_exp text.
                    String mDaygoldString = "";
                    if (bean.daytreat.gold > 0) {
                        mDaygoldString = " "+bean.daytreat.gold + getResources().getString(com.raldazo.icartoon.R.string.sign_gold);
                    }
                    if (bean.daytreat.coin > 0) {
                        mDaygoldString = mDaygoldString+ " "+bean.daytreat.coin + getResources().getString(com.raldazo.icartoon.R.string.sign_coin);
                    }
                    if (bean.daytreat.exp > 0) {
                        mDaygoldString = mDaygoldString + " "+bean.daytreat.exp + getResources().getString(com.raldazo.icartoon.R.string.sign_exp);
                    }
                    if (bean.daytreat.vip > 0) {
                        mDaygoldString =mDaygoldString+" "+bean.daytreat.vip + getResources().getString(com.raldazo.icartoon.R.string.sign_vip);
                    }

                    // Stored per user id under the _sign_treat prefix; only a normal sign writes
                    // it, never a resign.
                    PreferenceUtil.putString("_sign_treat"+ App.getInstance().getUserBean().Uid,mDaygoldString,context);
                }

                // Posted on the default EventBus as an Intent with action ACTION_SIGN_SUCCESS for
                // any subscriber.
                EventBus.getDefault().post(new Intent("ACTION_SIGN_SUCCESS"));
                // 执行签到任务
                UserTaskNewHelper.getInstance().executeTask(context, TaskTriggerType.SIGN);
                // Only a resign reloads, so the calendar is redrawn with the newly filled day.
                if (isResign)
                    requestData();
            }
        }
    }

    private void failure(int error) {
        if (error == 2)
            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);
        else
            PhoneHelper.getInstance().show(com.raldazo.icartoon.R.string.msg_network_error);

        // The toast shows first; the view update is skipped once the activity is finishing or its
        // loading view is gone.
        if (context == null || context.isFinishing() || mLoadingView == null)
            return;

        mLoadingView.setProgress(false, true, com.raldazo.icartoon.R.string.msg_network_error);
        mRefresh.refreshComplete();
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        // Intents without an action are ignored.
        if (null == intent || null == intent.getAction())
            return;
        switch (intent.getAction()) {
            case "RECHARGE_VIP_SUCCESS": // vip充值成功
                requestData();
                break;
            case "ACTION_LOGIN": // 登陆有变化则刷新
                // The user is reloaded before the request so the new openid and type are sent.
                mUserBean = App.getInstance().getUserBean();
                requestData();
                break;
        }
    }

    /**
     * 得到当月1号所在的星期数
     */
    private int getEmptyNum(String currentDate) {
        // A string too short to hold a day part gives 0 blank cells.
        if (currentDate.length() <= 8)
            return 0;

        // 本月号的日期串
        currentDate = currentDate.substring(0, 8) + "01";
        // Returns Date.getDay for the 1st, which runs from 0 for Sunday to 6 for Saturday.
        return getDayOfWeek(currentDate);
    }

    /**
     * 得到当月1号所在的星期数
     */
    private int getDayOfWeek(String dayString) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // If parsing fails, 0 is returned, and mMaxDays and mResignMonth keep their earlier
        // values, which are 0 before any successful parse. With mMaxDays at 0, the day loop in
        // response adds no cells.
        int day = 0;
        try {
            Date date = format.parse(dayString);
            GregorianCalendar gc = new GregorianCalendar();
            gc.set(date.getYear(), date.getMonth(), date.getDay());
            AppLogger.log(date.getDay());
            // Date.getMonth is 0-based, so 1 is added to get the month number.
            mResignMonth = date.getMonth()+1;
            mMaxDays = DateHelper.getInstance().getMonthLastDay(date.getYear(), date.getMonth() + 1);
            AppLogger.log("Year:" + date.getYear() + " Month:" + date.getMonth() + " Day:" + date.getDay());
            AppLogger.log("MaxDays:" + mMaxDays);
            day = date.getDay();
        } catch (Exception e) {
        }
        return day;
    }

    /**
     * 返回当期日期的几日，从1开始
     */
    private int getTodayNum(String currentDate) {
        // A short or non-numeric string counts as day 1, so no earlier day is marked resignable.
        if (currentDate.length() < 10)
            return 1;

        // Characters 8 and 9 hold the day, so 05 parses to 5.
        String day = currentDate.substring(8, 10);
        try {
            return Integer.parseInt(day);
        } catch (Exception e) {
        }
        return 1;
    }

    /**
     * Callback from MySignAdapter's cells; this activity handles onSign as a no-op.
     */
    public interface OnResignListener {
        void onSign();

        void onResign(int targetDay, int sourceDay);
    }
}
