/*
 * Gathers the string names, request method names, preference keys and small numeric settings used
 * across the novel code. The class holds no behavior and is only a namespace of static fields.
 * Most fields are final constants. interfaceapi, novel_is_send_uid and the four pay switches are
 * plain statics that other code can change at runtime, and every reader sees the same shared
 * value. The three pay result strings equal the actions WXPayEntryActivity posts, so a subscriber
 * can compare an event's action with them.
 */
package com.raldazo.novel.constant;

import com.raldazo.icartoon.constant.Constants;

import java.util.HashMap;

public class NovelConstants {
    // 阅读页面
    public static final String NOVEL_ACTION_REFRESH_SHOW_COMMENTS = "NOVEL_ACTION_REFRESH_SHOW_COMMENTS";
    /**
     * In this group each value equals its constant's own name, so a logged action string can be
     * traced straight back to its constant.
     */
    public static final String NOVEL_ACTION_CHAPTER_SUCCESS = "NOVEL_ACTION_CHAPTER_SUCCESS";
    public static final String NOVEL_ACTION_CHAPTER_FAIL = "NOVEL_ACTION_CHAPTER_FAIL";
    public static final String NOVEL_ACTION_READ_PAGE_DEL_MARK = "NOVEL_ACTION_READ_PAGE_DEL_MARK";
    public static final String NOVEL_ACTION_IS_LANDSCAPE_SWITCH = "NOVEL_ACTION_IS_LANDSCAPE_SWITCH";
    public static final String NOVEL_ACTION_ADD_MARK_SUCCESS = "NOVEL_ACTION_ADD_MARK_SUCCESS";
    public static final String NOVEL_ACTION_CATALOG_PAGE_DEL_MARK = "NOVEL_ACTION_CATALOG_PAGE_DEL_MARK";
    public static final String NOVEL_ACTION_DEL_MARK_SUCCESS = "NOVEL_ACTION_DEL_MARK_SUCCESS";
    public static final String NOVEL_ACTION_GET_READ_PAGE_SHOW_SET = "NOVEL_ACTION_GET_READ_PAGE_SHOW_SET";
    public static final String NOVEL_ACTION_REFRESH_BUY_CUR_CHAPTER = "NOVEL_ACTION_REFRESH_BUY_CUR_CHAPTER";
    public static final String NOVEL_ACTION_2_BOOKCASE = "NOVEL_ACTION_2_BOOKCASE";
    public static final String NOVEL_ACTION_SCREEN_ALWAYS_ON = "NOVEL_ACTION_SCREEN_ALWAYS_ON";
    public static final String NOVEL_KEY_BOOK_CASE_MODE = "NOVEL_KEY_BOOK_CASE_MODE";
    /**
     * The trailing underscore belongs to the value, so appending an id such as 42 yields
     * NOVEL_DETAIL_42 with no extra separator.
     */
    public static final String NOVEL_DETAIL_ = "NOVEL_DETAIL_";
    // 功能函数
    public static final String GET_TOP_SEARCH = "gettopsearch";
    /**
     * From here the values are lowercase and differ from the names, for example COMMENT_ADD holds
     * newcommentadd, so search for both when tracing a use.
     */
    public static final String GET_CONFIG = "getconfig";
    public static final String GET_NOVEL_CHANNEL = "getnovelchannel";
    public static final String GET_NOVEL_RANK_DATA = "getnovelrankdata";
    public static final String GET_RELATE_SEARCH_NOVEL = "getrelatesearchnovel";
    public static final String SEARCH_NOVEL = "searchnovel";
    public static final String COMMENT_ADD = "newcommentadd";
    public static final String COMMENT_IMAGE_AUTH = "newcommentossauth";
    public static final String COMMENT_SEN = "newsensitive";
    public static final String COMMENT_USER = "newcommentuser";
    public static final String PRAISE_COMMENT = "newcommentsupport";
    public static final String DELETE_COMMENT = "newcommentdel";
    public static final String GET_COMMENTS_HOT = "newcommenthotlist";
    public static final String GET_COMMENTS_NEW = "newcommentnewgets";
    public static final String GET_COMMENTS_COUNT = "newcommentcount";
    public static final String GET_COMMENTS_DETAIL = "newcommentgetcontent";
    public static final String LIMIT_VOTE = "restrictedballot";
    public static final String LIMIT_VOTE_LIST = "getlimitfreenovellist";
    public static final String GET_FANS_RANK = "getfansrank";
    public static final String GET_MONTH_TICKET_MAIN = "getmonthticketmain";
    public static final String ADD_MONTH_TICKET = "addmonthticket";
    public static final String GET_MONTH_TICKET_LIST = "getmonthticketlist";
    public static final String ADD_BOOK_MARK = "addbookmark";
    public static final String DEL_BOOK_MARK = "delbookmark";
    public static final String GET_BOOK_MARK_LIST = "getbookmarklist";
    public static final String GET_BOOK_LIST = "getbooklist";
    public static final String GET_BOOK_DETAIL = "getbookdetail";
    public static final String GET_NOVEL_INFO = "getnovelinfo";
    public static final String GET_RECOMMEND_NOVEL = "getrecommendnovel";
    public static final String GET_NOVEL_CLASSINDEX = "getnovelclassindex";
    public static final String GET_NOVEL_RECOMMENDLIST = "getnovelrecommendlist";
    public static final String GET_SINGLE_USER_AUTOBUYNOVEL = "getsingleuserautobuynovel";
    public static final String GET_USER_AUTO_BUYNOVEL = "getuserautobuynovel";
    public static final String SET_USER_AUTO_BUYNOVEL = "setuserautobuynovel";
    public static final String GET_USER_BUYNOVEL = "getuserbuynovel";
    public static final String GET_USER_COLLECT = "getusercollect";
    public static final String SET_USER_COLLECT = "setusercollect";
    public static final String GET_USER_REWARDLIST = "getuserrewardlist";
    public static final String GET_USER_RECHARGELIST = "getuserrechargelist";
    public static final String GET_USER_COSTLIST = "getusercostlist";
    public static final String GET_NOVEL_CHAPTERCONTENT = "getnovelchaptercontent";
    public static final String GET_INFO_BYCHPATER = "getinfobychpater";
    public static final String GET_NOVEL_CHAPTER_LIST = "getnovelchapterlist";
    public static final String GET_CHARGEP_RODUCTS = "getchargeproducts";
    public static final String ADD_USER_REWARD = "adduserreward";
    public static final String ADD_USER_PRISENOVEL = "adduserprisenovel";
    public static final String ADD_USER_SHARE = "addusershare";
    public static final String ADD_USER_READ = "adduserread";
    public static final String ALL_CHAPTERS = "allchapters";
    /**
     * Values do not follow one pattern: purchase_chapters and, below, coin_details keep
     * underscores, so no value can be rebuilt from its name.
     */
    public static final String PURCHASE_CHAPTERS = "purchase_chapters";
    public static final String GET_READ_RECORD = "getuserread";
    public static final String DELETE_READ_RECORD = "deluserread";
    public static final String GET_USER_INFO = "getuserinfo";
    public static final String GET_USER_GIVEELIST = "coin_details";// 获取领取记录接口
    public static final String GET_VERIFCATION = "verificationget";
    public static final String DO_VERIFY = "verificationverify";
    // 支付相关
    public static final String HTTP_USER_CHARGE = "user_charge";
    /**
     * The plain and _new variants are distinct values, so each names a separate request.
     */
    public static final String HTTP_USER_CHARGE_NEW = "user_charge_new";
    public static final String HTTP_ALIPAY_APP_RETURN = "alipay_app_return_new"; //支付宝支付接口
    /**
     * The value carries no paypal prefix even though the constant name does.
     */
    public static final String PAYPAL_CLOSE_ORDER = "closeorder";
    public static final String PAYPAL_APP_PAY_TURN = "paypal_app_pay_return";
    /**
     * Has no initializer, so it stays null until some code assigns a map; calling get on it
     * earlier throws NullPointerException, and HashMap does no locking for writers on several
     * threads.
     */
    public  static HashMap<String,String> interfaceapi;

    /**
     * These event names again equal their constant names.
     */
    public static final String NOVEL_EVENT_LOGIN = "NOVEL_EVENT_LOGIN";
    public static final String NOVEL_EVENT_LOGOUT = "NOVEL_EVENT_LOGOUT";
    public static final String NOVEL_EVENT_READ_TIME = "NOVEL_EVENT_READ_TIME";
    public static final String NOVEL_EVENT_BUY_ALL_BOOK = "NOVEL_EVENT_BUY_ALL_BOOK";
    public static final String NOVEL_EVENT_REFRESH_READ_RECORD = "NOVEL_EVENT_REFRESH_READ_RECORD";
    public static final String NOVEL_EVENT_USER_REFRESH = "NOVEL_EVENT_USER_REFRESH";
    public static final String NOVEL_EVENT_ADD_BOOKCASE = "NOVEL_EVENT_ADD_BOOKCASE";
    public static final String NOVEL_EVENT_DELETE_BOOKCASE = "NOVEL_EVENT_DELETE_BOOKCASE";
    public static final String NOVEL_EVENT_SYNC_BOOKCASE = "NOVEL_EVENT_SYNC_BOOKCASE";
    public static final String NOVEL_EVENT_AUTOBUY_DELETE = "NOVEL_EVENT_AUTOBUY_DELETE";
    public static final String NOVEL_ANDROID = "android";
    public static final String NOVEL_LOGIN_TYPE = "kmh";
    public static final String NOVEL_BUY_CHAPTER_SUCCESS = "NOVEL_BUY_CHAPTER_SUCCESS";
    public static final String NOVEL_BUY_CHAPTER_FAIL = "NOVEL_BUY_CHAPTER_FAIL";
    public static final String NOVEL_GUIDE_DETAIL = "NOVEL_GUIDE_DETAIL";
    /**
     * The NOVEL_SAVE_ keys from here on, except NOVEL_SAVE_KIND, equal their own names.
     */
    public static final String NOVEL_SAVE_ACACHE_CHAPTER = "NOVEL_SAVE_ACACHE_CHAPTER";
    public static final String NOVEL_SAVE_AUTO_BUY = "NOVEL_SAVE_AUTO_BUY";
    public static final String NOVEL_SAVE_BUY = "NOVEL_SAVE_BUY";
    public static final String NOVEL_SAVE_MARK = "NOVEL_SAVE_MARK";
    public static final String NOVEL_SAVE_FILTERING = "NOVEL_SAVE_FILTERING";
    public static final String NOVEL_SAVE_SHOW_COMMENTS = "NOVEL_SAVE_SHOW_COMMENTS";
    public static final String NOVEL_SAVE_SCREEN_ALWAYS_ON = "NOVEL_SAVE_SCREEN_ALWAYS_ON";
    public static final String NOVEL_SAVE_CATALOG = "NOVEL_SAVE_CATALOG";
    public static final String NOVEL_SAVE_SINGLE_HAND_MODEL = "NOVEL_SAVE_SINGLE_HAND_MODEL";
    /**
     * Unlike its name, the value ends in an underscore; adding a suffix such as 2 gives
     * NOVEL_SAVE_KIND_2.
     */
    public static final String NOVEL_SAVE_KIND = "NOVEL_SAVE_KIND_";
    public static final String NOVEL_SAVE_AUTO_READ_SPEED = "NOVEL_SAVE_AUTO_READ_SPEED";
    public static final String NOVEL_SAVE_PORTRAIT = "NOVEL_SAVE_PORTRAIT";
    /**
     * These two hold lowercase values, unlike the upper-case keys around them.
     */
    public static final String NOVEL_SEARCH_HISTORY = "novel_search_history";
    public static final String NOVEL_SEARCH_ADD_HISTORY = "novel_search_add_history";
    public static final String NOVEL_HTTP_INTERFACEAPI = "novel_interfaceapi";
    /**
     * The three type ids are strings, so compare them with equals: the int 1 never equals the
     * string 1, and == on strings checks identity.
     */
    public static final String NOVEL_BOY_TYPE = "1";
    public static final String NOVEL_GRIL_TYPE = "2";
    public static final String NOVEL_ELABORATE_TYPE = "3";
    public static final String RECHARGE_GOLD_SUCCESS = "RECHARGE_GOLD_SUCCESS";
    /**
     * These three values are the actions WXPayEntryActivity posts for errCode 0, for -1 and for
     * any other code; QQ_PAY_SUCCESS_CODE is not posted there.
     */
    public static final String WX_PAY_SUCCESS_CODE = "WX_PAY_SUCCESS_CODE";
    public static final String QQ_PAY_SUCCESS_CODE = "QQ_PAY_SUCCESS_CODE";
    public static final String PAY_FAILURE_CODE = "PAY_FAILURE_CODE";
    public static final String PAY_CANCEL_CODE = "PAY_CANCEL_CODE";
    public static final String ACTION_REFRESH_NOVEL_CATALOG = "ACTION_REFRESH_NOVEL_CATALOG";
    /**
     * Read once when this class initializes, so it holds whatever Constants.APP_SITE_ID holds at
     * that moment.
     */
    public static final int NOVEL_APP_SITE_ID = Constants.APP_SITE_ID;
    public static final String NOVEL_SHOW_TIME_POWER = "NOVEL_SHOW_TIME_POWER";
    /**
     * Leading and trailing slashes let a base directory without a trailing slash and a file name
     * join directly, so base + NOVEL_DOWN_PATH + name gives base/.kmcomic/novel_down/name.
     */
    public static final String NOVEL_DOWN_PATH = "/.kmcomic/novel_down/"; //小说断点日志 文件夹
    /**
     * A copy taken at class initialization: later writes to Constants.is_send_uid do not change
     * it, and writes here do not reach Constants.
     */
    public static int novel_is_send_uid = Constants.is_send_uid;

    public static final String NOVEL_EYE_PROTECTION_MODE = "NOVEL_EYE_PROTECTION_MODE";// 护眼模式
    public static final String NOVEL_SHOW_READING_PROGRESS = "NOVEL_SHOW_READING_PROGRESS";// 显示阅读进度
    public static final String NOVEL_SHOW_CHAPTER_NAME = "NOVEL_SHOW_CHAPTER_NAME";// 显示章节名
    public static final String NOVEL_TEXT_SIZE = "NOVEL_TEXT_SIZE";
    public static final String NOVEL_LINE_SPACING = "NOVEL_LINE_SPACING";
    public static final String NOVEL_PAGE_TURNING_MODE = "NOVEL_PAGE_TURNING_MODE";
    public static final String NOVEL_LIGHTNESS = "NOVEL_LIGHTNESS";
    public static final String NOVEL_SYSTEM_LIGHTNESS = "NOVEL_SYSTEM_LIGHTNESS";
    public static final String NOVEL_BACKGROUND_STYLE = "NOVEL_BACKGROUND_STYLE";

    // 背景
    public static final int BOOK_BG_DEFAULT = 0;// 默认
    /**
     * Ids run without gaps from 0 to 6, seven in all, so they can index a seven-entry array
     * directly.
     */
    public static final int BOOK_BG_1 = 1;
    public static final int BOOK_BG_2 = 2;
    public static final int BOOK_BG_3 = 3;
    public static final int BOOK_BG_4 = 4;
    public static final int BOOK_BG_5 = 5;
    public static final int BOOK_BG_6 = 6;

    /**
     * 支付方式开关  1 显示 0 隐藏
     */
    public static int openWechatPay = 1;
    /**
     * Not final, so these switches can be overwritten at runtime; all four start at 1, shown.
     */
    public static int openQQPay = 1;
    public static int openAliPay = 1;
    public static int openPayPal = 1;

}
