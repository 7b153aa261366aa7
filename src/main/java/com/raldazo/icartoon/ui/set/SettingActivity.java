/*
 * Drives the app's settings screen: it binds the setting rows, restores each switch and label from
 * stored preferences, and routes taps to dialogs, other screens or server calls. The scroll view's
 * tag is a shared "loaded" flag: initSet clears it while it restores state and sets it when done,
 * and the switch and font handlers only save changes once it is set. Server requests fill in the
 * rest as they return: the server-time call leads to initTvAutoBuy, the bind-info call leads to
 * the account-info call and then updateUi, and the home-page config call sets the hide switch. On
 * back press the SetConfigBean is handed back as the result. Logging out deletes local tables on a
 * worker thread, then clears user state, posts logout events and finishes.
 */
package com.raldazo.icartoon.ui.set;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.candialog.manager.DialogManager;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.canyinghao.canshare.listener.CanShareListener;
import com.canyinghao.canshare.model.OauthInfo;
import com.canyinghao.canshare.model.ShareContent;
import com.comic.shenmanhua.R;
import com.facebook.cache.disk.FileCache;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.base.SwipeBackActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.helper.FileHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.BindUserBean;
import com.raldazo.icartoon.model.FreeReadRuleBean;
import com.raldazo.icartoon.model.HomePageConfigBean;
import com.raldazo.icartoon.model.MarketPkgBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SDCardChooseBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UpdateVersionBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.UserMkxqBean;
import com.raldazo.icartoon.model.db.BookMarkBean;
import com.raldazo.icartoon.model.db.CollectionBean;
import com.raldazo.icartoon.model.db.TaskUpBean;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.gamecenter.GameCenterAdActivity;
import com.raldazo.icartoon.ui.im.BlacklistManagerActivity;
import com.raldazo.icartoon.ui.localread.MyLocalReadActivity;
import com.raldazo.icartoon.ui.mine.BindUserAccountActivity;
import com.raldazo.icartoon.ui.mine.DeviceSelectActivity;
import com.raldazo.icartoon.ui.mine.PwdResetSecondActivity;
import com.raldazo.icartoon.ui.mine.UserFeedBackActivity;
import com.raldazo.icartoon.ui.mine.logic.BadgeCallback;
import com.raldazo.icartoon.ui.mine.logic.BadgeLogicCenter;
import com.raldazo.icartoon.ui.task.TaskTriggerType;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.FrescoUtils;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.PushUtil;
import com.raldazo.icartoon.utils.SkinUtil;
import com.raldazo.icartoon.utils.UpdateCheck;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.AutoBuyModeSwitchDialog;
import com.raldazo.icartoon.view.dialog.AutoBuySetGuidePop;
import com.raldazo.icartoon.view.dialog.CachePicGuideDialog;
import com.raldazo.icartoon.view.dialog.CachePicSwitchDialog;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.dialog.FontSwitchDialog;
import com.raldazo.icartoon.view.dialog.KmhExitDialog;
import com.raldazo.icartoon.view.dialog.MarketPkgDialog;
import com.raldazo.icartoon.view.dialog.PathChooseDialog;
import com.raldazo.icartoon.view.dialog.ShareDialog;
import com.raldazo.icartoon.view.other.PureSwitchView;
import com.raldazo.icartoon.view.toolbar.MyToolBar;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import skin.support.SkinCompatManager;
import skin.support.utils.SkinPreference;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * 设置页面
 */
public class SettingActivity extends SwipeBackActivity implements View.OnClickListener, PureSwitchView.OnSwitchStateChangeListener {
    @BindView(R.id.btn_exit)
    AppCompatButton btnExit;

    /**
     * Labels for cache picture quality, indexed by the definition value; VIP users see the stored
     * index, and everyone else always sees index 1.
     */
    @BindArray(R.array.score_level)
    String[] readDefinition;

    @BindView(R.id.iv_wx)
    ImageView ivWx;

    @BindView(R.id.iv_weibo)
    ImageView ivWeibo;

    @BindView(R.id.iv_qq)
    ImageView ivQQ;

    @BindView(R.id.iv_mkxq)
    ImageView ivMkxq;

    @BindView(R.id.iv_phone)
    ImageView ivPhone;

    @BindView(R.id.iv_mail)
    ImageView ivMail;

    /**
     * Comic update push switch; its handler saves the push preference and starts or stops push
     * delivery.
     */
    @BindView(R.id.ps_comic_update)
    PureSwitchView psComicUpdate;

    @BindView(R.id.rl_version)
    RelativeLayout rlVersion;

    @BindView(R.id.tv_pic_switch)
    TextView tvPicSwitch;

    @BindView(R.id.tv_device_select)
    TextView tvDeviceSelect;

    @BindView(R.id.tv_auto_buy)
    TextView tvAutoBuy;

    @BindView(R.id.rl_local_read)
    RelativeLayout rlLocalRead;

    /**
     * Although named for sharing, this is the "set notice" row, and tapping it opens the share
     * dialog.
     */
    @BindView(R.id.rl_set_notice)
    RelativeLayout rlShare;

    @BindView(R.id.rl_score)
    RelativeLayout rlScore;

    @BindView(R.id.rl_contract_us)
    RelativeLayout rlContractUs;

    @BindView(R.id.view_exit)
    View viewExit;

    @BindView(R.id.view_notice)
    View viewNotice;

    @BindView(R.id.view_bind)
    View viewBind;

    @BindView(R.id.rl_bind)
    RelativeLayout rlBind;

    @BindView(R.id.rl_pwd)
    RelativeLayout rlPwd;

    @BindView(R.id.tv_pwd)
    TextView tvPwd;

    @BindView(R.id.rl_game_center)
    RelativeLayout rlGameCenter;

    /**
     * Shown as on when the server's is_home_visible is 0; it is disabled, so taps land on
     * rlHideSwitch and go through the hide-switch branch of onViewClicked.
     */
    @BindView(R.id.ps_set_hide)
    PureSwitchView psSetHide;

    /**
     * Auto-buy row; initView hides it.
     */
    @BindView(R.id.rl_auto_buy)
    View mRlAutoBuy;

    @BindView(R.id.ps_auto_clock)
    PureSwitchView mPsAutoClock;

    @BindView(R.id.ps_night)
    PureSwitchView psNight;

    @BindView(R.id.rl_save_location)
    RelativeLayout rlSaveLocation;

    @BindView(R.id.tv_save_location)
    TextView tvSaveLocation;

    @BindView(R.id.rl_system_font)
    RelativeLayout rlSystemFont;

    @BindView(R.id.tv_font)
    TextView tvFont;

    /**
     * Besides its own use, a null toolBar is treated by the network callbacks as a sign that the
     * views are no longer bound, and they skip UI updates.
     */
    @BindView(R.id.tool_bar)
    MyToolBar toolBar;
    @BindView(R.id.view_dot)
    View viewDot;

    /**
     * Shows the cache size as the MB string produced by FileHelper.byteToMB, written by
     * getCacheSize and clearCache when their background jobs finish.
     */
    @BindView(R.id.tv_cache_clear)
    TextView tvCacheClear;

    @BindView(R.id.rl_hide_switch)
    RelativeLayout rlHideSwitch;

    /**
     * The tag of this view is not layout data: null means switch states are still being restored,
     * and any non-null value means initSet has finished and user changes may be saved.
     */
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;

    @BindView(R.id.tv_my_msg)
    TextView tvMsgCount;

    @BindView(R.id.tv_version)
    TextView tvVersion;

    /**
     * Built on first use by showShareDialog and kept for reuse; several handlers dismiss it when
     * it is showing.
     */
    private ShareDialog shareDialog;
    /**
     * Created in initSet and returned to the caller in onBackPressed as the "intent_bean" extra.
     */
    private SetConfigBean setConfigBean;

    /**
     * Font choice captured at init; font changes pass App.changeFonts whether the new choice
     * differs from this value.
     */
    private boolean isSystemFont;
    /**
     * Read from the "intent_goto" extra and left at 0 when it is missing; only the value 1 shows
     * the font row and the account section.
     */
    private int type;

    /**
     * Device names from getDeviceData; they stay null until that call succeeds and are passed as
     * JSON to the device-select screen.
     */
    private List<String> mDeviceList;
    /**
     * Storage card choices; with fewer than two entries the save-location row is dimmed and not
     * clickable.
     */
    private List<SDCardChooseBean> sdChooseList;
    /**
     * Built on the first auto-buy tap and reused afterwards, so the listener set at build time
     * handles every later choice.
     */
    private AutoBuyModeSwitchDialog autoBuyModeSwitchDialog;
    /**
     * Time of the last jump to an app market; onResume compares it with the current time to decide
     * whether the score task counts.
     */
    private long goToTime;
    private boolean isGoToMarket;

    /**
     * Stays null until gethomepageconfig parses successfully; the hide-switch tap uses null to
     * fetch the config again instead of updating it.
     */
    private HomePageConfigBean mHomePageConfigBean;
    UserBean userBean;
    /**
     * Account details for the linked account; updateUi reloads this field from App, so the copy
     * held by App wins.
     */
    UserMkxqBean userMkxqBean;
    /**
     * Which third-party accounts are linked; filled by getBindList and read by updateUi and the
     * bind screen.
     */
    BindUserBean bindUserBean;

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Kmh builds use a different layout; the ButterKnife binding that follows needs the ids
        // bound here to exist in whichever layout is chosen.
        setContentView(PlatformBean.isKmh() ? R.layout.activity_setting_new_kmh : R.layout.activity_setting_new);
        ButterKnife.bind(this);
        toolBar.setTextCenter(R.string.set);
        toolBar.setTextRight(getResources().getString(R.string.opr_feedback));
        Intent intent = getIntent();
        userBean = App.getInstance().getUserBean();
        // Without the extra, type keeps its default of 0 and the account section stays hidden.
        if (intent.hasExtra("intent_goto")) {
            type = intent.getIntExtra("intent_goto", 0);
        }
        if (type == 1) {
            rlSystemFont.setVisibility(View.VISIBLE);
            // The type check ignores case, and a null user also counts as anonymous, so the exit,
            // bind and password rows stay hidden.
            if (userBean != null && !"device".equalsIgnoreCase(userBean.type)) { //非匿名用户
                btnExit.setVisibility(View.VISIBLE);
                viewExit.setVisibility(View.VISIBLE);

                viewBind.setVisibility(View.VISIBLE);
                rlBind.setVisibility(View.VISIBLE);
                userMkxqBean = App.getInstance().getUserMkxqBean();
                if(userMkxqBean != null && userMkxqBean.user != null){
                    rlPwd.setVisibility(View.VISIBLE);
                    // needPwd picks the row label here, and the password tap uses the same flag to
                    // choose between setting a new password and changing the old one.
                    if(userMkxqBean.user.needPwd){
                        tvPwd.setText(R.string.msg_set_password);
                    }
                    else {
                        tvPwd.setText(R.string.account_modify_password);
                    }
                }
                // Bind info is fetched only on this path, so the linked-account icons update only
                // when the screen was opened with type 1 by a signed-in user.
                getBindList();
            }
        }
        if (PlatformBean.isMht()) {
            rlLocalRead.setVisibility(View.VISIBLE);
            rlShare.setVisibility(View.VISIBLE);
            viewNotice.setVisibility(View.VISIBLE);
            rlScore.setVisibility(View.VISIBLE);
            String channel = Utils.getUmengChannel(context);
            // The game center row needs a non-empty game_center constant and a channel other than
            // "huawei".
            if (!TextUtils.isEmpty(Constants.game_center) && !"huawei".equals(channel)) { //华为渠道不显示游戏中心
                rlGameCenter.setVisibility(View.VISIBLE);
            }
        }
        if (PlatformBean.isIym()) {
            rlLocalRead.setVisibility(View.VISIBLE);
            viewNotice.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(Constants.contactus)) { //联系我们
                rlContractUs.setVisibility(View.VISIBLE);
            }
        }
        // Restores every switch and label before the save-location check and the hint dot are set
        // up.
        initSet();
        mRlAutoBuy.setVisibility(View.GONE);
        sdChooseList = FrescoUtils.getCardList(context);
        // A single card leaves nothing to choose between, so the row is treated the same as having
        // no cards: it cannot be clicked and is drawn at half opacity.
        if (sdChooseList == null || sdChooseList.isEmpty() || sdChooseList.size() == 1) {
            rlSaveLocation.setClickable(false);
            rlSaveLocation.setAlpha(0.5f);
        }
        btnExit.setTextColor(App.getInstance().getResources().getColor(R.color.themeBlack3));
        if (Constants.isShowSetHint) {
            viewDot.setVisibility(View.VISIBLE);
        }
    }

    private void initSet() {
        // Clearing the tag marks restore mode, and the switch handlers skip saving until the final
        // line of this method sets it again.
        scrollview.setTag(null);
        setConfigBean = new SetConfigBean(context);
        UserBean userBean = App.getInstance().getUserBean();
        // Only VIPs see their stored cache definition; for anyone else the label is fixed to index
        // 1 whatever is stored.
        if (null != userBean && Utils.isVip(userBean.is_card_vip)) {
            int typeValue = SetConfigBean.getCachePicDefinition(context);
            tvPicSwitch.setText(readDefinition[typeValue]);
        } else {
            tvPicSwitch.setText(readDefinition[1]);
        }
        isSystemFont = setConfigBean.isSYSFont;
        psComicUpdate.setOn(setConfigBean.isPush);
        mPsAutoClock.setOn(SetConfigBean.getAutoClock(context));
        psNight.setOn(SkinPreference.getInstance().isNight());
        tvFont.setText(SetConfigBean.isSYSFonts(context) ? "手机系统字体" : "少女字体");
        // Listeners are attached after the initial setOn calls, so restoring state here does not
        // run the save logic.
        psComicUpdate.setOnSwitchStateChangeListener(this);
        mPsAutoClock.setOnSwitchStateChangeListener(this);
        psNight.setOnSwitchStateChangeListener(this);
        // The hide switch only displays the server value; taps on the enclosing row, left enabled,
        // send the change.
        psSetHide.setEnabled(false);
        rlHideSwitch.setEnabled(true);
        String version = PhoneHelper.getInstance().getVersion();
        // The version label is "v." followed by PhoneHelper's version string.
        tvVersion.setText("v." + version);
        // Cache size is measured off the main thread, and the label updates when the job
        // completes.
        getCacheSize();
        File f = FrescoUtils.getCurrentDiskFile(context);
        if (f != null) {
            setCustomPathText(f.getAbsolutePath());
        }
        // Passes the user read at the start of this method, which may differ from the field if the
        // field was set earlier from the intent path.
        getFreeReadRule(userBean);
        getHomePageConfig();
        // Any non-null tag ends restore mode; the empty string is only used as a marker.
        scrollview.setTag("");
    }

    @Override
    public void initListener(Bundle savedInstanceState) {
        rlVersion.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press opens the About screen, while a normal tap on the same row checks
                // for updates in onViewClicked.
                Utils.startActivityForResult(v, context, new Intent(context, AboutActivity.class), 101);
                return true;
            }
        });

        toolBar.tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMengHelper.getInstance().onEventMyPageClick("反馈", null, null, v);
                Utils.startActivityForResult(v, context, new Intent(context, UserFeedBackActivity.class), 101);
            }
        });

        // Every outcome toasts first and then closes the waiting dialog that onClick opened, but
        // only while the activity is alive; a completed share also runs the recommend task before
        // that check.
        shareView.setShareListener(new CanShareListener() {
            @Override
            public void onComplete(int plat_form, OauthInfo info) {
                PhoneHelper.getInstance().show(R.string.share_success);
                //分享任务
                UserTaskNewHelper.getInstance().executeTask(context, TaskTriggerType.RECOMMEND_APP);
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

            @Override
            public void onNoInstall(int platForm, String text) {
                super.onNoInstall(platForm, text);
                PhoneHelper.getInstance().show(text);

                if (context == null || context.isFinishing() || shareView == null) {
                    return;
                }
                closeNoCancelDialog();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Starts the device-list fetch, which fills mDeviceList and the device label.
        getDeviceData();
    }

    @Override
    public void onBackPressed() {
        // Returns the SetConfigBean built in initSet as "intent_bean" with RESULT_OK, so the
        // caller receives it even though nothing here changed it.
        setConfigBean = getSetConfigBean();
        setResult(RESULT_OK, new Intent().putExtra("intent_bean", setConfigBean));
        Utils.finish(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: tapping a market at t=0 and coming back 12 s later gives 12000 > 10000 and runs
        // the score task; coming back after 5 s does nothing. The flag is cleared on every resume,
        // so each market visit counts at most once.
        if (isGoToMarket && System.currentTimeMillis() - goToTime > 10 * 1000L) {
            //上应用商店评分
            UserTaskNewHelper.getInstance().executeTask(context, TaskTriggerType.SCORE_APP);
        }
        isGoToMarket = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * An empty or null path is ignored and the previous label stays.
     */
    private void setCustomPathText(String dir) {
        if (TextUtils.isEmpty(dir)) {
            return;
        }
        tvSaveLocation.setText(dir);
    }

    public SetConfigBean getSetConfigBean() {
        return setConfigBean;
    }

    /**
     * 改变目录
     * 如果路径相同，不必处理
     */
    private void changeDir(String newDir) {
        // Compares the current Fresco disk directory with the chosen path; when they are the same,
        // the choice is logged, a "no change" toast appears and nothing is saved.
        File mainDir = FrescoUtils.getCurrentDiskFile(context);
        if (mainDir != null && !TextUtils.isEmpty(mainDir.getAbsolutePath()) && mainDir.getAbsolutePath().equals(newDir)) { //路径没有改变时，不处理，并给予提示
            AppLogger.e(newDir + "  " + mainDir.getAbsolutePath());
            PhoneHelper.getInstance().show(R.string.choose_change_no);
            return;
        }
        // Saves the new path before updating the label, then calls getCurrentDiskFile again; its
        // return value is not used.
        SetConfigBean.putCacheCustomPath(context, newDir);
        setCustomPathText(newDir);
        FrescoUtils.getCurrentDiskFile(context);
    }

    private void getCacheSize() {
        // Runs on ThreadPool: it sums the cache directory, falls back to Fresco's small image
        // cache size when that throws, clamps a negative result to 0 and turns the bytes into an
        // MB string for the label.
        ThreadPool.getInstance().submit(new Job<String>() {
            @Override
            public String run() {
                long size = 0;
                try {
                    size = FileHelper.getInstance().getFolderSize(Utils.getCacheDir(context));
                } catch (Throwable t) {
                    t.printStackTrace();
                    ImagePipelineFactory factory = ImagePipelineFactory.getInstance();
                    if (factory != null) {
                        size = factory.getSmallImageFileCache().getSize();
                    } else {
                        size = 0;
                    }
                }
                if (size < 0) {
                    size = 0;
                }
                return FileHelper.getInstance().byteToMB(size);
            }
        }, new FutureListener<String>() {
            @Override
            public void onFutureDone(String future) {
                // The job may finish after the screen has closed, so the label is only written
                // while the activity is alive.
                if (context == null || context.isFinishing()) {
                    return;
                }
                tvCacheClear.setText(future);
            }
        });
    }

    private void clearCache() {
        // Clears Fresco's small image cache, deletes the cache directory, then measures it again
        // so the label shows what is left. The deletion and the measurement each have their own
        // try, so either can fail and the toast still appears.
        ThreadPool.getInstance().submit(new Job<String>() {
            @Override
            public String run() {
                ImagePipelineFactory factory = ImagePipelineFactory.getInstance();
                if (factory != null) {
                    FileCache smallFiles = factory.getSmallImageFileCache();
                    if (smallFiles != null) {
                        smallFiles.clearAll();
                    }
                }
                try {
                    FileHelper.getInstance().delFolder(Utils.getCacheDir(context).getAbsolutePath());
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                long size = 0;
                try {
                    size = FileHelper.getInstance().getFolderSize(Utils.getCacheDir(context));
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                // A negative size from the helper is shown as 0.
                if (size < 0) {
                    size = 0;
                }
                return FileHelper.getInstance().byteToMB(size);
            }
        }, new FutureListener<String>() {
            @Override
            public void onFutureDone(String future) {
                if (context == null || context.isFinishing()) {
                    return;
                }
                tvCacheClear.setText(future);
                PhoneHelper.getInstance().show(R.string.set_cache_clear_success);
            }
        });
    }

    @OnClick({R.id.rl_auto_buy, R.id.rl_save_location, R.id.rl_set_reading, R.id.rl_cache_clear,
            R.id.rl_net_test, R.id.rl_version, R.id.btn_exit, R.id.rl_brightness,
            R.id.rl_pic_switch, R.id.rl_device_select, R.id.rl_score, R.id.rl_local_read,
            R.id.rl_set_notice, R.id.rl_contract_us, R.id.rl_bind, R.id.rl_pwd, R.id.rl_system_font,
            R.id.rl_msg, R.id.rl_managing_blacklists, R.id.rl_game_center, R.id.tv_yinsi,
            R.id.tv_xieyi, R.id.rl_support, R.id.rl_hide_switch})
    public void onViewClicked(View view) {
        // One handler serves every id listed in the annotation, and the chain of id checks picks
        // the action.
        int id = view.getId();
        if (id == R.id.rl_save_location) {
            // The card list is read again on each tap, unlike the cached read in initView, so
            // cards inserted since the screen opened are offered.
            sdChooseList = FrescoUtils.updateCardList(context);
            if (sdChooseList == null || sdChooseList.isEmpty()) {
                return;
            }
            if (context == null || context.isFinishing()) {
                return;
            }
            // The current label is passed as the selected path, and choosing an item goes through
            // changeDir before the dialog closes.
            new PathChooseDialog(context).setItems(tvSaveLocation.getText().toString(), sdChooseList, new PathChooseDialog.OnItemClickListener() {
                @Override
                public void onClick(Dialog dialog, SDCardChooseBean obj) {
                    changeDir(obj.path);
                    dialog.dismiss();
                }
            }).show();
        } else if (id == R.id.rl_set_reading) { //阅读设置
            UMengHelper.getInstance().onEventMyPageClick("阅读设置", null, null, view);
            ReadingSettingActivity.startActivity(context, false);
        } else if (id == R.id.rl_cache_clear) { //清除缓存
            new CustomDialog.Builder(context).
                    setImage(R.mipmap.pic_dialog_cartoon3).
                    setMessage(R.string.set_cache_clear_dialog).setPositiveButton(R.string.set_cache_clear_dialog_pos, true,
                    new CanDialogInterface.OnClickListener() {
                        @Override
                        public void onClick(CanBaseDialog dialog, int which, CharSequence text, boolean[] isCheck) {
                            // Cache clearing only runs after the positive button of the confirm
                            // dialog.
                            clearCache();
                        }
                    }).
                    setNegativeButton(R.string.opr_cancel, true, null).
                    show();
        } else if (id == R.id.rl_net_test) {
            UMengHelper.getInstance().onEventMyPageClick("网络测试", null, null, view);
            Utils.startActivity(view, context, new Intent(context, TestNetActivity.class));
        } else if (id == R.id.rl_version) {
            checkUpdate();
        } else if (id == R.id.btn_exit) {// 退出
            // Kmh builds use their own exit dialog; both paths end in exitReset.
            if(PlatformBean.isKmh()){
                new KmhExitDialog(context, new KmhExitDialog.OnClickListener() {
                    @Override
                    public void onClickExit() {
                        exitReset();
                    }
                }).show();
            }
            else {
                new CustomDialog.Builder(context).setTitle(R.string.user_exit)
                        .setMessage(R.string.user_exit_msg)
                        .setPositiveButton(R.string.opr_confirm, true, new CanDialogInterface.OnClickListener() {
                            @Override
                            public void onClick(CanBaseDialog dialog, int which, CharSequence text, boolean[] isCheck) {
                                exitReset();
                            }
                        }).setNegativeButton(R.string.opr_cancel, true, null).show();
            }
        } else if (id == R.id.rl_brightness) {
            Utils.startActivity(view, context, new Intent(context, LightnessSettingActivity.class));
        } else if (id == R.id.rl_pic_switch) {//漫画缓存质量
            UMengHelper.getInstance().onEventMyPageClick("漫画缓存质量", null, null, view);
            UserBean userBean = App.getInstance().getUserBean();
            // Non-VIP users get a purchase guide that opens card details; VIP users get the
            // quality picker, whose chosen index is looked up in readDefinition for the label.
            if (null == userBean || !Utils.isVip(userBean.is_card_vip)) { //不是VIP
                new CachePicGuideDialog.Builder(context)
                        .setCancelable(true)
                        .setPositiveButton(context.getText(R.string.pay_buy_comic_btn_opening), new CanDialogInterface.OnClickListener() {
                            @Override
                            public void onClick(CanBaseDialog dialog, int which, CharSequence text, boolean[] isCheck) {
                                dialog.dismiss();
                                Utils.jumpToCardDetail(context, 0, null, 4);
                            }
                        })
                        .show();
            } else {
                new CachePicSwitchDialog(context)
                        .setOnChangePicDefinition(new CachePicSwitchDialog.OnChangePicDefinition() {
                            @Override
                            public void onChange(int type) {
                                tvPicSwitch.setText(readDefinition[type]);
                            }
                        })
                        .show();
            }

        } else if (id == R.id.rl_device_select) {//点亮设备选择
            try {
                // The device list is sent as JSON; if serialization throws, the screen opens
                // without it.
                String deviceListJson = JSON.toJSONString(mDeviceList);
                DeviceSelectActivity.startActivity(context, deviceListJson);
            } catch (Exception e) {
                DeviceSelectActivity.startActivity(context);
            }

        } else if (id == R.id.rl_auto_buy) {//自动购买
            // Both tags must be set: the scroll view tag means restore has finished, and the
            // tvAutoBuy tag means initTvAutoBuy has run after the server-time call. Until then
            // taps do nothing.
            if (null == scrollview.getTag() || null == tvAutoBuy.getTag()) {
                return;
            }
            if (null == autoBuyModeSwitchDialog) {
                autoBuyModeSwitchDialog = new AutoBuyModeSwitchDialog
                        .Builder(context)
                        .setOnChangePicDefinition(new AutoBuyModeSwitchDialog.OnChangeAutoBuyModeDefinition() {
                            @Override
                            public void onChange(int type) {
                                tvAutoBuy.setTag(type);
                                // Modes map as 0 for off, 1 for diamond auto-pay and 2 for
                                // free-read auto-buy, and each saves its matching preference. Any
                                // other value only stores the tag and leaves the text unchanged.
                                switch (type) {
                                    case 0:
                                        tvAutoBuy.setText(R.string.selecter_auto_buy_close);
                                        SetConfigBean.setCloseAutoBuyRememberFreeRead(context);
                                        break;
                                    case 1:
                                        tvAutoBuy.setText(R.string.selecter_auto_buy_diamond);
                                        SetConfigBean.setAutoBuy(context, true);
                                        break;
                                    case 2:
                                        tvAutoBuy.setText(R.string.selecter_auto_buy_free);
                                        SetConfigBean.setRememberFreeRead(context, true);
                                        break;
                                }
                            }
                        })
                        .create();
                autoBuyModeSwitchDialog.showManager();
            } else {
                autoBuyModeSwitchDialog.showManager();
            }
        } else if (id == R.id.rl_local_read) {
            Utils.startActivity(view, SettingActivity.this, new Intent(this, MyLocalReadActivity.class));
        } else if (id == R.id.rl_set_notice) {
            UMengHelper.getInstance().onEventMyPageClick("我的-推荐看漫画", null, null, view);
            showShareDialog();
        } else if (id == R.id.rl_score) {
            // With no app market installed, a toast appears and no dialog opens.
            List<MarketPkgBean> markets = PhoneHelper.getInstance().getInstallAppMarkets(context);
            if (markets == null || markets.size() == 0) {
                PhoneHelper.getInstance().show(R.string.msg_no_app_store);
                return;
            }
            new MarketPkgDialog(context, markets).setOnGoToMarkets(new MarketPkgDialog.OnGoToMarkets() {
                @Override
                public void onGoTo() {
                    // Records the jump so that onResume can award the score task once the user has
                    // been away for more than 10 s.
                    isGoToMarket = true;
                    goToTime = System.currentTimeMillis();
                }
            }).show();
        } else if (id == R.id.rl_contract_us) {
            WebActivity.startActivity(context, view, Constants.contactus);
        } else if (id == R.id.rl_bind) {
            Intent intent = new Intent(context, BindUserAccountActivity.class);
            // The bind and account beans are passed as they stand and may still be null if their
            // requests have not returned.
            intent.putExtra("intent_bean", userBean);
            intent.putExtra("intent_other", bindUserBean);
            intent.putExtra("intent_other_1", userMkxqBean);
            Utils.startActivity(view, context, intent);
        }
        else if(id == R.id.rl_pwd){ //修改密码
            // Nothing happens until account info has loaded. needPwd sends "intent_goto" 2 to set
            // a password; otherwise it sends 1 together with the account bean to change it.
            if(userMkxqBean == null || userMkxqBean.user == null) return;
            if(userMkxqBean.user.needPwd){ //设置密码
                Utils.startActivity(view, context, new Intent(context, PwdResetSecondActivity.class).putExtra("intent_goto", 2));
            }
            else { //修改密码
                Utils.startActivity(view, context, new Intent(context, PwdResetSecondActivity.class).putExtra("intent_goto", 1).putExtra("intent_bean", userMkxqBean));
            }

        } else if (id == R.id.rl_system_font) {
            UMengHelper.getInstance().onEventMyPageClick("字体选择", null, null, view);
            new FontSwitchDialog(context)
                    .setOnChangePicDefinition(new FontSwitchDialog.OnChangePicDefinition() {
                        @Override
                        public void onChange(boolean isDefault) {
                            // Example: if the system font was active at init (isSystemFont true)
                            // and the system font is picked again, changeFonts receives false. The
                            // choice and label are saved before the tag check, while the
                            // Calligraphy setup, changeFont and the ACTION_FONT_CHANGE broadcast
                            // only run once restore has finished.
                            App.getInstance().changeFonts(isSystemFont != isDefault);
                            SetConfigBean.putSYSFonts(context, isDefault);
                            tvFont.setText(isDefault ? "手机系统字体" : "少女字体");
                            if (null == scrollview.getTag()) {
                                return;
                            }
                            if (isDefault) {//系统字体
                                CalligraphyConfig.initDefault(null);
                            } else {
                                CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                                        .setDefaultFontPath("fonts/custom.ttf")
                                        .setFontAttrId(R.attr.fontPath)
                                        .build());
                            }
                            SettingActivity.this.changeFont();
                            EventBus.getDefault().post(new Intent("ACTION_FONT_CHANGE"));
                        }
                    })
                    .show();
        } else if (id == R.id.rl_msg) {
            UMengHelper.getInstance().onEventMyPageClick("消息设置", null, null, view);
            Utils.startActivity(view, context, new Intent(context, IMMsgSettingActivity.class));
        } else if (id == R.id.rl_managing_blacklists) {
            UMengHelper.getInstance().onEventMyPageClick("管理黑名单", null, null, view);
            BlacklistManagerActivity.startActivity(context);
        } else if (id == R.id.rl_game_center) {
            Utils.startActivity(null, context, new Intent(context, GameCenterAdActivity.class));
        } else if (id == R.id.tv_yinsi) {
            if (!TextUtils.isEmpty(Constants.user_ysxy)) {
                // The privacy and agreement pages open only when their URL constants are
                // non-empty.
                WebActivity.startActivity(context, view, Constants.user_ysxy, false, false, true);
            }
        } else if (id == R.id.tv_xieyi) {
            if (!TextUtils.isEmpty(Constants.user_agreement)) {
                WebActivity.startActivity(context, view, Constants.user_agreement, false, false, true);
            }
        } else if (id == R.id.rl_support) {
            Utils.startActivity(view, context, new Intent(context, SupportSettingActivity.class));
        } else if (id == R.id.rl_hide_switch) {
            // If the config has not loaded yet, the tap only shows a progress dialog and fetches
            // it again; the user must tap once more to change it.
            if (mHomePageConfigBean == null) {
                showProgressDialog("获取消息配置中");
                getHomePageConfig();
                return;
            }
            // Sends the opposite of what the switch shows. Example: the switch is on
            // (is_home_visible 0), the tap sends 1, and on success the switch turns off.
            updateHomePageConfig(psSetHide.isOn() ? 1 : 0);
        }
    }

    @Override
    public void onStateSwitched(View view, boolean isSwitchOn) {
        int id = view.getId();
        if (id == R.id.ps_comic_update) {
            UMengHelper.getInstance().onEventMyPageClick("漫画更新提醒", null, null, view);
            // Both the push preference and the push start or stop are skipped while restore is in
            // progress.
            if (null != scrollview.getTag()) {
                //漫画更新提醒
                SetConfigBean.putPush(context, isSwitchOn);
                if (isSwitchOn) {
                    PushUtil.resumePush();
                } else {
                    PushUtil.stopPush();
                }
            }
        } else if (id == R.id.ps_system_font) {
            // Same order as the font dialog: the font choice is saved at once, and the font engine
            // change and broadcast wait until restore has finished.
            App.getInstance().changeFonts(isSystemFont != isSwitchOn);
            SetConfigBean.putSYSFonts(context, isSwitchOn);
            if (null != scrollview.getTag()) {
                if (isSwitchOn) {
                    CalligraphyConfig.initDefault(null);
                } else {
                    CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                            .setDefaultFontPath("fonts/custom.ttf")
                            .setFontAttrId(R.attr.fontPath)
                            .build());
                }
                changeFont();
                EventBus.getDefault().post(new Intent("ACTION_FONT_CHANGE"));
            }
        } else if (id == R.id.ps_auto_clock) {
            if (null != scrollview.getTag()) {
                SetConfigBean.putAutoClock(context, isSwitchOn);
            }
        } else if (id == R.id.ps_night) {
            UMengHelper.getInstance().onEventMyPageClick("夜间模式", null, null, view);
            // The mask is saved and applied at once, with level 0 for night on and 255 for off.
            // The night skin preference is only committed after restore has finished.
            if (isSwitchOn) {
                setMaskView(0);
            } else {
                setMaskView(255);
            }
            if (null != scrollview.getTag()) {
                if (isSwitchOn) {
                    SkinPreference.getInstance().putNight(true).commitEditor();
                } else {
                    SkinPreference.getInstance().putNight(false).commitEditor();
                }
            }
        }
        // Any switch change closes an open share dialog.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    /**
     * 获取自动购买选择的模式
     */
    public int getIntAutoBuy() {
        // Returns -1 before initTvAutoBuy has set a mode, and otherwise the stored mode 0, 1 or 2.
        if (null == tvAutoBuy || null == tvAutoBuy.getTag()) {
            return -1; //默认未选择
        }
        return (int) tvAutoBuy.getTag();
    }

    /**
     * 获取免费阅读的类型
     */
    private void getFreeReadRule(final UserBean userBean) {
        // Posts to getservertime to learn whether the free period is active. When it is not, a
        // stored mode of 2 with free reading on is reset. A failed parse skips the reset but still
        // labels the row, and the failure callback labels the row too.
        CanOkHttp.getInstance().setCacheType(0)
                .setTag(context)
                .url(Utils.getInterfaceApi("getservertime"))
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        FreeReadRuleBean bean = null;
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean != null && resultBean.status == 0) {
                            try {
                                bean = JSON.parseObject(resultBean.data, FreeReadRuleBean.class);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        if (bean != null) {
                            if (!bean.isfreetime) { //不是免费时间
                                int type = SetConfigBean.getRememberFreeReadType(context); //读取免费开关信息
                                boolean autoBuyFree = SetConfigBean.getRememberFreeRead(context); //是否开启免费阅读
                                if (type == 2 && autoBuyFree) {
                                    SetConfigBean.resetAutoBuyRememberFreeRead(context);
                                }
                            }
                        }
                        initTvAutoBuy(userBean);
                    }

                    @Override
                    public void onFailure(int errorType, int responseCode, String msg) {
                        if (context == null || context.isFinishing()) {
                            return;
                        }
                        initTvAutoBuy(userBean);
                    }
                });

    }

    /**
     * 初始化tvAutoBuy 状态
     */
    public void initTvAutoBuy(UserBean userBean) {
        // Example: with SAVE_AUTO_BUY_UP at its default of true and a stored type of 0, the row
        // shows off with tag 0. Otherwise diamond auto-pay gives 1, then free-read auto-buy gives
        // 2, and if neither is on the row falls back to 0.
        boolean fetchOpen = PreferenceUtil.getBoolean("SAVE_AUTO_BUY_UP", true, context);
        int autoBuyType = SetConfigBean.getRememberFreeReadType(context);
        boolean isFreeBuy = autoBuyType == 0;
        if (fetchOpen && isFreeBuy) {
            tvAutoBuy.setText(R.string.selecter_auto_buy_close);
            tvAutoBuy.setTag(0);
        } else {
            if (SetConfigBean.isAutoPayDiamondIsopen(context)) { //自动钻石付费开启
                tvAutoBuy.setText(R.string.selecter_auto_buy_diamond);
                tvAutoBuy.setTag(1);
            } else if (SetConfigBean.getRememberFreeRead(context)) { //自动购买免费阅读开启
                tvAutoBuy.setText(R.string.selecter_auto_buy_free);
                tvAutoBuy.setTag(2);
            } else { //未开起自动购买
                tvAutoBuy.setText(R.string.selecter_auto_buy_close);
                tvAutoBuy.setTag(0);
            }
        }
    }

    /**
     * 获取绑定列表
     */
    private void getBindList() {
        // Fills the user from App if the field is empty, then posts the account type, openid,
        // device id and user id for the linked-account list.
        if(userBean == null){
            userBean = App.getInstance().getUserBean();
        }
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("getuserbindinfo"))
                .setCacheType(0)
                .setTag(context)
                .add("type", userBean.type)
                .add("openid", userBean.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(userBean))
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        if (context == null || context.isFinishing() || toolBar == null) return;
                        ResultBean resultBean = Utils.getResultBean(response);
                        if(resultBean != null){
                            if(resultBean.status == 0){
                                BindUserBean bean = null;
                                try{
                                    bean = JSON.parseObject(resultBean.data, BindUserBean.class);
                                }
                                catch (Exception e){
                                    e.printStackTrace();
                                }
                                // A parsed result is kept; a non-empty mkxq token leads to the
                                // account-info call, which refreshes the icons itself, and without
                                // a token the icons are refreshed here. A parse failure changes
                                // nothing.
                                if(bean != null){
                                    bindUserBean = bean;
                                    if(!TextUtils.isEmpty(bean.mkxq)){
                                        getUserMkxqInfo(bean.mkxq);
                                    }
                                    else {
                                        updateUi();
                                    }
                                }
                            }
                            else {
                                if(!TextUtils.isEmpty(resultBean.msg)){
                                    PhoneHelper.getInstance().show(resultBean.msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorType, int responseCode, String msg) {
                        super.onFailure(errorType, responseCode, msg);
                        if (context == null || context.isFinishing() || toolBar == null) return;
                        // errorType 2 shows the network error toast; every other failure shows the
                        // generic bind-info error.
                        if(errorType == 2){
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                        }
                        else {
                            PhoneHelper.getInstance().show(R.string.msg_fetch_bind_info_failed);
                        }
                    }
                });
    }

    /**
     * 获取用户信息
     */
    private void getUserMkxqInfo(String token){
        // Posts the token to the account service. On success the parsed user is stored in both
        // this screen and App, so updateUi, which reads from App, picks it up.
        CanOkHttp.getInstance()
                .url(Constants.API_MKXQ_URL + "getuserinfo/")
                .setCacheType(0)
                .setTag(context)
                .add("token", token)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        if (context == null || context.isFinishing() || toolBar == null) return;
                        ResultBean resultBean = Utils.getResultBean(response);
                        if(resultBean != null){
                            if(resultBean.status == 0){
                                UserMkxqBean bean = null;
                                try{
                                    bean = JSON.parseObject(resultBean.data, UserMkxqBean.class);
                                }
                                catch (Exception e){
                                    e.printStackTrace();
                                }
                                if(bean != null){
                                    userMkxqBean = bean;
                                    App.getInstance().setUserMkxqBean(userMkxqBean);
                                }
                            }
                            else {
                                if(!TextUtils.isEmpty(resultBean.msg)){
                                    PhoneHelper.getInstance().show(resultBean.msg);
                                }
                            }
                        }
                        // Runs for any response that reaches this point, including a non-zero
                        // status, so the icons and the progress dialog are always settled.
                        updateUi();
                        cancelProgressDialog();
                    }

                    @Override
                    public void onFailure(int errorType, int responseCode, String msg) {
                        super.onFailure(errorType, responseCode, msg);
                        if (context == null || context.isFinishing() || toolBar == null) return;
                        updateUi();
                        cancelProgressDialog();
                        if(errorType == 2){
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                        }
                        else {
                            PhoneHelper.getInstance().show(R.string.msg_fetch_bind_info_failed);
                        }
                    }
                });
    }

    /**
     * 刷新页面展示
     */
    private void updateUi() {
        // Each linked field swaps its icon to the "2" variant when non-empty and back otherwise.
        // Without bind info these icons keep whatever they showed before.
        if(bindUserBean != null){
            if(!TextUtils.isEmpty(bindUserBean.mkxq)){
                ivMkxq.setImageResource(R.mipmap.icon_setting_planet2);
            }
            else {
                ivMkxq.setImageResource(R.mipmap.icon_setting_planet);
            }

            if(!TextUtils.isEmpty(bindUserBean.qq)){
                ivQQ.setImageResource(R.mipmap.icon_setting_qq2);
            }
            else {
                ivQQ.setImageResource(R.mipmap.icon_setting_qq);
            }

            if(!TextUtils.isEmpty(bindUserBean.weixin)){
                ivWx.setImageResource(R.mipmap.icon_setting_weixin2);
            }
            else {
                ivWx.setImageResource(R.mipmap.icon_setting_weixin);
            }

            if(!TextUtils.isEmpty(bindUserBean.sina)){
                ivWeibo.setImageResource(R.mipmap.icon_setting_weibo2);
            }
            else {
                ivWeibo.setImageResource(R.mipmap.icon_setting_weibo);
            }
        }

        // Reloading from App replaces this screen's copy, so email and phone icons follow whatever
        // App holds.
        userMkxqBean = App.getInstance().getUserMkxqBean();
        if(userMkxqBean != null && userMkxqBean.user != null){
            if(!TextUtils.isEmpty(userMkxqBean.user.email)){
                ivMail.setImageResource(R.mipmap.icon_setting_email2);
            }
            else {
                ivMail.setImageResource(R.mipmap.icon_setting_email);
            }

            if(!TextUtils.isEmpty(userMkxqBean.user.mobile)){
                ivPhone.setImageResource(R.mipmap.icon_setting_phone2);
            }
            else {
                ivPhone.setImageResource(R.mipmap.icon_setting_phone);
            }
        }
    }

    public void showShareDialog() {
        // The dialog is built once with this activity as its click listener, so share buttons
        // reach onClick(View); later calls just show it again.
        if (shareDialog == null) {
            shareDialog = new ShareDialog(context);
            shareDialog.hideBtnDesktophint();
            shareDialog.setOnClickListener(this);
            shareDialog.showBlurringView();
        } else {
            shareDialog.showBlurringView();
        }
    }

    private void setMaskView(int level) {
        // The level is stored under SAVE_MASK_BRIGHTNESS and applied at once through the app
        // callback.
        PreferenceUtil.putInt("SAVE_MASK_BRIGHTNESS", level, context);
        App.getInstance().getAppCallBack().changeNightView(context, level);
    }

    @Override
    public void onClick(View views) {
        // Share content is rebuilt on every tap; the URL falls back to WEB_M_APP when
        // app_share_url is empty.
        ShareContent content = new ShareContent();
        content.title = getString(R.string.share_title);
        content.mShareImageBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.share_logo);
        content.content = getString(R.string.share_content);
        content.URL = TextUtils.isEmpty(Constants.app_share_url) ? Constants.WEB_M_APP : Constants.app_share_url;
        content.imageUrl = Constants.APP_LOGO;
        shareView.setShareContent(content);
        int id = views.getId();
        if (id == R.id.btn_sina) {
            // Each social share opens a waiting dialog that cannot be cancelled; the share
            // listener set in initListener closes it on any outcome.
            showNoCancelDialog(true, getString(R.string.msg_waiting));
            shareView.sinaShare();
            UMengHelper.getInstance().onEventMyPageClick("微博分享", null, null, views);
        } else if (id == R.id.btn_qq_zone) {
            showNoCancelDialog(true, getString(R.string.msg_waiting));
            shareView.qqZoneShare();
            UMengHelper.getInstance().onEventMyPageClick("QQ空间分享", null, null, views);
        } else if (id == R.id.btn_qq) {
            showNoCancelDialog(true, getString(R.string.msg_waiting));
            shareView.qqShare();
            UMengHelper.getInstance().onEventMyPageClick("QQ分享", null, null, views);
        } else if (id == R.id.btn_wchat) {
            showNoCancelDialog(true, getString(R.string.msg_waiting));
            shareView.weiChatShare();
            UMengHelper.getInstance().onEventMyPageClick("微信分享", null, null, views);
        } else if (id == R.id.btn_wchat_circle) {
            showNoCancelDialog(true, getString(R.string.msg_waiting));
            shareView.weiChatTimeLineShare();
            UMengHelper.getInstance().onEventMyPageClick("朋友圈分享", null, null, views);
        } else if (id == R.id.btn_browser) {
            Uri uri = Uri.parse(TextUtils.isEmpty(Constants.app_share_url) ? Constants.WEB_M_APP : Constants.app_share_url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(it);
            UMengHelper.getInstance().onEventMyPageClick("浏览器", null, null, views);

        } else if (id == R.id.btn_copy) {
            // Uses the same fallback URL as the share content, and only copies it and toasts when
            // the result is non-empty.
            if (!TextUtils.isEmpty(TextUtils.isEmpty(Constants.app_share_url) ? Constants.WEB_M_APP : Constants.app_share_url)) {
                ClipboardManager copy = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                copy.setText(TextUtils.isEmpty(Constants.app_share_url) ? Constants.WEB_M_APP : Constants.app_share_url);
                PhoneHelper.getInstance().show(R.string.share_copy_success);
            }
            UMengHelper.getInstance().onEventMyPageClick("复制网址", null, null, views);

        }
        // Whatever button was tapped, the share dialog closes afterwards.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    private void showGuide() {
        // Shows the guide only while its flag is still true; dismissing it clears both guide flags
        // and lets DialogManager show the next queued dialog.
        boolean isShow = PreferenceUtil.getBoolean("ACTION_IS_SHOW_RAUTOBUY_GUIDE", true, context);
        if (isShow) {
            AutoBuySetGuidePop autoBuySetGuidePop = new AutoBuySetGuidePop(this);
            autoBuySetGuidePop.showManager();
            autoBuySetGuidePop.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    PreferenceUtil.putBoolean("ACTION_IS_SHOW_RAUTOBUY_GUIDE", false, context);
                    SetConfigBean.putShowMainGuide(context, false);
                    DialogManager.showNext(autoBuySetGuidePop);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCanBus(Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }

        switch (action) {
            case "ACTION_SAVE_SELECT_DEVICE_NAME":
                if (context == null || context.isFinishing() || tvDeviceSelect == null) {
                    return;
                }
                tvDeviceSelect.setText(Utils.getUpToServerDeviceName(context));
                break;
            default:
                break;
        }
    }

    private void getDeviceData() {
        // Only a success callback is given, so on failure the device list stays null and the label
        // keeps its old text.
        BadgeLogicCenter badgeLogicCenter = new BadgeLogicCenter(context);
        badgeLogicCenter.getDeviceData(new BadgeCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> data) {
                mDeviceList = data;
                Utils.initSaveDeviceName(context, data);
                tvDeviceSelect.setText(Utils.getUpToServerDeviceName(context, data));
            }
        });
    }

    /**
     * 退出指令
     */
    private void exitReset() {
        // The three local tables are deleted on a worker thread. The rest of the logout runs in
        // the completion listener, so it happens only after the deletes finish.
        ThreadPool.getInstance().submit(new Job<Object>() {
            @Override
            public Object run() {
                /** 清空历史记录 */
                DBHelper.deleteAll(BookMarkBean.class);

                DBHelper.deleteAll(TaskUpBean.class);

                //清空本地收藏
                DBHelper.deleteAll(CollectionBean.class);
                return null;
            }
        }, new FutureListener<Object>() {
            @Override
            public void onFutureDone(Object object) {
                // The skin entry is cleared for the id from getCurrentUserId, which is read here
                // before the user bean is removed.
                SkinUtil.putUserUseSkinInfo(context, SetConfigBean.getCurrentUserId(context), "");
                App.getInstance().removeUserBean();
                PushUtil.clearAlias();
                // 清除 webView 缓存
                WebActivity.clearWebViewCache(App.getInstance());
                //恢复默认主题
                SkinCompatManager.getInstance().restoreDefaultTheme();
                EventBus.getDefault().post(new Intent("ACTION_HISTORY_COLLECTION"));
                EventBus.getDefault().post(new Intent("ACTION_LOGIN_OUT"));
                EventBus.getDefault().post(new Intent("ACTION_LOGIN_OUT_GET_DEVICE_USER"));
                PushUtil.clearTag();
                // Ends with a plain RESULT_OK and finish(), unlike back press, which returns the
                // SetConfigBean.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * 更新Apk接口
     */
    private void checkUpdate() {
        // The progress dialog shown here is closed in both callbacks, but only while the activity
        // is alive.
        showProgressDialog(context.getResources().getString(R.string.check_update_app));
        CanOkHttp.getInstance().url(Utils.getInterfaceApi("GetIsUpgrade"))
                .add("Versions", PhoneHelper.getInstance().getVersion())
                .add("VersionCode", PhoneHelper.getInstance().getVersionCode() + "")
                .add("AppKey", Constants.APP_UPDATE_KEY)
                .add("UpChannels", Utils.getUmengChannel(context))
                .add("action", "check")
                .setCacheType(0).setTag(context)
                .get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {
                if (context == null || context.isFinishing() || toolBar == null) {
                    return;
                }
                context.cancelProgressDialog();
                ResultBean resultBean = Utils.getResultBean(response.toString());
                try {
                    // A null result bean or bad data throws inside the try and ends in the "newest
                    // version" toast. Example: installed code 120 and server code 121 opens the
                    // update dialog, while equal codes show the toast.
                    List<UpdateVersionBean> list = JSON.parseArray(resultBean.data, UpdateVersionBean.class);
                    if (null != list && list.size() >= 1) {
                        UpdateVersionBean bean = list.get(0);
                        if (null == bean) {
                            PhoneHelper.getInstance().show(R.string.apk_newest_version);
                            return;
                        }
                        if (PhoneHelper.getInstance().getVersionCode() < bean.VersionCode) {
                            showNewUpdateDialog(bean);
                        } else {
                            PhoneHelper.getInstance().show(R.string.apk_newest_version);
                        }
                    } else {
                        PhoneHelper.getInstance().show(R.string.apk_newest_version);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    PhoneHelper.getInstance().show(R.string.apk_newest_version);
                }
            }

            @Override
            public void onFailure(int errorType, int responseCode, String msg) {
                if (context == null || context.isFinishing() || toolBar == null) {
                    return;
                }
                context.cancelProgressDialog();
                // errorType 2 reports a network error; any other failure is reported as already
                // being the newest version.
                if (errorType == 2) {
                    PhoneHelper.getInstance().show(R.string.msg_network_error);
                } else {
                    PhoneHelper.getInstance().show(R.string.apk_newest_version);
                }
            }
        });
    }


    private void showNewUpdateDialog(final UpdateVersionBean bean) {
        if (context == null || context.isFinishing() || toolBar == null) {
            return;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(R.string.new_version_title);
        // The path of a previously downloaded APK is stored per version code. It is offered for
        // install only when the file exists and the install check returns 2; otherwise the dialog
        // offers a new download.
        String apkPath = PreferenceUtil.getString("SAVE_DOWN_APKactive" + bean.VersionCode, "", getApplicationContext());
        final File fileApk = new File(apkPath);
        if (fileApk.isFile()
                && fileApk.exists() &&
                PhoneHelper.getInstance().isApkCanInstall(getApplicationContext(), apkPath) == 2) {
            builder.setMessage(R.string.new_version_des_hd);
            builder.setPositiveButton(R.string.install_app, true, new CanDialogInterface.OnClickListener() {
                @Override
                public void onClick(CanBaseDialog dialog, int which, CharSequence text, boolean[] isCheck) {
                    PhoneHelper.getInstance().install(fileApk);
                }
            });
        } else {
            builder.setMessage(R.string.new_version_des_d);
            builder.setPositiveButton(R.string.opr_download, true, new CanDialogInterface.OnClickListener() {
                @Override
                public void onClick(CanBaseDialog dialog, int which, CharSequence text, boolean[] isCheck) {
                    UpdateCheck.getInstance().downApkFile(bean);
                }
            });
        }
        builder.setNegativeButton(R.string.opr_cancel, true, null);
        builder.show();
    }

    private void getHomePageConfig() {
        // Sends type and openid with the user's authcode as the auth-token header. The progress
        // dialog from the hide-switch tap is closed on any outcome, and the switch turns on when
        // is_home_visible is 0.
        if (null == userBean) userBean = App.getInstance().getUserBean();
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("gethomepageconfig"))
                .setCacheType(0)
                .setTag(context)
                .add("type", userBean.type)
                .add("openid", userBean.openid)
                .addHeader("auth-token", userBean.task_data.authcode)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        if (context == null || context.isFinishing()) return;
                        cancelProgressDialog();
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean != null) {
                            if (resultBean.status == 0) {
                                HomePageConfigBean bean = null;
                                try {
                                    bean = JSON.parseObject(resultBean.data, HomePageConfigBean.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (bean != null) {
                                    mHomePageConfigBean = bean;
                                    psSetHide.setOn(mHomePageConfigBean.is_home_visible == 0);
                                }
                            } else {
                                if (!TextUtils.isEmpty(resultBean.msg)) {
                                    PhoneHelper.getInstance().show(resultBean.msg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errorType, int responseCode, String msg) {
                        super.onFailure(errorType, responseCode, msg);
                        if (context == null || context.isFinishing()) return;
                        cancelProgressDialog();
                        // Only network errors (errorType 2) show a toast here; other failures are
                        // silent.
                        if (errorType == 2) {
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                        }
                    }
                });
    }

    /**
     * 修改用户首页收到消息配置
     */
    private void updateHomePageConfig(int isHomeVisible) {
        // Posts the new value; on success the cached config and the switch are updated together. A
        // failed status shows the server message, or a generic failure text when the message is
        // empty.
        if (null == userBean)
            userBean = App.getInstance().getUserBean();
        showProgressDialog("");
        CanOkHttp.getInstance()
                .url(Utils.getInterfaceApi("updatehomepageconfig"))
                .setCacheType(0)
                .setTag(context)
                .add("type", userBean.type)
                .add("openid", userBean.openid)
                .add("is_home_visible", String.valueOf(isHomeVisible))
                .addHeader("auth-token", userBean.task_data.authcode)
                .post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        super.onResponse(response);
                        if (context == null || context.isFinishing()) return;
                        cancelProgressDialog();
                        ResultBean resultBean = Utils.getResultBean(response);
                        if (resultBean != null && resultBean.status == 0) {
                            if (null != mHomePageConfigBean) {
                                mHomePageConfigBean.is_home_visible = isHomeVisible;
                                psSetHide.setOn(mHomePageConfigBean.is_home_visible == 0);
                            }
                        } else if (resultBean != null && !TextUtils.isEmpty(resultBean.msg)) {
                            PhoneHelper.getInstance().show(resultBean.msg);
                        } else {
                            PhoneHelper.getInstance().show("设置失败");
                        }
                    }

                    @Override
                    public void onFailure(int errorType, int responseCode, String msg) {
                        super.onFailure(errorType, responseCode, msg);
                        if (context == null || context.isFinishing()) return;
                        cancelProgressDialog();
                        if (errorType == 2) {
                            PhoneHelper.getInstance().show(R.string.msg_network_error);
                        }
                    }
                });
    }
}
