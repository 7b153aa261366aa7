/*
 * Builds the "mine" tab for the current user: a profile header with counters, a list of rows that
 * open other screens, a share dialog, pull-to-refresh and a rotating set of animated user tags.
 * User data comes from App.getInstance().getUserBean() or from a server response and goes into
 * setUser. setUser fills every header view and keeps the userBean field, which the click handlers
 * check to choose between opening a screen and sending the user to login. EventBus intents in
 * onCanBus, activity results and visibility changes all run setUser again, while onRefresh fetches
 * the profile and the tag list from the server again. Tags loaded by getUserTags drive a
 * self-restarting animation chain across three text views, steered by the shared fields isStart,
 * isAnim, tagNum and tagSize.
 */
package com.raldazo.icartoon.ui.mine;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.canguide.CanGuide;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrefresh.CanRefreshLayout;
import com.canyinghao.canshare.listener.CanShareListener;
import com.canyinghao.canshare.model.OauthInfo;
import com.canyinghao.canshare.model.ShareContent;
import com.comic.shenmanhua.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.MarketPkgBean;
import com.raldazo.icartoon.model.MsgUnReadBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.UserTagBean;
import com.raldazo.icartoon.ui.MainActivity;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.gamecenter.GameCenterAdActivity;
import com.raldazo.icartoon.ui.im.MyMessageActivity;
import com.raldazo.icartoon.ui.localread.MyLocalReadActivity;
import com.raldazo.icartoon.ui.set.SettingActivity;
import com.raldazo.icartoon.ui.task.UserGradeUpActivity;
import com.raldazo.icartoon.ui.task.UserTaskNewActivity;
import com.raldazo.icartoon.ui.task.TaskTriggerType;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.CommunityUtils;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;
import com.raldazo.icartoon.view.dialog.MarketPkgDialog;
import com.raldazo.icartoon.view.dialog.ShareDialog;
import com.raldazo.icartoon.view.other.ShareHelper;
import com.raldazo.icartoon.view.progress.LoadMoreView;
import com.raldazo.icartoon.view.progress.ProgressRefreshView;
import com.raldazo.novel.ui.main.NovelMainActivity;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the click listener for the share dialog's buttons (onClick) and as the
 * pull-to-refresh listener (onRefresh), so both dialogs and gestures end up in methods of this one
 * class.
 */
public class MyMineFragment extends BaseFragment implements View.OnClickListener, CanRefreshLayout.OnRefreshListener {
    /**
     * The views below are bound from the layout set in initView; methods that can run before the
     * view exists (setMsgNum, updateTaskState, setUserVisibleHint) check the ones they touch for
     * null first.
     */
    @BindView(R.id.iv_head_login)
    SimpleDraweeView ivHeadLogin;
    @BindView(R.id.iv_head_login_bg)
    ImageView ivHeadLoginBg;
    @BindView(R.id.iv_gender)
    ImageView ivGender;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_signed)
    TextView tvSigned;
    @BindView(R.id.ll_fans_num)
    LinearLayout llFansNum;
    @BindView(R.id.ll_follow_num)
    LinearLayout llFollowNum;
    @BindView(R.id.ll_icon_num)
    LinearLayout llIconNum;
    @BindView(R.id.ll_month_num)
    LinearLayout llMonthNum;
    @BindView(R.id.ll_support_num)
    LinearLayout llSupportNum;
    @BindView(R.id.tv_diamond_num)
    TextView mDiamondNum;
    @BindView(R.id.ll_diamond_num)
    LinearLayout llDiamondNum;
    @BindView(R.id.tv_cyb_num)
    TextView mCybNum;
    @BindView(R.id.ll_cyb_num)
    LinearLayout llCybNum;
    @BindView(R.id.ll_dynamic_num)
    LinearLayout llDynamicNum;
    /**
     * Unread-message dot; setMsgNum shows it for any nonzero unread total and hides it for zero or
     * no data.
     */
    @BindView(R.id.iv_message_tips)
    View mMsgTips;
    @BindView(R.id.rl_notification)
    RelativeLayout mRlNotification;
    @BindView(R.id.tv_notification)
    TextView tvNotification;
    /**
     * Filled by setUser with one of two Constants texts, depending on whether the account type is
     * "device", and hidden when nobody is logged in.
     */
    @BindView(R.id.tv_task_vip_hint)
    TextView tvTaskVipHint;
    @BindView(R.id.tv_fans_num)
    TextView tvFansNum;
    @BindView(R.id.tv_follow_num)
    TextView tvFollowNum;
    @BindView(R.id.tv_icon_num)
    TextView tvIconNum;
    @BindView(R.id.tv_month_num)
    TextView tvMonthNum;
    @BindView(R.id.tv_support_num)
    TextView tvSupportNum;
    @BindView(R.id.tv_dynamic_num)
    TextView tvDynamicNum;
    @BindView(R.id.tv_task)
    TextView tvTask;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_feedback)
    TextView tvFeedback;
    @BindView(R.id.tv_setting)
    TextView tvSetting;
    @BindView(R.id.tv_fans_num_hint)
    TextView tvFansNumHint;
    @BindView(R.id.tv_follow_num_hint)
    TextView tvFollowNumHint;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.line4)
    View line4;
    @BindView(R.id.line5)
    View line5;
    @BindView(R.id.line6)
    View line6;
    @BindView(R.id.line7)
    View line7;
    @BindView(R.id.line8)
    View line8;
    @BindView(R.id.line9)
    View line9;
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;
    @BindView(R.id.tv_contactus)
    TextView tvContactus;
    @BindView(R.id.rl_local_read)
    RelativeLayout mRlLocalRead;
    @BindView(R.id.rl_iv_head_login)
    RelativeLayout mRlIvHeadLogin;
    @BindView(R.id.rl_task)
    RelativeLayout mRlTask;
    @BindView(R.id.line10)
    View line10;
    @BindView(R.id.rl_contactus)
    RelativeLayout rlContactus;
    @BindView(R.id.rl_recommend)
    RelativeLayout rlRecommend;
    @BindView(R.id.line12)
    View line12;
    /**
     * Made visible by updateSetState; no code in this class hides it again.
     */
    @BindView(R.id.view_set_dot)
    View viewSetDot;
    @BindView(R.id.rl_score)
    RelativeLayout rlScore;
    @BindView(R.id.rl_package)
    RelativeLayout rlPackage;
    @BindView(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.rl_recharge)
    RelativeLayout mRlRecharge;
    @BindView(R.id.tv_recharge)
    TextView mRecharge;
    @BindView(R.id.iv_sign)
    ImageView mIvSign;
    @BindView(R.id.imageView)
    ImageView mImageView;
    /**
     * Header of the pull-to-refresh layout; putRefreshTime is called on it each time a refresh
     * completes, so it can show the last refresh time under the id set in initView.
     */
    @BindView(R.id.can_refresh_header)
    ProgressRefreshView refreshView;
    @BindView(R.id.can_content_view)
    NestedScrollView scrollview;
    @BindView(R.id.refresh)
    CanRefreshLayout refresh;
    @BindView(R.id.footer)
    LoadMoreView canRefreshFooter;

    @BindView(R.id.line13)
    View line13;
    @BindView(R.id.line15)
    View mLine15;
    @BindView(R.id.rl_welfare)
    RelativeLayout rlWelfare;
    @BindView(R.id.tv_welfare)
    TextView mTvWelfare;
    /**
     * Visibility follows SetConfigBean.isShowWelfareCencterHint in initView and
     * setUserVisibleHint, and the tip is hidden locally when the welfare row is clicked.
     */
    @BindView(R.id.iv_welfare_receive_tips)
    SimpleDraweeView ivWelfareReceiveTips;
    /**
     * Visibility follows the isShowTaskHint flag through updateTaskState.
     */
    @BindView(R.id.iv_task_receive_tips)
    ImageView ivTaskReceiveTips;
    @BindView(R.id.tv_welfare_vip_hint)
    TextView tvWelfareVipHint;

    /**
     * First of the three tag views (mTvTag1, mTvTag2, mTvTag3) that the startAnim chain fills and
     * fades with titles from mTagBeans.
     */
    @BindView(R.id.tv_tag1)
    TextView mTvTag1;
    @BindView(R.id.rl_goto_novel)
    RelativeLayout mRlGotoNovel;
    /**
     * Shown until the user has opened the novel entry once, tracked by
     * SetConfigBean.putGetIntoNovel in the click handler.
     */
    @BindView(R.id.iv_novel_receive_tips)
    SimpleDraweeView ivNovelReceiveTips;
    @BindView(R.id.tv_novel_vip_hint)
    TextView tvNovelVipHint;
    @BindView(R.id.line_novel)
    View lineNovel;
    @BindView(R.id.rl_game_center)
    View rlGameCenter;
    @BindView(R.id.tv_game_center)
    TextView mTvGameCenter;
    @BindView(R.id.fl_level)
    RelativeLayout mFlLevel;
    @BindView(R.id.tv_user_level)
    TextView mTvUserLevel;
    /**
     * Role badge image; setUserFlag shows it only when the first role has a non-empty url and the
     * image update reports success.
     */
    @BindView(R.id.iv_user_flag)
    SimpleDraweeView ivUserFlag;
    @BindView(R.id.tv_tag2)
    TextView mTvTag2;
    @BindView(R.id.tv_tag3)
    TextView mTvTag3;
    @BindView(R.id.tv_local_read)
    TextView mTvLocalRead;

    /**
     * True while a non-empty tag list is loaded; the end listener in startAnim queues mTvTag1
     * again only while this holds, so clearing it stops the loop after the current cycle.
     */
    private boolean isStart = false;
    /**
     * Marks that the startAnim chain is already running, so response() does not start a second
     * chain on every refresh; set back to false when the tag list comes back empty or the view is
     * destroyed.
     */
    private boolean isAnim = false;
    /**
     * Running counter shared by all three tag views; each shown tag uses index tagNum % tagSize,
     * so the counter is never reset and keeps cycling through the list across refreshes.
     */
    private int tagNum = 0;
    /**
     * Share helper taken from the hosting activity in initView; it holds the share content and
     * receives the activity results forwarded in onActivityResult.
     */
    private ShareHelper shareView;
    /**
     * Created on first use in showShareDialog and reused for later opens.
     */
    private ShareDialog shareDialog;
    /**
     * Current user as last shown by setUser; null means logged out, and most click cases then open
     * LoginAccountUpActivity instead of the requested screen.
     */
    UserBean userBean;
    /**
     * Latest unread counts from setMsgNum, passed to MyMessageActivity on click and cleared when
     * the user logs out.
     */
    private MsgUnReadBean msgUnReadBean;
    /**
     * Set when the user picks an app market from the rating dialog; onResume reads it together
     * with goToTime and then clears it.
     */
    private boolean isGoToMarket;
    /**
     * Last value given to updateTaskState; initView applies it again once the tip view exists.
     */
    private boolean isShowTaskHint;
    private boolean isGetIntoNovel;
    /**
     * Wall-clock milliseconds when the market was opened, compared in onResume against the current
     * time.
     */
    private long goToTime;

    /**
     * Standard factory that attaches the caller's bundle as fragment arguments.
     */
    public static MyMineFragment newInstance(Bundle bundle) {
        MyMineFragment newFragment = new MyMineFragment();
        newFragment.setArguments(bundle);
        return newFragment;
    }

    /**
     * Returning true opts into EventBus delivery, which is what makes onCanBus receive posted
     * intents.
     */
    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Sets up the layout and then decides which optional rows are shown, using server-driven
     * Constants values, the platform flags and the distribution channel; it finishes by loading
     * the current user through initSet.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // The bound views used in the rest of this method come from this layout, so it has to be
        // set first.
        setContentView(R.layout.fragment_new_my_mine);
        shareView = context.getShareView();
        refresh.setOnRefreshListener(this);
        refresh.setRefreshEnabled(true);
        refresh.setLoadMoreEnabled(false);
        // On devices where Utils.isMaxLOLLIPOP holds, the refresh header is pushed down by the
        // status bar height so it is not drawn under the bar.
        if (Utils.isMaxLOLLIPOP()) {
            refreshView.setTopShow(getStatusBarHeight());
        }
        refreshView.setTimeId("mymine");
        // Applies the stored task flag, which is false the first time because the field starts
        // false unless updateTaskState ran earlier.
        updateTaskState(isShowTaskHint);
        initSet();
        mRlRecharge.setVisibility(View.VISIBLE);
        line10.setVisibility(View.VISIBLE);
        llDiamondNum.setVisibility(View.VISIBLE);
        // The game center row and its divider need a non-empty Constants.game_center and are also
        // hidden for one specific channel from Utils.getUmengChannel.
        if (TextUtils.isEmpty(Constants.game_center)) {
            rlGameCenter.setVisibility(View.GONE);
            line13.setVisibility(View.GONE);
        } else {
            if ("huawei".equals(Utils.getUmengChannel(context))) {
                rlGameCenter.setVisibility(View.GONE);
                line13.setVisibility(View.GONE);
            } else {
                rlGameCenter.setVisibility(View.VISIBLE);
                line13.setVisibility(View.VISIBLE);
            }
        }
        if (SetConfigBean.isShowWelfareCencterHint(context)) {
            ivWelfareReceiveTips.setVisibility(View.VISIBLE);
        } else {
            ivWelfareReceiveTips.setVisibility(View.INVISIBLE);
        }
        // Upper bounds for the random tag offsets: mTvTag1 gets 20 to 220 dp from the left,
        // mTvTag2 20 to 80 dp from the left and mTvTag3 20 to 60 dp from the right, each bound
        // plus randomMarginMin.
        randomMargin1 = PhoneHelper.getInstance().dp2Px(200);
        randomMargin2 = PhoneHelper.getInstance().dp2Px(60);

        randomMargin3 = PhoneHelper.getInstance().dp2Px(40);
        randomMarginMin = PhoneHelper.getInstance().dp2Px(20);
        // The novel tip is shown only while the user has never entered the novel section.
        isGetIntoNovel = SetConfigBean.isGetIntoNovel(context);
        ivNovelReceiveTips.setVisibility(isGetIntoNovel ? View.INVISIBLE : View.VISIBLE);
        // The novel entry row appears only on the platforms reported by PlatformBean.isKmh or
        // isMht.
        if (PlatformBean.isKmh() || PlatformBean.isMht()) {
            mRlGotoNovel.setVisibility(View.VISIBLE);
            lineNovel.setVisibility(View.VISIBLE);
        } else {
            mRlGotoNovel.setVisibility(View.GONE);
            lineNovel.setVisibility(View.GONE);
        }
        // Shows the settings dot only when the global flag asks for it; nothing here clears the
        // dot afterwards.
        if (Constants.isShowSetHint) {
            updateSetState();
        }
    }

    /**
     * Prepares the share payload and the contact row, then shows whatever user App currently
     * holds.
     */
    private void initSet() {
        scrollview.setTag(null);
        scrollview.setTag("");
        ShareContent shareContent = new ShareContent();
        shareContent.title = getString(R.string.share_title);
        shareContent.mShareImageBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.share_logo);
        shareContent.content = getString(R.string.share_content);
        // An empty server-provided share URL falls back to the built-in Constants.WEB_M_APP;
        // onClick repeats the same fallback for the browser and copy buttons.
        shareContent.URL = TextUtils.isEmpty(Constants.app_share_url) ? Constants.WEB_M_APP : Constants.app_share_url;
        shareContent.imageUrl = Constants.APP_LOGO;
        shareView.setShareContent(shareContent);
        // The contact row and its divider are hidden when no contact URL is configured, since the
        // click case opens Constants.contactus in WebActivity.
        if (TextUtils.isEmpty(Constants.contactus)) {
            rlContactus.setVisibility(View.GONE);
            line6.setVisibility(View.GONE);
        } else {
            rlContactus.setVisibility(View.VISIBLE);
            line6.setVisibility(View.VISIBLE);
        }
        // Passing null makes setUser read the user from App.
        setUser(null);
    }

    /**
     * Grants the rating task after the user comes back from an app market, but only when more than
     * ten seconds have passed since the market was opened.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isGoToMarket) {
            long currentTimeMillis = System.currentTimeMillis();
            AppLogger.e("time" + (currentTimeMillis - goToTime));
            // Example: coming back 12000 ms after goToTime passes the 10 * 1000 check and runs the
            // SCORE_APP task; coming back after 8000 ms does not.
            if ((currentTimeMillis - goToTime) > 10 * 1000) {
                UserTaskNewHelper.getInstance().executeTask(context, TaskTriggerType.SCORE_APP);
            }
        }
        // Cleared on every resume, so only the first return after opening a market can earn the
        // task; a quick return loses it for that attempt.
        isGoToMarket = false;
        try {
            if (SetConfigBean.isSYSFonts(getContext())) {
                mIvSign.setImageResource(R.mipmap.icon_mine_qian);
            } else {
                mIvSign.setImageResource(R.mipmap.icon_mine_qian);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles app-wide EventBus intents on the main thread, keyed by the intent action; the posted
     * Intent must carry an action, because a switch on a null String throws NullPointerException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        String action = intent.getAction();
        switch (action) {
            // A profile edit reloads the user from App and also fetches the tags again, since they
            // may have changed.
            case "ACTION_EDT_USER_INFO":
                setUser(null);
                getUserTags();
                break;
            case "ACTION_USER_GRADEUP":
                setUser(null);
                break;
            // Uses the UserBean carried in the intent directly when present; without the extra
            // nothing changes.
            case "ACTION_NEW_RTASKR_TASK":
                if (intent.hasExtra("intent_bean")) {
                    userBean = (UserBean) intent.getSerializableExtra("intent_bean");
                    setUser(userBean);
                }
                break;
            // Reached after a login that started from the sign-in icon, which passes this same
            // action to LoginAccountActivity in the click handler, so the sign-in screen opens
            // once login finishes.
            case "ACTION_LOGIN_2_SIGN":
                MySignActivity.startActivity(getActivity());
                break;
            // Both a login and a refresh after automatic registration take the user from App and
            // load that user's tags.
            case "ACTION_LOGIN":
            case "ACTION_AUTO_REGISTER_REFRESH_INFO":
                userBean = App.getInstance().getUserBean();
                setUser(userBean);
                getUserTags();
                break;
            case "BUY_CHAPTER_SUCCESS":
                userBean = App.getInstance().getUserBean();
                setUser(userBean);
                break;
            case "ACTION_GIVE_APPRECIATE":
                // Can arrive after the view or host is gone, so it returns early instead of
                // touching mDiamondNum.
                if (mDiamondNum == null || context == null) return;
                String numString = null;
                if (intent.hasExtra("intent_bean")) {
                    numString = intent.getStringExtra("intent_bean");
                }
                // A missing or empty count leaves the diamond text as it is; otherwise the string
                // is formatted by Utils.getStringByLongNumber.
                if (!TextUtils.isEmpty(numString)) {
                    mDiamondNum.setText(Utils.getStringByLongNumber(numString));
                }
                break;
            case "ACTION_MAIN_TAB_SCROLL_TO_TOP":
                if (intent.hasExtra("intent_type")) {
                    // The int extra is widened to long; only the value 51 scrolls this page back
                    // to the top, and other values are ignored.
                    long tag = intent.getIntExtra("intent_type", 0);
                    if (tag == 51) {
                        scrollview.smoothScrollTo(0, 0);
                    }
                }
                break;
        }
    }

    /**
     * Wires share results to toasts and to closing the waiting dialog that onClick opens before
     * each platform share.
     */
    @Override
    public void initListener(Bundle savedInstanceState) {
        shareView.setShareListener(new CanShareListener() {
            // Only a completed share runs the RECOMMEND_APP task, and it runs before the host
            // check, so the task fires even if the activity is finishing.
            @Override
            public void onComplete(int platform_type, OauthInfo oauthInfo) {
                PhoneHelper.getInstance().show(R.string.share_success);
                UserTaskNewHelper.getInstance().executeTask(context, TaskTriggerType.RECOMMEND_APP);
                // When the host is gone or finishing, the waiting dialog is left alone rather than
                // closed against a dead activity; each of the other callbacks below repeats this
                // guard.
                if (context == null || context.isFinishing() || shareView == null) {
                    return;
                }
                closeNoCancelDialog();
            }

            @Override
            public void onError() {
                PhoneHelper.getInstance().show(R.string.share_failed);
                if (context == null || context.isFinishing() || shareView == null) {
                    return;
                }
                closeNoCancelDialog();
            }

            @Override
            public void onCancel() {
                PhoneHelper.getInstance().show(R.string.share_cancel);
                if (context == null || context.isFinishing() || shareView == null) {
                    return;
                }
                closeNoCancelDialog();
            }

            // Shows the message given for a missing platform app, then closes the waiting dialog
            // the same way as the other callbacks.
            @Override
            public void onNoInstall(int platform_type, String msg) {
                super.onNoInstall(platform_type, msg);
                PhoneHelper.getInstance().show(msg);
                if (context == null || context.isFinishing() || shareView == null) {
                    return;
                }
                closeNoCancelDialog();
            }
        });
    }

    /**
     * Central click handler for all rows and header items. Most account-bound cases send a
     * logged-out user to LoginAccountUpActivity with request code 101, whose result comes back
     * through onActivityResult and reloads the user. After the switch the click is reported to
     * RecordUserBehavior, except in cases that return early.
     */
    @OnClick({R.id.rl_recommend, R.id.rl_score, R.id.rl_feedback, R.id.rl_setting, R.id.rl_local_read, R.id.rl_contactus, R.id.rl_task, R.id.tv_user_level, R.id.fl_level, R.id.iv_head_login, R.id.tv_signed, R.id.tv_name, R.id.iv_sign, R.id.rl_recharge, R.id.rl_package, R.id.iv_gender, R.id.ll_icon_num, R.id.ll_month_num, R.id.ll_support_num, R.id.ll_fans_num, R.id.ll_follow_num, R.id.ll_dynamic_num, R.id.ll_diamond_num, R.id.rl_welfare, R.id.rl_goto_novel, R.id.ll_cyb_num, R.id.rl_game_center, R.id.rl_notification, R.id.rl_activity, R.id.rl_redeem_code})
    public void onClickButterKnife(View v) {
        // Called before any navigation so that a fast double tap does not run the action twice.
        Utils.noMultiClick(v);
        switch (v.getId()) {
            case R.id.rl_activity:
                Utils.startActivity(v,context,new Intent(context,ActivityCenterActivity.class));
                break;
            case R.id.rl_recommend://推荐给朋友
                UMengHelper.getInstance().onEventMyPageClick("我的-推荐看漫画", null, null, v);
                showShareDialog();
                break;
            case R.id.rl_score://赐予评分
                UMengHelper.getInstance().onEventMyPageClick("我的-赐予评分", null, null, v);
                // Rating needs at least one installed app market; with a null or empty list a
                // toast is shown and the method returns, skipping the tracking below.
                List<MarketPkgBean> listMarkets = PhoneHelper.getInstance().getInstallAppMarkets(context);
                if (listMarkets == null || listMarkets.size() == 0) {
                    PhoneHelper.getInstance().show(R.string.msg_no_app_store);
                    return;
                }
                new MarketPkgDialog(context, listMarkets)
                        .setOnGoToMarkets(new MarketPkgDialog.OnGoToMarkets() {
                            @Override
                            public void onGoTo() {
                                // Records the moment a market is opened so onResume can measure
                                // how long the user stayed away.
                                isGoToMarket = true;
                                goToTime = System.currentTimeMillis();
                            }
                        }).show();
                break;
            case R.id.rl_feedback://意见反馈
                UMengHelper.getInstance().onEventMyPageClick("我的-意见反馈", null, null, v);
                // Feedback and settings both use request code 101, so returning from them reloads
                // the user in onActivityResult.
                Utils.startActivityForResult(v, context, new Intent(context, UserFeedBackActivity.class), 101);
                break;
            case R.id.rl_setting://设置
                Utils.startActivityForResult(v, context, new Intent(context, SettingActivity.class).putExtra("intent_goto", 1), 101);
                break;
            case R.id.rl_local_read://本地阅读
                Utils.startActivity(v, getActivity(), new Intent(getActivity(), MyLocalReadActivity.class));
                break;
            case R.id.rl_contactus://联系我们
                UMengHelper.getInstance().onEventMyPageClick("我的-联系我们", null, null, v);
                WebActivity.startActivity(context, v, Constants.contactus);
                RecordUserBehavior.getInstance().trackClickChangeData("我的-联系我们", "mine-mine", null);
                break;
            case R.id.iv_head_login:
            case R.id.tv_signed:
            case R.id.tv_name:
            case R.id.iv_gender:
                UMengHelper.getInstance().onEventMyPageClick("头像", null, null, v);
                // Guest accounts, whose type is "device" in any letter case, are treated like
                // logged-out users and sent to the account screen instead of the user's home page.
                if (userBean == null) {
                    Utils.startActivityForResult(v, context, new Intent(context, LoginAccountUpActivity.class), 101);
                } else {
                    if ("device".equalsIgnoreCase(userBean.type)) {
                        Utils.startActivityForResult(v, context, new Intent(context, LoginAccountUpActivity.class), 101);
                    } else {
                        UserHomeUpActivity.startMyHomeActivity(context);
                    }
                }
                break;
            case R.id.ll_icon_num://我的金币
                UMengHelper.getInstance().onEventMyPageClick("金币明细", null, null, v);
                // This and the wallet cases below return right after the login redirect, so the
                // tracking block at the end does not run for them.
                if (userBean == null) {
                    Utils.startActivityForResult(v, context, new Intent(context, LoginAccountUpActivity.class), 101);
                    return;
                }
                WalletCoinDetailActivity.startActivity(context);
                break;
            case R.id.ll_month_num://我的月票
                UMengHelper.getInstance().onEventMyPageClick("月票明细", null, null, v);
                if (userBean == null) {
                    Utils.startActivityForResult(v, context, new Intent(context, LoginAccountUpActivity.class), 101);
                    return;
                }
                WalletTicketDetailActivity.startActivityMonth(context);
                break;
            case R.id.ll_support_num:
                UMengHelper.getInstance().onEventMyPageClick("推荐票明细", null, null, v);
                if (userBean == null) {
                    Utils.startActivityForResult(v, context, new Intent(context, LoginAccountUpActivity.class), 101);
                    return;
                }
                WalletTicketDetailActivity.startActivityRecommend(context);
                break;
            case R.id.ll_fans_num://粉丝
                UMengHelper.getInstance().onEventMyPageClick("我的页面粉丝", null, null, v);
                if (userBean == null) {
                    Utils.startActivityForResult(v, context, new Intent(context, LoginAccountUpActivity.class), 101);
                    return;
                }
                MyFansActivity.startActivity(getActivity(), true);
                break;
            case R.id.ll_follow_num://关注
                UMengHelper.getInstance().onEventMyPageClick("我的页面关注", null, null, v);
                if (userBean == null) {
                    Utils.startActivityForResult(v, context, new Intent(context, LoginAccountUpActivity.class), 101);
                    return;
                }
                MyFollowActivity.startActivity(getActivity(), true);
                break;
            // Has no action of its own, but still reaches the tracking block below.
            case R.id.ll_dynamic_num:
                break;
            case R.id.rl_task:
                if (userBean == null) {
                    Utils.startActivityForResult(v, context, new Intent(context, LoginAccountUpActivity.class), 101);
                    return;
                }
                // Passes null for the view and the whole current UserBean as the "intent_bean"
                // extra.
                Utils.startActivity(null, context, new Intent(context, UserTaskNewActivity.class).putExtra("intent_bean", userBean));
                break;
            case R.id.rl_game_center:
                Utils.startActivity(v, context, new Intent(context, GameCenterAdActivity.class));
                break;
            case R.id.rl_notification:
                if (userBean == null) {
                    Utils.startActivityForResult(v, context, new Intent(context, LoginAccountUpActivity.class), 101);
                } else {
                    // The unread data may be null, for example before setMsgNum has run or after a
                    // logout.
                    Utils.startActivity(v, context, new Intent(context, MyMessageActivity.class).putExtra("intent_bean", msgUnReadBean));
                }
                break;
            case R.id.tv_user_level:
            case R.id.fl_level:
                UMengHelper.getInstance().onEventMyPageClick("等级", null, null, v);
                if (userBean == null) {
                    Utils.startActivityForResult(v, context, new Intent(context, LoginAccountUpActivity.class), 101);
                } else {
                    UserGradeUpActivity.startActvity(getActivity(), userBean);
                }
                break;
            case R.id.iv_sign:
                UMengHelper.getInstance().onEventMyPageClick("签", null, null, v);
                // A logged-out tap starts login with "ACTION_LOGIN_2_SIGN", which onCanBus later
                // turns into opening MySignActivity.
                if (userBean == null) {
                    LoginAccountActivity.startActivity(getActivity(), "ACTION_LOGIN_2_SIGN");
                } else {
                    MySignActivity.startActivity(getActivity());
                }
                break;
            case R.id.rl_recharge:
                RechargeActivity.startActivity(getActivity(), 0);
                break;
            case R.id.rl_package:
                MePackageActivity.startActivity(context);
                break;
            case R.id.ll_diamond_num://钻石
                UMengHelper.getInstance().onEventMyPageClick("钻石明细", null, null, v);
                if (userBean == null) {
                    Utils.startActivityForResult(v, context, new Intent(context, LoginAccountUpActivity.class), 101);
                    return;
                }
                WalletDiamondDetailActivity.startActivity(context);
                break;
            case R.id.rl_welfare:
                // Hides the welfare tip on this view only; whether it shows again on the next
                // visibility change depends on SetConfigBean.
                ivWelfareReceiveTips.setVisibility(View.INVISIBLE);
                Utils.gotoDuiba(context);
                break;
            case R.id.rl_goto_novel:
                UMengHelper.getInstance().onEventMyPageClick("我的-小说频道", null, null, v);
                // Saves that the novel section was entered, so the novel tip stays hidden in later
                // initView runs.
                SetConfigBean.putGetIntoNovel(context, true);
                ivNovelReceiveTips.setVisibility(View.INVISIBLE);
                NovelMainActivity.startActivity(context);
                break;
            case R.id.ll_cyb_num://次元币
                UMengHelper.getInstance().onEventMyPageClick("次元明细", null, null, v);
                if (userBean == null) {
                    Utils.startActivityForResult(v, context, new Intent(context, LoginAccountUpActivity.class), 101);
                    return;
                }
                WalletCYCoinDetailActivity.startActivity(context);
                break;
            case R.id.rl_redeem_code:
                RedeemCodeActivity.startActivity(context);
                break;
        }
        // Inflates a detached copy of this fragment's layout so the tracker can look up the
        // clicked id in it; any error is printed and ignored, so tracking problems never block the
        // click.
        try {
            View viewRoot = LayoutInflater.from(getContext()).inflate(R.layout.fragment_new_my_mine, null);
            RecordUserBehavior.getInstance().trackClickChangeDataByViewId(viewRoot, v.getId(), "mine-mine", null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the tag list once at startup; the request is skipped when nobody is logged in.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        getUserTags();
    }

    /**
     * Every result, whatever its request code, is first handed to the share helper and then
     * reloads the user from App, so logins and settings changes show up on return.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            shareView.onActivityResult(requestCode, resultCode, data);
            setUser(null);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the tab becomes visible or hidden, possibly before the view exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A non-null scrollview means the views are bound, so the header can be filled with App's
        // current user each time the tab is shown.
        if (scrollview != null && isVisibleToUser) {
            AppLogger.e("setUserVisibleHint");
            userBean = App.getInstance().getUserBean();
            setUser(userBean);
        }
        // Without the bound view there is nothing to update, so the welfare tip check is skipped.
        if (ivWelfareReceiveTips == null) {
            return;
        }
        if (SetConfigBean.isShowWelfareCencterHint(context)) {
            ivWelfareReceiveTips.setVisibility(View.VISIBLE);
        } else {
            ivWelfareReceiveTips.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fills the header from a user. A non-null argument replaces the field, while null re-reads
     * App's current user; the logged-out branch then runs only if App holds no user either.
     */
    private void setUser(UserBean userBean) {
        if (userBean != null) {
            this.userBean = userBean;
        } else {
            this.userBean = App.getInstance().getUserBean();
        }
        // Runs on every call, before the user check, so the welfare guide is attempted whether or
        // not someone is logged in.
        showGuide();
        if (this.userBean != null) {
            // Builds a per-user key from the Uid before the locally saved head picture is read.
            Constants.SAVE_NATIVE_HEADPIC = "SAVE_NATIVE_HEADPIC_" + this.userBean.Uid;
            String mCurrentPhotoName = SetConfigBean.getNativeHeadPic(context);
            if (!TextUtils.isEmpty(mCurrentPhotoName) && new File(mCurrentPhotoName.replace("file://", "")).exists()) {
                AppLogger.e(mCurrentPhotoName);
                int sizePx = PhoneHelper.getInstance().dp2Px(100);
                Utils.setDraweeImage(ivHeadLogin, mCurrentPhotoName, sizePx, sizePx, true);
            } else {
                int sizePx = PhoneHelper.getInstance().dp2Px(100);
                AppLogger.e(Utils.replaceMyHeaderUrl(this.userBean.Uid));
                Utils.setDraweeImage(ivHeadLogin, Utils.replaceMyHeaderUrl(this.userBean.Uid), sizePx, sizePx, true);
            }
            // Guest accounts show their Uid through the device_sign_id string instead of a
            // signature.
            if ("device".equalsIgnoreCase(this.userBean.type)) {
                tvSigned.setText(getString(R.string.device_sign_id, this.userBean.Uid));
            } else {
                String desc = "";
                // The first role's apply_description wins; when there is no role or the
                // description is empty, the user's own signature Usign is shown.
                if (CommunityUtils.isNotEmpty(this.userBean.roleinfo)) {
                    UserBean.UserRoleInfo roleInfo = this.userBean.roleinfo.get(0);
                    if (roleInfo != null) {
                        desc = roleInfo.apply_description;
                    }
                }
                if (TextUtils.isEmpty(desc)) {
                    desc = this.userBean.Usign;
                }
                tvSigned.setText(desc);
            }
            ivGender.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.VISIBLE);
            tvSigned.setVisibility(View.VISIBLE);
            tvName.setText(this.userBean.Uname);
            // Only 1 selects the boy icon; every other value, including 0 or an unknown value,
            // shows the girl icon.
            if (this.userBean.Usex == 1) {//男
                ivGender.setImageResource(R.mipmap.icon_userhome_boy4);
            } else {
                ivGender.setImageResource(R.mipmap.icon_userhome_girl4);
            }
            tvFansNum.setText(Utils.getStringByLongNumber(this.userBean.fans));
            tvFollowNum.setText(Utils.getStringByLongNumber(this.userBean.follow));
            tvIconNum.setText(Utils.getStringByLongNumber(this.userBean.coins));
            tvMonthNum.setText(Utils.getStringByLongNumber(this.userBean.monthTicket));
            tvSupportNum.setText(Utils.getStringByLongNumber(this.userBean.recommendTicket));
            mDiamondNum.setText(Utils.getStringByLongNumber(this.userBean.diamonds));
            mCybNum.setText(Utils.getStringByLongNumber(this.userBean.ecy_coin));
            mTvUserLevel.setText(getString(R.string.user_level_value, this.userBean.user_level));
            // VIP users get the primary name color, the grade background and the decorated head
            // ring; others get the plain black theme color and no ring.
            if (Utils.isVip(this.userBean.is_card_vip)) {
                tvName.setHintTextColor(context.getResources().getColor(R.color.colorPrimaryName));
                tvName.setTextColor(context.getResources().getColor(R.color.colorPrimaryName));
                mTvUserLevel.setHintTextColor(context.getResources().getColor(R.color.colorPrimaryName));
                mTvUserLevel.setTextColor(context.getResources().getColor(R.color.colorPrimaryName));
                mTvUserLevel.setBackgroundResource(R.drawable.shape_grade_bg);
                ivHeadLoginBg.setVisibility(View.VISIBLE);
            } else {
                tvName.setHintTextColor(App.getInstance().getResources().getColor(R.color.themeBlack3));
                tvName.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack3));
                mTvUserLevel.setHintTextColor(App.getInstance().getResources().getColor(R.color.themeBlack3));
                mTvUserLevel.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack3));
                mTvUserLevel.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.ss_grade_tag));
                ivHeadLoginBg.setVisibility(View.INVISIBLE);
            }
            tvTaskVipHint.setVisibility(View.VISIBLE);
            if ("device".equalsIgnoreCase(this.userBean.type)) {
                tvTaskVipHint.setText(Constants.task_desc_guest);
            } else {
                tvTaskVipHint.setText(Constants.task_desc_register);
            }
            // Runs after this.userBean is set, since setUserFlag reads the field.
            setUserFlag();
            AppLogger.logWithTag("aaa", "自动在登录了");
        } else {
            AppLogger.logWithTag("aaa", "没有登录");
            Utils.setDraweeImage(ivHeadLogin, "res:///" + R.mipmap.ic_default_avatar);
            ivGender.setVisibility(View.INVISIBLE);
            tvSigned.setVisibility(View.INVISIBLE);
            tvName.setText(R.string.msg_click_to_login);
            tvFansNum.setText("");
            tvFollowNum.setText("");
            tvIconNum.setText("");
            tvMonthNum.setText("");
            tvSupportNum.setText("");
            mDiamondNum.setText("");
            mCybNum.setText("");
            mTvUserLevel.setText(getString(R.string.user_level_value_no_login, "--"));
            // Also forgets the task flag and unread data, but ivTaskReceiveTips and mMsgTips keep
            // their current visibility until updateTaskState or setMsgNum is called again.
            isShowTaskHint = false;
            msgUnReadBean = null;
            ivUserFlag.setVisibility(View.GONE);
            ivHeadLoginBg.setVisibility(View.INVISIBLE);
            tvTaskVipHint.setVisibility(View.INVISIBLE);
        }
    }

    //分享
    public void showShareDialog() {
        // The dialog is built once, with this fragment as its click listener so onClick handles
        // its buttons; later calls only show it again.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(context);
            shareDialog.hideBtnDesktophint();
            shareDialog.setOnClickListener(this);
            shareDialog.showBlurringView();
        } else {
            shareDialog.showBlurringView();
        }
    }

    /**
     * Handles the share dialog's buttons. Platform shares open a non-cancelable waiting dialog
     * that the share listener from initListener closes, while the browser and copy buttons finish
     * at once.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_sina) {
            showNoCancelDialog(true, getString(R.string.msg_waiting));
            shareView.sinaShare();
            UMengHelper.getInstance().onEventMyPageClick("微博分享", null, null, v);
        } else if (v.getId() == R.id.btn_qq_zone) {
            showNoCancelDialog(true, getString(R.string.msg_waiting));
            shareView.qqZoneShare();
            UMengHelper.getInstance().onEventMyPageClick("QQ空间分享", null, null, v);
        } else if (v.getId() == R.id.btn_qq) {
            showNoCancelDialog(true, getString(R.string.msg_waiting));
            shareView.qqShare();
            UMengHelper.getInstance().onEventMyPageClick("QQ分享", null, null, v);
        } else if (v.getId() == R.id.btn_wchat) {
            showNoCancelDialog(true, getString(R.string.msg_waiting));
            shareView.weiChatShare();
            UMengHelper.getInstance().onEventMyPageClick("微信分享", null, null, v);
        } else if (v.getId() == R.id.btn_wchat_circle) {
            showNoCancelDialog(true, getString(R.string.msg_waiting));
            shareView.weiChatTimeLineShare();
            UMengHelper.getInstance().onEventMyPageClick("朋友圈分享", null, null, v);
        } else if (v.getId() == R.id.btn_browser) {
            // Opens the share URL, or Constants.WEB_M_APP when no share URL is configured, in
            // whatever app handles ACTION_VIEW.
            Uri uri = Uri.parse(TextUtils.isEmpty(Constants.app_share_url) ? Constants.WEB_M_APP : Constants.app_share_url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(it);
            UMengHelper.getInstance().onEventMyPageClick("浏览器", null, null, v);
        } else if (v.getId() == R.id.btn_copy) {
            // Copies the same URL chosen by the same fallback; the toast appears only when the
            // resulting URL is non-empty, but the click is reported either way.
            String url = TextUtils.isEmpty(Constants.app_share_url) ? Constants.WEB_M_APP : Constants.app_share_url;
            if (!TextUtils.isEmpty(url)) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(TextUtils.isEmpty(Constants.app_share_url) ? Constants.WEB_M_APP : Constants.app_share_url);
                PhoneHelper.getInstance().show(R.string.share_copy_success);
            }
            UMengHelper.getInstance().onEventMyPageClick("复制网址", null, null, v);
        }
        // Any handled button closes the share dialog afterwards.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    /**
     * Pull-to-refresh entry. Logged-in users get a profile and tag reload, whose callbacks end the
     * refresh; logged-out users only see the spinner stop after 500 ms.
     */
    @Override
    public void onRefresh() {
        if (userBean != null) {
            refreshUserInfo();
            getUserTags();
        } else {
            refresh.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delayed task can outlive the screen, so it does nothing once the host is
                    // gone or finishing.
                    if (context == null || context.isFinishing() || refreshView == null) return;
                    refreshView.putRefreshTime();
                    refresh.refreshComplete();
                }
            }, 500);
        }
    }

    /**
     * Fetches the profile from the "getuserinfo" endpoint, stores it in App and shows it. Without
     * a user in App it asks MainActivity to register automatically and returns without a request.
     */
    public void refreshUserInfo() {
        userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            if (context instanceof MainActivity) {
                ((MainActivity) context).autoRegister();
            }
            return;
        }
        // Request tagged with the host context and sent with cache type 0; the account type,
        // openid, device id and user id identify the caller.
        CanOkHttp.getInstance()
                .add("type", userBean.type)
                .add("openid", userBean.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .add("autologo", "1")
                .setCacheType(0)
                .setTag(context)
                .url(Utils.getInterfaceApi("getuserinfo"))
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object o) {
                        // Responses can arrive after the screen is gone; otherwise the refresh
                        // spinner is stopped first, whatever the body holds.
                        if (context == null || context.isFinishing() || refresh == null) return;
                        refresh.refreshComplete();
                        refreshView.putRefreshTime();
                        UserBean userBean = null;
                        try {
                            // A body that fastjson cannot parse leaves userBean null, which the
                            // check below treats like an empty answer.
                            userBean = JSON.parseObject(o.toString(), UserBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Only a user with a non-empty Uid replaces App's copy; anything else
                        // keeps the current data on screen.
                        if (userBean != null && !TextUtils.isEmpty(userBean.Uid)) {
                            App.getInstance().setUserBean(userBean);
                            setUser(userBean);
                            // Broadcasts three refresh intents so other screens listening on
                            // EventBus can reload coin, VIP and collection data for the new
                            // profile.
                            EventBus.getDefault().post(new Intent("RECHARGE_GOLD_SUCCESS"));
                            EventBus.getDefault().post(new Intent("RECHARGE_VIP_SUCCESS"));
                            EventBus.getDefault().post(new Intent("ACTION_COLLECTION"));
                        }
                    }

                    @Override
                    public void onFailure(int failType, int failCode, String failMsg) {
                        if (context == null || context.isFinishing() || refresh == null) return;
                        refresh.refreshComplete();
                        refreshView.putRefreshTime();
                        // Only failure type 2 shows the network error toast; other failures just
                        // stop the spinner.
                        if (failType == 2) {
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                        }
                    }
                });
    }

    /**
     * Asks CanGuide to highlight the welfare row with the guide layout under the key
     * "MINE_GUIDE_NEW_0", adjusted for the status bar height.
     */
    private void showGuide() {
        new CanGuide.Builder(context, "MINE_GUIDE_NEW_0")
                .setIsStatusBarHeight(true)
                .addGuideView(rlWelfare, 1)
                .setLayoutId(R.layout.view_mymine_guide_dialog3)
                .show();
    }

    /**
     * Stores unread counts for the message screen and toggles the dot; a null bean counts as zero
     * unread messages.
     */
    public void setMsgNum(MsgUnReadBean msgUnReadBean) {
        this.msgUnReadBean = msgUnReadBean;
        int allMsgNum = 0;
        if (this.msgUnReadBean != null) {
            allMsgNum = this.msgUnReadBean.getAllUnRead();
        }
        // May be called before the view is bound, in which case only the data is stored.
        if (mMsgTips != null) {
            if (allMsgNum == 0) {
                mMsgTips.setVisibility(View.INVISIBLE);
            } else {
                mMsgTips.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Stores the task flag even before the view exists, and initView applies it again later.
     */
    public void updateTaskState(boolean isShowTaskHint) {
        this.isShowTaskHint = isShowTaskHint;
        if (ivTaskReceiveTips != null) {
            if (this.isShowTaskHint) {
                ivTaskReceiveTips.setVisibility(View.VISIBLE);
            } else {
                ivTaskReceiveTips.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Touches viewSetDot without a null check, so callers need the view to be bound first.
     */
    public void updateSetState() {
        viewSetDot.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the first role's badge image at 48 x 20 dp, or keeps it hidden when the user has no
     * roles or the badge url is empty.
     */
    private void setUserFlag() {
        // Hidden first, so a user without a badge never keeps the previous user's image on screen.
        ivUserFlag.setVisibility(View.GONE);
        if (userBean != null && !CommunityUtils.isEmpty(userBean.roleinfo)) {
            UserBean.UserRoleInfo info = userBean.roleinfo.get(0);
            String avantar = info.url;
            if (TextUtils.isEmpty(avantar)) {
                ivUserFlag.setVisibility(View.GONE);
                return;
            }
            int width = PhoneHelper.getInstance().dp2Px(48);
            int height = PhoneHelper.getInstance().dp2Px(20);
            ivUserFlag.setVisibility(View.VISIBLE);
            Utils.setDraweeImage(ivUserFlag, avantar, width, height, new Utils.OnUpdateImageView() {
                @Override
                public void update(int viewWidth, int viewHeight, boolean isUpdate) {
                    if (context == null || context.isFinishing()) return;
                    // A failed or skipped image update hides the badge again instead of leaving an
                    // empty slot, unless the host is already gone.
                    if (!isUpdate) {
                        ivUserFlag.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    private void setVipView(int vipLvel) {
        if (vipLvel == 1) {
            tvName.setHintTextColor(context.getResources().getColor(R.color.colorPrimaryName));
            tvName.setTextColor(context.getResources().getColor(R.color.colorPrimaryName));
            mTvUserLevel.setHintTextColor(context.getResources().getColor(R.color.colorPrimaryName));
            mTvUserLevel.setTextColor(context.getResources().getColor(R.color.colorPrimaryName));
            mTvUserLevel.setBackgroundResource(R.drawable.shape_grade_bg);
            ivHeadLoginBg.setVisibility(View.VISIBLE);
        } else {
            tvName.setHintTextColor(App.getInstance().getResources().getColor(R.color.themeBlack3));
            tvName.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack3));
            mTvUserLevel.setHintTextColor(App.getInstance().getResources().getColor(R.color.themeBlack3));
            mTvUserLevel.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack3));
            mTvUserLevel.setBackgroundDrawable(App.getInstance().getResources().getDrawable(R.drawable.ss_grade_tag));
            ivHeadLoginBg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Upper bounds in pixels for the random part of the tag offsets; randomMarginMin is added on
     * top in setRandomLeftMargin and setRandomRightMargin.
     */
    private int randomMargin1;//随机值
    private int randomMargin2;//随机值
    private int randomMargin3;//随机值
    private int randomMarginMin;//随机值
    /**
     * Tag list from the last successful tagsInfo response; it is replaced on each response and
     * read through tagNum % tagSize.
     */
    private List<UserTagBean> mTagBeans;
    /**
     * Size of mTagBeans, cached so the listeners can decide how many tag views to use: at least 1
     * for mTvTag1, more than 1 for mTvTag2, more than 2 for mTvTag3.
     */
    private int tagSize = 0;

    /**
     * Animates mTvTag1 and hangs the rest of the chain on its fade-out animator. The start of that
     * fade-out brings in mTvTag2, and its end picks the next tag and calls this method again, so
     * the loop runs until isStart is cleared.
     */
    private void startAnim(View view) {
        ObjectAnimator objectAnimator = anim(view);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                try {
                    // Example with 3 tags and tagNum 0: mTvTag1 shows index 0, this step raises
                    // tagNum to 1 for mTvTag2, startAnim2 raises it to 2 for mTvTag3, and the end
                    // listener raises it to 3, which shows index 0 again.
                    if (tagSize > 1) {
                        tagNum++;
                        String tagHint = mTagBeans.get(tagNum % tagSize).title;
                        mTvTag2.setText(tagHint);
                        mTvTag2.setVisibility(View.VISIBLE);
                        setRandomLeftMargin(mTvTag2, randomMargin2);
                        startAnim2(mTvTag2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                try {
                    // Restarts only while tags are loaded and the view is live; onDestroyView and
                    // an empty response set isStart to false, which ends the loop here.
                    if (isStart && tagSize > 0) {
                        tagNum++;
                        String tagHint = mTagBeans.get(tagNum % tagSize).title;
                        mTvTag1.setText(tagHint);
                        setRandomLeftMargin(mTvTag1, randomMargin1);
                        startAnim(mTvTag1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Animates mTvTag2 and, when its fade-out starts and there are at least three tags, places
     * mTvTag3 at a random right offset and animates it.
     */
    private void startAnim2(View view) {
        ObjectAnimator objectAnimator = anim(view);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                try {
                    if (tagSize > 2) {
                        tagNum++;
                        String tagHint = mTagBeans.get(tagNum % tagSize).title;
                        mTvTag3.setText(tagHint);
                        mTvTag3.setVisibility(View.VISIBLE);
                        setRandomRightMargin(mTvTag3, randomMargin3);
                        startAnim3(mTvTag3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Last link of the chain: it animates mTvTag3 without a listener, so nothing follows from it.
     */
    private void startAnim3(View view) {
        anim(view);
    }


    /**
     * Runs one five-second pulse on a view and returns the fade-out animator, to which the caller
     * adds its listener.
     */
    private ObjectAnimator anim(View view) {
        ObjectAnimator objectAnimator;
        // Resets alpha first, because the previous cycle leaves the view faded out at 0.
        view.setAlpha(1f);
        // Scale goes 0.8, 1, 0.8 over 5000 ms on each axis, started right away and not returned.
        ObjectAnimator objectAnimatorScaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.8f, 1f, 0.8f);
        ObjectAnimator objectAnimatorScaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.8f, 1f, 0.8f);
        objectAnimatorScaleX.setDuration(5000);
        objectAnimatorScaleY.setDuration(5000);
        objectAnimatorScaleX.start();
        objectAnimatorScaleY.start();
        // Fade-in from 0 to 1 over 1000 ms; the variable is then reused for the fade-out below.
        objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        objectAnimator.setDuration(1000);
        objectAnimator.start();
        // Fade-out from 1 to 0 starts after a 2000 ms delay and lasts 4000 ms, so the view stays
        // fully visible from about 1 s to 2 s and is gone at about 6 s.
        objectAnimator = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        objectAnimator.setDuration(4000);
        objectAnimator.setStartDelay(2000);
        objectAnimator.start();
        return objectAnimator;
    }

    /**
     * Stopping the loop flag ends the tag chain at its next end callback, and clearing isAnim lets
     * the next response() start a fresh chain for a new view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isStart = false;
        isAnim = false;
    }

    /**
     * Places a view at a random left offset of minimum plus a random share of margin; the view's
     * layout params must be RelativeLayout.LayoutParams or the cast throws.
     */
    private void setRandomLeftMargin(View view, int margin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Math.random() is in [0, 1), so with margin 600 px and randomMarginMin 60 px the result
        // lies in 60..659 px after the int cast truncates.
        layoutParams.leftMargin = (int) (Math.random() * margin) + randomMarginMin;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Same as the left version, but sets rightMargin; used only for mTvTag3.
     */
    private void setRandomRightMargin(View view, int margin) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.rightMargin = (int) (Math.random() * margin) + randomMarginMin;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Requests the user's tags from "tagsInfo" and passes the reply to response(); nothing is sent
     * when App holds no user.
     */
    private void getUserTags() {
        // Reads App's user instead of the field, so it works even before setUser has run.
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null) {
            CanOkHttp.getInstance()
                    .url(Utils.getInterfaceApi("tagsInfo"))
                    .add("userid", userBean.Uid)
                    .setCacheType(0)
                    .post()
                    .setCallBack(new CanSimpleCallBack() {
                        @Override
                        public void onResponse(Object o) {
                            response(o);
                        }

                        // Failures are ignored, so the previous tags keep animating.
                        @Override
                        public void onFailure(int failType, int failCode, String failMsg) {
                        }
                    });
        }
    }

    /**
     * Accepts the tag reply only when its status is 0, shows the first tag and starts the
     * animation chain once; an empty list stops the loop instead.
     */
    private void response(Object o) {
        ResultBean resultBean = Utils.getResultBean(o);
        if (resultBean != null && resultBean.status == 0) {
            try {
                // Parse errors are caught by the Throwable handler below and leave the previous
                // state, apart from mTagBeans, untouched.
                mTagBeans = JSON.parseArray(resultBean.data, UserTagBean.class);
                if (mTagBeans != null && !mTagBeans.isEmpty()) {
                    tagSize = mTagBeans.size();
                    // Continues from the shared counter rather than from zero, so with 4 new tags
                    // and tagNum at 7 the first tag shown is index 3.
                    String tagHint = mTagBeans.get(tagNum % tagSize).title;
                    mTvTag1.setText(tagHint);
                    mTvTag1.setVisibility(View.VISIBLE);
                    isStart = true;
                    setRandomLeftMargin(mTvTag1, randomMargin1);
                    // If a chain is already running it picks up the new list and size on its next
                    // callback, so only the first non-empty response starts one.
                    if (!isAnim) {
                        startAnim(mTvTag1);
                        isAnim = true;
                    }
                } else {
                    // An empty or missing list sets the size to zero, so the running listeners
                    // stop choosing tags and the end listener no longer restarts mTvTag1.
                    tagSize = 0;
                    isAnim = false;
                    isStart = false;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

}
