package com.raldazo.icartoon.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.common.log.AppLogger;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.umeng.analytics.MobclickAgent;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ComicBean;
import com.raldazo.icartoon.model.ConfigBean;
import com.raldazo.icartoon.model.PhoneInfo;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.VideoResultBean;
import com.raldazo.icartoon.utils.screen.AutoLayoutConifg;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    private static ACache mACache, mUserACache;
    public static final Pattern EMAIL_PATTERN = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");

    /**
     * Falls back to "qihoo" when the market is empty or lookup throws. Failures are also reported.
     */
    public static String getUmengChannel(Context context) {

        String channel = "qihoo";
        try {
            String market = PackerNg.getMarket(context);
            if (!TextUtils.isEmpty(market)){
                channel = market;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            reportErr(e);
        }
        return channel;
    }

    /**
     * Prefers external cache only when it exists and is both readable and writable. Otherwise it
     * uses the internal cache dir. getExternalCacheDir returns null when shared storage is
     * unavailable.
     */
    public static File getCacheDir(Context context) {
        File fileDir = null;
        try {
            fileDir = context.getExternalCacheDir();
        } catch (Throwable e) {
            e.printStackTrace();
        }


        boolean usingInternalStorage = fileDir == null;
        if (fileDir != null) {
            if (fileDir.canRead() && fileDir.canWrite()) {
                usingInternalStorage = false;
            } else {
                usingInternalStorage = true;
            }
        }

        if (usingInternalStorage) {
            fileDir = context.getCacheDir();
        }
        return fileDir;
    }


    /**
     * Spaces are at most 255 and pass through toUtf8String unchanged, so they are replaced by
     * "%20" afterwards. If encoding throws, the input is returned as given.
     */
    private static String dealWithStringSpace(String str) {
        try {
            str = toUtf8String(str);
            if (str.contains(" ")) {
                return str.replaceAll(" ", "%20");
            }
            return str;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return str;

    }

    /**
     * Chars 0–255 are copied unchanged. Every other char is percent-encoded byte by byte from its
     * UTF-8 form, so '中' becomes "%E4%B8%AD". Because only chars above 255 reach the encoder, each
     * byte is at least 0x80 and always prints as two hex digits.
     */
    private static String toUtf8String(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c >= 0 && c <= 255) {
                sb.append(c);
            } else {
                byte[] b;
                try {
                    b = String.valueOf(c).getBytes("utf-8");
                } catch (Exception ex) {
                    ex.printStackTrace();
                    b = new byte[0];
                }
                for (int j = 0; j < b.length; j++) {
                    int k = b[j];
                    // Java bytes are signed. Adding 256 turns -28 into 228, which prints as "E4"
                    // instead of a negative hex string.
                    if (k < 0) k += 256;
                    sb.append("%" + Integer.toHexString(k).toUpperCase());
                }
            }
        }
        return sb.toString();
    }

    private static int WIDTH = 0;
    private static int HEIGHT = 0;

    /**
     * 获得手机的width
     */
    public static int getPicWidth(Context context) {

        if (WIDTH <= 0) {
            WIDTH = AutoLayoutConifg.getInstance().getScreenWidth();
        }

        if (WIDTH < 720) {
            WIDTH = 720;
        }
        return WIDTH;
    }


    /**
     * 获得手机的height
     */
    public static int getPicHeight(Context context) {
        if (HEIGHT <= 0) {
            HEIGHT = AutoLayoutConifg.getInstance().getScreenHeight();
        }
        if (HEIGHT < 800) {
            HEIGHT = 800;
        }

        return HEIGHT;
    }

    /**
     * 根据章节数量标记数据为空或过大
     *
     * @param comicBean
     */
    public static void checkDataTooBig(ComicBean comicBean) {
        if (comicBean != null) {

            int count = 0;
            if (comicBean.comic_chapter != null && !comicBean.comic_chapter.isEmpty()) {
                count += comicBean.comic_chapter.size();
            }

            AppLogger.e("count" + count);
            if (count <= 0) {
                comicBean.isMEmpty = true;
            }

            if (count > 20) {
                comicBean.isTooBig = true;
            }

        }

    }

    /**
     * 获取ResultBean
     *
     * @param response
     * @return
     */
    public static ResultBean getResultBean(Object response) {
        ResultBean resultBean = null;
        try {
            if (response == null || TextUtils.isEmpty(response.toString())) {
                return null;
            }
            resultBean = JSON.parseObject(response.toString(), ResultBean.class, Feature.InitStringFieldAsEmpty);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBean;


    }


    /**
     * 获取VideoResultBean
     *
     * @param response
     * @return
     */
    public static VideoResultBean getVideoResultBean(Object response) {
        VideoResultBean resultBean = null;
        try {
            if (response == null || TextUtils.isEmpty(response.toString())) {
                return null;
            }
            resultBean = JSON.parseObject(response.toString(), VideoResultBean.class, Feature.InitStringFieldAsEmpty);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBean;


    }

    /**
     * 创建快捷方式
     *
     * @param activity
     * @param bitmap
     * @param title
     * @param action_url
     * @param mIsSend
     */
    public static void createShortCut(Activity activity, Bitmap bitmap, String title, String action_url, boolean mIsSend) {
        try {
            ShortcutUtils shortcutUtils = new ShortcutUtils();
            shortcutUtils.createShortcut(activity, title, bitmap, action_url, mIsSend);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取ACache
     *
     * @param context
     * @return
     */
    public static ACache getACache(Context context) {

        if (mACache != null) {
            return mACache;
        }

        if (context == null) {
            context = App.getInstance().getApplicationContext();
        }
        try {
            mACache = ACache.get(getCacheDir(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mACache == null) {
            try {
                mACache = ACache.get(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return mACache;
    }

    /**
     * 获取ACache  私有文件，不可外部使用
     *
     * @param context
     * @return
     */
    public static ACache getUserACache(Context context) {
        if (mUserACache == null) {
            try {
                mUserACache = ACache.get(context.getFileStreamPath("user"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mUserACache;
    }

    /**
     * 保存数据
     *
     * @param key
     * @param object
     */
    public static void saveObject(final String key, final Serializable object) {
        ThreadPool.getInstance().submit(new Job<Object>() {
            @Override
            public Object run() {
                ACache aCache = Utils.getACache(App.getInstance());
                if (aCache != null) {
                    aCache.put(key, object);
                }
                return null;
            }
        });

    }

    /**
     * 保存数据
     *
     * @param key
     * @param object
     */
    public static void saveUserObject(final String key, final Serializable object) {
        ThreadPool.getInstance().submit(new Job<Object>() {
            @Override
            public Object run() {
                ACache aCache = Utils.getUserACache(App.getInstance());
                if (aCache != null) {
                    aCache.put(key, object);
                }
                return null;
            }
        });

    }

    /**
     * matches() requires the whole input to fit. The local part is 1–256 chars, and at least one
     * dot-separated label must follow the domain.
     */
    public static boolean isValidEmail(CharSequence email) {
        return email != null && EMAIL_PATTERN.matcher(email).matches();
    }

    /**
     * 判断字符串是否是数字
     *
     */
    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * The carrier name is percent-encoded, so spaces and non-Latin text become "%" escapes. User
     * fields are appended only when a user is logged in.
     */
    public static String getPhoneInfo() {
        long versionCode = PhoneHelper.getInstance().getVersionCode();
        String version = PhoneHelper.getInstance().getVersion();
        String brand = PhoneHelper.getInstance().getBrand();
        String carrierType = PhoneHelper.getInstance().getSimOperatorName();
        String model = PhoneHelper.getInstance().getModel();
        String sdkInt = Build.VERSION.SDK_INT + "";
        String release = PhoneHelper.getInstance().getRelease();
        String manufacturer = PhoneHelper.getInstance().getManufacturer();
        String CarrierName = Utils.dealWithStringSpace(carrierType);
        UserBean userBean = App.getInstance().getUserBean();
        String phoneInfo = "Version:" + version + " VersionCode:" + versionCode
                + " Brand:" + brand + " SimOperatorName:" + CarrierName + " Model:" + model
                + " Release" + release + " Manufacturer" + manufacturer + " SDK:" + sdkInt

                + " Platform:Android"
                + (userBean != null ? (" userId:" + userBean.Uid + " type:" + userBean.type + " openId:" + userBean.openid) : "");
        return phoneInfo;
    }

    /**
     * 获取手机信息
     */
    public static String getPhoneInfoHeader() {
        String phoneInfo = "okhttp";
        try {
            long versionCode = PhoneHelper.getInstance().getVersionCode();
            String version = PhoneHelper.getInstance().getVersion();
            String brand = PhoneHelper.getInstance().getBrand();
            String model = PhoneHelper.getInstance().getModel();
            String release = PhoneHelper.getInstance().getRelease();
            String manufacturer = PhoneHelper.getInstance().getManufacturer();
            PhoneInfo phoneInfos = new PhoneInfo();
            phoneInfos.brand = brand;
            phoneInfos.deviceId = getDeviceId();
            phoneInfos.manufacturer = manufacturer;
            phoneInfos.model = model;
            phoneInfos.platform = "Android";
            phoneInfos.release = release;
            phoneInfos.version = version;
            phoneInfos.versionCode = String.valueOf(versionCode);
            phoneInfos.channel = getUmengChannel(App.getInstance());
            phoneInfo = JSON.toJSONString(phoneInfos);
            //判断是否有中文
            if (isContainChinese(phoneInfo)){
                return "okhttp";
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return "okhttp";
        }

        return phoneInfo;
    }

    /**
     * 根据Unicode编码判断中文汉字和符号
     */
    public static boolean isContainChinese(String str) {

        Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }

    /**
     * 判断当前网络类型是否允许预加载
     */
    public static boolean isPreloaded() {
        int netType = PhoneHelper.getInstance().getNetType();
        return netType == 1 || netType == 4 || netType == 3;
    }

    /**
     * Both ends are inclusive because Math.random() is below 1. For (100, 100000) the range is
     * 99,901 values. It expects max ≥ min and max - min + 1 within int range.
     */
    public static int randomWithRange(int min, int max) {
        int range = max - min + 1;
        return (int) (Math.random() * range) + (min);
    }


    /**
     * 设置progressBar颜色
     */
    public static void setProgressColor(ProgressBar progressBar, int color) {
        try {
            if ((android.os.Build.VERSION.SDK_INT >= 21)) {
                ColorStateList colorStateList = ColorStateList.valueOf(color);
                progressBar.setProgressTintList(colorStateList);
                progressBar.setSecondaryProgressTintList(colorStateList);
                progressBar.setIndeterminateTintList(colorStateList);
            }
        } catch (Throwable e) {
            e.printStackTrace();

        }
    }

    /**
     * 友盟抛出异常
     */
    public static void reportErr(Throwable throwable) {
        App mApp = App.getInstance();
        if (mApp != null && throwable != null) {
            MobclickAgent.reportError(mApp, throwable.getCause());
        }

    }

    /**
     * 判断文件夹是否可写
     */
    public static boolean isWritableNormalOrSaf(@Nullable final File folder) {
        // Probes for writability by creating a file with a name not already in the folder, so no
        // existing file is touched. Names start at TestFile101..TestFile100001 and count up until
        // one is free.
        if (folder == null) {
            return false;
        }
        //判断文件夹
        int i = Utils.randomWithRange(100, 100 * 1000);
        File testFile;

        do {
            i++;
            final String fileName = "TestFile" + i;
            testFile = new File(folder, fileName);
        } while (testFile.exists());

        //文件夹是否可写
        if (Utils.isWritable(testFile)) {
            return true;
        }
        return false;
    }

    /**
     * 检测文件是否可写
     */
    private static boolean isWritable(@NonNull final File file) {
        final boolean isExisting = file.exists();
        try {
            final FileOutputStream output = new FileOutputStream(file, true);
            try {
                output.close();
            } catch (IOException e) {
                AppLogger.e(e);
            }
        } catch (FileNotFoundException e) {
            AppLogger.e(e);
            return false;
        }
        final boolean result = file.canWrite();

        // Ensure that file is not created during this process.
        if (!isExisting) {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }

        return result;
    }

    /**
     * 拆分成多个数据组
     */
    public static List<List> getSubGoodList(List data, int groupSize) {
        List<List> list = new ArrayList<>();
        if (data.size() <= groupSize) {//数据数量不超过组数时直接作为一组
            list.add(data);
            return list;
        } else {
            int remain = data.size() % groupSize;//取余  判断余下的数据数量
            int number = data.size() / groupSize;//取整  判断每组显示的数量
            for (int i = 0; i < groupSize; i++) {
                List value = new ArrayList();
                for (int j = 0; j < number; j++) {//先将每组数量放入
                    value.add(data.get(j * groupSize + i));
                }
                if (i == groupSize - 1) {//如果是最后一组  把多余的数据都放入进去
                    if (remain > 0) {
                        int index = i + 1;
                        // Here index equals groupSize, so this takes the tail from groupSize *
                        // number to the end, the items the round-robin loop never reached.
                        value.addAll(data.subList(index * number, index * number + remain));
                    }
                }
                list.add(value);
            }
            return list;
        }
    }

    /**
     * 将数组地址全部放入常量类
     */
    public static void setAllPath(ConfigBean bean) {
        if (bean == null) {
            return;
        }
        setConstants(bean);
    }

    /**
     * 将数组地址全部放入常量类
     */
    public static void getAllPath(Context context) {
        ACache mACache = getUserACache(context);
        ConfigBean bean = mACache != null ? (ConfigBean) mACache.getAsObject("config") : null;
        setConstants(bean);
    }

    /**
     * Most fields are copied unconditionally, so a null field in the bean overwrites the current
     * constant with null or zero. task_icon is copied only when non-empty, and the nested groups
     * only when the group object is non-null.
     */
    private static void setConstants(ConfigBean bean) {
        if (bean == null) {
            return;
        }
        /** 产品appkey */
        Constants.productAppkey = bean.product_appkey;
        Constants.account_threshold = bean.account_threshold;
        Constants.interfaceapi = bean.interfaceapi;

        CanOkHttp.setLinesMap(bean.ipdomian);
        Constants.limitlevel = bean.limitlevel;
        Constants.tabindex = bean.tabindex;
        Constants.contactQQ = bean.contactQQ;
        Constants.siteid = bean.siteid;
        Constants.openWechatPay = bean.openWechatPay;
        Constants.openQQPay = bean.openQQPay;
        Constants.openAliPay = bean.openAliPay;
        Constants.openPayPal = bean.openPayPal;
        Constants.app_share_url = bean.app_share_url;
        Constants.ad_link_main = bean.ad_link_main;
        Constants.game_center = bean.game_center;
        Constants.influence_link = bean.influence_link;
        Constants.wallet_desc = bean.wallet_desc;
        if (bean.task_desc != null) {
            Constants.task_desc_guest = bean.task_desc.guest;
            Constants.task_desc_register = bean.task_desc.register;
        }

        Constants.url_rewrite = bean.urlRewrite;
        //配图
        Constants.front_cover = bean.front_cover;
        Constants.front_cover21 = bean.front_cover21;
        Constants.front_cover43 = bean.front_cover43;
        Constants.gobal_cover = bean.gobal_cover;
        //新闻图
        Constants.news_cover = bean.news_cover;
        //任务图
        Constants.task_cover = bean.task_cover;
        //头像
        Constants.head_cover = bean.head_cover;
        //头像背景
        Constants.head_background_cover = bean.head_background_cover;
        Constants.book_cover_comic = bean.book_cover_comic;
        //书籍详情封面
        Constants.book_cover = bean.book_cover;
        //任务图标
        if (!TextUtils.isEmpty(bean.task_icon)){
            Constants.TASK_ICON_DOMAIN = bean.task_icon;
        }

        Constants.ossservice = bean.ossservice;
        //分类封面
        Constants.sort_cover = bean.sort_cover;
        //巅峰榜图片
        Constants.ranklist_img = bean.ranklist_img;
        Constants.comic_domain = bean.comic_domain;
        //弹幕appid
        Constants.danmu_appid = bean.danmu_appid;
        //弹幕地址
        Constants.danmu_addr = bean.danmu_addr;
        Constants.ip_addr = bean.ip_addr;
        //充值协议
        Constants.rechargeprotocol = bean.rechargeprotocol;
        //礼物封面图
        Constants.gift_cover = bean.gift_cover;
        Constants.wakeup_time = bean.wakeup_time;
        Constants.sysbookcache = bean.sysbookcache;

        Constants.detail_communityturn = bean.detail_communityturn;
        Constants.detail_wordscloudturn = bean.detail_wordscloudturn;
        Constants.detail_oldturn = bean.detail_oldturn;
        Constants.comment_explain = bean.comment_explain;
        //精品榜荣誉图标说明
        Constants.badge_rule = bean.badge_rule;
        Constants.raise_desc = bean.raise_desc;
        if (bean.horn != null) {
            Constants.horn_desc = bean.horn.horn_desc;
            Constants.horn_endpoint = bean.horn.endpoint;
            Constants.horn_port = bean.horn.port;
            Constants.horn_total_turn = bean.horn.total_turn;
        }
        if (bean.image_size_webp != null) {
            Constants.h1x1 = bean.image_size_webp.h1x1;
            Constants.m1x1 = bean.image_size_webp.m1x1;
            Constants.l1x1 = bean.image_size_webp.l1x1;
            Constants.h3x4 = bean.image_size_webp.h3x4;
            Constants.m3x4 = bean.image_size_webp.m3x4;
            Constants.l3x4 = bean.image_size_webp.l3x4;
            Constants.h4x3 = bean.image_size_webp.h4x3;
            Constants.m4x3 = bean.image_size_webp.m4x3;
            Constants.l4x3 = bean.image_size_webp.l4x3;

            Constants.h16x7 = bean.image_size_webp.h16x7;
            Constants.m16x7 = bean.image_size_webp.m16x7;
            Constants.l16x7 = bean.image_size_webp.l16x7;
            Constants.h2x1 = bean.image_size_webp.h2x1;
            Constants.m2x1 = bean.image_size_webp.m2x1;
            Constants.l2x1 = bean.image_size_webp.l2x1;
            Constants.h16x9 = bean.image_size_webp.h16x9;
            Constants.m16x9 = bean.image_size_webp.m16x9;
            Constants.l16x9 = bean.image_size_webp.l16x9;
            Constants.head_webp = bean.image_size_webp.head_webp;
            Constants.default_webp = bean.image_size_webp.default_webp;
            Constants.low_webp = bean.image_size_webp.low_webp;
        }
        if (bean.comic_definition_webp != null) {
            Constants.definition_low = bean.comic_definition_webp.low;
            Constants.definition_middle = bean.comic_definition_webp.middle;
            Constants.definition_high = bean.comic_definition_webp.high;
        }

        Constants.cache_time = bean.cache_time;
        Constants.noticetime = bean.noticetime;
        if (bean.video360 != null) {
            Constants.video_360 = bean.video360.android;
        }

        Constants.API_MKXQ_URL = bean.mkxquser;
        Constants.user_agreement = bean.user_agreement;
        //用户隐私协议
        Constants.user_ysxy = bean.ysxy;
        Constants.emoji = bean.emoji;

        Constants.cnzz_siteid = bean.cnzz_siteid;
        Constants.cnzz_siteid_search = bean.cnzz_siteid_search;
        Constants.cnzz_siteid_ad = bean.cnzz_siteid_ad;

        Constants.site_domain = bean.site_domain;
        Constants.contactus = bean.contactus;

        Constants.openwindow = bean.openwindow;

        Constants.coinrate = bean.coinrate;

        Constants.opencomments = bean.opencomments;

        Constants.recommend_pagesize = bean.recommend_pagesize;

        Constants.comment_appid = bean.comment_appid;
        Constants.is_send_uid = bean.is_send_uid;

        Constants.simyou_font = bean.simyou_font;
        Constants.readbuy_desc = bean.readbuy_desc;
        Constants.duiba_url = bean.duiba_url;

        if (bean.adv_appid != null) {
            Constants.APPID_GDT = bean.adv_appid.gdt_adv_appid;
            Constants.APPID_TT = bean.adv_appid.tt_adv_appid;
            Constants.APPID_BAIDU = bean.adv_appid.baidu_adv_appid;
        }

        if (bean.miniProgram != null) {
            Constants.miniProgramUserName = bean.miniProgram.userName;
            Constants.miniProgramIndexPath = bean.miniProgram.indexPath;
            Constants.miniProgramDetailPath = bean.miniProgram.detailPath;
            Constants.miniProgramReadPath = bean.miniProgram.readPath;
            Constants.miniProgramBookListPath = bean.miniProgram.bookListPath;
        }
        if (bean.qq_miniProgram != null) {
            Constants.miniQQProgramUserName = bean.qq_miniProgram.userName;
            Constants.miniQQProgramIndexPath = bean.qq_miniProgram.indexPath;
            Constants.miniQQProgramDetailPath = bean.qq_miniProgram.detailPath;
            Constants.miniQQProgramReadPath = bean.qq_miniProgram.readPath;
            Constants.miniQQProgramBookListPath = bean.qq_miniProgram.bookListPath;
        }


        if (bean.tt_adv_game != null) {
            Constants.gameAppId = bean.tt_adv_game.gameAppId;
            Constants.gameAppHost = bean.tt_adv_game.gameAppHost;
            Constants.gameRewardVideoId = bean.tt_adv_game.gameRewardVideoId;
            Constants.gameFullVideoId = bean.tt_adv_game.gameFullVideoId;
            Constants.gameInterId = bean.tt_adv_game.gameInterId;
            Constants.gameBannerId = bean.tt_adv_game.gameBanner2Id;
        }

        if (bean.duiba_directurl != null) {
            Constants.payBuyTagStr = bean.duiba_directurl.title;
            Constants.payBuyTagBtnStr = bean.duiba_directurl.button;
            Constants.payBuyTagBtnLink = bean.duiba_directurl.url;
        }

        // This block runs last because it returns early when fewer than two keys exist; any
        // assignment placed after it would be skipped in that case. An empty comic_sort_new_sex
        // list makes get(0) throw, which the catch absorbs.
        try {
            if (bean.comic_sort_new_sex != null) {
                JSONObject jsonObject = JSON.parseObject(bean.comic_sort_new_sex.get(0).data);
                if (jsonObject != null) {
                    Set<String> keys = jsonObject.keySet();
                    if (keys.size() < 2) {
                        return;
                    }
                    // A key whose value contains "男" becomes the boy type, and every other key
                    // becomes the girl type. With more than two keys, the last non-matching key in
                    // iteration order wins.
                    for (String key : keys) {
                        String value = jsonObject.getString(key);
                        if (!TextUtils.isEmpty(value) && value.contains("男")) {
                            Constants.RECOMMEND_BOY_TYPE = key;
                        } else {
                            Constants.RECOMMEND_GRIL_TYPE = key;
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    /**
     * Converts the configured seconds to milliseconds, clamped to the range 30 minutes to 48
     * hours. 0 gives 1,800,000 and 200,000 s gives 172,800,000.
     */
    public static long getConfigCacheTime() {
        long cacheTime = Constants.cache_time;
        if (cacheTime <= 0) {
            cacheTime = 30 * 60;
        }
        if (cacheTime > 48 * 3600) {
            cacheTime = 48 * 3600;
        }
        return cacheTime * 1000;
    }

    /**
     * 根据id获取分级路径
     *
     * @return 路径
     */
    public static String getUrlById(String id) {
        if (TextUtils.isEmpty(id)) {
            id = "0";
        }
        while (id.length() < 9) {
            id = "0" + id;
        }
        String url = "";
        while (id.length() > 3) {
            url = "/" + id.substring(id.length() - 3) + url;
            id = id.substring(0, id.length() - 3);
        }
        return id + url;
    }

    /**
     * 替换封面图接口
     *
     * @param resultId
     */
    public static String replaceCoverUrl(String resultId) {
        String cover_path = Constants.head_background_cover;
        if (!TextUtils.isEmpty(cover_path) && !TextUtils.isEmpty(resultId)) {
            cover_path = cover_path.replace("{0}", getUrlById(resultId)) + Constants.default_webp;
        }
        return cover_path;
    }

    /**
     * 替换头像接口
     *
     * @param resultId
     */
    public static String replaceHeaderUrl(String resultId) {
        String cover_path = Constants.head_cover;
        if (!TextUtils.isEmpty(cover_path) && !TextUtils.isEmpty(resultId)) {
            cover_path = cover_path.replace("{0}", getUrlById(resultId)) + Constants.head_webp;
        }
        return cover_path;
    }

    /**
     * 替换我的头像接口
     *
     * @param resultId
     */
    public static String replaceMyHeaderUrl(String resultId) {
        String cover_path = Constants.head_cover;
        if (!TextUtils.isEmpty(cover_path) && !TextUtils.isEmpty(resultId)) {
            cover_path = cover_path.replace("{0}", getUrlById(resultId)) + Constants.l1x1;
        }
        return cover_path;
    }

}
