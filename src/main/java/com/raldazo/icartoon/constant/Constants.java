/*
 * Holds the app's process-wide settings as static fields. Final constants are fixed at build time.
 * Mutable fields start with defaults and are reassigned from the server config, and a few more
 * hold run-time state shared by screens. Nothing here synchronizes access, so every field is read
 * and written directly by whichever thread touches it. Collection and bean fields without
 * initializers are null until assigned.
 */
package com.raldazo.icartoon.constant;

import com.raldazo.icartoon.model.ComicFreeCouponBean;
import com.raldazo.icartoon.model.ConfigBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * App-wide settings. The lower-case fields are overwritten from the server config at start
 * (Utils.setConstants); until then they hold working defaults on the app's own hosts. Ids and
 * keys of outside services are placeholders: this build has none of its own.
 */
public class Constants {

    // ---- product ----
    public static final String PRODUCT_NAME = "icartoon";
    /**
     * Static final Strings and ints with literal values are compile-time constants, so Java copies
     * them into each class that uses them. Changing one means rebuilding those classes, unlike the
     * non-final fields further down.
     */
    public static final String PRODUCT_NOVEL_NAME = "icartoon_novel";
    /**
     * The same value seeds the mutable siteid below; the config may replace that one while this
     * constant stays 1.
     */
    public static final int APP_SITE_ID = 1;
    public static final String IDENTIFY_ANDROID = "icartoon_android";
    public static final String APP_UPDATE_KEY = "icartoon";
    public static final String SKIN_VERSION = "1";
    /** Scheme of the app's own links (see the manifest). */
    public static final String LOCAL_PROTOCOL = "tkanmanapp://";
    public static final String PATH_COMIC = "comic";
    public static final String PATH_PIC_NAME = "icartoon";
    public static final String WEB_M = "http://m.comics.example/";
    /**
     * WEB_M_APP and WEB_APP name the same path and differ only in the trailing slash, so pick the
     * one that matches how the caller joins the next segment.
     */
    public static final String WEB_M_APP = "http://m.comics.example/app/";
    public static final String WEB_APP = "http://m.comics.example/app";
    public static final String WEB_APP_NOVEL = "http://m.comics.example/novel";
    /** Referer of a chapter page: comic id, chapter id. */
    public static final String WEB_REFER = "http://m.comics.example/%s/%s/";
    public static final String APP_LOGO = "http://image.example/file/app/logo.png";
    public static final String SHARE_MKXQ_DEFURL = "http://image.example/file/app/share.png";
    public static final String ossEndPoint = "http://oss.example";
    public static final String stsServerExtra = "sts/";

    // ---- outside services: placeholders ----
    public static final String UMENG_APPID = "";
    public static final String BUGLY_APPID = "";
    public static final String WX_APPID = "";
    public static final String WX_SECRET = "";
    public static final String WX_PAY_APPID = "";
    public static final String QQ_APPID = "";
    public static final String QQ_APP_PID = "";
    public static final String QQ_APP_YYB = "";
    public static final String WEIBO_APPID = "";
    public static final String ADV_TT_READ_VIDEO = "";
    public static final String ADV_TT_UPDATE = "";
    public static final String ADVERTISER_ID_DW = "";
    public static final String ADVERTISER_SIGN_KEY_DW = "";
    public static final String ADVERTISER_ID_QK = "";
    public static final String ADVERTISER_SIGN_KEY_QK = "";
    public static final String ADVERTISER_ID_YK = "";
    public static final String ADVERTISER_SIGN_KEY_YK = "";
    public static final String ADVERTISER_ID_GHSS1 = "";
    public static final String ADVERTISER_SIGN_KEY_GHSS1 = "";
    public static final String ADVERTISER_ID_GHSS2 = "";
    public static final String ADVERTISER_SIGN_KEY_GHSS2 = "";
    /**
     * From here on the ids are non-final, so the server config can fill them in at run time,
     * whereas the final ones above only change with a new build.
     */
    public static String APPID_GDT = "";
    public static String APPID_TT = "";
    public static String APPID_BAIDU = "";
    public static String gameAppId = "";
    public static String gameAppHost = "";
    public static String gameRewardVideoId = "";
    public static String gameFullVideoId = "";
    public static String gameInterId = "";
    public static String gameBannerId = "";
    public static String miniProgramUserName = "";
    public static String miniProgramIndexPath = "";
    public static String miniProgramDetailPath = "";
    public static String miniProgramReadPath = "";
    public static String miniProgramBookListPath = "";
    public static String miniQQProgramUserName = "";
    public static String miniQQProgramIndexPath = "";
    public static String miniQQProgramDetailPath = "";
    public static String miniQQProgramReadPath = "";
    public static String miniQQProgramBookListPath = "";
    public static String cnzz_siteid = "";
    public static String cnzz_siteid_search = "";
    public static String cnzz_siteid_ad = "";
    public static String danmu_appid = "";
    public static String productAppkey = "";

    // ---- server config ----
    /** Function key -> URL; null makes Utils.getInterfaceApi reload the cached config. */
    public static HashMap<String, String> interfaceapi;
    /**
     * url_rewrite has no initializer, so it stays null until the config assigns a list; check it
     * before iterating.
     */
    public static List<ConfigBean.UrlRewrite> url_rewrite;
    /**
     * Unlike the final web addresses above, this API base address is mutable and can be moved by
     * the server config.
     */
    public static String API_MKXQ_URL = "https://main-globalapi.comics.example/user_api/v1/";
    public static String comic_domain = "image.example";
    public static String gobal_cover = "http://image.example/";
    public static String book_cover_comic = "http://image.example/";
    public static String TASK_ICON_DOMAIN = "http://image.example/file/task/";
    /**
     * Each cover template holds one {0} slot for a value supplied by the code that builds the
     * image address; keep the slot when changing a default.
     */
    public static String front_cover = "http://image.example/file/front/{0}.jpg";
    public static String front_cover21 = "http://image.example/file/front21/{0}.jpg";
    public static String front_cover43 = "http://image.example/file/front43/{0}.jpg";
    public static String news_cover = "http://image.example/file/news/{0}.jpg";
    public static String task_cover = "http://image.example/file/taskcover/{0}.jpg";
    public static String head_cover = "http://image.example/file/head/{0}.jpg";
    public static String head_background_cover = "http://image.example/file/headbg/{0}.jpg";
    public static String book_cover = "http://image.example/file/book/{0}.jpg";
    public static String sort_cover = "http://image.example/file/sort/{0}.jpg";
    public static String ranklist_img = "http://image.example/file/rank/{0}.jpg";
    public static String gift_cover = "http://image.example/file/gift/{0}.jpg";
    /**
     * emoji is a complete file address with no slot, unlike the cover templates above it.
     */
    public static String emoji = "http://image.example/file/emot/emoji.json";
    public static String ossservice = "https://main-globalapi.comics.example/";
    public static String danmu_addr = "";
    public static String ip_addr = "";
    public static String site_domain = "m.comics.example";
    public static String app_share_url = "";
    public static String ad_link_main = "";
    public static String game_center = "";
    public static String influence_link = "";
    public static String duiba_url = "";
    public static String user_agreement = "http://m.comics.example/agreement.html";
    public static String user_ysxy = "http://m.comics.example/privacy.html";
    public static String rechargeprotocol = "http://m.comics.example/recharge.html";
    public static String contactQQ = "";
    public static String contactus = "";
    public static String openwindow = "";
    public static String wallet_desc = "";
    public static String task_desc_guest = "";
    public static String task_desc_register = "";
    public static String comment_explain = "";
    public static String badge_rule = "";
    public static String raise_desc = "";
    public static String readbuy_desc = "";
    public static String simyou_font = "";
    public static String payBuyTagStr = "";
    public static String payBuyTagBtnStr = "";
    public static String payBuyTagBtnLink = "";
    public static String horn_desc = "";
    public static String horn_endpoint = "";
    public static String horn_port = "";
    /**
     * horn_total_turn has no initializer and so reads 0 until the config sets it.
     */
    public static int horn_total_turn;
    // Size suffixes appended to image urls; empty asks for the original image.
    public static String h1x1 = "", m1x1 = "", l1x1 = "";
    public static String h3x4 = "", m3x4 = "", l3x4 = "";
    public static String h4x3 = "", m4x3 = "", l4x3 = "";
    public static String h16x7 = "", m16x7 = "", l16x7 = "";
    public static String h2x1 = "", m2x1 = "", l2x1 = "";
    public static String h16x9 = "", m16x9 = "", l16x9 = "";
    public static String head_webp = "", default_webp = "", low_webp = "";
    /**
     * The three definition strings also default to empty and keep that value until the config
     * replaces them.
     */
    public static String definition_low = "", definition_middle = "", definition_high = "";
    /**
     * siteid starts from APP_SITE_ID, so it reads 1 until the config overwrites it. Read this
     * field rather than the constant when the current value matters.
     */
    public static int siteid = APP_SITE_ID;
    /**
     * The int switches without initializers, from here to detail_oldturn, read 0 until the config
     * assigns them.
     */
    public static int limitlevel;
    public static int tabindex;
    public static int account_threshold;
    public static int openWechatPay;
    public static int openQQPay;
    public static int openAliPay;
    public static int openPayPal;
    public static int detail_communityturn;
    public static int detail_wordscloudturn;
    public static int detail_oldturn;
    /** Coins per unit of chapter price; divides coin balances, so never 0. */
    public static int coinrate = 100;
    /**
     * opencomments starts at 1, unlike the switches above that start at 0. recommend_pagesize
     * defaults to 20.
     */
    public static int opencomments = 1;
    public static int recommend_pagesize = 20;
    public static int comment_appid;
    public static int is_send_uid;
    public static int video_360;
    /** Seconds in the background after which the top screen is refreshed. */
    public static long wakeup_time = 1800;
    /** Seconds a cached book-shelf recommendation stays fresh. */
    public static long sysbookcache = 600;
    /**
     * noticetime shares the 600 default of sysbookcache, which as seconds is 10 minutes. The 1800
     * of wakeup_time is 30 minutes, and the 1800 of cache_time below equals the lowest value Utils
     * allows, so lowering that default has no effect.
     */
    public static long noticetime = 600;
    /** Seconds cached lists stay fresh (Utils.getConfigCacheTime keeps it to 30 min .. 48 h). */
    public static long cache_time = 1800;
    /** booktype keys of the boys' and girls' home channels (from comic_sort_new_sex). */
    public static String RECOMMEND_BOY_TYPE = "1";
    /**
     * The two channel keys default to 1 and 2 as strings until the config replaces them.
     */
    public static String RECOMMEND_GRIL_TYPE = "2";

    // ---- run-time state ----
    public static String SAVE_NATIVE_HEADPIC = "SAVE_NATIVE_HEADPIC_";
    /**
     * Both key prefixes end with an underscore and are non-final despite their upper-case names,
     * so code can reassign them.
     */
    public static String SAVE_NATIVE_COVERPIC = "SAVE_NATIVE_COVERPIC_";
    /**
     * A single shared slot that is null by default; assigning a new coupon replaces the previous
     * one for the whole process.
     */
    public static ComicFreeCouponBean SAVE_USE_FREECOUPON_BEAN;
    /**
     * openAdvList is never created here, so it stays null until assigned; check for null before
     * adding or reading.
     */
    public static HashSet<String> openAdvList;
    public static boolean isOpenAdvActivity;
    public static boolean isShowSetHint;
    /**
     * freeCardCount is private and reached only through the two accessors below. Neither checks
     * the value nor synchronizes, so any count, including a negative one, is stored exactly as
     * given.
     */
    private static int freeCardCount;

    public static int getFreeCardCount() {
        return freeCardCount;
    }

    public static void setFreeCardCount(int count) {
        freeCardCount = count;
    }
}
