/*
 * Runs the launch screen: after an optional runtime request for phone-state and storage
 * permissions, initCover silences SDK logs, starts the download service and picks one route. A
 * first launch of this app version goes to the guide page, a notification or link payload goes to
 * the main page and then the page it names, a pending gender choice goes to that page, and
 * otherwise a launch ad may be shown. The ad path races a locally cached ad against a network
 * fetch through timeOutStatus, with a 3-second fallback to the main page.
 */
package com.raldazo.icartoon.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.com.ad4.quad.ad.QUAD;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.utils.AMSDevReporter;
import com.common.log.AppLogger;
import com.tencent.smtt.utils.TbsLog;
import com.tencent.smtt.utils.TbsLogClient;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.helper.adsdk.biyi.BiyiOpenAdvActivity;
import com.raldazo.icartoon.helper.adsdk.gdt.GDTOpenAdvActivity;
import com.raldazo.icartoon.helper.adsdk.toutiao.TTOpenAdvActivity;
import com.raldazo.icartoon.model.ClipBean;
import com.raldazo.icartoon.model.OpenAdvBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.PushBean;
import com.raldazo.icartoon.service.DownLoadService;
import com.raldazo.icartoon.ui.circle.CircleArticleActivity;
import com.raldazo.icartoon.ui.comment.NewCommentDetailActivity;
import com.raldazo.icartoon.ui.mine.UserHomeUpActivity;
import com.raldazo.icartoon.ui.mine.WalletCoinDetailActivity;
import com.raldazo.icartoon.utils.AppInit;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.Rom;
import com.raldazo.icartoon.utils.RxTimerUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.RecordUserBehavior;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 启动页面
 */
@RuntimePermissions
public class CoverActivity extends BaseActivity {
    private final String TAG = "CoverActivity";
    /**
     * Payload from a notification or link intent, set in initCover and read later by
     * goToMainActivity; null means a plain launch.
     */
    private PushBean pushBean;
    /**
     * Ad race state: 0 while neither source has answered, 1 once the 1-second cached-ad timer has
     * run, 2 once the network ad callback has run; whichever sets it first makes the other return.
     */
    private int timeOutStatus;
    /**
     * Moment the ad race began, passed to showOpenAdv to measure how long the ad result took to
     * arrive.
     */
    private long startTime;

    @Override
    public void initListener(Bundle savedInstanceState) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cover);

        // Runtime permissions exist only from API 23, so below it initCover runs directly; when
        // Rom.is360() is true the request is skipped and startup goes on without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Rom.is360()) {
                initCover();
            } else {
                // The dispatcher ends in phoneState when both permissions are held or granted and
                // in permissionDenied otherwise, and both run initCover, so a refusal does not
                // stop startup.
                CoverActivityPermissionsDispatcher.phoneStateWithPermissionCheck(this);
            }
        } else {
            initCover();
        }
    }

    /**
     * 初始化启动流程
     */
    private void initCover() {

        //关闭第三方SDK日志
        try {
            // The SDK log switches sit inside a catch of Throwable so a failing SDK call cannot
            // abort startup; the launching intent is also logged as a URI.
            TbsLog.setWriteLogJIT(false);
            new TbsLogClient(this).setWriteLogJIT(false);
            AMSDevReporter.setLogEnabled(false);
            AppLogger.e(getIntent().toUri(Intent.URI_INTENT_SCHEME));
        }catch (Throwable e){
            e.printStackTrace();
        }

        //启动下载服务
        startService(new Intent(context, DownLoadService.class));

        //判断是否引导页
        boolean is_first = PreferenceUtil.getBoolean("SAVE_COVER" + PhoneHelper.getInstance().getVersion(), true, context);

        //初始化
        String deviceId = Utils.getDeviceId();
        // Reporter setup comes before the route branch so it runs on every launch path, the guide
        // page included.
        String operators = PhoneHelper.getInstance().getOperators();
        RecordUserBehavior.getInstance().initMmtjReport(deviceId,operators);

        //配置请求参数
        AppInit data = App.getInstance().getAppInit();
        // Skipped when the app init data or its config is null; otherwise the phone-info string is
        // set as a global User-Agent header.
        if (data != null && data.canConfig != null) {
            Map<String, String> map = new HashMap<>();
            map.put("User-Agent", Utils.getPhoneInfoHeader());
            data.canConfig.setGlobalHeaderMap(map);
        }

        //SDK初始化
        if (PlatformBean.isMht()){
            QUAD.initSdk(getApplicationContext(), "YOUR_QUAD_APP_ID", false, -1.0F, -1.0F);
        }

        // is_first comes from a preference keyed by the app version with default true, so the
        // guide page opens whenever no false value has been stored for the current version.
        if (is_first) {
            //跳转引导页
            RxTimerUtil.getInstance().timer(500, l -> {
                // The 500 ms timer may fire after the activity has closed, so navigation and
                // finish happen only while it is still live.
                if (null != context && !context.isFinishing()) {
                    // 引导页
                    Intent intent = new Intent(context, GuideActivity.class);
                    Utils.startActivityFabIn(null, context, intent);
                    finish();
                }
            });
        } else {
            //获取APP路径
            Utils.getAllPath(App.getInstance());

            //判断是否有推送的消息
            pushBean = handleOpenClick();
            // A notification click payload takes priority; the plain intent extras are read only
            // when no notification data was found.
            if (pushBean == null) {
                pushBean = parseIntent();
            }

            //有消息直接跳转
            if (pushBean != null) {
                // A payload skips the gender page and the launch ad; after 500 ms goToMainActivity
                // routes to the page it names.
                timerMain();
                return;
            }

            //判断是否需要启动选择性别页面
            boolean is_sex = PreferenceUtil.getBoolean("SAVE_NEED_SELECT_SEX", true, context);
            // On the Mht platform the gender page is never shown, whatever the stored flag says.
            if (PlatformBean.isMht()) {
                is_sex = false;
            }

            if (is_sex) {

                // The Kmh platform opens its own gender page by route path, others open
                // SelectSexActivity; either way this screen finishes and no launch ad is
                // requested.
                if (PlatformBean.isKmh()) {
                    ARouter.getInstance()
                            .build("/kmh/KMHSelectSexActivity")
                            .greenChannel()
                            .withTransition(R.anim.activity_switch_push_left_in, R.anim.activity_switch_push_left_out)
                            .navigation();
                } else {
                    // 跳转性别页
                    Intent intent = new Intent(context, SelectSexActivity.class);
                    Utils.startActivity(null, context, intent);
                }
                finish();
            } else {
                // Three things start together: a 1-second timer that shows the locally cached ad,
                // a network ad request, and a 3-second fallback to the main page.
                startTime = System.currentTimeMillis();

                RxTimerUtil.getInstance().timer(1000,l->{
                    // The network ad already arrived (status 2), so the cached ad is not shown.
                    if (timeOutStatus == 2){
                        return;
                    }

                    // Marking 1 before showing makes a later network callback return instead of
                    // showing a second ad.
                    timeOutStatus = 1;

                    AppLogger.e("openadv getUserACache");
                    try {
                        showOpenAdv(AdvUpHelper.getInstance().getOpenAdvBeanLocal(),startTime);
                    }catch (Throwable e){
                        e.printStackTrace();
                    }
                });

                //获取启动广告
                AdvUpHelper.getInstance()
                        .getOpenAdv(openAdvBean -> {
                            // The cached ad already won the race, so this network result is
                            // dropped.
                            if (timeOutStatus == 1){
                                return;
                            }

                            // Set before showing so the 1-second cached-ad timer, if it fires
                            // later, returns.
                            timeOutStatus = 2;
                            AppLogger.e("openadv getOpenAdv");
                            showOpenAdv(openAdvBean,startTime);
                        });

                // Fallback for when no ad page finishes this screen; once this activity is
                // finishing, goToMainActivity returns without navigating.
                RxTimerUtil.getInstance().timer(3000,l->{
                    goToMainActivity();
                });


            }
        }

    }

    /**
     * With no ad it goes to the main page, at once if more than 500 ms have passed since
     * startTime, else through a 500 ms timer (a null result at 300 ms reaches main near 800 ms).
     * With an OpenAdvBean it opens an ad page from the current top activity when under 7000 ms
     * have passed and no ad page was opened yet, then finishes the top activity if it is a
     * CoverActivity.
     */
    public void showOpenAdv(Object object,long startTime){

        //无广告数据
        if (object == null){
            if (System.currentTimeMillis() - startTime > 500){
                goToMainActivity();
            }else {
                timerMain();
            }

            return;
        }

        try {
            // The ad page is launched from whichever activity is on top, which may no longer be
            // this cover screen.
            Activity coverActivity = App.getInstance().getAppCallBack().getTopActivity();

            if (coverActivity != null && object instanceof OpenAdvBean){
                OpenAdvBean openAdvBean = (OpenAdvBean) object;
                //7s内且还未打开过广告页
                if (System.currentTimeMillis() - startTime < 7000 && !Constants.isOpenAdvActivity){
                    Constants.isOpenAdvActivity = true;

                    Class c = OpenAdvActivity.class;

                    // On the Ism platform the generic ad page is used; elsewhere sdkType 1, 2 or 3
                    // picks one of three SDK-specific ad pages and any other value keeps the
                    // generic one.
                    if (PlatformBean.isIsm()){
                        c = OpenAdvActivity.class;
                    }else {
                        if (openAdvBean.sdkType == 1){
                            //广点通展示
                            c = GDTOpenAdvActivity.class;
                        }else if (openAdvBean.sdkType == 2){
                            //头条展示
                            c = TTOpenAdvActivity.class;
                        }else if (openAdvBean.sdkType == 3){
                            //百意展示
                            c = BiyiOpenAdvActivity.class;
                        }
                    }

                    //展示启动广告
                    Intent intent = new Intent(coverActivity, c);
                    // The ad bean and its SDK placement id travel to the ad page as extras.
                    intent.putExtra("intent_bean", (OpenAdvBean) object);
                    intent.putExtra("advertiseSdkPlaceId", openAdvBean.advertiseSdkPlaceId);

                    // intent_other tells the ad page whether it was started from the cover screen
                    // (true) or from another top activity (false).
                    if (coverActivity instanceof CoverActivity){
                        intent.putExtra("intent_other", true);
                        Utils.startActivityFabIn(null, coverActivity, intent);
                    }else {
                        intent.putExtra("intent_other", false);
                        Utils.startActivityFabIn(null, coverActivity, intent);
                    }
                }
            }

            // Finishing the cover here makes the 3-second fallback and the 500 ms main timer find
            // it finishing and return.
            if (coverActivity instanceof CoverActivity){
                ((CoverActivity) coverActivity).finish();
            }

        }catch (Throwable e){
            e.printStackTrace();
        }

    }

    /**
     * 定时跳转主页面
     */
    private void timerMain() {
        // Waits 500 ms, then calls goToMainActivity, which itself returns if this activity is
        // already finishing.
        RxTimerUtil.getInstance().timer(500, l -> {
            goToMainActivity();
        });
    }

    /**
     * 跳转到主页面
     */
    private void goToMainActivity() {
        // Several timers can reach this method; once this activity is finishing the call does
        // nothing.
        if (null == context || context.isFinishing()) {

            return;
        }

        // Without an intent or without a payload the plain main page opens, with the clipboard
        // share code.
        if (getIntent() == null || pushBean == null) {
            go2Main();
        } else {

            // Type default opens the main page as usual; update_page opens it on tab index 1 and
            // finishes at once.
            if ("default".equals(pushBean.type)) {
                go2Main();
            } else if ("update_page".equals(pushBean.type)) {
                AppLogger.e("ARouter");
                ARouter.getInstance()
                        .build(Utils.getMainActivityString())
                        .greenChannel()
                        .withInt("intent_tab_index", 1)
                        .withTransition(R.anim.anima_alpha_share_in, R.anim.anima_alpha_share_out)
                        .navigation();

                finish();
            } else {
                AppLogger.e("ARouter");
                // Any other type opens the main page only if it is not already running, then after
                // 500 ms opens the target page above it and finishes; the live check guards
                // against the activity closing during that wait.
                if (!App.getInstance().getAppCallBack().isHasMain()) {
                    //启动main
                    ARouter.getInstance()
                            .build(Utils.getMainActivityString())
                            .greenChannel()
                            .withTransition(R.anim.anima_alpha_share_in, R.anim.anima_alpha_share_out)
                            .navigation();
                }

                RxTimerUtil.getInstance().timer(500, l -> {
                    if (null != context && !context.isFinishing()) {
                        pageDiversion(context, pushBean);
                        finish();
                    }
                });
            }

        }
    }

    /**
     * Opens the main page with a share code read from the clipboard, then finishes this screen;
     * returns without navigating if the activity is already finishing.
     */
    private void go2Main() {
        if (null == context || context.isFinishing()) {
            return;
        }

        //读取剪切板中的分享码
        String code = "";
        ClipBean clipBean = Utils.getClipComicId(context);
        // The clipboard code is used only when non-empty, so the sharecode extra is an empty
        // string rather than null when nothing was copied.
        if (TextUtils.isEmpty(code) && clipBean != null && !TextUtils.isEmpty(clipBean.shareCode)){
            code = clipBean.shareCode;
        }

        AppLogger.e("sharecode:"+code);

        ARouter.getInstance()
                .build(Utils.getMainActivityString())
                .withString("sharecode",code)
                .greenChannel()
                .withTransition(R.anim.anima_alpha_share_in, R.anim.anima_alpha_share_out)
                .navigation();

        finish();
    }

    /**
     * Maps the payload type to a page index, then the index to an opener: for example star_focus
     * gives 4 and star_comment gives 5, and both open the article page by satelliteId. Unknown
     * types give -1 and open nothing, though the caller still finishes the cover.
     */
    private void pageDiversion(Context context, PushBean pushBean) {
        AppLogger.logWithTag(TAG, "pageDiversion start");
        if (pushBean == null) {
            return;
        }


        int pageTypeIndex;
        String type = pushBean.type;
        switch (type) {
            case "comic_update": {
                pageTypeIndex = 0;
                break;
            }
            case "focus": {
                pageTypeIndex = 2;
                break;
            }

            case "star_comment": {
                pageTypeIndex = 5;
                break;
            }

            case "star_focus": {
                pageTypeIndex = 4;
                break;
            }

            case "star_comment_reply": {
                pageTypeIndex = 3;
                break;
            }

            case "open_web": {
                pageTypeIndex = 1;
                break;
            }
            case "open_user_coin": {
                pageTypeIndex = 6;
                break;
            }
            default:
                pageTypeIndex = -1;
                break;
        }

        switch (pageTypeIndex) {
            case 0: {
                openComicDetail(context, pushBean);
                break;
            }
            case 1: {
                openWeb(context, pushBean);
                break;
            }
            case 2: {
                openUserHome(context, pushBean);
                break;
            }
            case 3: {
                openCommentDetail(context, pushBean);
                break;
            }
            case 4:
            case 5: {
                openArticleDetail(context, pushBean);
                break;
            }
            case 6: {
                openUserCoinDetail(context);
                break;
            }
            default:
                break;
        }
    }

    private void openComicDetail(final Context context, PushBean pushBean) {
        AppLogger.logWithTag(TAG, "openComicDetail start");
        // Opens comic detail for the payload's comic_id, tagged with the source string other.
        Utils.startDetailActivity(null, context, pushBean.comic_id, "", false, "other");
    }

    private void openWeb(final Context context, PushBean pushBean) {
        AppLogger.logWithTag(TAG, "openWeb start");
        WebActivity.startActivity(context, null, pushBean.url);
    }

    private void openUserHome(final Context context, PushBean pushBean) {
        AppLogger.logWithTag(TAG, "openUserHome start");
        UserHomeUpActivity.startActivity(context, String.valueOf(pushBean.uid));
    }

    private void openCommentDetail(final Context context, PushBean pushBean) {
        AppLogger.logWithTag(TAG, "openCommentDetail start");
        Intent intent = new Intent(context, NewCommentDetailActivity.class);
        // Both detail pages read their id from the intent_id extra: the comment id here, the
        // satellite id for articles.
        intent.putExtra("intent_id", pushBean.commentId);
        Utils.startActivity(null, context, intent);
    }

    private void openArticleDetail(final Context context, PushBean pushBean) {
        AppLogger.logWithTag(TAG, "openArticleDetail start");
        Intent intent = new Intent(context, CircleArticleActivity.class);
        intent.putExtra("intent_id", pushBean.satelliteId);
        Utils.startActivity(null, context, intent);
    }

    private void openUserCoinDetail(final Context context) {
        WalletCoinDetailActivity.startActivity(context);
    }

    /**
     * Called by the dispatcher once both permissions are held or granted; it continues startup.
     */
    @NeedsPermission({"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    void phoneState() {
        AppLogger.e("NeedsPermission");
        initCover();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to the dispatcher, which matches the request code and calls
        // phoneState or permissionDenied.
        CoverActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale({"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    void showRationale(final PermissionRequest request) {
        AppLogger.e("OnShowRationale");
        // Proceeds straight to the system permission dialog without showing an explanation first.
        request.proceed();
    }

    @OnPermissionDenied({"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    void permissionDenied() {
        AppLogger.e("permissionDenied");
        // Denial still runs initCover, so startup continues without the permissions.
        initCover();
    }

    public void tryAgain() {
        // Re-runs the same permission check as initView; a grant or a denial each end in another
        // initCover call.
        CoverActivityPermissionsDispatcher.phoneStateWithPermissionCheck(this);
    }

    /**
     * Builds a payload from launch extras: a serialized PushBean under intent_bean replaces the
     * empty bean, then url and comic_id extras are written onto whichever bean is in use. If any
     * of the three was present the bean's type is initialized and it is returned; otherwise, or on
     * any error, null.
     */
    public PushBean parseIntent() {
        try {
            boolean isHavePush = false;
            PushBean pushBean = new PushBean();
            AppLogger.e(getIntent().toString());
            AppLogger.e(JSON.toJSONString(getIntent()));
            if (getIntent().hasExtra("intent_bean")) {
                Serializable serializableBean = getIntent().getSerializableExtra("intent_bean");
                if (serializableBean != null && serializableBean instanceof PushBean) {
                    pushBean = (PushBean) serializableBean;
                    isHavePush = true;
                }

            }
            if (getIntent().hasExtra("url")) {
                pushBean.url = getIntent().getStringExtra("url");
                isHavePush = true;
            }
            if (getIntent().hasExtra("comic_id")) {
                pushBean.comic_id = getIntent().getStringExtra("comic_id");
                isHavePush = true;
            }
            if (isHavePush) {
                pushBean.initializeType();
                return pushBean;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 处理在杀死进程的情况下打开了notification
     **/
    private PushBean handleOpenClick() {
        AppLogger.logWithTag(TAG, "用户点击打开了通知");
        PushBean pushBean = null;
        // The payload JSON is read first from the intent data URI string and, if that is empty,
        // from the JMessageExtra extra; with neither the method returns null at once.
        String uri = null;
        if (getIntent().getData() != null) {
            uri = getIntent().getData().toString();
        }
        if (TextUtils.isEmpty(uri) && getIntent().getExtras() != null) {
            uri = getIntent().getExtras().getString("JMessageExtra");
        }

        if (TextUtils.isEmpty(uri)) {
            return null;
        }

        try {

            JSONObject json = JSONObject.parseObject(uri);
            String msg_id = json.getString("msg_id");
            // rom_type is narrowed to a byte, the type both the open report and the name lookup
            // take.
            byte rom_type = (byte) json.getIntValue("rom_type");
            json.getString("n_title");
            json.getString("n_content");
            String n_extras = json.getString("n_extras");

            AppLogger.e("getPushSDKName:" + getPushSDKName(rom_type));
            AppLogger.e("extras:" + n_extras);

            try {
                // A bad n_extras leaves the payload null but the open is still reported with
                // msg_id; malformed outer JSON skips both and returns null.
                pushBean = JSON.parseObject(n_extras, PushBean.class);
                pushBean.initializeType();
            } catch (Throwable e) {
                e.printStackTrace();
            }

            JPushInterface.reportNotificationOpened(this, msg_id, rom_type);
        } catch (JSONException e) {
            AppLogger.d(TAG, "parse notification error");
        }
        return pushBean;
    }

    /**
     * Maps rom_type codes 1 to 4 and 8 to per-vendor channel names and any other code to jpush;
     * the name is used only in a log line.
     */
    private String getPushSDKName(byte rom_type) {
        String name = "jpush";
        switch (rom_type) {
            case 1:
                name = "xiaomi";
                break;
            case 2:
                name = "huawei";
                break;
            case 3:
                name = "meizu";
                break;
            case 4:
                name = "oppo";
                break;
            case 8:
                name = "fcm";
                break;
            default:
                break;
        }
        return name;
    }
}
