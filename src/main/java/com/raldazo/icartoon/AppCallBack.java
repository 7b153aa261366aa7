/*
 * Tracks every activity of the app through Android lifecycle callbacks, keeping a creation-ordered
 * stack whose last element is the top, a started-count that tells foreground from background, and
 * a per-activity record of the current page or fragment name. Each move between pages, fragments,
 * foreground and background becomes a pair of common_pv events, one closing the page left (goto
 * page, view duration) and one opening the page entered (source page, enter time), written into
 * the BaseActivity's umengCommonPvBean. Going to the background stops a per-user minute counter
 * and IM; coming back restarts them and, after a long enough absence, requests a restart
 * open-screen ad. A saved brightness below a threshold adds a translucent full-window mask to each
 * started activity, tracked per activity until removed. Other code uses the stack to find the top,
 * second or main activity and to route share codes or tab switches, through an ARouter degrade
 * service on some platforms.
 */
package com.raldazo.icartoon;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.service.DegradeService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.common.log.AppLogger;
import com.canyinghao.candialog.BaseAppCompatDialog;
import com.canyinghao.candialog.manager.DialogActivityAgent;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.base.BaseFragment;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.helper.adsdk.gdt.GDTOpenAdvActivity;
import com.raldazo.icartoon.helper.adsdk.toutiao.TTOpenAdvActivity;
import com.raldazo.icartoon.model.OpenAdvBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.umeng.UmengCommonPvBean;
import com.raldazo.icartoon.ui.CoverActivity;
import com.raldazo.icartoon.ui.CoverLaunchActivity;
import com.raldazo.icartoon.ui.GuideActivity;
import com.raldazo.icartoon.ui.MainActivity;
import com.raldazo.icartoon.ui.OpenAdvActivity;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.detail.DetailActivity;
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.utils.LightnessController;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.screen.ScreenAdaptUtil;
import com.raldazo.novel.ui.read.NovelReadActivity;
import com.raldazo.novel.view.statusbar.StatusBarFontHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 生命周期回調
 */
@RequiresApi(api = 14)
public class AppCallBack implements Application.ActivityLifecycleCallbacks {
    /**
     * Per-activity mask view, present while the saved brightness is below 245; keyed weakly, and
     * removed explicitly when brightness rises or the activity is destroyed.
     */
    private WeakHashMap<Activity, View> nightModeHashMap = new WeakHashMap<>(); //保存护眼模式view
    /**
     * Started-but-not-stopped activity count: incremented in onActivityStarted and decremented in
     * onActivityStopped, so 0 means no activity is visible and the app is in the background.
     */
    public int appCount = 0;
    /**
     * Activities in creation order, added in onActivityCreated and removed in onActivityDestroyed;
     * the last element is treated as the top.
     */
    private List<Activity> activityStack = new ArrayList<>();
    /**
     * Last page name reported for each activity, seeded with getClassName on creation and replaced
     * by addFragment when the shown fragment changes.
     */
    private Map<Activity, String> fragmentMap = new HashMap<>();
    /**
     * Page id used as the source when a page is entered from outside the app and as the goto page
     * when the app goes to the background; also the intent extra key that marks a launch from the
     * desktop.
     */
    public static final String DESKTOP = "desktop";

    /**
     * startTime is stamped when the app returns to the foreground and wakeupSaveTime when the
     * count drops to 0; their difference decides whether the wake-up refresh runs.
     */
    public long startTime, wakeupSaveTime; //进入后台时间

    public List<Activity> getActivityStack() {
        return activityStack;
    }

    /**
     * Ticks once a minute while the app is in the foreground, adding to the current user's
     * online-minute count for the day.
     */
    private CountDownTimer onlineTimer;

    public AppCallBack() {
        // Before the timer starts, the stored minute count is reset to 0 when the stored day start
        // differs from today's, so a previous day's count never carries over; with no current user
        // nothing is touched.
        Context context = App.getInstance().getApplicationContext();
        String userId = SetConfigBean.getCurrentUserId(context);
        if (!TextUtils.isEmpty(userId)) {
            long _save_task_online_time = PreferenceUtil.getLong("_task_online_time" + userId, 0L, context);
            long curTime = Utils.getTaskTimeDayZeroTime(System.currentTimeMillis());
            if (_save_task_online_time != curTime) {
                PreferenceUtil.putLong("task_online_time" + userId, 0L, context);
                PreferenceUtil.putLong("_task_online_time" + userId, curTime, context);
            }
        }
        // The countdown length is the current epoch time in milliseconds, so the timer outlasts
        // any session and works as a repeating 60-second ticker; cancel and start in the lifecycle
        // methods pause and resume it.
        onlineTimer = new CountDownTimer(System.currentTimeMillis(), 60000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Context context = App.getInstance().getApplicationContext();
                String userId = SetConfigBean.getCurrentUserId(context);
                if (TextUtils.isEmpty(userId)) {
                    return;
                }
                // Adds one minute first, then checks the day: if today's day start differs from
                // the stored one, the count is overwritten with 1 and the new day stored. Example:
                // 45 stored for yesterday, the first tick after midnight writes 46 and then
                // replaces it with 1.
                long task_online_time = PreferenceUtil.getLong("task_online_time" + userId, 0L, context);
                PreferenceUtil.putLong("task_online_time" + userId, task_online_time + 1, context);
                long curTime = Utils.getTaskTimeDayZeroTime(System.currentTimeMillis());
                if (curTime != PreferenceUtil.getLong("_task_online_time" + userId, 0L, context)) {
                    PreferenceUtil.putLong("task_online_time" + userId, 1L, context);
                    PreferenceUtil.putLong("_task_online_time" + userId, curTime, context);
                }
            }

            @Override
            public void onFinish() {

            }
        };
        onlineTimer.start();
    }

    /**
     * 获取堆栈顶部activity
     */
    public Activity getTopActivity() {
        // Returns the most recently created activity still in the stack, or null when it is empty;
        // the catch also yields null if reading the list fails.
        List<Activity> activityList = getActivityStack();
        if (activityList.isEmpty()) {
            return null;
        } else {
            try {
                return activityList.get(activityList.size() - 1);
            } catch (Throwable e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Returns the activity created right after curActivity, one position closer to the top, or
     * null when curActivity is absent or is already the top.
     */
    public Activity getLastActivity(Activity curActivity) {
        Activity activity = null;
        try {
            if (getActivityStack().contains(curActivity)) {
                int index = getActivityStack().indexOf(curActivity);
                if (index >= 0 && index < getActivityStack().size()) {
                    index = index + 1;
                    if (index < getActivityStack().size()) {
                        activity = getActivityStack().get(index);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return activity;
    }

    public void goShareCode(String shareCode) {

        // On the three routed platforms, builds a route to that platform's degrade service with
        // the share code as extra; greenChannel skips ARouter interceptors, navigation returns the
        // service instance, and the same postcard is handed to its onLost. If no service is found,
        // nothing happens.
        if (PlatformBean.isKmh()) {
            Postcard card = ARouter.getInstance().build("/kmh/DegradeService").withString("shareCode", shareCode);
            DegradeService degradeService;
            if ((degradeService = (DegradeService) card.greenChannel().navigation()) != null) {
                degradeService.onLost(App.getInstance(), card);
            }
        } else if (PlatformBean.isMht()) {
            Postcard card = ARouter.getInstance().build("/mht/DegradeService").withString("shareCode", shareCode);
            DegradeService degradeService;
            if ((degradeService = (DegradeService) card.greenChannel().navigation()) != null) {
                degradeService.onLost(App.getInstance(), card);
            }
        } else if (PlatformBean.isIym()) {
            Postcard card = ARouter.getInstance().build("/iym/DegradeService").withString("shareCode", shareCode);
            DegradeService degradeService;
            if ((degradeService = (DegradeService) card.greenChannel().navigation()) != null) {
                degradeService.onLost(App.getInstance(), card);
            }
        } else {
            // Other platforms: the share code goes to the first MainActivity in the stack if it is
            // not finishing; the loop runs over a copy so stack changes from lifecycle callbacks
            // cannot disturb it.
            List<Activity> activityList = new ArrayList();
            activityList.addAll(activityStack);
            MainActivity mainActivity = null;
            for (Activity activity :
                    activityList) {
                if (activity instanceof MainActivity) {
                    mainActivity = (MainActivity) activity;
                    break;
                }
            }
            if (mainActivity != null && !mainActivity.isFinishing()) {
                mainActivity.setShareCode(shareCode);
            }
        }
    }


    /**
     * Switches the main screen to tab index: sent through the platform's degrade service with an
     * "index" extra on the three routed platforms, otherwise handled on the local stack.
     */
    public void goToMainActivity(int index) {
        if (PlatformBean.isKmh()) {
            Postcard card = ARouter.getInstance().build("/kmh/DegradeService").withInt("index", index);
            DegradeService degradeService;
            if ((degradeService = (DegradeService) card.greenChannel().navigation()) != null) {
                degradeService.onLost(App.getInstance(), card);
            }
        } else if (PlatformBean.isMht()) {
            Postcard card = ARouter.getInstance().build("/mht/DegradeService").withInt("index", index);
            DegradeService degradeService;
            if ((degradeService = (DegradeService) card.greenChannel().navigation()) != null) {
                degradeService.onLost(App.getInstance(), card);
            }
        } else if (PlatformBean.isIym()) {
            Postcard card = ARouter.getInstance().build("/iym/DegradeService").withInt("index", index);
            DegradeService degradeService;
            if ((degradeService = (DegradeService) card.greenChannel().navigation()) != null) {
                degradeService.onLost(App.getInstance(), card);
            }
        } else {
            List<Activity> activityList = new ArrayList();
            activityList.addAll(activityStack);
            MainActivity mainActivity = null;
            // Finishes every activity other than MainActivity, then selects the tab; with no live
            // MainActivity the others are still finished but no tab is set.
            for (Activity activity :
                    activityList) {
                if (activity instanceof MainActivity) {
                    mainActivity = (MainActivity) activity;
                } else {
                    activity.finish();
                }
            }
            if (mainActivity != null && !mainActivity.isFinishing()) {
                mainActivity.setCurrentItem(index);
            }
        }
    }

    /**
     * 获取MainActicity
     */
    public MainActivity getMainActivity() {
        // Returns the first MainActivity found from the bottom of the stack, or null.
        List<Activity> activityList = new ArrayList();
        activityList.addAll(activityStack);
        for (Activity activity :
                activityList) {
            if (activity instanceof MainActivity) {
                return (MainActivity) activity;
            }
        }
        return null;
    }

    /**
     * Reports 1 when the counter is 0 or below but a main activity is still in the stack, so
     * callers see the app as running in that case.
     */
    public int getAppCount() {
        if (appCount <= 0) {
            if (isHasMain()) {
                return 1;
            }
        }
        return appCount;
    }

    /**
     * 判断当前栈内是否有MainActivity
     *
     * @return true 有；false 没有
     */
    public boolean isHasMain() {
        // Uses isMainActivity, so on the routed platforms a match is made by class name suffix
        // rather than by type.
        List<Activity> activityList = new ArrayList();
        activityList.addAll(activityStack);
        for (Activity activity :
                activityList) {
            if (isMainActivity(activity)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前栈内是否有WebActivity
     *
     * @return true 有；false 没有
     */
    public boolean isHasWeb() {
        List<Activity> activityList = new ArrayList();
        activityList.addAll(activityStack);
        for (Activity activity :
                activityList) {
            if (activity instanceof WebActivity) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前页面是否是首页
     */
    public static boolean isMainActivity(Activity activity) {
        // On each routed platform the main page is recognised by the suffix of getLocalClassName,
        // the class name without the app package prefix; elsewhere it must be a MainActivity. A
        // null activity is never main.
        if (PlatformBean.isKmh()) {
            if (activity != null) {
                String localClassName = activity.getLocalClassName();
                if (!TextUtils.isEmpty(localClassName) && localClassName.endsWith("KMHMainActivity")) {
                    return true;
                }
            }
        } else if (PlatformBean.isMht()) {
            if (activity != null) {
                String localClassName = activity.getLocalClassName();
                if (!TextUtils.isEmpty(localClassName) && localClassName.endsWith("MHTMainActivity")) {
                    return true;
                }
            }
        } else if (PlatformBean.isIym()) {
            if (activity != null) {
                String localClassName = activity.getLocalClassName();
                if (!TextUtils.isEmpty(localClassName) && localClassName.endsWith("IYMMainActivity")) {
                    return true;
                }
            }
        } else if (activity instanceof MainActivity) {
            return true;
        }
        return false;
    }

    /**
     * 判断当前页面是否是漫画页
     */
    public static boolean isDetailActivity(Activity activity) {
        // Same pattern as isMainActivity: the Kmh platform accepts either of two detail suffixes,
        // Mht and Iym one each, and other platforms require a DetailActivity.
        if (PlatformBean.isKmh()) {
            if (activity != null) {
                String localClassName = activity.getLocalClassName();
                if (!TextUtils.isEmpty(localClassName) && (
                        localClassName.endsWith("KMHDetailActivity")
                                || localClassName.endsWith("KMHDetailUpActivity"))) {
                    return true;
                }
            }
        } else if (PlatformBean.isMht()) {
            if (activity != null) {
                String localClassName = activity.getLocalClassName();
                if (!TextUtils.isEmpty(localClassName) && localClassName.endsWith("MHTDetailActivity")) {
                    return true;
                }
            }
        } else if (PlatformBean.isIym()) {
            if (activity != null) {
                String localClassName = activity.getLocalClassName();
                if (!TextUtils.isEmpty(localClassName) && localClassName.endsWith("IYMDetailActivity")) {
                    return true;
                }
            }
        } else if (activity instanceof DetailActivity) {
            return true;
        }
        return false;
    }

    /**
     * 判断当前栈内是否有CoverLaunchActivity或MainActivity
     *
     * @return true 有；false 没有
     */
    public boolean isHasCoverLaunch() {
        // Matches by name suffix only when isKmh; on every other platform, Mht and Iym included,
        // it tests instanceof MainActivity, so its result can differ from isHasMain there. A
        // CoverLaunchActivity matches on all platforms.
        List<Activity> activityList = new ArrayList();
        activityList.addAll(activityStack);
        for (Activity activity :
                activityList) {
            if (activity instanceof CoverLaunchActivity) {
                return true;
            }
            if (PlatformBean.isKmh()) {
                if (activity != null) {
                    String localClassName = activity.getLocalClassName();
                    if (!TextUtils.isEmpty(localClassName) && localClassName.endsWith("KMHMainActivity")) {
                        return true;
                    }
                }
            } else if (activity instanceof MainActivity) {
                return true;
            }
        }
        return false;
    }

    /**
     * Brings the app forward from any context, including the Application passed from
     * onActivityDestroyed, which is why NEW_TASK is added. If the started-count can't be read, the
     * app is treated as not running; every failure, including a missing launch intent, is caught
     * and printed.
     */
    public static void launchApp(Context context) {

        try {
            boolean isAppRunning = false;
            //如果程序已经在运行可以进行跳转
            try {
                int count = App.getInstance().getAppCallBack().appCount;
                if (count > 0) {
                    isAppRunning = true;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            //如果程序运行起来
            if (isAppRunning) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                // With no activity started, fires the package's launch intent, the same one the
                // home screen launcher uses.
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取堆栈顶部第二个activity
     */
    public Activity getTopSecondActivity() {
        // The activity created just before the top one; null when fewer than two are in the stack.
        List<Activity> activityList = getActivityStack();
        if (activityList.isEmpty()) {
            return null;
        } else {
            if (activityList.size() <= 1) {
                return null;
            }
            return activityList.get(activityList.size() - 2);
        }
    }

    /**
     * Re-applies setStatusBar to each BaseActivity in the stack, iterating a copy; a failure ends
     * the loop and is printed rather than thrown.
     */
    public void changeStatusBar() {
        try {
            List<Activity> activityList = new ArrayList<>();
            activityList.addAll(activityStack);
            for (Activity activity : activityList) {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).setStatusBar();
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Resets the dialog window type on every creation; checkNightMode sets it again when the
        // activity starts, according to brightness.
        BaseAppCompatDialog.setWindowType(-1);
        if (!(activity instanceof CoverActivity) && !(activity instanceof CoverLaunchActivity)) {
            // Cover screens keep the system density; every other activity gets the custom density
            // from ScreenAdaptUtil.
            ScreenAdaptUtil.setCustomDensity(activity, activity.getApplication());
        }
        // Pushed before getTopSecondActivity and getSourcePageId run, so both see the previous
        // page directly beneath this one.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
        String className = getClassName(activity);
        fragmentMap.put(activity, className);
        try {
            //统计上个Fragment结束数据
            Activity secondActivity = getTopSecondActivity();
            // Closes the previous page: its goto page is the new activity's name, exit_screen is
            // taken from getExitScreen when none was set, and the duration is measured from its
            // enter_time before the event is sent and reported.
            if (secondActivity instanceof BaseActivity) {
                BaseActivity lastAct = (BaseActivity) secondActivity;
                lastAct.umengCommonPvBean.current_page_id = getClassName(lastAct);
                lastAct.umengCommonPvBean.page_channel = UMengHelper.getInstance().getPageChannel(lastAct);
                lastAct.umengCommonPvBean.goto_page_id = className;
                if (lastAct.umengCommonPvBean.exit_screen == 0) {
                    lastAct.getCurrentFragment();
                    lastAct.umengCommonPvBean.exit_screen = lastAct.getExitScreen();
                }
                lastAct.umengCommonPvBean.view_duration = getViewDuration(lastAct.umengCommonPvBean);
                UmengCommonPvBean commonPvBean = lastAct.getUmengCommonPvBean();
                UMengHelper.getInstance().onEvent("common_pv", commonPvBean);
                Utils.reportEtrackingPage(commonPvBean);
            }
            //统计当前activity开始数据
            if (activity instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) activity;
                Intent intent = activity.getIntent();
                baseActivity.umengCommonPvBean.current_page_id = getClassName(baseActivity);
                baseActivity.umengCommonPvBean.page_channel = UMengHelper.getInstance().getPageChannel(baseActivity);
                // An intent carrying the desktop extra is logged as entered from the desktop;
                // otherwise the source is the page beneath it in the stack.
                if (intent.hasExtra(DESKTOP)) {
                    baseActivity.umengCommonPvBean.source_page_id = DESKTOP;
                } else {
                    baseActivity.umengCommonPvBean.source_page_id = getSourcePageId();
                }
                // Fields reset for the new page; enter_time starts the clock that getViewDuration
                // reads when the page is later closed.
                baseActivity.umengCommonPvBean.goto_page_id = "";
                baseActivity.umengCommonPvBean.view_duration = 0;
                baseActivity.umengCommonPvBean.exit_screen = 0;
                baseActivity.umengCommonPvBean.enter_time = System.currentTimeMillis();
                UMengHelper.getInstance().onEvent("common_pv", ((BaseActivity) activity).getUmengCommonPvBean());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts the time since enter_time to seconds, rounded half-up to one decimal. Example: 12
     * 345 ms gives 12.3, 50 ms rounds to 0.1, 40 ms gives 0.0 which is replaced by 0.1. Results
     * over 86 400 s and a missing enter_time (0 or below) also yield 0.1, so the value is always
     * positive.
     */
    private double getViewDuration(UmengCommonPvBean uStatBean) {
        double duration = 0.1;
        if (uStatBean.enter_time > 0) {
            long timeMillis = System.currentTimeMillis() - uStatBean.enter_time;
            duration = new BigDecimal(timeMillis).divide(new BigDecimal(1000), 1, BigDecimal.ROUND_HALF_UP).doubleValue();
            if (duration <= 0) {
                duration = 0.1;
            }
            if (duration > (24 * 3600)) {
                duration = 0.1;
            }
            if (duration < 0) {
                duration = 0.1;
            }
        }
        return duration;
    }

    /**
     * 取来源页面名称
     */
    private String getSourcePageId() {
        // Called after the new activity was pushed, so size - 2 is the page beneath it; with a
        // single entry the source is the desktop.
        if (activityStack.size() >= 2) {
            return getClassName(activityStack.get(activityStack.size() - 2));
        }
        return DESKTOP;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Applies the night mask to each started activity except NovelReadActivity, which is left
        // out of this check.
        if (!(activity instanceof NovelReadActivity)) {
            checkNightMode(activity);
        }
        try {
            // Activities whose local class name starts with either listed package prefix, except
            // TTRewardVideoActivity, get setStatusBarMode(true) and, from Lollipop on, a white
            // status bar.
            if ((activity.getLocalClassName().startsWith("com.qq.e.ads") || activity.getLocalClassName().startsWith("com.bytedance.sdk.openadsdk.activity")) && !activity.getLocalClassName().endsWith("TTRewardVideoActivity")) {
                StatusBarFontHelper.setStatusBarMode(activity, true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    activity.getWindow().setStatusBarColor(0xffffffff);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // A count of 0 before this activity's increment means a return from the background, so the
        // top page is logged as entered from the desktop; cover screens are skipped.
        if (appCount == 0) {
            AppLogger.e("umengLog", AppCallBack.getClassName(activity));

            Activity topActivity = getTopActivity();
            boolean isHideCommon = topActivity instanceof CoverActivity || topActivity instanceof CoverLaunchActivity;
            if (!isHideCommon && topActivity instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) topActivity;
                baseActivity.umengCommonPvBean.current_page_id = getClassName(baseActivity);
                baseActivity.umengCommonPvBean.page_channel = UMengHelper.getInstance().getPageChannel(baseActivity);
                baseActivity.umengCommonPvBean.source_page_id = DESKTOP;
                baseActivity.umengCommonPvBean.goto_page_id = "";
                baseActivity.umengCommonPvBean.view_duration = 0;
                baseActivity.umengCommonPvBean.exit_screen = 0;
                baseActivity.umengCommonPvBean.enter_time = System.currentTimeMillis();
                UMengHelper.getInstance().onEvent("common_pv", ((BaseActivity) topActivity).getUmengCommonPvBean());
            }
        }
        if (appCount == 0) {
            // Foreground return: resumes IM and restarts the minute timer.
            AppLogger.e(">>>>>>>>>>>>>>>>>>>切到前台  lifecycle");
            App.getInstance().IMStart();
            if (null != onlineTimer) {
                onlineTimer.start();
            }
            // The wake-up path below needs a previous trip to the background (wakeupSaveTime set)
            // longer than Constants.wakeup_time seconds; for example, with 60 there, a 90 000 ms
            // absence exceeds 60 000 ms, so the top page gets onWakeUp and an open-ad request is
            // made.
            startTime = System.currentTimeMillis();
            //返回app刷新
            if (wakeupSaveTime > 0 && (startTime - wakeupSaveTime) > (Constants.wakeup_time * 1000L)) {
                Activity topActivity = getTopActivity();
                if (topActivity instanceof BaseActivity) {
                    ((BaseActivity) topActivity).onWakeUp();
                }
                //请求开屏广告
                AdvUpHelper.getInstance().getRestartOpenAdv(new AdvUpHelper.AdvCallBack() {
                    @Override
                    public void onResponseAdvCallBack(Object obj) {

                        // The ad answer arrives later, so the starting activity may already be
                        // finishing; then, or with no result, nothing is shown.
                        if (activity == null || activity.isFinishing() || obj == null) {
                            return;
                        }
                        if (obj instanceof OpenAdvBean) {
                            OpenAdvBean openAdvBean = (OpenAdvBean) obj;
                            Class<?> myClass = OpenAdvActivity.class;
                            // Picks the ad screen by sdkType: 1 selects GDTOpenAdvActivity, 2
                            // TTOpenAdvActivity, anything else OpenAdvActivity; when isIsm is
                            // true, OpenAdvActivity is always used.
                            if (!PlatformBean.isIsm()) {
                                if (openAdvBean.sdkType == 1) {
                                    //广点通
                                    myClass = GDTOpenAdvActivity.class;
                                } else if (openAdvBean.sdkType == 2) {
                                    //头条
                                    myClass = TTOpenAdvActivity.class;
                                } else {
                                    myClass = OpenAdvActivity.class;
                                }
                            }
                            Intent it = new Intent(activity, myClass);
                            it.putExtra("intent_bean", openAdvBean);
                            // intent_other tells the ad screen whether it was opened over a
                            // CoverActivity.
                            if (activity instanceof CoverActivity) {
                                it.putExtra("intent_other", true);
                            } else {
                                it.putExtra("intent_other", false);
                            }
                            // Shown through DialogActivityAgent with the given enter and exit
                            // animations rather than a plain startActivity.
                            new DialogActivityAgent(activity, it, R.anim.anima_alpha_share_in, R.anim.anima_alpha_share_out).showManager();
                        }
                    }
                });
            }
        }
        // Incremented last, so both zero checks above see the count from before this activity
        // started.
        appCount++;

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Main and detail pages call Utils.loginmark on every resume.
        if (isMainActivity(activity) || isDetailActivity(activity)) {
            Utils.loginmark();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Reaching 0 means no activity is visible: the background time is stored for the wake-up
        // check, the timer and IM stop, and the top page is closed with goto set to desktop.
        appCount--;
        if (appCount == 0) {
            wakeupSaveTime = System.currentTimeMillis();
            AppLogger.e(">>>>>>>>>>>>>>>>>>>切到后台  lifecycle");
            if (null != onlineTimer) {
                onlineTimer.cancel();
            }
            App.getInstance().IMStop();  //停止IM聊天
            AppLogger.e("umengLog", AppCallBack.getClassName(activity));
            Activity topActivity = getTopActivity();

            if (topActivity instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) topActivity;
                baseActivity.umengCommonPvBean.current_page_id = getClassName(baseActivity);
                baseActivity.umengCommonPvBean.page_channel = UMengHelper.getInstance().getPageChannel(baseActivity);
                baseActivity.umengCommonPvBean.goto_page_id = DESKTOP;
                // An exit_screen already set for the page is kept; otherwise 1 is recorded.
                if (baseActivity.umengCommonPvBean.exit_screen == 0) {
                    baseActivity.umengCommonPvBean.exit_screen = 1;
                }
                baseActivity.umengCommonPvBean.view_duration = getViewDuration(baseActivity.umengCommonPvBean);
                UmengCommonPvBean commonPvBean = baseActivity.getUmengCommonPvBean();
                UMengHelper.getInstance().onEvent("common_pv", commonPvBean);
                Utils.reportEtrackingPage(commonPvBean);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        destroyedNightView(activity);
        // Removed from the stack and name map before the events below, so getTopActivity returns
        // the activity now revealed.
        if (activityStack.contains(activity)) {
            activityStack.remove(activity);
        }
        if (fragmentMap.containsKey(activity)) {
            fragmentMap.remove(activity);
        }
        // An OpenAdvActivity gets destroyedAct with failures caught; destroying a
        // CoverLaunchActivity launches the app through launchApp.
        boolean isOpenAdv = activity instanceof OpenAdvActivity;
        if (isOpenAdv) {
            try {
                ((OpenAdvActivity) activity).destroyedAct();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if (activity instanceof CoverLaunchActivity) {
            launchApp(App.getInstance());
        }

        AppLogger.e("umengLog", AppCallBack.getClassName(activity));
        // Cover and open-ad screens are left out of the page events entirely.
        boolean isHideCommon = activity instanceof CoverActivity
                || activity instanceof CoverLaunchActivity
                || isOpenAdv
                || activity instanceof TTOpenAdvActivity
                || activity instanceof GDTOpenAdvActivity;
        if (!isHideCommon) {
            try {
                Activity topActivity = getTopActivity();
                // First closes the destroyed page, with goto set to the revealed activity or
                // desktop when the stack is empty, then opens the revealed page with the destroyed
                // one as source and a fresh enter_time.
                if (activity instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) activity;
                    baseActivity.umengCommonPvBean.current_page_id = getClassName(baseActivity);
                    baseActivity.umengCommonPvBean.page_channel = UMengHelper.getInstance().getPageChannel(baseActivity);
                    baseActivity.umengCommonPvBean.goto_page_id = topActivity != null ? getClassName(topActivity) : DESKTOP;
                    baseActivity.umengCommonPvBean.view_duration = getViewDuration(baseActivity.umengCommonPvBean);
                    UmengCommonPvBean commonPvBean = baseActivity.getUmengCommonPvBean();
                    UMengHelper.getInstance().onEvent("common_pv", commonPvBean);
                    Utils.reportEtrackingPage(commonPvBean);
                }
                if (topActivity instanceof BaseActivity) {
                    BaseActivity baseActivity = (BaseActivity) topActivity;
                    baseActivity.umengCommonPvBean.current_page_id = getClassName(baseActivity);
                    baseActivity.umengCommonPvBean.page_channel = UMengHelper.getInstance().getPageChannel(baseActivity);
                    baseActivity.umengCommonPvBean.source_page_id = getClassName(activity);
                    baseActivity.umengCommonPvBean.enter_time = System.currentTimeMillis();
                    baseActivity.umengCommonPvBean.exit_screen = 0;
                    baseActivity.umengCommonPvBean.view_duration = 0;
                    baseActivity.umengCommonPvBean.goto_page_id = "";
                    UMengHelper.getInstance().onEvent("common_pv", ((BaseActivity) topActivity).getUmengCommonPvBean());
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles a fragment switch in the top activity: a repeat of the stored name is ignored;
     * otherwise the old fragment is closed (goto = new, exit_screen 1 if unset) and the new one
     * opened with the old as source. curFragment must be non-null, since equals is called on it;
     * with no stored entry, lastFragment is null and becomes the closed page's id.
     */
    public void addFragment(String curFragment) {
        Activity activity = getTopActivity();
        String lastFragment = null;
        if (fragmentMap.containsKey(activity)) {
            lastFragment = fragmentMap.get(activity);
        }
        if (curFragment.equals(lastFragment)) {
            return;
        }
        fragmentMap.put(activity, curFragment);
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.umengCommonPvBean.current_page_id = lastFragment;
            baseActivity.umengCommonPvBean.page_channel = UMengHelper.getInstance().getPageChannel(baseActivity, lastFragment);
            baseActivity.umengCommonPvBean.goto_page_id = curFragment;
            if (baseActivity.umengCommonPvBean.exit_screen == 0) {
                baseActivity.umengCommonPvBean.exit_screen = 1;
            }
            baseActivity.umengCommonPvBean.view_duration = getViewDuration(baseActivity.umengCommonPvBean);
            UmengCommonPvBean commonPvBean = baseActivity.getUmengCommonPvBean();
            UMengHelper.getInstance().onEvent("common_pv", commonPvBean);
            Utils.reportEtrackingPage(commonPvBean);
        }

        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.umengCommonPvBean.current_page_id = curFragment;
            baseActivity.umengCommonPvBean.page_channel = UMengHelper.getInstance().getPageChannel(baseActivity, curFragment);
            baseActivity.umengCommonPvBean.source_page_id = lastFragment;
            baseActivity.umengCommonPvBean.goto_page_id = "";
            baseActivity.umengCommonPvBean.view_duration = 0;
            baseActivity.umengCommonPvBean.exit_screen = 0;
            baseActivity.umengCommonPvBean.enter_time = System.currentTimeMillis();
            UMengHelper.getInstance().onEvent("common_pv", ((BaseActivity) activity).getUmengCommonPvBean());
        }
    }

    /**
     * Page id used for all events: the current fragment's name when a BaseActivity shows one, else
     * the BaseActivity's own name, else the fully qualified class name.
     */
    public static String getClassName(Activity activity) {
        String name;
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            BaseFragment baseFragment = baseActivity.getCurrentFragment();
            if (baseFragment != null) {
                name = baseFragment.getClassName();
            } else {
                name = baseActivity.getClassName();
            }
        } else {
            name = activity.getClass().getName();
        }
        return name;
    }


    /**
     * 调整夜间模式
     */
    public void checkNightMode(Activity activity) {
        // A saved brightness below 245 gives the activity a mask, created on the first start and
        // recolored on later ones; 245 or more removes it. With nothing saved the value reads 255,
        // so no mask. Example: 200 adds a mask colored by LightnessController.getMaskAlpha(200).
        if (activity == null) return;
        try {
            int brightness = getBrightness(activity);
            if (brightness < 245) {
                BaseAppCompatDialog.setWindowType(1003);
                if (!nightModeHashMap.containsKey(activity)) {
                    nightModeHashMap.put(activity, nightMode(activity));
                } else {
                    View mview = nightModeHashMap.get(activity);
                    mview.setBackgroundColor(Color.parseColor(LightnessController.getMaskAlpha(brightness)));
                }
            } else {
                BaseAppCompatDialog.setWindowType(-1);
                if (nightModeHashMap.containsKey(activity)) {
                    View mview = nightModeHashMap.get(activity);
                    removeNightMode(activity, mview);
                    nightModeHashMap.remove(activity);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Saved mask brightness, 255 when never stored.
     */
    public int getBrightness(Activity activity) {
        return PreferenceUtil.getInt("SAVE_MASK_BRIGHTNESS", 255, activity);
    }

    /**
     * Called on destroy; removal failures are printed, not thrown.
     */
    public void destroyedNightView(Activity activity) {
        try {
            if (nightModeHashMap.containsKey(activity)) {
                View mview = nightModeHashMap.get(activity);
                removeNightMode(activity, mview);
                nightModeHashMap.remove(activity);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 显示黑暗
     */
    public void changeNightView(Activity activity, int brightness) {
        // Recolors the existing mask for brightness or creates one; there is no threshold check
        // here, and a newly created mask takes its color from the saved preference, not from the
        // brightness argument.
        try {
            if (nightModeHashMap.containsKey(activity)) {
                View mview = nightModeHashMap.get(activity);
                mview.setBackgroundColor(Color.parseColor(LightnessController.getMaskAlpha(brightness)));
            } else {
                nightModeHashMap.put(activity, nightMode(activity));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    /**
     * 设置夜间模式
     */
    public View nightMode(Activity activity) {
        // Builds a window-sized overlay that is neither focusable nor touchable, so input still
        // reaches the activity beneath, with a transparent pixel format so only its background
        // color shows. Before KitKat the LAST_APPLICATION_WINDOW type is used and the translucent
        // bar flags are left out.
        try {
            WindowManager.LayoutParams params = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                params = new WindowManager.LayoutParams(WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, PixelFormat.TRANSPARENT);
            } else {
                params = new WindowManager.LayoutParams(WindowManager.LayoutParams.LAST_APPLICATION_WINDOW, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSPARENT);
            }
            // The listed cover, guide, ad and reading activities also give the mask
            // FLAG_FULLSCREEN.
            if (activity instanceof CoverActivity
                    || activity instanceof CoverLaunchActivity
                    || activity instanceof OpenAdvActivity
                    || activity instanceof GuideActivity
                    || activity instanceof TTOpenAdvActivity
                    || activity instanceof GDTOpenAdvActivity
                    || activity instanceof ReadActivity
            ) {
                params.flags = params.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN;
            }

            // MATCH_PARENT both ways, so the mask covers the whole window.
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.CENTER;
            View mview = new View(activity);
            mview.setBackgroundColor(Color.parseColor(LightnessController.getMaskAlpha(getBrightness(activity))));
            activity.getWindowManager().addView(mview, params);  //设置夜间模式
            return mview;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // If adding fails, a detached View is returned so the caller still stores an entry; any
        // failure removing it later is caught in removeNightMode.
        return new View(activity);
    }

    /**
     * removeViewImmediate detaches the mask synchronously; failures are printed rather than
     * thrown.
     */
    public void removeNightMode(Activity activity, View mview) {
        try {
            activity.getWindowManager().removeViewImmediate(mview);//清除夜间模式
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
