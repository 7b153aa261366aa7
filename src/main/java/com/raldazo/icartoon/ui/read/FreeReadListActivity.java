/*
 * Shows a chapter's alternative unlock routes (sharing, a timed free window, watching ads, a free
 * card, paying with task coins or diamonds, and the limitline and limittime quota routes) and
 * hands the chosen one on to the purchase flow. Intent extras decide which routes are offered, and
 * server rules, quotas and ad lists fetched in initView, onRefresh and EventBus events decide what
 * each panel shows. At startup getUserSubsidy runs first and, once it answers, triggers
 * initFreeReadTiming, which loads the shared freeReadRuleBean that the timing, ad, share,
 * remember-checkbox and description code all read. The timing, task, limitline and limittime
 * buttons do not purchase here: they save the remembered route, post an Intent on EventBus and
 * keep a progress dialog open until a BUY_CHAPTER_* event closes it or the screen. Two
 * CountDownTimer subclasses drive the timing and limittime waits and are cancelled in onDestroy.
 */
package com.raldazo.icartoon.ui.read;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canshare.CanShare;
import com.canyinghao.canshare.listener.CanShareListener;
import com.canyinghao.canshare.listener.ShareListener;
import com.canyinghao.canshare.model.OauthInfo;
import com.canyinghao.canshare.model.ShareContent;
import com.comic.shenmanhua.R;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.adsdk.toutiao.TTVideoAdvHelper;
import com.raldazo.icartoon.model.FreeReadLimitLineRuleBean;
import com.raldazo.icartoon.model.FreeReadLimitTimeRuleBean;
import com.raldazo.icartoon.model.FreeReadRuleBean;
import com.raldazo.icartoon.model.FreeReadShareBean;
import com.raldazo.icartoon.model.QueryTaskResultBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.ThirdPartyAdvBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.UserSubsidyBean;
import com.raldazo.icartoon.ui.freereading.FreeReadingEventDetailActivity;
import com.raldazo.icartoon.ui.freereading.FreeReadingWatchAdsActivity;
import com.raldazo.icartoon.ui.mine.StoreCardActivity;
import com.raldazo.icartoon.ui.task.DownLoadExcTaskData;
import com.raldazo.icartoon.ui.task.UserTaskNewActivity;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.progress.ProgressLoadingView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.net.URLEncoder;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 免费阅读
 */

public class FreeReadListActivity extends SwipeBackActivity implements CanRefreshLayout.OnRefreshListener {
    /**
     * Pull-to-refresh container whose listener is this activity; onRefresh reloads three panels,
     * and each of those request callbacks calls refreshComplete to stop the spinner, on failure as
     * well as on success.
     */
    @BindView(R.id.refresh)
    protected CanRefreshLayout refresh;
    @BindView(R.id.can_content_view)
    NestedScrollView canContentView;
    @BindView(R.id.can_refresh_header)
    protected ProgressRefreshView canRefreshHeader;
    @BindView(R.id.tv_remember)
    TextView tvRemember;
    /**
     * Remember checkbox. Its state is written with SetConfigBean together with a route number (1
     * task, 2 timing, 3 ad, 4 limitline, 5 limittime) when that route is used, and
     * initRememberSelecter later reconciles the stored choice with what is currently available.
     */
    @BindView(R.id.iv_selecter_remember)
    AppCompatCheckBox ivSelecterRemember;


    @BindView(R.id.tool_bar)
    MyToolBar mToolBar;

    /*分享*/
    @BindView(R.id.ll_share_root)
    FrameLayout llShareRoot;
    @BindView(R.id.btn_qq)
    LinearLayout btnQq;
    @BindView(R.id.btn_qq_zone)
    LinearLayout btnQqZone;
    @BindView(R.id.btn_wchat)
    LinearLayout btnWchat;
    @BindView(R.id.btn_wchat_circle)
    LinearLayout btnWchatCircle;
    @BindView(R.id.btn_sina)
    LinearLayout btnSina;
    @BindView(R.id.tv_share_limit)
    TextView tvShareLimit;
    @BindView(R.id.tv_share_des)
    TextView tvShareDes;

    /*限时免费*/
    @BindView(R.id.ll_timing_root)
    FrameLayout llTimingRoot;
    @BindView(R.id.tv_timing_limit)
    TextView tvTimingLimit;
    @BindView(R.id.tv_timing_btn)
    TextView tvTimingBtn;
    @BindView(R.id.tv_timing_des)
    TextView tvTimingDes;

    /*广告*/
    @BindView(R.id.ll_ad_root)
    FrameLayout llAdRoot;
    @BindView(R.id.tv_adv_limit)
    TextView tvAdvLimit;
    @BindView(R.id.tv_ad_btn)
    TextView tvAdBtn;
    @BindView(R.id.tv_adv_des)
    TextView tvAdvDes;

    /*VIP*/
    @BindView(R.id.ll_open_vip_root)
    FrameLayout llOpenVipRoot;
    @BindView(R.id.tv_openmember_btn)
    TextView tvOpenmemberBtn;
    @BindView(R.id.tv_openmember_des)
    TextView tvOpenmemberDes;

    /*任务*/
    @BindView(R.id.ll_do_task_root)
    FrameLayout llDoTaskRoot;
    @BindView(R.id.tv_dotask_btn)
    TextView tvDotaskBtn;
    @BindView(R.id.tv_dotask_wait_receive_coin)
    TextView tvDotaskWaitReceiveCoin;
    @BindView(R.id.tv_dotask_action)
    TextView tvDotaskAction;
    @BindView(R.id.tv_dotask_price)
    TextView tvDotaskPrice;
    @BindView(R.id.tv_dotask_subsidy_price_des)
    TextView tvDotaskSubsidyPriceDes;
    @BindView(R.id.tv_balance_coin)
    TextView tvBalanceCoin;

    /*抢先看*/
    @BindView(R.id.ll_limitline_root)
    FrameLayout llLimitlineRoot;
    @BindView(R.id.tv_limlitline_limit_all_num)
    TextView tvLimlitlineLimitAllNum;
    @BindView(R.id.tv_limlitline_limit_user_num)
    TextView tvLimlitlineLimitUserNum;
    @BindView(R.id.tv_limlitline_btn)
    TextView tvLimlitlineBtn;
    @BindView(R.id.tv_limlitline_des)
    TextView tvLimlitlineDes;

    /*晚点看*/
    @BindView(R.id.ll_limittime_root)
    FrameLayout llLimitTimeroot;
    @BindView(R.id.tv_limittime_limit_user_num)
    TextView tvLimittimeLimitUserNum;
    @BindView(R.id.tv_limittime_btn)
    TextView tvLimittimeBtn;
    @BindView(R.id.tv_limittime_des)
    TextView tvLimittimeDes;


    /**
     * Countdown to the start of the timed-free window; while it exists and has not finished,
     * tv_timing_btn shows a not-started hint instead of asking the server again.
     */
    TimeCount codeTime;
    /**
     * Chapter and comic ids come from optional extras and stay null when absent; they are sent in
     * the rule, share and quota requests and are used to build the share link and the cover URL.
     */
    private String mComicId;
    private String mChapterId;
    /**
     * When true, the timing, ad and share panels are hidden after the rule loads, whatever the
     * server switches say.
     */
    private boolean isHideAST;
    private ShareContent mShareContent;
    /**
     * Shared rule from the getservertime request, written by initFreeReadTiming and
     * gotoFreeReadTiming. It stays null until a response parses, and a failed parse keeps the
     * previous value, so every reader must handle null.
     */
    private FreeReadRuleBean freeReadRuleBean;
    /**
     * Current user, refreshed from App or from an event extra, and fetched lazily by the request
     * methods while it is still null.
     */
    private UserBean userBean;
    /**
     * Chapter price from the "intent_other" extra, 0 when absent, sent as the price parameter of
     * the subsidy query.
     */
    private int mTotalPrice;
    private ShareListener mShareListener;
    private UserSubsidyBean userSubsidyBean;
    /**
     * Costs copied from the subsidy response and forwarded as extras of the task buy event.
     */
    private int mNeedDiamond;//砖石
    /**
     * Task-route state set by initDoTaskFreeReadUp: 0 until a subsidy arrives, 1 when no diamonds
     * are needed, 2 when gold covers the diamond cost, -1 when it does not. tv_dotask_btn and
     * initRememberSelecter branch on it.
     */
    private int mGoldNotEnough;
    private int mNeedCoin;
    @BindView(R.id.tv_more)
    View tvMore;
    /**
     * Used by initRememberSelecter as an empty-state message holder, not as a request spinner.
     */
    @BindView(R.id.loadingView)
    ProgressLoadingView mLoadingView;
    /**
     * Ad list from AdvUpHelper, kept so getAdvertiseTimes can pick one by a rotating index.
     */
    private List<ThirdPartyAdvBean> freeReadAdvBeans;
    private FreeReadLimitLineRuleBean freeReadLimitLineRuleBean;
    private FreeReadLimitTimeRuleBean freeReadLimitTimeRuleBean;
    /**
     * Limittime countdown; replaced on every limittime response with a positive wait and cancelled
     * in onDestroy.
     */
    private FreeReadLimitTimeCount freeReadLimitTimeCount;

    /**
     * Route switches from intent extras. 1 means the opening screen offers that route; the default
     * 0 keeps its panel hidden, and for the VIP switch it also disables the auto-close in
     * onResume.
     */
    private int charge_share_free = 0;
    private int charge_advertise_free = 0;
    private int charge_limittime_free = 0;
    private int charge_vip_free = 0;
    private int charge_coin_free = 0;
    private int charge_limitline_free = 0;

    /**
     * Gates the limittime panel; with 0, initFreeReadLimitTime hides the panel without sending a
     * request.
     */
    private int charge_limittime_paid = 0;

    /**
     * Reloads the timing rule and both quota panels. The task subsidy is not queried again here,
     * only at start and on user or task events.
     */
    @Override
    public void onRefresh() {
        initFreeReadTiming(false);
        initFreeReadLimitline(false);
        initFreeReadLimitTime(false);
    }

    /**
     * Views are bound before anything touches them, and every extra is read before
     * initDoTaskFreeRead, because the requests it starts use mTotalPrice, mChapterId and mComicId.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_free_read_list);
        ButterKnife.bind(this);
        canRefreshHeader.setTimeId("FreeReadListActivity");
        Intent intent = getIntent();
        if (intent.hasExtra("intent_other")) {
            mTotalPrice = intent.getIntExtra("intent_other", 0);
        }
        userBean = App.getInstance().getUserBean();
        setToolbar(mToolBar);
        mToolBar.setTextCenter(R.string.free_read_list);
        // Extras read with or without a hasExtra guard end the same way: a missing one leaves 0 or
        // false, matching the field defaults.
        isHideAST = getIntent().getBooleanExtra("isHideAST", false);
        charge_share_free = getIntent().getIntExtra("charge_share_free", 0);
        charge_advertise_free = getIntent().getIntExtra("charge_advertise_free", 0);
        charge_limittime_free = getIntent().getIntExtra("charge_limittime_free", 0);
        if (getIntent().hasExtra("chapterId")) {
            mChapterId = getIntent().getStringExtra("chapterId");
        }
        if (getIntent().hasExtra("comicId")) {
            mComicId = getIntent().getStringExtra("comicId");
        }
        if (getIntent().hasExtra("charge_vip_free")) {
            charge_vip_free = getIntent().getIntExtra("charge_vip_free", 0);
        }
        if (getIntent().hasExtra("charge_coin_free")) {
            charge_coin_free = getIntent().getIntExtra("charge_coin_free", 0);
        }
        if (getIntent().hasExtra("charge_limitline_free")) {
            charge_limitline_free = getIntent().getIntExtra("charge_limitline_free", 0);
        }
        if (getIntent().hasExtra("charge_limittime_paid")) {
            charge_limittime_paid = getIntent().getIntExtra("charge_limittime_paid", 0);
        }
        refresh.setOnRefreshListener(this);
        refresh.setRefreshEnabled(true);
        canRefreshHeader.setTvRefreshColor(getResources().getColor(R.color.colorBlackB6));
        // Starts the startup chain. The subsidy callback calls initFreeReadTiming(true), so the
        // rule-driven panels appear only after the subsidy request answers or fails.
        initDoTaskFreeRead(true);
        // Shared by every share platform. Each callback closes the blocking dialog that the share
        // buttons opened, and only onComplete reports success.
        mShareListener = new CanShareListener() {
            @Override
            public void onComplete(int type, OauthInfo info) {
                // Success shows a dialog with one OK button that only dismisses it.
                new CustomDialog.Builder(context)
                        .setMessage(R.string.free_reading_share_success)
                        .setSingleButton(R.string.ok_subscriber, true, new CanDialogInterface.OnClickListener() {
                            @Override
                            public void onClick(CanBaseDialog dialog, int which, CharSequence tag, boolean[] isChecked) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                closeNoCancelDialog();
            }

            @Override
            public void onError() {
                PhoneHelper.getInstance().show(R.string.free_read_share_fail);
                // The toast is shown first; the dialog is closed only while the activity is still
                // alive.
                if (context == null || context.isFinishing()) return;
                closeNoCancelDialog();
            }

            @Override
            public void onCancel() {
                PhoneHelper.getInstance().show(R.string.share_cancel);
                if (context == null || context.isFinishing()) return;
                closeNoCancelDialog();
            }

            @Override
            public void onWeiXinLogin(String result) {
                closeNoCancelDialog();
            }

            @Override
            public void onNoInstall(int type, String tag) {
                super.onNoInstall(type, tag);
                PhoneHelper.getInstance().show(R.string.free_read_share_no_app);
                if (context == null || context.isFinishing()) return;
                closeNoCancelDialog();
            }
        };

        // The quota panels load on their own, in parallel with the subsidy-then-timing chain.
        initFreeReadLimitline(false);
        initFreeReadLimitTime(false);
    }


    /**
     * Question-mark icons open the explanation page with one key per route. Share buttons show a
     * blocking dialog and call getShareResult with a platform index from 0 to 4. The remaining
     * buttons run their route.
     */
    @OnClick(value = {R.id.iv_limittime_wenhao, R.id.iv_limlitline_wenhao, R.id.iv_timing_wenhao, R.id.iv_task_wenhao,
            R.id.iv_adv_wenhao, R.id.iv_share_wenhao, R.id.btn_qq, R.id.btn_qq_zone,
            R.id.btn_wchat, R.id.btn_wchat_circle, R.id.btn_sina, R.id.tv_timing_btn,
            R.id.tv_ad_btn, R.id.tv_openmember_btn, R.id.tv_dotask_btn, R.id.tv_dotask_action, R.id.tv_dotask_wait_receive_coin,
            R.id.tv_limlitline_btn, R.id.tv_limittime_btn})
    public void onViewClicked(View v) {
        // Guards against repeated taps on the same view.
        Utils.noMultiClick(v);
        switch (v.getId()) {
            case R.id.iv_limittime_wenhao://晚点看
                Utils.startActivity(v,context, new Intent(context, FreeReadingEventDetailActivity.class).putExtra("intent_bean","latelook_freeread"));
                break;
            case R.id.iv_limlitline_wenhao://抢先看
                Utils.startActivity(v,context, new Intent(context, FreeReadingEventDetailActivity.class).putExtra("intent_bean","firstlook_freeread"));
                break;
            case R.id.iv_timing_wenhao://限时免费
                Utils.startActivity(v,context, new Intent(context, FreeReadingEventDetailActivity.class).putExtra("intent_bean","freeread"));
                break;
            case R.id.iv_task_wenhao://任务
                Utils.startActivity(v,context, new Intent(context, FreeReadingEventDetailActivity.class).putExtra("intent_bean","deduction"));
                break;
            case R.id.iv_adv_wenhao://广告
                Utils.startActivity(v,context, new Intent(context, FreeReadingEventDetailActivity.class).putExtra("intent_bean","adunlock"));
                break;
            case R.id.iv_share_wenhao://分享提问号
                Utils.startActivity(v,context, new Intent(context, FreeReadingEventDetailActivity.class).putExtra("intent_bean","friendshelp"));
                break;
            case R.id.btn_qq://qq
                // The index selects the platform for CanShare, and the label is sent to the server
                // and to tracking.
                showNoCancelDialog(true, getString(R.string.msg_waiting));
                getShareResult(0, "qq");
                break;
            case R.id.btn_qq_zone://qq空间
                showNoCancelDialog(true, getString(R.string.msg_waiting));
                getShareResult(1, "qq空间");
                break;
            case R.id.btn_wchat://微信
                showNoCancelDialog(true, getString(R.string.msg_waiting));
                getShareResult(2, "微信");
                break;
            case R.id.btn_wchat_circle://微信朋友圈
                showNoCancelDialog(true, getString(R.string.msg_waiting));
                getShareResult(3, "微信朋友圈");
                break;
            case R.id.btn_sina://微博
                showNoCancelDialog(true, getString(R.string.msg_waiting));
                getShareResult(4, "微博");
                break;
            // Needs network. If the loaded rule says the window is open, the buy event is posted
            // at once. Otherwise gotoFreeReadTiming asks the server again, unless a countdown to
            // the window is still running, in which case only the not-started hint appears.
            case R.id.tv_timing_btn://一小时免费读
                if (PhoneHelper.getInstance().isNetworkAvailable()) {
                    RecordUserBehavior.getInstance().trackClickChangeData("一小时免费读", "FreeReadList", mComicId);
                    if (freeReadRuleBean != null && freeReadRuleBean.isfreetime) {
                        SetConfigBean.setRememberFreeReadType(context, 2);
                        SetConfigBean.setRememberFreeRead(context, ivSelecterRemember.isChecked());
                        Intent intent = new Intent("ACTION_TIMING_FREE_READ_BUY");
                        EventBus.getDefault().post(intent);
                        showProgressDialog("");
                    } else {
                        if (codeTime == null || (codeTime != null && codeTime.isFinish())) {
                            gotoFreeReadTiming();
                        } else {
                            PhoneHelper.getInstance().show(R.string.free_reading_type_timing_notstart_hint);
                        }
                    }
                } else {
                    PhoneHelper.getInstance().show(R.string.msg_network_error);
                }
                break;
            case R.id.tv_ad_btn://广告
                // Checks the remaining ad count on the server before any ad is shown.
                getAdvertiseTimes();
                RecordUserBehavior.getInstance().trackClickChangeData("看广告免费读", "FreeReadList", mComicId);
                break;
            case R.id.tv_openmember_btn://开通vip
                // The action string given to the store page is the one onCanBus handles by closing
                // this screen.
                StoreCardActivity.startActivity(context, "ACTION_OPEN_CARD_FREE_READ_BUY_SUCCESS");
                RecordUserBehavior.getInstance().trackClickChangeData("前往开通免费卡", "FreeReadList", mComicId);

                break;
            case R.id.tv_dotask_btn://做任务
                // 0 (no subsidy loaded yet) or -1 (not enough gold) sends the user to the task
                // page to earn more. 1 saves route 1 with the checkbox and posts the buy event
                // with both costs. 2 posts the same event but leaves the remembered route
                // unchanged.
                if (mGoldNotEnough == 0 || mGoldNotEnough == -1) {
                    Utils.startActivity(v,context, new Intent(context, UserTaskNewActivity.class).putExtra("intent_bean", App.getInstance().getUserBean()));
                } else {
                    if (mGoldNotEnough == 1) {
                        SetConfigBean.setRememberFreeReadType(context, 1);
                        SetConfigBean.setRememberFreeRead(context, ivSelecterRemember.isChecked());
                        Intent intent = new Intent("ACTION_DO_TASK_FREE_READ_BUY");
                        intent.putExtra("mNeedCoin", mNeedCoin);
                        intent.putExtra("mNeedDiamond", mNeedDiamond);
                        intent.putExtra("isRemember", ivSelecterRemember.isChecked());
                        EventBus.getDefault().post(intent);
                        showProgressDialog("");
                    } else if (mGoldNotEnough == 2) {
                        Intent intent = new Intent("ACTION_DO_TASK_FREE_READ_BUY");
                        intent.putExtra("mNeedCoin", mNeedCoin);
                        intent.putExtra("mNeedDiamond", mNeedDiamond);
                        intent.putExtra("isRemember", ivSelecterRemember.isChecked());
                        EventBus.getDefault().post(intent);
                        showProgressDialog("");
                    }
                }
                RecordUserBehavior.getInstance().trackClickChangeData("做任务免费读", "FreeReadList", mComicId);
                break;
            case R.id.tv_dotask_action://去做任务
                Utils.startActivity(v,context, new Intent(context, UserTaskNewActivity.class).putExtra("intent_bean", App.getInstance().getUserBean()));
                break;
            case R.id.tv_dotask_wait_receive_coin://领取
                Utils.startActivity(v,context, new Intent(context, UserTaskNewActivity.class).putExtra("intent_bean", App.getInstance().getUserBean()));
                break;
            // Reached only when initFreeReadLimitline left the button clickable, that is, when
            // preemption is allowed and the user quota is positive.
            case R.id.tv_limlitline_btn: //抢先看
                SetConfigBean.setRememberFreeReadType(context, 4);
                SetConfigBean.setRememberFreeRead(context, ivSelecterRemember.isChecked());
                Intent intent = new Intent("ACTION_LIMITLINE_FREE_READ_BUY");
                EventBus.getDefault().post(intent);
                showProgressDialog("");
                RecordUserBehavior.getInstance().trackClickChangeData("免费读类型-抢先看", "FreeReadList", mComicId);
                break;
            // Clickable only when initFreeReadLimitTime or its countdown found a zero wait and a
            // positive user quota.
            case R.id.tv_limittime_btn: //晚点看
                SetConfigBean.setRememberFreeReadType(context, 5);
                SetConfigBean.setRememberFreeRead(context, ivSelecterRemember.isChecked());
                Intent limitTimeIntent = new Intent("ACTION_LIMITTIME_FREE_READ_BUY");
                EventBus.getDefault().post(limitTimeIntent);
                showProgressDialog("");
                RecordUserBehavior.getInstance().trackClickChangeData("免费读类型-晚点看", "FreeReadList", mComicId);
                break;
        }
    }

    /**
     * 任务
     */
    private void initDoTaskFreeRead(boolean isFirstInit) {
        getUserSubsidy(String.valueOf(mTotalPrice), isFirstInit);

    }

    /**
     * 初始化选择框
     */
    private void initRememberSelecter() {
        int type = SetConfigBean.getRememberFreeReadType(context);
        boolean isSelecter = SetConfigBean.getRememberFreeRead(context);

        switch (type) {
            case -1://不记住购买
                ivSelecterRemember.setChecked(false);
                break;
            case 0://都可以记住
                ivSelecterRemember.setChecked(true);
                break;
            case 1://任务
                if (isSelecter) {
                    // Matches tv_dotask_btn, which stores route 1 only when mGoldNotEnough is 1;
                    // in any other state the stored auto-buy is turned off.
                    if (mGoldNotEnough == 1) {
                        ivSelecterRemember.setChecked(isSelecter);
                    } else {
                        SetConfigBean.setCloseAutoBuyRememberFreeRead(context);
                        ivSelecterRemember.setChecked(false);
                    }
                } else {
                    ivSelecterRemember.setChecked(false);
                }
                break;
            case 2://限时免费
                if (isSelecter) {
                    // The rule is missing or the window is closed; the stored auto-buy is reset
                    // and the box is still checked.
                    if (freeReadRuleBean == null || (freeReadRuleBean != null && !freeReadRuleBean.isfreetime)) {
                        SetConfigBean.resetAutoBuyRememberFreeRead(context);
                        ivSelecterRemember.setChecked(true);
                    } else {
                        ivSelecterRemember.setChecked(isSelecter);
                    }
                } else {
                    ivSelecterRemember.setChecked(false);
                }
                break;
            case 3: //看广告
                break;
            case 4: //抢先看
                break;
            case 5: //晚点看
                break;
        }
        // Empty state: when none of the task, VIP, timing, ad and share panels is visible, the
        // loading view shows a more-routes message and tvMore is hidden. The limitline and
        // limittime panels are not part of this test.
        if (llDoTaskRoot.getVisibility() != View.VISIBLE && llOpenVipRoot.getVisibility() != View.VISIBLE && llTimingRoot.getVisibility() != View.VISIBLE && llAdRoot.getVisibility() != View.VISIBLE && llShareRoot.getVisibility() != View.VISIBLE) {
            mLoadingView.setProgress(false, false, R.string.free_reading_type_more);
            mLoadingView.setVisibility(View.VISIBLE);
            tvMore.setVisibility(View.INVISIBLE);
        } else {
            mLoadingView.setVisibility(View.GONE);
            tvMore.setVisibility(View.VISIBLE);
        }
    }


    /*分享，获取分享结果*/
    private void getShareResult(final int platform, final String type) {
        final UserBean user = App.getInstance().getUserBean();
        if (user != null && user.task_data != null && !TextUtils.isEmpty(mChapterId)) {
            RecordUserBehavior.getInstance().trackClickChangeData("邀漫友免费读-" + type, "FreeReadList", mComicId);
            CanOkHttp.getInstance().url(Utils.getInterfaceApi("share_free") + "?chapter_id=" + mChapterId + "&platform=" + type)
                    .add("userauth", user.task_data.authcode)
                    .setTag(context)
                    .setCacheType(0)
                    .post()
                    .setCallBack(new CanSimpleCallBack() {
                        @Override
                        public void onResponse(Object response) {
                            // Even when the screen is gone, the failure toast is shown and the
                            // dialog closed.
                            if (context == null || context.isFinishing()) {
                                PhoneHelper.getInstance().show(R.string.free_read_share_fail);
                                closeNoCancelDialog();
                                return;
                            }
                            // A null result and a parse error both end like a failed request.
                            ResultBean mResultBean = Utils.getResultBean(response);
                            if (mResultBean != null) {
                                try {
                                    FreeReadShareBean freeReadShareBean = JSON.parseObject(mResultBean.data, FreeReadShareBean.class);
                                    // The link base comes from the rule loaded by
                                    // initFreeReadTiming; without it the share stops here even
                                    // though a share code arrived.
                                    if (TextUtils.isEmpty(freeReadRuleBean.share_addr)) {
                                        PhoneHelper.getInstance().show(R.string.free_read_share_fail);
                                        closeNoCancelDialog();
                                    } else {
                                        if (freeReadShareBean != null) {
                                            getShareBean(platform, freeReadShareBean);
                                        }
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                    PhoneHelper.getInstance().show(R.string.free_read_share_fail);
                                    closeNoCancelDialog();
                                }
                            } else {
                                PhoneHelper.getInstance().show(R.string.free_read_share_fail);
                                closeNoCancelDialog();
                            }
                        }

                        @Override
                        public void onFailure(int errCode, int statusCode, String errMsg) {
                            if (context == null || context.isFinishing()) return;
                            super.onFailure(errCode, statusCode, errMsg);
                            PhoneHelper.getInstance().show(R.string.free_read_share_fail);
                            closeNoCancelDialog();
                        }
                    });
        } else {
            // Reached without a user, task data or chapter id; no request is sent.
            PhoneHelper.getInstance().show(R.string.free_read_share_fail);
            closeNoCancelDialog();
        }
    }

    /**
     * Loads the comic cover at 105 by 140 dp and builds the share content inside the bitmap
     * callback, so the share starts only after the image step answers.
     */
    private void getShareBean(final int platform, final FreeReadShareBean freeShareCodeBean) {
        int width = PhoneHelper.getInstance().dp2Px(105f);
        int high = PhoneHelper.getInstance().dp2Px(140f);
        final String url = Utils.replaceFrontUrl_3_4(mComicId);
        Utils.getImageBitmap(url, width, high, new Utils.OnImageBitmapCallBack() {
            @Override
            public void bitmap(Bitmap bitmap) {
                if (context == null || context.isFinishing()) {
                    PhoneHelper.getInstance().show(R.string.free_read_share_fail);
                    closeNoCancelDialog();
                    return;
                }
                ShareContent shareContent = new ShareContent();
                // Without a rule no link can be built. The rule is reloaded with a progress dialog
                // and this attempt fails, so a later tap can succeed.
                if (freeReadRuleBean == null) {
                    initFreeReadTiming(true);
                    PhoneHelper.getInstance().show(R.string.free_read_share_fail);
                    closeNoCancelDialog();
                    return;
                }

                // The link query carries the product name, chapter and comic ids, the URL-encoded
                // user name and the server share code as sharecode.
                String shareUrl = freeReadRuleBean.share_addr + "?productname=" + Constants.PRODUCT_NAME + "&chapterid=" + mChapterId + "&comicid=" + mComicId + "&username=" + URLEncoder.encode(App.getInstance().getUserBean().Uname) + "&sharecode=" + freeShareCodeBean.authcode;

                shareContent.title = getString(R.string.free_read_share_title, freeShareCodeBean.comic_name, freeShareCodeBean.chapter_name);
                shareContent.mShareImageBitmap = bitmap;
                shareContent.content = getString(R.string.free_read_share_content, freeShareCodeBean.comic_name);
                shareContent.URL = shareUrl;
                shareContent.imageUrl = url;

                // 微博
                if (4 == platform) {
                    String shareUrl1 = freeReadRuleBean.share_addr + "?productname=" + Constants.PRODUCT_NAME + "&chapterid=" + mChapterId + "&comicid=" + mComicId + "&username=" + URLEncoder.encode(App.getInstance().getUserBean().Uname) + "&sharecode=" + freeShareCodeBean.authcode;
                    shareContent.content = shareContent.content + shareUrl1;
                }
                // The outcome arrives in mShareListener.
                CanShare.getInstance().share(context, platform, shareContent, mShareListener);
            }
        }, true);
    }


    /**
     * Delivered on the main thread. Recharge, login and finished-task events re-read the user and
     * re-query the subsidy without the timing chain. Card purchase success and chapter purchase
     * success close this screen, while a failed purchase only hides the progress dialog left open
     * by the buy buttons.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        switch (intent.getAction()) {
            case "ACTION_PAY_2_RECHARGE_SUCCESS"://充值成功
            case "ACTION_LOGIN":
            case "ACTION_NEW_FINISH_TASK":
                userBean = App.getInstance().getUserBean();
                initDoTaskFreeRead(false);
                break;
            // Carries the updated user after coins are claimed; without the extra the event is
            // ignored.
            case "ACTION_NEW_RTASKR_TASK"://领取完赏币
                if (intent.hasExtra("intent_bean")) {
                    userBean = (UserBean) intent.getSerializableExtra("intent_bean");
                    initDoTaskFreeRead(false);
                }
                break;
            case "ACTION_OPEN_CARD_FREE_READ_BUY_SUCCESS"://免费会员卡
                Utils.finish(context);
                break;
            case "ACTION_AD_FREE_READ_BUY"://广告
                showProgressDialog("");
                break;
            case "BUY_CHAPTER_TIMING_SUCCESS"://付费成功
            case "BUY_CHAPTER_SUCCESS"://付费成功
                // Closes the progress dialog that the buy buttons left open before leaving the
                // screen.
                cancelProgressDialog();
                Utils.finish(context);
                break;
            case "BUY_CHAPTER_FAIL"://付费失败
                cancelProgressDialog();
                break;
        }
    }

    /**
     * 初始化限时免费
     */
    private void initFreeReadTiming(boolean showProgress) {
        if (showProgress) {
            showProgressDialog("");
        }
        CanOkHttp.getInstance().setCacheType(0).setTag(context).url(Utils.getInterfaceApi("getservertime"))//
                .add("chapter_id", mChapterId)
                .add("comic_id", mComicId)
                .post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object o) {
                // Returns before touching views once the activity is finishing.
                if (context == null || context.isFinishing()) return;
                cancelProgressDialog();
                // Ends a pull-to-refresh started by onRefresh.
                refresh.refreshComplete();
                canRefreshHeader.putRefreshTime();
                ResultBean mResultBean = Utils.getResultBean(o);
                if (mResultBean != null && mResultBean.status == 0) {
                    try {
                        // A parse failure keeps the previous rule instead of clearing it.
                        freeReadRuleBean = JSON.parseObject(mResultBean.data, FreeReadRuleBean.class);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
                if (freeReadRuleBean != null) {
                    DateHelper.getInstance().getDataString(new Date(freeReadRuleBean.freetime_start), DateHelper.getInstance().date_Formater_hours);
                    DateHelper.getInstance().getDataString(new Date(freeReadRuleBean.freetime_end), DateHelper.getInstance().date_Formater_hours);
                    // isHideAST overrides the server switches for the timing, ad and share panels.
                    if (isHideAST) {
                        llTimingRoot.setVisibility(View.GONE);
                        llAdRoot.setVisibility(View.GONE);
                        llShareRoot.setVisibility(View.GONE);
                    } else {
                        //限时免费
                        if (freeReadRuleBean.freetime_turn == 0) {
                            llTimingRoot.setVisibility(View.GONE);
                        } else if (freeReadRuleBean.freetime_turn == 1) {
                            if (charge_limittime_free == 1) {
                                llTimingRoot.setVisibility(View.VISIBLE);
                            } else {
                                llTimingRoot.setVisibility(View.GONE);
                            }
                        }

                        //第三方广告
                        if (freeReadRuleBean != null) {
                            getFreeReadAdv(freeReadRuleBean);
                        } else {
                            llAdRoot.setVisibility(View.GONE);
                        }
                        //分享
                        if (freeReadRuleBean.share_turn == 0) {
                            llShareRoot.setVisibility(View.GONE);
                        } else if (freeReadRuleBean.share_turn == 1) {
                            if (charge_share_free == 1) {
                                llShareRoot.setVisibility(View.VISIBLE);
                            } else {
                                llShareRoot.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                // An open window uses a distinct button background. Otherwise a countdown starts,
                // but only if the window lies ahead and the timing panel is shown.
                if (freeReadRuleBean != null && freeReadRuleBean.isfreetime) {
                    tvTimingBtn.setBackgroundResource(R.drawable.shape_game_look_bg);
                } else {
                    tvTimingBtn.setBackgroundResource(R.drawable.shape_free_read_timing_btn_bg);
                    if (freeReadRuleBean != null && freeReadRuleBean.freetime_start > freeReadRuleBean.server_time && llTimingRoot.getVisibility() == View.VISIBLE) {
                        // A new countdown starts only when none exists or the previous one has
                        // finished, so a refresh leaves a running one alone.
                        if (codeTime == null || (codeTime != null && codeTime.isFinish())) {
                            // The length is the gap between window start and server time, in
                            // milliseconds. Example: freetime_start 1,000,000 and server_time
                            // 940,000 give a 60,000 ms countdown that ticks each second.
                            codeTime = new TimeCount(freeReadRuleBean.freetime_start - freeReadRuleBean.server_time, 1000);
                            codeTime.start();
                        }
                    }
                }
                // Called after all visibility changes, because it reads panel visibility.
                initRememberSelecter();
                setDesk(freeReadRuleBean);
            }

            @Override
            public void onFailure(int errCode, int statusCode, String errMsg) {
                // The failure path still refreshes the checkbox and descriptions from the last
                // rule, which is null if no load has succeeded yet.
                if (context == null || context.isFinishing()) return;
                cancelProgressDialog();
                refresh.refreshComplete();
                initRememberSelecter();
                setDesk(freeReadRuleBean);
            }
        });
    }

    /**
     * Re-reads the rule before buying, so the server decides whether the window is open. If it is,
     * the same buy event as the direct path is posted. If not, a hint is shown and, when the
     * window lies ahead, a countdown starts, here without the panel-visibility condition used in
     * initFreeReadTiming.
     */
    public void gotoFreeReadTiming() {
        showProgressDialog("");
        CanOkHttp.getInstance().setCacheType(0).setTag(context).url(Utils.getInterfaceApi("getservertime"))//
                .add("chapter_id", mChapterId)
                .add("comic_id", mComicId)
                .post().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object o) {
                if (context == null || context.isFinishing()) return;
                cancelProgressDialog();
                ResultBean mResultBean = Utils.getResultBean(o);
                if (mResultBean != null && mResultBean.status == 0) {
                    try {
                        freeReadRuleBean = JSON.parseObject(mResultBean.data, FreeReadRuleBean.class);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
                if (freeReadRuleBean != null && freeReadRuleBean.isfreetime) {
                    SetConfigBean.setRememberFreeReadType(context, 2);
                    SetConfigBean.setRememberFreeRead(context, ivSelecterRemember.isChecked());
                    Intent intent = new Intent("ACTION_TIMING_FREE_READ_BUY");
                    EventBus.getDefault().post(intent);
                    // This dialog stays open until onCanBus sees a BUY_CHAPTER_* event.
                    showProgressDialog("");
                } else {
                    PhoneHelper.getInstance().show(R.string.free_reading_type_timing_notstart_hint);
                    if (freeReadRuleBean != null && freeReadRuleBean.freetime_start > freeReadRuleBean.server_time) {
                        if (codeTime == null || (codeTime != null && codeTime.isFinish())) {
                            codeTime = new TimeCount(freeReadRuleBean.freetime_start - freeReadRuleBean.server_time, 1000);
                            codeTime.start();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errCode, int statusCode, String errMsg) {
                if (context == null || context.isFinishing()) return;
                cancelProgressDialog();
                PhoneHelper.getInstance().show(getString(R.string.msg_network_error));
            }
        });
    }

    /**
     * 限时免费兑换倒计时
     */
    class TimeCount extends CountDownTimer {
        private boolean isfinish;

        public boolean isFinish() {
            return isfinish;
        }

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // After the screen finishes, the flag is no longer updated.
            if (context == null || context.isFinishing()) return;
            isfinish = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (context == null || context.isFinishing()) return;
            isfinish = false;
        }
    }

    /**
     * 广告获取
     */
    private void getFreeReadAdv(final FreeReadRuleBean ruleBean) {
        AdvUpHelper.getInstance().getfreeReadAdv(new AdvUpHelper.AdvCallBack() {
            @Override
            public void onResponseAdvCallBack(Object adv) {
                if (context == null || context.isFinishing()) return;
                if (adv == null) {
                    llAdRoot.setVisibility(View.GONE);
                } else {
                    // The callback object is cast to the ad list type.
                    freeReadAdvBeans = (List<ThirdPartyAdvBean>) adv;
                    if (freeReadAdvBeans != null && freeReadAdvBeans.size() > 0) {
                        if (ruleBean.advertise_turn == 0) {
                            llAdRoot.setVisibility(View.GONE);
                        } else if (ruleBean.advertise_turn == 1) {
                            if (charge_advertise_free == 1) {
                                // An advertise_limit of 0 hides the panel even when ads exist.
                                if (ruleBean.advertise_limit > 0) {
                                    llAdRoot.setVisibility(View.VISIBLE);
                                } else {
                                    llAdRoot.setVisibility(View.GONE);
                                }
                            } else {
                                llAdRoot.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        llAdRoot.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Checked on every resume, so returning from the store page after a card is activated closes
     * the screen when the VIP route was offered.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // isEnableFreeRead on the cached user decides the close; that user is refreshed by the
        // login, recharge and task events.
        if (userBean != null && userBean.isEnableFreeRead()) {//vip
            if (charge_vip_free == 1) {
                Utils.finish(context);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Both timers are cancelled before super, so their callbacks stop with the screen.
        if (codeTime != null) {
            codeTime.cancel();
            codeTime = null;
        }
        if (freeReadLimitTimeCount != null) {
            freeReadLimitTimeCount.cancel();
            freeReadLimitTimeCount = null;
        }
        super.onDestroy();
    }

    /**
     * 是否达到广告上限
     */
    public void getAdvertiseTimes() {
        if (userBean == null) {
            userBean = App.getInstance().getUserBean();
        }
        if (userBean != null && userBean.task_data != null) {
            showProgressDialog("");
            CanOkHttp.getInstance().setCacheType(0).setTag(context).url(Utils.getInterfaceApi("getadvertise_times"))//
                    .add("userauth", userBean.task_data.authcode)
                    .post().setCallBack(new CanSimpleCallBack() {
                @Override
                public void onResponse(Object o) {
                    if (context == null || context.isFinishing()) return;
                    cancelProgressDialog();
                    ResultBean mResultBean = Utils.getResultBean(o);
                    if (mResultBean != null && mResultBean.status == 0) {
                        // The data field is the remaining ad count as text.
                        if (!TextUtils.isEmpty(mResultBean.data) && Integer.valueOf(mResultBean.data) > 0) {
                            if (freeReadRuleBean != null && freeReadRuleBean.advertise_limit > 0) {
                                if (freeReadAdvBeans == null || freeReadAdvBeans.size() == 0) {
                                    PhoneHelper.getInstance().show("没有更多广告");
                                } else {
                                    // The index persists in preferences and advances on each pick,
                                    // so ads rotate across visits. Example: stored index 7 with 3
                                    // ads picks 7 % 3 = 1, the second ad, and stores 8.
                                    int tempIndex = PreferenceUtil.getInt("adv_freeread", 0, App.getInstance().getApplicationContext());
                                    ThirdPartyAdvBean mThirdPartyAdvBean = freeReadAdvBeans.get(tempIndex % freeReadAdvBeans.size());
                                    PreferenceUtil.putInt("adv_freeread", tempIndex + 1, App.getInstance().getApplicationContext());
                                    SetConfigBean.setRememberFreeReadType(context, 3);
                                    SetConfigBean.setRememberFreeRead(context, ivSelecterRemember.isChecked());
                                    // sdkType 1, 2 and 4 play through TTVideoAdvHelper; every
                                    // other type opens FreeReadingWatchAdsActivity.
                                    if (mThirdPartyAdvBean.sdkType == 2 || mThirdPartyAdvBean.sdkType == 1 || mThirdPartyAdvBean.sdkType == 4) {
                                        TTVideoAdvHelper.getInstance().setVideo(context, mThirdPartyAdvBean, mComicId);
                                    } else {
                                        FreeReadingWatchAdsActivity.startActivity(context, mThirdPartyAdvBean, mComicId);
                                    }
                                }
                            } else {
                                PhoneHelper.getInstance().show(R.string.free_reading_type_ad);
                            }
                        } else {
                            PhoneHelper.getInstance().show(R.string.free_reading_type_ad_limit_hint);
                        }
                    } else {
                        // Same selection as above, used when the count request did not return
                        // status 0.
                        if (freeReadRuleBean != null && freeReadRuleBean.advertise_limit > 0) {
                            if (freeReadAdvBeans == null || freeReadAdvBeans.size() == 0) {
                                PhoneHelper.getInstance().show("没有更多广告");
                            } else {
                                int tempIndex = PreferenceUtil.getInt("adv_freeread", 0, App.getInstance().getApplicationContext());
                                ThirdPartyAdvBean mThirdPartyAdvBean = freeReadAdvBeans.get(tempIndex % freeReadAdvBeans.size());
                                PreferenceUtil.putInt("adv_freeread", tempIndex + 1, App.getInstance().getApplicationContext());
                                SetConfigBean.setRememberFreeReadType(context, 3);
                                SetConfigBean.setRememberFreeRead(context, ivSelecterRemember.isChecked());
                                if (mThirdPartyAdvBean.sdkType == 2 || mThirdPartyAdvBean.sdkType == 1 || mThirdPartyAdvBean.sdkType == 4) {
                                    TTVideoAdvHelper.getInstance().setVideo(context, mThirdPartyAdvBean, mComicId);
                                } else {
                                    FreeReadingWatchAdsActivity.startActivity(context, mThirdPartyAdvBean, mComicId);
                                }
                            }
                        } else {
                            PhoneHelper.getInstance().show(R.string.free_reading_type_ad);
                        }
                    }
                }

                @Override
                public void onFailure(int errCode, int statusCode, String errMsg) {
                    if (context == null || context.isFinishing()) return;
                    cancelProgressDialog();
                    PhoneHelper.getInstance().show(getString(R.string.msg_network_error));
                }
            });
        }

    }

    /**
     * 获取抢先看信息
     */
    private void initFreeReadLimitline(boolean showProgress) {
        if (charge_limitline_free == 0) {
            llLimitlineRoot.setVisibility(View.GONE);
            return;
        }

        if (userBean == null) {
            userBean = App.getInstance().getUserBean();
        }
        if (userBean == null) {
            return;
        }
        if (showProgress) {
            showProgressDialog("");
        }
        CanOkHttp.getInstance().setCacheType(0).setTag(context).url(Utils.getInterfaceApi("get_preempt_remain"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("chapter_id", mChapterId)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        // Views are touched only while the activity is alive.
                        if (context == null || context.isFinishing()) return;
                        cancelProgressDialog();
                        refresh.refreshComplete();
                        canRefreshHeader.putRefreshTime();
                        ResultBean mResultBean = Utils.getResultBean(response);
                        if (mResultBean != null && mResultBean.status == 0) {
                            try {
                                freeReadLimitLineRuleBean = JSON.parseObject(mResultBean.data, FreeReadLimitLineRuleBean.class);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                        if (freeReadLimitLineRuleBean != null) {
                            llLimitlineRoot.setVisibility(View.VISIBLE);
                            // chapterRemain is inserted as text into an HTML string resource.
                            tvLimlitlineLimitAllNum.setText(Html.fromHtml(getString(R.string.free_reading_type_limlitline_all_limit, freeReadLimitLineRuleBean.chapterRemain + "")));

                            if (freeReadLimitLineRuleBean.canPreempt && freeReadLimitLineRuleBean.userRemain > 0) {
                                tvLimlitlineBtn.setText(R.string.free_reading_type_limlitline_btn_open);
                                tvLimlitlineBtn.setClickable(true);
                                tvLimlitlineBtn.setBackgroundResource(R.drawable.free_reading_able_true_bg);
                            } else {
                                tvLimlitlineBtn.setText(R.string.free_reading_type_limlitline_btn_close);
                                tvLimlitlineBtn.setClickable(false);
                                tvLimlitlineBtn.setBackgroundResource(R.drawable.free_reading_able_false_bg);
                            }
                        } else {
                            llLimitlineRoot.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(int errCode, int statusCode, String errMsg) {
                        if (context == null || context.isFinishing()) return;
                        cancelProgressDialog();
                        refresh.refreshComplete();
                        llLimitlineRoot.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 获取晚点看信息
     */
    private void initFreeReadLimitTime(boolean showProgress) {
        if (charge_limittime_paid == 0) {
            llLimitTimeroot.setVisibility(View.GONE);
            return;
        }

        if (userBean == null) {
            userBean = App.getInstance().getUserBean();
        }
        if (userBean == null) {
            return;
        }
        if (showProgress) {
            showProgressDialog("");
        }
        CanOkHttp.getInstance().setCacheType(0).setTag(context).url(Utils.getInterfaceApi("get_delay_read_remain"))
                .add("openid", userBean.openid)
                .add("type", userBean.type)
                .add("chapter_id", mChapterId)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        if (context == null || context.isFinishing()) return;
                        cancelProgressDialog();
                        refresh.refreshComplete();
                        canRefreshHeader.putRefreshTime();
                        ResultBean mResultBean = Utils.getResultBean(response);
                        if (mResultBean != null && mResultBean.status == 0) {
                            try {
                                freeReadLimitTimeRuleBean = JSON.parseObject(mResultBean.data, FreeReadLimitTimeRuleBean.class);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                        // A missing quota rule or a negative wait hides the panel.
                        if (freeReadLimitTimeRuleBean != null && freeReadLimitTimeRuleBean.seconds >= 0) {
                            llLimitTimeroot.setVisibility(View.VISIBLE);

                            if (freeReadLimitTimeRuleBean.seconds > 0) {
                                tvLimittimeBtn.setClickable(false);
                                // Without user quota no countdown runs, and the button shows the
                                // closed text.
                                if (freeReadLimitTimeRuleBean.userRemain > 0) {
                                    tvLimittimeBtn.setBackgroundResource(R.drawable.free_reading_able_true_bg);
                                    if (freeReadLimitTimeCount != null) {
                                        freeReadLimitTimeCount.cancel();
                                        freeReadLimitTimeCount = null;
                                    }
                                    // Example: a wait of 90 seconds gives a 90,000 ms countdown
                                    // with one-second ticks.
                                    freeReadLimitTimeCount = new FreeReadLimitTimeCount(freeReadLimitTimeRuleBean.seconds * 1000, 1000);
                                    freeReadLimitTimeCount.start();
                                } else {
                                    tvLimittimeBtn.setText(R.string.free_reading_type_limlittime_btn_close);
                                    tvLimittimeBtn.setBackgroundResource(R.drawable.free_reading_able_false_bg);
                                }
                            } else if (freeReadLimitTimeRuleBean.seconds == 0) {
                                if (freeReadLimitTimeRuleBean.userRemain > 0) {
                                    tvLimittimeBtn.setText(R.string.free_reading_type_limlittime_btn_open);
                                    tvLimittimeBtn.setBackgroundResource(R.drawable.free_reading_able_true_bg);
                                    tvLimittimeBtn.setClickable(true);
                                } else {
                                    tvLimittimeBtn.setText(R.string.free_reading_type_limlittime_btn_close);
                                    tvLimittimeBtn.setBackgroundResource(R.drawable.free_reading_able_false_bg);
                                    tvLimittimeBtn.setClickable(false);
                                }
                            } else {
                                tvLimittimeBtn.setText(R.string.free_reading_type_limlittime_end);
                                tvLimittimeBtn.setBackgroundResource(R.drawable.free_reading_able_false_bg);
                                tvLimittimeBtn.setClickable(false);
                            }
                        } else {
                            llLimitTimeroot.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(int errCode, int statusCode, String errMsg) {
                        if (context == null || context.isFinishing()) return;
                        cancelProgressDialog();
                        refresh.refreshComplete();
                        llLimitTimeroot.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Counts down the limittime wait on the button. allMillisTime holds whole seconds, not
     * milliseconds, and drops by one on each tick, so the label uses its own count. When the count
     * falls below 0, or when onFinish runs, the button takes its final enabled or closed state
     * according to userRemain.
     */
    class FreeReadLimitTimeCount extends CountDownTimer {
        private long allMillisTime;

        public FreeReadLimitTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // Example: 90,000 ms gives 90.
            allMillisTime = millisInFuture / 1000;
        }

        @Override
        public void onFinish() {
            // onFinish sets the same final state as the tick path, so the button ends in the right
            // state even if the last tick is skipped.
            if (context == null || context.isFinishing()) return;
            if (freeReadLimitTimeRuleBean == null) {
                return;
            }
            if (freeReadLimitTimeRuleBean.userRemain > 0) {
                tvLimittimeBtn.setText(R.string.free_reading_type_limlittime_btn_open);
                tvLimittimeBtn.setBackgroundResource(R.drawable.free_reading_able_true_bg);
                tvLimittimeBtn.setClickable(true);
            } else {
                tvLimittimeBtn.setText(R.string.free_reading_type_limlittime_btn_close);
                tvLimittimeBtn.setBackgroundResource(R.drawable.free_reading_able_false_bg);
                tvLimittimeBtn.setClickable(false);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (context == null || context.isFinishing()) return;
            // With 90 seconds, the first tick shows 89 as 01:29, because the count drops before
            // the label is set.
            allMillisTime--;
            // Ends the countdown from the tick itself: the final state is set according to the
            // quota and the timer is cancelled.
            if (allMillisTime < 0) {
                if (freeReadLimitTimeRuleBean == null) {
                    // Without a rule the timer stops, and the button keeps its current state.
                    cancel();
                    return;
                }
                if (freeReadLimitTimeRuleBean.userRemain > 0) {
                    tvLimittimeBtn.setText(R.string.free_reading_type_limlittime_btn_open);
                    tvLimittimeBtn.setBackgroundResource(R.drawable.free_reading_able_true_bg);
                    tvLimittimeBtn.setClickable(true);
                } else {
                    tvLimittimeBtn.setText(R.string.free_reading_type_limlittime_btn_close);
                    tvLimittimeBtn.setBackgroundResource(R.drawable.free_reading_able_false_bg);
                    tvLimittimeBtn.setClickable(false);
                }
                cancel();
                return;
            }
            // Each tick shows the remaining time and keeps the button disabled.
            tvLimittimeBtn.setText(context.getString(R.string.free_reading_type_limlittime_btn_startcountdown, secToTime(allMillisTime)));
            tvLimittimeBtn.setClickable(false);
        }
    }

    /**
     * Formats seconds as mm:ss below one hour and as hh:mm:ss from one hour; zero or less gives
     * "00:00". Example: 89 gives 01:29. 3725 gives 62 minutes, so hour 1, minute 2 and second 3725
     * - 3600 - 120 = 5, shown as 01:02:05.
     */
    public static String secToTime(long time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0) {
            return "00:00";
        } else {
            minute = (int) (time / 60);
            if (minute < 60) {
                second = (int) (time % 60);
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                minute = minute % 60;
                second = (int) (time - hour * 3600 - minute * 60);
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * Pads 0 to 9 with a leading zero; other values, including negatives and three-digit numbers,
     * print as they are: 7 gives "07", 12 gives "12", 100 gives "100".
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    /**
     * 查询用户赏币补贴费
     */
    public void getUserSubsidy(String bookPrice, final boolean isFirstInit) {
        if (userBean == null) {
            userBean = App.getInstance().getUserBean();
        }
        if (userBean != null && userBean.task_data != null) {
            showProgressDialog("");
            CanOkHttp.getInstance().setCacheType(0).setTag(context).url(Utils.getInterfaceApi("getusernewsubsidy"))//
                    .add("openid", userBean.openid)
                    .add("type", userBean.type)
                    .add("price", bookPrice)
                    .get()
                    .setCallBack(new CanSimpleCallBack() {
                        @Override
                        public void onResponse(Object response) {
                            if (context == null || context.isFinishing()) return;
                            cancelProgressDialog();
                            ResultBean mResultBean = Utils.getResultBean(response);
                            if (mResultBean != null && mResultBean.status == 0) {
                                // This local shadows the field; the field itself is set in
                                // initDoTaskFreeReadUp.
                                UserSubsidyBean userSubsidyBean = JSON.parseObject(mResultBean.data, UserSubsidyBean.class);
                                llDoTaskRoot.setVisibility(charge_coin_free == 1 ? View.VISIBLE : View.GONE);
                                initDoTaskFreeReadUp(userSubsidyBean);
                            } else {
                                llDoTaskRoot.setVisibility(View.GONE);
                            }
                            // Continues the startup chain on a success or an error status alike.
                            if (isFirstInit) {
                                initFreeReadTiming(true);
                            }
                        }

                        @Override
                        public void onFailure(int errCode, int statusCode, String errMsg) {
                            if (context == null || context.isFinishing()) return;
                            llDoTaskRoot.setVisibility(View.GONE);
                            cancelProgressDialog();
                            PhoneHelper.getInstance().show(getString(R.string.msg_network_error));
                            // A failure still continues the chain, so the timing panel loads even
                            // without subsidy data.
                            if (isFirstInit) {
                                initFreeReadTiming(true);
                            }
                        }
                    });
        }
    }

    /**
     * A null subsidy hides the task panel. Otherwise the panel is shown when the coin route is
     * offered, and the coin and diamond costs used by the buy event are stored.
     */
    public void initDoTaskFreeReadUp(UserSubsidyBean userSubsidyBean) {
        // getUserSubsidy passes whatever the response parsed to, so null is possible here.
        if (userSubsidyBean == null) {
            llDoTaskRoot.setVisibility(View.GONE);
            return;
        }
        llDoTaskRoot.setVisibility(charge_coin_free == 1 ? View.VISIBLE : View.GONE);
        this.userSubsidyBean = userSubsidyBean;
        mNeedCoin = this.userSubsidyBean.cost_coin;
        mNeedDiamond = this.userSubsidyBean.cost_diamonds;
        // Example: cost_diamonds 0 gives 1. Gold 50 against cost_diamonds 30 gives 2. Gold 10
        // against 30 gives -1, and the button switches to the do-task text.
        if (this.userSubsidyBean.cost_diamonds == 0) {
            mGoldNotEnough = 1;
            tvDotaskBtn.setText(getString(R.string.free_reading_type_dotask_btn_up));
        } else if (this.userSubsidyBean.gold >= this.userSubsidyBean.cost_diamonds) {
            mGoldNotEnough = 2;
            tvDotaskBtn.setText(getString(R.string.free_reading_type_dotask_btn_up));
        } else {
            mGoldNotEnough = -1;
            tvDotaskBtn.setText(getString(R.string.free_reading_type_dotask_action));
        }

        // The string discount_coin holds mNeedCoin, and cost_coin holds mNeedCoin plus the
        // subsidy's discount_coin. Example: cost_coin 80 and discount_coin 20 give "80" and "100".
        String discount_coin = String.valueOf(mNeedCoin);//赏币
        String cost_coin = String.valueOf(mNeedCoin + this.userSubsidyBean.discount_coin);//费用（赏币）
        String cost_diamonds = String.valueOf(mNeedDiamond);//砖石
        String originPrice = String.valueOf(this.userSubsidyBean.price);//原价
        // Placeholder order passed to the resource: original price, diamond cost, coin total, coin
        // cost.
        String strtemp = getString(R.string.free_reading_type_dotask_diamonds_price_up, originPrice, cost_diamonds, cost_coin, discount_coin);

        // fixed offsets follow the text layout of free_reading_type_dotask_diamonds_price_up
        SpannableString spannableStringBuilder = new SpannableString(strtemp);
        // Spans in order: the original price is greyed and struck from offset 5; the diamond cost
        // is enlarged and coloured from one character after it; the coin total is greyed and
        // struck four characters after the diamonds; the coin cost is enlarged one character after
        // that. Example: "100", "30", "100" and "80" give the ranges 5-8, 9-11, 15-18 and 19-21.
        // setSpan throws IndexOutOfBoundsException if the formatted text is shorter than an end.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlackB6)), 5, originPrice.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StrikethroughSpan(), 5, originPrice.length() + 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), originPrice.length() + 6, originPrice.length() + 6 + cost_diamonds.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), originPrice.length() + 6, originPrice.length() + 6 + cost_diamonds.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlackB6)), originPrice.length() + 10 + cost_diamonds.length(), originPrice.length() + 10 + cost_diamonds.length() + cost_coin.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new StrikethroughSpan(), originPrice.length() + 10 + cost_diamonds.length(), originPrice.length() + 10 + cost_diamonds.length() + cost_coin.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), originPrice.length() + 11 + cost_diamonds.length() + cost_coin.length(), originPrice.length() + 11 + cost_diamonds.length() + cost_coin.length() + discount_coin.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(1.3f), originPrice.length() + 11 + cost_diamonds.length() + cost_coin.length(), originPrice.length() + 11 + cost_diamonds.length() + cost_coin.length() + discount_coin.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDotaskPrice.setText(spannableStringBuilder);
        // Shows the subsidy amount in the description.
        tvDotaskSubsidyPriceDes.setText(Html.fromHtml(getString(R.string.free_reading_type_dotask_subsidy_price_up, String.valueOf(this.userSubsidyBean.discount_coin))));
        // The balance comes from userBean.coins, not from the subsidy response.
        tvBalanceCoin.setText(Html.fromHtml(getString(R.string.free_reading_type_dotask_balance_coin, Utils.getStringByLongNumber(userBean.coins))));

        // Asks for coins waiting to be claimed. The label is made visible in both branches,
        // showing the count when it is positive and a generic claim text otherwise.
        UserTaskNewHelper.getInstance().queryCanRprizeTaskCoin(new DownLoadExcTaskData.OnQueryTaskListener() {
            @Override
            public void onQueryCallBack(QueryTaskResultBean queryTaskResultBean) {
                int mWaitRewardCoin = 0;
                if (queryTaskResultBean != null)
                    mWaitRewardCoin = queryTaskResultBean.canRprizeCoin;
                if (mWaitRewardCoin > 0) {
                    tvDotaskWaitReceiveCoin.setVisibility(View.VISIBLE);
                    tvDotaskWaitReceiveCoin.setText(getString(R.string.wait_get_coins, mWaitRewardCoin));
                } else {
                    tvDotaskWaitReceiveCoin.setVisibility(View.VISIBLE);
                    tvDotaskWaitReceiveCoin.setText(R.string.wait_get_coins_up);
                }
            }
        });

    }

    /**
     * Fills each route's description from HTML strings in the rule; a null rule leaves the
     * existing texts. The VIP panel depends only on charge_vip_free, not on the rule.
     */
    private void setDesk(FreeReadRuleBean mFreeReadRuleBean) {
        if (mFreeReadRuleBean != null) {
            // The free-card text and its extra line are joined with an HTML line break.
            tvOpenmemberDes.setText(Html.fromHtml(mFreeReadRuleBean.free_freecard + "<br>" + mFreeReadRuleBean.free_freecard_extra));
            tvAdvDes.setText(Html.fromHtml(mFreeReadRuleBean.free_freeread));
            tvAdvLimit.setText(Html.fromHtml(mFreeReadRuleBean.free_freeread_extra));
            tvShareDes.setText(Html.fromHtml(mFreeReadRuleBean.free_share));
            tvShareLimit.setText(Html.fromHtml(mFreeReadRuleBean.free_share_extra));
            tvTimingDes.setText(Html.fromHtml(mFreeReadRuleBean.free_freetime));
            tvTimingLimit.setText(Html.fromHtml(mFreeReadRuleBean.free_freetime_extra));
            tvLimlitlineDes.setText(Html.fromHtml(mFreeReadRuleBean.free_beforeread));
            tvLimlitlineLimitUserNum.setText(Html.fromHtml(mFreeReadRuleBean.free_beforeread_extra));
            tvLimittimeDes.setText(Html.fromHtml(mFreeReadRuleBean.free_leaterread));
            tvLimittimeLimitUserNum.setText(Html.fromHtml(mFreeReadRuleBean.free_leaterread_extra));
        }

        if (charge_vip_free == 1) {
            llOpenVipRoot.setVisibility(View.VISIBLE);
        } else {
            llOpenVipRoot.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }


}
