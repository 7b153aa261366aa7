/*
 * Sets up the app's libraries and process-wide hooks from one stored context: fastjson parse
 * defaults, analytics, the OkHttp wrapper with global request parameters, the Fresco image
 * pipeline with its own memory trimming, DBFlow, share login, a package-install receiver and crash
 * handling. The user agent chosen by initUA is read later by initLog and initAppFresco, so initUA
 * must run before them for the random agent to be used. initUmeng saves the previous crash handler
 * that uncaughtException later chains to. initOkHttp fills the novel parameter maps that the
 * getters expose, and onDestroy undoes the DBFlow setup and the receiver registration.
 */
package com.raldazo.icartoon.utils;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.common.log.AppLogger;
import com.canyinghao.canokhttp.CanConfig;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.downpic.CanDownPicture;
import com.canyinghao.canshare.CanShare;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.bugly.Bugly;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.CrashBean;
import com.raldazo.icartoon.net.MyCacheKeyFactory;
import com.raldazo.icartoon.net.OkHttpDns;
import com.raldazo.icartoon.net.OkHttpImagePipelineConfigFactory;
import com.raldazo.icartoon.service.AppInstallReceiver;
import com.raldazo.icartoon.ui.CoverActivity;
import com.raldazo.icartoon.ui.RecoveryActivity;
import com.raldazo.icartoon.ui.SelectSexActivity;
import com.raldazo.icartoon.ui.SelectTabActivity;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.freereading.FreeReadingEventDetailActivity;
import com.raldazo.icartoon.ui.localread.MyLocalReadActivity;
import com.raldazo.icartoon.ui.mine.NotificationActivity;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeoutException;

public class AppInit {

    /**
     * Passed to the analytics SDK when its shared instance is created; DEBUG_OFF keeps debug mode
     * off.
     */
    private final SensorsDataAPI.DebugMode SA_DEBUG_MODE = SensorsDataAPI.DebugMode.DEBUG_OFF;
    /**
     * Set only by initIntsallApp; it stays null if the context was null or registration threw,
     * which is why onDestroy checks it.
     */
    private AppInstallReceiver installReceiver;
    /**
     * This map and the next are empty until initOkHttp fills them; the getters hand out these same
     * instances.
     */
    private Map<String, String> novelGetMap = new HashMap<>();
    private Map<String, String> novelPostMap = new HashMap<>();


    /**
     * Each template has two "%1s"/"%2s" specifiers; these set a minimum width of 1, not an
     * argument index, so String.format fills them in order: Android release first, device model
     * second.
     */
    private String[] UA_LIST = new String[]{

            "Mozilla/5.0 (Linux; Android %1s; %2s Build/39.0.C.0.282) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/51.0.2704.81 Mobile Safari/537.36",
            "Mozilla/5.0 (Linux; U; Android %1s; en-US; %2s Build/KOT49H) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 UCBrowser/10.7.0.636 U3/0.8.0 Mobile Safari/534.30",
            "Mozilla/5.0 (Linux; U; Android %1s; en-US; %2s Build/KOT49H) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 UCBrowser/10.6.2.599 U3/0.8.0 Mobile Safari/534.30",
            "Mozilla/5.0 (Linux; U; Android %1s; nl-nl; %2s Build/IMM76D) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Safari/534.30",
            "Mozilla/5.0 (Linux; U; Android %1s; en-gb; %2s Build/LRX22G) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/39.0.0.0 Mobile Safari/537.36 XiaoMi/MiuiBrowser/2.1.1",
            "Mozilla/5.0 (Linux; U; Android %1s; ru-ru; %2s Build/JZO54K) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30 Flipboard/2.2.1/2046,2.2.1.2046,2013-12-24 16:00, +0200, ua",
            "Mozilla/5.0 (Linux; Android %1s; %2s Build/JZO54K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/30.0.1599.82 Mobile Safari/537.36",
            "Mozilla/5.0 (Linux; Android %1s; %2s Build/9.8.2O-72_VZW-16) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/30.0.1599.82 Mobile Safari/537.36",
            "Mozilla/5.0 (Linux; Android %1s; %2s Build/V07R13A) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/32.0.1700.72 Mobile Safari/537.36 OPR/19.0.1340.69721",
            "MQQBrowser/3.1/Mozilla/5.0 (Linux; U; Android %1s; fa-fa; %2s Build/GINGERBREAD) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1",
    };

    /**
     * Fallback agent; if initUA is never called or its format fails, this string keeps its
     * unfilled specifiers.
     */
    private String ua = "Mozilla/5.0 (Linux; Android %1s; %2s Build/39.0.C.0.282) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/51.0.2704.81 Mobile Safari/537.36";

    private Context context;

    /**
     * The context is kept for most init methods; initDB and initOkHttp also take their own
     * argument.
     */
    public AppInit(Context context) {
        this.context = context;
    }

    /**
     * The index is drawn between 0 and UA_LIST.length - 1, which is 0 and 9 for the ten templates;
     * if formatting throws, ua keeps its previous value.
     */
    public void initUA() {
        int index = Utils.randomWithRange(0, UA_LIST.length - 1);
        String model = PhoneHelper.getInstance().getModel();
        String sdk = PhoneHelper.getInstance().getRelease();
        try {
            ua = String.format(UA_LIST[index], sdk, model);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without the "package" data scheme the filter would not match ACTION_PACKAGE_ADDED
     * broadcasts, whose data is a package: URI. Each call registers a new receiver and replaces
     * the field, so onDestroy unregisters only the latest one.
     */
    public void initIntsallApp() {
        try {
            if (context != null) {
                installReceiver = new AppInstallReceiver();
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_PACKAGE_ADDED);
                filter.addDataScheme("package");
                context.registerReceiver(installReceiver, filter);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * These flags are OR-ed into fastjson's global default, so they affect every later parse that
     * uses the default features, and repeating the call changes nothing.
     */
    public void initJson() {
        JSON.DEFAULT_PARSER_FEATURE |= Feature.InitStringFieldAsEmpty.getMask();// 字符串字段初始化为空串
        JSON.DEFAULT_PARSER_FEATURE |= Feature.OrderedField.getMask();
    }

    /**
     * The first sharedInstance call, with context, URL and debug mode, creates the SDK instance
     * that the later calls reuse. Seven activity classes are excluded from auto-tracking, and four
     * event types are enabled. Any Throwable is swallowed so a failed analytics setup does not
     * stop startup.
     */
    public void initSensorsDataAPI() {
        try {
            String SA_SERVER_URL = String.format("https://config.analytics.example:6443/%s/?appName=%s&appVersion=", Constants.PRODUCT_NAME, Constants.PRODUCT_NAME) + PhoneHelper.getInstance().getVersion();
            SensorsDataAPI.sharedInstance(context, SA_SERVER_URL, SA_DEBUG_MODE).enableLog(false);//关闭SDK日志
            List<Class<?>> ignoredTypes = new ArrayList<>();
            ignoredTypes.add(CoverActivity.class);
            ignoredTypes.add(SelectTabActivity.class);
            ignoredTypes.add(SelectSexActivity.class);
            ignoredTypes.add(NotificationActivity.class);
            ignoredTypes.add(MyLocalReadActivity.class);
            ignoredTypes.add(FreeReadingEventDetailActivity.class);
            ignoredTypes.add(WebActivity.class);
            SensorsDataAPI.sharedInstance().ignoreAutoTrackActivities(ignoredTypes);//忽略打点Activity
            List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_CLICK);
            SensorsDataAPI.sharedInstance(context).enableAutoTrack(eventTypeList);//设置自动采集
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Null until initOkHttp runs; after that it holds the configuration passed to CanOkHttp.init.
     */
    public CanConfig canConfig;

    /**
     * Two global parameter sets go to the HTTP library: paramMap with five keys for every request,
     * and getParamMap with two keys for GET requests. The novel maps copy the same keys with the
     * novel product name, but they are only stored here, not given to CanOkHttp.
     */
    public void initOkHttp(Application mApplication) {


        Map<String, String> paramMap = new HashMap<String, String>();
        Map<String, String> getParamMap = new HashMap<String, String>();
        Map<String, String> headMap = new HashMap<String, String>();


        String versionName = PhoneHelper.getInstance().getVersion();
        String channel = Utils.getUmengChannel(mApplication);

        paramMap.put("client-version", versionName);
        paramMap.put("client-type", "android");
        paramMap.put("client-channel", channel);
        paramMap.put("productname", Constants.PRODUCT_NAME);
        paramMap.put("platformname", "android");

        getParamMap.put("productname", Constants.PRODUCT_NAME);
        getParamMap.put("platformname", "android");

        // Computed before the builder chain because it becomes the library's download directory.
        String downLoadDir = Utils.getDownLoadDir(context);
        novelGetMap.put("productname", Constants.PRODUCT_NOVEL_NAME);
        novelGetMap.put("platformname", "android");

        novelPostMap.put("client-version", versionName);
        novelPostMap.put("client-type", "android");
        novelPostMap.put("client-channel", channel);
        novelPostMap.put("productname", Constants.PRODUCT_NOVEL_NAME);
        novelPostMap.put("platformname", "android");

        // Connect, read and write timeouts are 20 here, twice the 10 used for the picture and
        // Fresco clients below.
        canConfig =
                CanOkHttp.getDefaultConfig(mApplication)
                        .setGlobalParamMap(paramMap)//全局公共请求参数
                        .setGlobalGetParamMap(getParamMap)
                        .setJson(true)
                        .setPublicType(3)
                        .setTimeStamp("localtime")
                        .setConnectTimeout(20)
                        .setReadTimeout(20)
                        .setWriteTimeout(20)
                        .setDownloadDelayTime(2000)//下载延迟时间
                        .setRetryOnConnectionFailure(true)
                        .setDownAccessFile(true)
                        .setMaxRetry(0)
                        .setUseClientType(3)
                        .setDns(OkHttpDns.getInstance(context))//httpdns
                        .setDownloadFileDir(downLoadDir)
                        .setCacheNoHttpTime(3600)
                        .setCacheSurvivalTime(0)
                        .setCacheType(6);
        // CanOkHttp.init runs before getInstance is used for the picture client just below.
        CanOkHttp.init(mApplication, canConfig);

        // Picture downloads get a separate client with cache type 0, timeouts of 10 and logging
        // off, built from the instance configured just above.
        CanDownPicture.initCanDown(CanOkHttp.getInstance()
                .setCacheType(0)
                .setConnectTimeout(10)
                .setReadTimeout(10)
                .setOpenLog(false)
                .setRetryOnConnectionFailure(true)
                .setMaxRetry(0)
                .setDns(OkHttpDns.getInstance(context))
                .getHttpClient(), 1)
        ;

    }


    /**
     * The printed agent reflects initUA only if that ran earlier; otherwise it is the unformatted
     * fallback.
     */
    public void initLog() {
        try {
            AppLogger.config(false, "DevTag");
            AppLogger.print(ua);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void initWxPay() {

    }

    /**
     * The last argument passed to the share configuration is an empty string.
     */
    public void initShareLogin() {
        CanShare.initConfig(Constants.WX_APPID, Constants.WX_SECRET,
                Constants.QQ_APPID,
                Constants.WEIBO_APPID,
                "");
    }

    /**
     * The context is taken from the parameter, not from the stored field. onDestroy calls
     * FlowManager.destroy to undo this.
     */
    public void initDB(Context context) {
        FlowConfig.Builder builder = new FlowConfig.Builder(context);
        FlowConfig config = builder.build();
        FlowManager.init(config);// 初始化数据库，这一步千万不能少
    }

    /**
     * Holds the default handler that was active before initUmeng replaced it; it stays null until
     * initUmeng runs.
     */
    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

    /**
     * Bugly and Umeng get the same channel string. Because the App instance is installed as the
     * default uncaught-exception handler, it must implement Thread.UncaughtExceptionHandler. The
     * earlier handler is saved first so uncaughtException can pass crashes on to it.
     */
    public void initUmeng(App mBaseApplication) {
        String umengKey = Constants.UMENG_APPID;
        String umengChannel = Utils.getUmengChannel(mBaseApplication);
        Bugly.setAppChannel(mBaseApplication, umengChannel);
        UMConfigure.init(context, umengKey, umengChannel, UMConfigure.DEVICE_TYPE_PHONE, "");


        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);
        // 记录应用异常信息
        uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(mBaseApplication);
    }


    /**
     * A TimeoutException, or a message containing "shutdown" such as "executor shutdown", returns
     * at once: nothing is reported, chained or killed. Any other throwable is reported to Umeng,
     * logged, and packed into a CrashBean. It then opens the recovery screen if the app is in the
     * foreground, calls the earlier handler, and ends the process.
     */
    public void uncaughtException(Context context, Thread thread, Throwable ex) {

        if (ex instanceof TimeoutException) {
            return;
        }
        String message = ex.getMessage();
        if (!TextUtils.isEmpty(message) && message.contains("shutdown")) {
            return;
        }

        MobclickAgent.reportError(context, ex);
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ex.printStackTrace(pw);
        pw.flush();
        String crashData = sw.toString();
        String errorDetails = ex.getMessage();
        String exception = ex.getClass().getName();
        String fileName = "unknown";
        String methodName = "unknown";
        int lineNumber = 0;
        AppLogger.print(crashData);
        if (ex.getStackTrace().length > 0) {
            StackTraceElement e = ex.getStackTrace()[0];
            fileName = e.getClassName();
            methodName = e.getMethodName();
            lineNumber = e.getLineNumber();
        }
        CrashBean crashBean = new CrashBean(exception, fileName, methodName, lineNumber, crashData, errorDetails);
        if (!Utils.isAppInBackground(context)) {
            Intent intent = new Intent(context, RecoveryActivity.class);

            // NEW_TASK is required to start an activity from a non-activity context, and
            // CLEAR_TASK removes the crashed task's existing activities beneath the recovery
            // screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("intent_bean", crashBean);
            context.startActivity(intent);
        }

        // Chaining lets the earlier handler, such as the system or another SDK, see the crash
        // before this process is killed.
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, ex);
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }


    /**
     * The registry hands Fresco's trimmables to a local list; a copy-on-write list lets trimAll
     * iterate while registration or removal happens on other threads without a
     * ConcurrentModificationException.
     */
    public void initAppFresco() {


        final List<MemoryTrimmable> trimmables = new CopyOnWriteArrayList<>();
        MemoryTrimmableRegistry memoryTrimmableRegistry = new MemoryTrimmableRegistry() {
            @Override
            public void registerMemoryTrimmable(MemoryTrimmable trimmable) {
                trimmables.add(trimmable);
            }

            @Override
            public void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
                trimmables.remove(trimmable);
            }
        };
        context.getApplicationContext().registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                // TRIM_MEMORY_BACKGROUND is 40, so levels 40, 60 and 80 use the background trim
                // type. RUNNING_LOW (10) and RUNNING_CRITICAL (15) use the foreground type, while
                // RUNNING_MODERATE (5) and UI_HIDDEN (20) trim nothing.
                if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
                    trimAll(trimmables, MemoryTrimType.OnSystemLowMemoryWhileAppInBackground);
                } else if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW
                        && level <= ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
                    trimAll(trimmables, MemoryTrimType.OnSystemLowMemoryWhileAppInForeground);
                }
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }

            @Override
            public void onLowMemory() {
                trimAll(trimmables, MemoryTrimType.OnSystemLowMemoryWhileAppInForeground);
            }
        });
        // This trimmable compares suggested ratios rather than types, so any trim type whose ratio
        // equals one of the three listed ones also clears Fresco's memory caches.
        memoryTrimmableRegistry.registerMemoryTrimmable(new MemoryTrimmable() {
            @Override
            public void trim(MemoryTrimType trimType) {
                final double suggestedTrimRatio = trimType.getSuggestedTrimRatio();
                AppLogger.print("suggestedTrimRatio" + suggestedTrimRatio);
                if (MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio() == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.getSuggestedTrimRatio() == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.getSuggestedTrimRatio() == suggestedTrimRatio) {
                    AppLogger.print("clearMemoryCaches" + suggestedTrimRatio);
                    Fresco.getImagePipeline().clearMemoryCaches();
                }
            }
        });

        // The small-image disk cache lives in an "image_small" folder under this directory. It is
        // capped at 200 MB normally, 100 MB on low disk space and 50 MB on very low disk space.
        File frescocache = Utils.getCacheDir(context);

        DiskCacheConfig mainDiskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(
                        frescocache)//自定义缓存目录
                .setBaseDirectoryName("image_small")
                .setMaxCacheSizeOnVeryLowDiskSpace(50 * ByteConstants.MB)
                .setMaxCacheSizeOnLowDiskSpace(100 * ByteConstants.MB)
                .setMaxCacheSize(200 * ByteConstants.MB).build();


        // Network images are fetched with the current ua and another client that has timeouts of
        // 10. RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha channel, and
        // downsampling decodes large images at reduced size.
        ImagePipelineConfig imagePipelineConfig = OkHttpImagePipelineConfigFactory
                .newBuilder(context, ua, CanOkHttp.getInstance().setConnectTimeout(10).setReadTimeout(10)
                        .setWriteTimeout(10).setRetryOnConnectionFailure(true)
                        .setMaxRetry(0).setDns(OkHttpDns.getInstance(context)).getHttpClient())
                .setDownsampleEnabled(true)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setMemoryTrimmableRegistry(memoryTrimmableRegistry)//内存管理
                .setResizeAndRotateEnabledForNetwork(true)//网络图片resize和rotate需的配置
                .setSmallImageDiskCacheConfig(mainDiskCacheConfig)
                .setCacheKeyFactory(MyCacheKeyFactory.getInstance())
                .build();


        // Fresco must be initialized before any Drawee view is inflated, so this call has to
        // precede image UI.
        Fresco.initialize(context, imagePipelineConfig);
    }


    /**
     * The copy-on-write list gives this loop a snapshot, so trimmables added during the loop are
     * not trimmed in this pass.
     */
    private static void trimAll(List<MemoryTrimmable> trimmables, MemoryTrimType trimType) {
        for (MemoryTrimmable trimmable : trimmables) {
            trimmable.trim(trimType);
        }
    }


    /**
     * The receiver is unregistered only if initIntsallApp actually created one; otherwise
     * unregisterReceiver would throw.
     */
    public void onDestroy() {


        FlowManager.destroy();

        if (context != null && installReceiver != null) {
            context.unregisterReceiver(installReceiver);
        }

    }


    /**
     * Before initUA runs, this returns the fallback template with its specifiers unfilled.
     */
    public String getUa() {
        return ua;
    }

    /**
     * Returns the live map, so callers see the values from initOkHttp and any changes made to it.
     */
    public Map<String, String> getNovelGetMap() {
        return novelGetMap;
    }

    /**
     * Same live instance as the field; it is empty before initOkHttp.
     */
    public Map<String, String> getNovelPostMap() {
        return novelPostMap;
    }
}
