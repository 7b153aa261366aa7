/*
 * Builds parameter maps for analytics events (comic and book-list clicks and exposures, ads,
 * payments, community, store and tasks) and sends them through MobclickAgent.onEventObject. Each
 * onEventXxx method fills a fresh map, usually checking MAP_SIZE before each optional field so
 * that earlier fields win when the payload is full, and then passes it to onEvent. onEvent
 * rewrites page-id fields from raw class names into readable page ids, drops null and empty
 * values, appends the shared genParMap and sends the result. The page tables that initMap builds
 * in the singleton's constructor drive both page naming and getPageChannel. isGirl and the
 * login_type label live on the singleton and are read by later events.
 */
package com.raldazo.icartoon.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.umeng.analytics.MobclickAgent;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.AppCallBack;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.listener.OnPageChangeListenerImp;
import com.raldazo.icartoon.model.BookInfoBean;
import com.raldazo.icartoon.model.MainRecommendComicBean;
import com.raldazo.icartoon.model.SdkTypeBean;
import com.raldazo.icartoon.model.umeng.UmengCircleClickBean;
import com.raldazo.icartoon.model.umeng.UmengCommonPvBean;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.ultraviewpager.UltraViewPager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @description 自定义事件工具类
 */
public class UMengHelper {

    /**
     * Event ids passed as the first argument of onEvent and forwarded unchanged to
     * MobclickAgent.onEventObject, so editing one of these strings changes the event name the
     * analytics backend receives.
     */
    public static final String OPENADV_PV = "openadv_pv";//开屏广告曝光事件
    public static final String OPENADV_CLICK = "openadv_click";//开屏广告点击事件
    public static final String COMMON_PV = "common_pv";//公共曝光事件
    public static final String COMICREAD_CLICK = "comicread_click";//话点击事件
    public static final String COMICDETAIL_CLICK = "comicdetail_click";//漫画详情点击事件
    public static final String COMICBOOK_BANNER_PV = "comicbook_banner_pv";//书单Banner曝光事件
    public static final String COMICBOOK_CONTENT_PV = "comicbook_content_pv";//书单content区域曝光事件
    public static final String COMICBOOK_DETAIL_CLICK = "comicbook_detail_click";//推荐书单内容点击事件
    public static final String COMICBOOK_CLICK = "comicbook_click";//漫画书单点击类
    public static final String COMICBOOK_PV = "comicbook_pv";//书单曝光事件(书单被曝光就发送事件)
    public static final String MYPAGE_CLICK = "mypage_click";//我的界面点击事件
    public static final String HOMEPAGE_CLICK = "homepage_click";//主页点击事件
    public static final String PAY_SUCCESS = "pay_success";//充值成功
    public static final String RECHARGE = "recharge";//充值
    public static final String ADV_VIEW = "adv_view";//广告曝光
    public static final String ADV_CLICK = "adv_click";//广告点击
    public static final String STORE_CLICK = "store_click";
    public static final String CIRCLE_CLICK = "circle_click";//社区帖子或圈子点击
    public static final String TASK_CLICK = "task_click";//任务点击

    /*最大传入的渠道参数，和genParMap通用参数的总和不超过10个*/
    private static final int MAP_SIZE = 10;

    /**
     * The single shared helper. It is created by getInstance, and its constructor builds the page
     * tables, so every lookup below works on tables built when the instance is first created.
     */
    private static UMengHelper instance;
    /**
     * Common parameters that onEvent merges into each outgoing payload while room remains under
     * MAP_SIZE. Within this class only setUserType writes to it, storing the readable login_type
     * label.
     */
    private Map<String, Object> genParMap;
    private Map<String, String> mainMap;
    private Map<String, String> comicMap;
    private Map<String, String> userMap;
    private Map<String, String> communityMap;
    private Map<String, String> gameMap;
    private Map<String, String> novelMap;
    /**
     * The six page tables in a fixed search order: main, comic, user, game, community, novel.
     * getCurrentPageId and the fuzzy pass of getPageChannel walk them in this order, so a class
     * name present in two tables takes the page name from the earlier one.
     */
    private Map<String, String>[] maps;
    //保存当前用户的类型，用于统计时，判断用户是男生还是女生
    private boolean isGirl;
    /**
     * The raw login type last passed to setUserType, returned unchanged by getUserType. Unlike
     * login_type in genParMap, it also keeps values the switch does not recognise.
     */
    private String userType;

    /**
     * initMap has to run before any lookup because getCurrentPageId and getPageChannel read the
     * tables it builds. genParMap is created here because initMap does not touch it.
     */
    private UMengHelper() {
        initMap();
        if (genParMap == null) {
            genParMap = new HashMap<>();
        }
    }

    /**
     * Stores the raw type and, for the five recognised keys, writes a readable login_type label
     * into genParMap so that later events carry it. A switch on a String throws
     * NullPointerException when type is null, so callers must pass a value. An unrecognised type
     * such as "email" leaves name empty, and login_type keeps whatever label it already had.
     */
    public void setUserType(String type) {
        userType = type;
        String name = "";
        switch (type) {
            case "device"://设备游客
                name = "游客";
                break;
            case "qq"://用户授权QQ注册
                name = "QQ";
                break;
            case "weixin"://用户授权微信注册
                name = "微信";
                break;
            case "sina"://用户授权新浪注册
                name = "微博";
                break;
            case "mkxq"://用户账号（手机号/用户名）注册
                name = "手机号/用户名";
                break;
        }
        // onEvent merges genParMap after its empty-value filter, so an empty label written here
        // would be sent unchanged. The guard keeps an unknown type from blanking a valid label.
        if (!TextUtils.isEmpty(name) && genParMap != null) {
            genParMap.put("login_type", name);
        }
    }

    public String getUserType() {
        return userType;
    }

    /**
     * onEventHomePageClick reads this flag to fill homepage_sex. It stays false until a caller
     * sets it.
     */
    public void setIsGirl(boolean isGirl) {
        this.isGirl = isGirl;
    }

    public boolean isGirl() {
        return isGirl;
    }

    /**
     * Creates the helper on the first call, which also builds the page tables through the
     * constructor, and returns that same instance on every later call.
     */
    public static UMengHelper getInstance() {
        if (instance == null) {
            instance = new UMengHelper();
        }
        return instance;
    }

    /**
     * 漫画阅读点击（话）
     *
     * @param elementText   点击按钮的文本
     * @param view          设置点击位置用
     * @param comic_id      漫画id
     * @param comic_name    漫画名称
     */
    public void onEventComicReadClick(String elementText, View view, String comic_id, String comic_name) {
        // A fresh map is built for each call. onEvent rewrites current_page_id inside this same
        // map object, so a map should not be reused across events.
        Map<String, String> map = new HashMap<>();
        // Uses the Activity that hosts the clicked view, or the top Activity when the view cannot
        // supply one. If neither is usable, the click is dropped rather than reported without a
        // page.
        String currentPageId = getViewCurrentPageId(view);
        if (TextUtils.isEmpty(currentPageId)) return;
        map.put("current_page_id", currentPageId);
        // Each optional field checks map.size() against MAP_SIZE before it is added. This method
        // builds at most five entries (page id, text, comic id, name, position), so the cap never
        // drops a field here.
        if (map.size() < MAP_SIZE && !TextUtils.isEmpty(elementText)) {
            map.put("element_text", elementText);
        }
        if (map.size() < MAP_SIZE && !TextUtils.isEmpty(comic_id)) {
            map.put("comic_id", comic_id);
        }
        if (map.size() < MAP_SIZE && !TextUtils.isEmpty(comic_name)) {
            map.put("comic_name", comic_name);
        }
        if (map.size() < MAP_SIZE) {
            if (view != null) {
                int[] outLocation = new int[2];
                // element_position is the view's top-left corner in screen pixels, written as
                // "x,y". A view at x=120, y=860 gives "120,860". Without a view the placeholder
                // "0,0" is sent.
                view.getLocationOnScreen(outLocation);
                map.put("element_position", outLocation[0] + "," + outLocation[1]);
            } else {
                map.put("element_position", "0,0");
            }
        }
        onEvent(COMICREAD_CLICK, map);
    }

    /**
     * 漫画详情页点击
     *
     * @param elementText    点击按钮的文本
     * @param view           设置点击位置用
     * @param comic_id       漫画id
     * @param comic_name     漫画名称
     * @param copyright_type 版权方
     * @param uploader_Uname 上传者名称
     */
    public void onEventComicDetailClick(String elementText, View view, String comic_id, String comic_name, String copyright_type, String uploader_Uname) {
        Map<String, String> map = new HashMap<>();
        String currentPageId = getViewCurrentPageId(view);
        if (TextUtils.isEmpty(currentPageId)) return;
        map.put("current_page_id", currentPageId);
        if (map.size() < MAP_SIZE && !TextUtils.isEmpty(elementText)) {
            map.put("element_text", elementText);
        }
        if (map.size() < MAP_SIZE && !TextUtils.isEmpty(comic_id)) {
            map.put("comic_id", comic_id);
        }
        if (map.size() < MAP_SIZE && !TextUtils.isEmpty(comic_name)) {
            map.put("comic_name", comic_name);
        }
        if (map.size() < MAP_SIZE && !TextUtils.isEmpty(copyright_type)) {
            map.put("copyright_type", copyright_type);
        }
        if (map.size() < MAP_SIZE && !TextUtils.isEmpty(uploader_Uname)) {
            map.put("uploader_Uname", uploader_Uname);
        }
        if (map.size() < MAP_SIZE) {
            if (view != null) {
                int[] outLocation = new int[2];
                view.getLocationOnScreen(outLocation);
                map.put("element_position", outLocation[0] + "," + outLocation[1]);
            } else {
                map.put("element_position", "0,0");
            }
        }
        onEvent(COMICDETAIL_CLICK, map);
    }

    /**
     * 漫画书单点击
     */
    public void onEventComicBookClick(View view, MainRecommendComicBean mBookBean, Activity activity, int screen) {
        // Any exception while building or sending is caught and printed, and no event goes out for
        // that call.
        try {
            Map<String, String> map = new HashMap<>();
            if (activity != null) {
                // This is the raw class name from AppCallBack; onEvent later converts it into the
                // readable page id. With a null activity the key is simply absent.
                map.put("current_page_id", AppCallBack.getClassName(activity));
            }
            // exit__screen is reported with a floor of 1, so 0 or a negative screen count is sent
            // as "1".
            if (screen <= 0) {
                screen = 1;
            }

            if (mBookBean != null) {
                if (TextUtils.isEmpty(mBookBean.actUrl)) {
                    map.put("goto_url", "tkanmanapp://goto?page=dir&comic_id=" + mBookBean.comicId);
                } else {
                    map.put("goto_url", mBookBean.actUrl);
                }
                // The book fields are added without the MAP_SIZE check. A null title still counts
                // toward map.size() at this point, and onEvent removes the null entry only
                // afterwards, so a null title can crowd out a later optional field.
                map.put("book__style", String.valueOf(mBookBean.styleType));
                map.put("book__id", String.valueOf(mBookBean.book_id));
                map.put("book_name", mBookBean.title);
                // index is 0-based in the bean and reported 1-based, so an index of 2 is sent as
                // "3". A negative index leaves book_index out.
                if (mBookBean.index >= 0) {
                    map.put("book_index", String.valueOf(mBookBean.index + 1));
                }
                map.put("element__order", String.valueOf(mBookBean.showInBookPostion));
            }

            // For style types 21, 22, 36, 51, 71 and 72 the comic name is not sent as
            // element_text. Every other style sends it when it is non-empty.
            if (mBookBean.styleType != 21 && mBookBean.styleType != 22 && mBookBean.styleType != 36 && mBookBean.styleType != 51 && mBookBean.styleType != 71 && mBookBean.styleType != 72) {
                if (map.size() < MAP_SIZE && !TextUtils.isEmpty(mBookBean.comicName)) {
                    map.put("element_text", mBookBean.comicName);
                }
            }

            if (map.size() < MAP_SIZE && !TextUtils.isEmpty(mBookBean.element_image)) {
                map.put("element_image", mBookBean.element_image);
            }

            if (map.size() < MAP_SIZE) {
                if (view != null) {
                    int[] outLocation = new int[2];
                    view.getLocationOnScreen(outLocation);
                    map.put("element_position", outLocation[0] + "," + outLocation[1]);
                } else {
                    map.put("element_position", "0,0");
                }
            }

            // Worked count with every field present: current_page_id, goto_url, book__style,
            // book__id, book_name, book_index and element__order make 7, element_text makes 8,
            // element_image 9 and element_position 10. map.size() is then no longer below
            // MAP_SIZE, so exit__screen is sent only when one of the earlier fields is missing.
            if (map.size() < MAP_SIZE) {
                map.put("exit__screen", String.valueOf(screen));
            }
            onEvent(COMICBOOK_CLICK, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 书单曝光事件
     */
    public void onEventComicBookPv(MainRecommendComicBean mBookBean, Activity activity) {
        // Reports that a book list was shown: the page id plus the book's style, id, name and
        // 1-based position. At most six keys are built, and no link, comic or position fields are
        // included.
        try {
            Map<String, String> map = new HashMap<>();
            if (activity != null) {
                map.put("current_page_id", AppCallBack.getClassName(activity));
            }

            if (mBookBean != null) {
                map.put("book__style", String.valueOf(mBookBean.styleType));
                map.put("book__id", String.valueOf(mBookBean.book_id));
                map.put("book_name", mBookBean.title);
                if (mBookBean.index >= 0) {
                    map.put("book_index", String.valueOf(mBookBean.index + 1));
                }
            }
            onEvent(COMICBOOK_PV, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Banner曝光
     */
    public void onEventComicBookBannerPv(MainRecommendComicBean mBookBean, Activity activity) {
        // A banner exposure carries the same book, link, text and image fields as a click, but no
        // element_position or exit__screen. At most nine keys are built, so the text and image
        // always fit when present.
        try {
            Map<String, String> map = new HashMap<>();
            if (activity != null) {
                map.put("current_page_id", AppCallBack.getClassName(activity));
            }
            if (mBookBean != null) {
                if (TextUtils.isEmpty(mBookBean.actUrl)) {
                    map.put("goto_url", "tkanmanapp://goto?page=dir&comic_id=" + mBookBean.comicId);
                } else {
                    map.put("goto_url", mBookBean.actUrl);
                }

                map.put("book__style", String.valueOf(mBookBean.styleType));
                map.put("book__id", String.valueOf(mBookBean.book_id));
                map.put("book_name", mBookBean.title);
                if (mBookBean.index >= 0) {
                    map.put("book_index", String.valueOf(mBookBean.index + 1));
                }

                // Unlike the click and content events, which send element__order even when it is
                // 0, the banner event sends it only when showInBookPostion is positive.
                if (mBookBean.showInBookPostion > 0)
                    map.put("element__order", String.valueOf(mBookBean.showInBookPostion));

                if (mBookBean.styleType != 21 && mBookBean.styleType != 22 && mBookBean.styleType != 36 && mBookBean.styleType != 51 && mBookBean.styleType != 71 && mBookBean.styleType != 72) {
                    if (map.size() < MAP_SIZE && !TextUtils.isEmpty(mBookBean.comicName)) {
                        map.put("element_text", mBookBean.comicName);
                    }
                }

                if (map.size() < MAP_SIZE && !TextUtils.isEmpty(mBookBean.element_image)) {
                    map.put("element_image", mBookBean.element_image);
                }
            }

            onEvent(COMICBOOK_BANNER_PV, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 书单内容曝光
     */
    public void onEventComicBookContentPv(MainRecommendComicBean mBookBean, Activity activity) {
        try {
            // This is the click payload without element_position and exit__screen. With every
            // field present it stops at nine entries, so every present field fits under MAP_SIZE.
            Map<String, String> map = new HashMap<>();
            if (activity != null) {
                map.put("current_page_id", AppCallBack.getClassName(activity));
            }

            if (mBookBean != null) {
                if (TextUtils.isEmpty(mBookBean.actUrl)) {
                    map.put("goto_url", "tkanmanapp://goto?page=dir&comic_id=" + mBookBean.comicId);
                } else {
                    map.put("goto_url", mBookBean.actUrl);
                }
                map.put("book__style", String.valueOf(mBookBean.styleType));
                map.put("book__id", String.valueOf(mBookBean.book_id));
                map.put("book_name", mBookBean.title);
                if (mBookBean.index >= 0) {
                    map.put("book_index", String.valueOf(mBookBean.index + 1));
                }
                map.put("element__order", String.valueOf(mBookBean.showInBookPostion));
            }

            if (mBookBean.styleType != 21 && mBookBean.styleType != 22 && mBookBean.styleType != 36 && mBookBean.styleType != 51 && mBookBean.styleType != 71 && mBookBean.styleType != 72) {
                if (map.size() < MAP_SIZE && !TextUtils.isEmpty(mBookBean.comicName)) {
                    map.put("element_text", mBookBean.comicName);
                }
            }

            if (map.size() < MAP_SIZE && !TextUtils.isEmpty(mBookBean.element_image)) {
                map.put("element_image", mBookBean.element_image);
            }

            onEvent(COMICBOOK_CONTENT_PV, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param bookInfoBean 书单信息
     * @param bookDetail   书单详情
     * @param context      上下文对象
     * @param elementText  元素文本
     * @param elementOrder 顺序
     *                     漫画书单点击类
     */
    public void onEventComicBookDetailClick(BookInfoBean bookInfoBean, BookInfoBean.BookListBean bookDetail, Context context, String elementText, int elementOrder) {
        try {
            Map<String, String> map = new HashMap<>();
            // The instanceof test also rejects null, so a non-Activity Context or a null context
            // just omits current_page_id.
            if (context instanceof Activity) {
                map.put("current_page_id", AppCallBack.getClassName((Activity) context));
            }

            if (bookInfoBean != null) {
                // show_type from BookInfoBean is sent as book__style, and the 0-based elementOrder
                // is sent 1-based, so 0 becomes "1". These puts skip the MAP_SIZE check; the
                // method builds at most eight keys.
                map.put("book__style", String.valueOf(bookInfoBean.show_type));
                map.put("book__id", String.valueOf(bookInfoBean.book_id));
                map.put("book_name", bookInfoBean.book_name);
                map.put("element__order", String.valueOf(elementOrder + 1));
                map.put("element_text", elementText);
            }

            if (bookDetail != null) {
                map.put("comic_id", String.valueOf(bookDetail.comic_id));
                // With no img_url, the image link is derived from comic_id by
                // Utils.replaceFrontUrl_2_1. Otherwise img_url is appended to the
                // Constants.book_cover_comic prefix.
                map.put("element_image", TextUtils.isEmpty(bookDetail.img_url) ?
                        Utils.replaceFrontUrl_2_1(String.valueOf(bookDetail.comic_id)) : Constants.book_cover_comic + bookDetail.img_url);
            }

            onEvent(COMICBOOK_DETAIL_CLICK, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开屏广告曝光
     *
     * @param elementOrder  元素顺序
     * @param adv_type      广告类型
     * @param goto_url      跳转url
     * @param element_image 图片地址
     */
    public void onEventOpenAdvPv(int elementOrder, int adv_type, String goto_url, String element_image) {
        Map<String, String> map = new HashMap<>();
        // A splash ad has no page or view. Order and type are sent as numbers turned into strings,
        // and the link and image follow only when they are non-empty, so no current_page_id ever
        // reaches onEvent from here.
        map.put("element__order", String.valueOf(elementOrder));
        map.put("adv__type", String.valueOf(adv_type));
        if (map.size() < MAP_SIZE && !TextUtils.isEmpty(goto_url)) {
            map.put("goto_url", goto_url);
        }

        if (map.size() < MAP_SIZE && !TextUtils.isEmpty(element_image)) {
            map.put("element_image", element_image);
        }
        onEvent(OPENADV_PV, map);
    }

    /**
     * 开屏广告点击
     *
     * @param elementOrder  元素顺序
     * @param adv_type      广告类型
     * @param goto_url      跳转url
     * @param element_image 图片地址
     */
    public void onEventOpenAdvClick(int elementOrder, int adv_type, String goto_url, String element_image) {
        Map<String, String> map = new HashMap<>();
        // Same four fields as onEventOpenAdvPv, sent under the click event id.
        map.put("element__order", String.valueOf(elementOrder));
        map.put("adv__type", String.valueOf(adv_type));
        if (map.size() < MAP_SIZE && !TextUtils.isEmpty(goto_url)) {
            map.put("goto_url", goto_url);
        }
        if (map.size() < MAP_SIZE && !TextUtils.isEmpty(element_image)) {
            map.put("element_image", element_image);
        }
        onEvent(OPENADV_CLICK, map);
    }

    /**
     * 广告曝光
     */
    public void onEventAdvView(Context context, SdkTypeBean sdkInfo) {
        Map<String, String> map = new HashMap<>();
        // The event is reported only when context is a BaseActivity; any other Context, or null,
        // sends nothing. The map holds at most eight keys, so every present SDK field fits.
        if (context != null && context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            String currentPageId = AppCallBack.getClassName(activity);
            if (map.size() < MAP_SIZE && !TextUtils.isEmpty(currentPageId)) {
                map.put("current_page_id", currentPageId);
            }
            // getPageChannel falls back to "用户频道" for names it cannot place, so page_channel is
            // present whenever this branch runs.
            String pageChannel = getPageChannel(currentPageId);
            if (map.size() < MAP_SIZE && !TextUtils.isEmpty(pageChannel)) {
                map.put("page_channel", pageChannel);
            }

            if (sdkInfo != null) {
                if (map.size() < MAP_SIZE && !TextUtils.isEmpty(sdkInfo.umengAdvId)) {
                    map.put("adv_id", sdkInfo.umengAdvId);
                }
                if (map.size() < MAP_SIZE && !TextUtils.isEmpty(sdkInfo.umengComicId)) {
                    map.put("comic_id", sdkInfo.umengComicId);
                }
                if (map.size() < MAP_SIZE && !TextUtils.isEmpty(sdkInfo.umengNovelId)) {
                    map.put("novel_id", sdkInfo.umengNovelId);
                }
                if (map.size() < MAP_SIZE && !TextUtils.isEmpty(sdkInfo.umengAdvType)) {
                    map.put("adv_type_new", sdkInfo.umengAdvType);
                }
                if (map.size() < MAP_SIZE && !TextUtils.isEmpty(sdkInfo.umengAdvPostion)) {
                    map.put("adv_position", sdkInfo.umengAdvPostion);
                }
                if (map.size() < MAP_SIZE && !TextUtils.isEmpty(sdkInfo.tempImageLink)) {
                    map.put("goto_url", sdkInfo.tempImageLink);
                }
            }
            onEvent(ADV_VIEW, map);
        }
    }

    /**
     * 广告点击
     */
    public void onEventAdvClick(Context context, SdkTypeBean sdkInfo, View view) {
        Map<String, String> map = new HashMap<>();
        if (context != null && context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) context;
            String currentPageId = AppCallBack.getClassName(activity);
            if (map.size() < MAP_SIZE && !TextUtils.isEmpty(currentPageId)) {
                map.put("current_page_id", currentPageId);
            }
            // Unlike onEventAdvView, the channel here comes from BaseActivity.getClassName()
            // rather than AppCallBack.getClassName, and page_channel skips the MAP_SIZE check.
            String pageChannel = getPageChannel(activity.getClassName());
            if (!TextUtils.isEmpty(pageChannel)) {
                map.put("page_channel", pageChannel);
            }

            if (sdkInfo != null) {
                if (map.size() < MAP_SIZE && !TextUtils.isEmpty(sdkInfo.umengAdvId)) {
                    map.put("adv_id", sdkInfo.umengAdvId);
                }
                if (map.size() < MAP_SIZE && !TextUtils.isEmpty(sdkInfo.umengComicId)) {
                    map.put("comic_id", sdkInfo.umengComicId);
                }
                if (map.size() < MAP_SIZE && !TextUtils.isEmpty(sdkInfo.umengNovelId)) {
                    map.put("novel_id", sdkInfo.umengNovelId);
                }
                if (map.size() < MAP_SIZE && !TextUtils.isEmpty(sdkInfo.umengAdvType)) {
                    map.put("adv_type_new", sdkInfo.umengAdvType);
                }
                if (map.size() < MAP_SIZE && !TextUtils.isEmpty(sdkInfo.umengAdvPostion)) {
                    map.put("adv_position", sdkInfo.umengAdvPostion);
                }
                if (map.size() < MAP_SIZE && !TextUtils.isEmpty(sdkInfo.tempImageLink)) {
                    map.put("goto_url", sdkInfo.tempImageLink);
                }
            }
            // With every SDK field present the map holds eight entries, so element_position still
            // fits as the ninth.
            if (map.size() < MAP_SIZE) {
                if (view != null) {
                    int[] outLocation = new int[2];
                    view.getLocationOnScreen(outLocation);
                    map.put("element_position", outLocation[0] + "," + outLocation[1]);
                } else {
                    map.put("element_position", "0,0");
                }
            }
            onEvent(ADV_CLICK, map);
        }
    }

    /**
     * 我的页面点击事件
     * @param elementText	元素文本
     * @param post_id	    帖子id
     * @param topic_name	话题名称
     * @param view          点击控件
     */
    public void onEventMyPageClick(String elementText, String post_id, String topic_name, View view) {
        // The shorter overloads delegate to the seven-argument form and pass null for the fields
        // they lack. TextUtils.isEmpty treats null as empty, so those fields are simply left out.
        onEventMyPageClick(elementText, post_id, topic_name, null, view);
    }

    /**
     * 我的页面点击事件
     * @param elementText	元素文本
     * @param post_id	    帖子id
     * @param topic_name	话题名称
     * @param comment_id	评论id
     * @param view          点击控件
     */
    public void onEventMyPageClick(String elementText, String post_id, String topic_name, String comment_id, View view) {
        onEventMyPageClick(elementText, post_id, topic_name, comment_id, null, null, view);
    }

    /**
     * 我的页面点击事件
     * @param elementText	元素文本
     * @param post_id	    帖子id
     * @param topic_name	话题名称
     * @param comment_id	评论id
     * @param user_name	    用户名称
     * @param user_id	    用户id
     * @param view          点击控件
     */
    public void onEventMyPageClick(String elementText, String post_id, String topic_name, String comment_id, String user_name, String user_id, View view) {
        // The page id comes from the clicked view, falling back to the top Activity. At most eight
        // entries are built, so MAP_SIZE never drops a field in this method.
        Map<String, String> map = new HashMap<>();
        String currentPageId = getViewCurrentPageId(view);
        if (TextUtils.isEmpty(currentPageId)) return;
        map.put("current_page_id", currentPageId);
        if (map.size() < MAP_SIZE && !TextUtils.isEmpty(elementText)) {
            map.put("element_text", elementText);
        }
        if (map.size() < MAP_SIZE && !TextUtils.isEmpty(post_id)) {
            map.put("post_id", post_id);
        }
        if (map.size() < MAP_SIZE && !TextUtils.isEmpty(topic_name)) {
            map.put("topic_name", topic_name);
        }
        if (map.size() < MAP_SIZE && !TextUtils.isEmpty(comment_id)) {
            map.put("comment_id", comment_id);
        }
        if (map.size() < MAP_SIZE && !TextUtils.isEmpty(user_name)) {
            map.put("user_name", user_name);
        }
        if (map.size() < MAP_SIZE && !TextUtils.isEmpty(user_id)) {
            map.put("user_id", user_id);
        }
        if (map.size() < MAP_SIZE) {
            if (view != null) {
                int[] outLocation = new int[2];
                view.getLocationOnScreen(outLocation);
                map.put("element_position", outLocation[0] + "," + outLocation[1]);
            } else {
                map.put("element_position", "0,0");
            }
        }
        onEvent(MYPAGE_CLICK, map);
    }

    /**
     * 主页点击
     *
     * @param elementText 要点击的控件文本
     */
    public void onEventHomePageClick(String elementText, String type, View v) {
        Map<String, String> map = new HashMap<>();
        // No page id is sent for home-page clicks, and none of these puts checks MAP_SIZE; at most
        // three keys are built.
        if (!TextUtils.isEmpty(elementText)) {
            map.put("element_text", elementText);
        }
        // The label is chosen from the isGirl flag kept on the singleton, so it reflects the
        // latest setIsGirl call rather than anything passed in.
        map.put("homepage_sex", isGirl ? "女版类型" : "男版类型");
        if (v != null) {
            int[] outLocation = new int[2];
            v.getLocationOnScreen(outLocation);
            map.put("element_position", outLocation[0] + "," + outLocation[1]);
        } else {
            map.put("element_position", "0,0");
        }
        onEvent(HOMEPAGE_CLICK, map);
    }

    /**
     * 商店点击-不带额外参数
     */
    public void onEventStoreClick(String element_text, View view) {
        Map<String, String> map = new HashMap<>();
        // The page is taken from the top Activity, not from the view's context, and nothing is
        // sent when there is no top Activity or it is finishing.
        Activity currentActivity = App.getInstance().getAppCallBack().getTopActivity();
        if (currentActivity == null || currentActivity.isFinishing()) return;
        String currentPageId = AppCallBack.getClassName(currentActivity);
        if (map.size() < MAP_SIZE && !TextUtils.isEmpty(currentPageId)) {
            map.put("current_page_id", currentPageId);
        }
        if (map.size() < MAP_SIZE && !TextUtils.isEmpty(element_text)) {
            map.put("element_text", element_text);
        }
        if (map.size() < MAP_SIZE) {
            if (view != null) {
                int[] outLocation = new int[2];
                view.getLocationOnScreen(outLocation);
                map.put("element_position", outLocation[0] + "," + outLocation[1]);
            } else {
                map.put("element_position", "0,0");
            }
        }
        onEvent(STORE_CLICK, map);
    }

    /**
     * 任务点击-不带额外参数
     */
    public void onEventTaskClick(String element_text, String task_id, View view) {
        Map<String, String> map = new HashMap<>();
        // Task clicks carry no page id, so onEvent has nothing to convert. The three fields always
        // fit under MAP_SIZE.
        if (map.size() < MAP_SIZE && !TextUtils.isEmpty(element_text)) {
            map.put("element_text", element_text);
        }
        if (map.size() < MAP_SIZE && !TextUtils.isEmpty(task_id)) {
            map.put("task_id", task_id);
        }
        if (map.size() < MAP_SIZE) {
            if (view != null) {
                int[] outLocation = new int[2];
                view.getLocationOnScreen(outLocation);
                map.put("element_position", outLocation[0] + "," + outLocation[1]);
            } else {
                map.put("element_position", "0,0");
            }
        }
        onEvent(TASK_CLICK, map);
    }

    /**
     * 社区帖子或圈子点击-不带额外参数
     */
    public void onEventCircleClick(UmengCircleClickBean bean) {
        if (bean == null) return;
        Map<String, String> map = new HashMap<>();
        // Passing null makes getViewCurrentPageId use the top Activity. element_position here is
        // taken from the bean as given, not measured from a view.
        String currentPageId = getViewCurrentPageId(null);
        if (TextUtils.isEmpty(currentPageId)) return;
        map.put("current_page_id", currentPageId);
        // Fields are added in this order. With the page id and every bean field set, the map
        // reaches ten at post_id, so comment_id and user_id are left out.
        if (map.size() < MAP_SIZE && !TextUtils.isEmpty(bean.community_name)) {
            map.put("community_name", bean.community_name);
        }
        if (map.size() < MAP_SIZE && !TextUtils.isEmpty(bean.community_id)) {
            map.put("community_id", bean.community_id);
        }
        if (map.size() < MAP_SIZE && !TextUtils.isEmpty(bean.topic_name)) {
            map.put("topic_name", bean.topic_name);
        }
        if (map.size() < MAP_SIZE && !TextUtils.isEmpty(bean.topic_id)) {
            map.put("topic_id", bean.topic_id);
        }
        if (map.size() < MAP_SIZE && !TextUtils.isEmpty(bean.comic_name)) {
            map.put("comic_name", bean.comic_name);
        }
        if (map.size() < MAP_SIZE && !TextUtils.isEmpty(bean.comic_id)) {
            map.put("comic_id", bean.comic_id);
        }
        if (map.size() < MAP_SIZE && !TextUtils.isEmpty(bean.element_position)) {
            map.put("element_position", bean.element_position);
        }
        if (map.size() < MAP_SIZE && !TextUtils.isEmpty(bean.element_text)) {
            map.put("element_text", bean.element_text);
        }
        // post_id and comment_id are numeric in the bean; zero or a negative value means absent
        // and is not sent.
        if (map.size() < MAP_SIZE && bean.post_id > 0) {
            map.put("post_id", String.valueOf(bean.post_id));
        }
        if (map.size() < MAP_SIZE && bean.comment_id > 0) {
            map.put("comment_id", String.valueOf(bean.comment_id));
        }
        if (map.size() < MAP_SIZE && !TextUtils.isEmpty(bean.user_id)) {
            map.put("user_id", String.valueOf(bean.user_id));
        }
        onEvent(CIRCLE_CLICK, map);
    }

    /**
     * 充值事件
     */
    public void onEventRecharge(String recharge_type, long pay_duration, String pay_type, float pay_money, int __ct__) {
        // Values are kept as Objects, so pay_money, __ct__ and pay_duration reach the analytics
        // call as numbers rather than strings. Nothing is sent without a live top Activity.
        Map<String, Object> map = new HashMap<>();
        Activity currentActivity = App.getInstance().getAppCallBack().getTopActivity();
        if (currentActivity == null || currentActivity.isFinishing()) return;
        boolean hasWeb = App.getInstance().getAppCallBack().isHasWeb();
        map.put("pay_money", pay_money);
        // pay_from is "H5" when AppCallBack.isHasWeb() returns true and "App" otherwise.
        map.put("pay_from", hasWeb ? "H5" : "App");
        map.put("__ct__", __ct__);
        String currentPageId = AppCallBack.getClassName(currentActivity);
        if (map.size() < MAP_SIZE && !TextUtils.isEmpty(currentPageId)) {
            map.put("current_page_id", currentPageId);
        }
        if (map.size() < MAP_SIZE && !TextUtils.isEmpty(recharge_type)) {
            map.put("recharge_type", recharge_type);
        }
        // pay_duration skips the MAP_SIZE check. The method builds at most seven keys, so the cap
        // never drops a field here.
        map.put("pay_duration", pay_duration);
        if (map.size() < MAP_SIZE && !TextUtils.isEmpty(pay_type)) {
            map.put("pay_type", pay_type);
        }
        getInstance().onEvent(RECHARGE, map);
    }

    /**
     * 对成功的充值进行处理(次元卡、礼包、道具、兑换券)
     */
    public void onEventPaySuccess(String pay_ciyuan, UmengCommonPvBean pvBean) {
        // pay_type is fixed to "次元". A null pay_ciyuan is put here and removed in onEvent, but it
        // still counts toward map.size() while the bean fields are checked.
        Map<String, Object> map = new HashMap<>();
        boolean hasWeb = App.getInstance().getAppCallBack().isHasWeb();
        map.put("pay_from", hasWeb ? "H5" : "App");
        map.put("pay_type", "次元");
        map.put("pay_ciyuan", pay_ciyuan);

        if (pvBean != null) {
            // With the three fixed keys in place, the bean's eight fields can add at most seven.
            // When all are set, giftpack_id fills the tenth slot and giftpack_name is dropped.
            if (map.size() < MAP_SIZE && !TextUtils.isEmpty(pvBean.card_name)) {
                map.put("card_name", pvBean.card_name);
            }
            if (map.size() < MAP_SIZE && !TextUtils.isEmpty(pvBean.card_id)) {
                map.put("card_id", pvBean.card_id);
            }
            if (map.size() < MAP_SIZE && !TextUtils.isEmpty(pvBean.prop_id)) {
                map.put("prop_id", pvBean.prop_id);
            }
            if (map.size() < MAP_SIZE && !TextUtils.isEmpty(pvBean.prop_name)) {
                map.put("prop_name", pvBean.prop_name);
            }
            if (map.size() < MAP_SIZE && !TextUtils.isEmpty(pvBean.exchange_id)) {
                map.put("exchange_id", pvBean.exchange_id);
            }
            if (map.size() < MAP_SIZE && !TextUtils.isEmpty(pvBean.exchange_name)) {
                map.put("exchange_name", pvBean.exchange_name);
            }
            if (map.size() < MAP_SIZE && !TextUtils.isEmpty(pvBean.giftpack_id)) {
                map.put("giftpack_id", pvBean.giftpack_id);
            }
            if (map.size() < MAP_SIZE && !TextUtils.isEmpty(pvBean.giftpack_name)) {
                map.put("giftpack_name", pvBean.giftpack_name);
            }
        }
        getInstance().onEvent(PAY_SUCCESS, map);
    }

    /**
     * 自定义事件上传
     *
     * @param id  事件id
     * @param map 事件参数，Map或UmengCommonPvBean
     */
    public void onEvent(String id, Object map) {
        // Accepts either a Map or a UmengCommonPvBean. Anything else, null included, leaves
        // mapCopy null, and the event is dropped.
        try {
            Map<String, String> mapCopy = null;
            if (map instanceof Map) {
                try {
                    // The cast reuses the caller's map instead of copying it, so the page-id
                    // rewrites below are visible to the caller. For example,
                    // "com.raldazo.icartoon.ui.mine.StoreActivity" becomes
                    // "商店_com.raldazo.icartoon.ui.mine.StoreActivity".
                    mapCopy = (Map) map;
                    if (mapCopy.containsKey("current_page_id")) {
                        mapCopy.put("current_page_id", getCurrentPageId(String.valueOf(mapCopy.get("current_page_id"))));
                    }
                    if (mapCopy.containsKey("goto_page_id")) {
                        mapCopy.put("goto_page_id", getCurrentPageId(String.valueOf(mapCopy.get("goto_page_id"))));
                    }
                    if (mapCopy.containsKey("source_page_id")) {
                        mapCopy.put("source_page_id", getCurrentPageId(String.valueOf(mapCopy.get("source_page_id"))));
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else if (map instanceof UmengCommonPvBean) {
                mapCopy = analysisCommonPvToMap((UmengCommonPvBean) map);
            }

            // An empty payload is not sent, so genParMap alone never produces an event.
            if (mapCopy == null || mapCopy.size() == 0) return;

            Map<String, Object> resultMap = new HashMap<>();
            // Copying into a Map<String, Object> lets the numeric values of the recharge and
            // common-pv maps through, and keeps the removal below off the caller's map.
            resultMap.putAll(mapCopy);

            //解决参数为空传入数据库时崩溃的情况
            Iterator<String> iterator = resultMap.keySet().iterator();
            // Removal has to go through the iterator, because calling resultMap.remove inside this
            // loop would throw ConcurrentModificationException. Only null and the empty String are
            // removed; "*" placeholders and numeric zeros stay.
            while (iterator.hasNext()) {
                Object obj = resultMap.get(iterator.next());
                if (obj == null || "".equals(obj)) {
                    iterator.remove();
                }
            }

            // Common parameters are appended only while the payload holds fewer than MAP_SIZE
            // fields, so a ten-field payload goes out without login_type.
            if (resultMap.size() < MAP_SIZE && genParMap != null) {
                resultMap.putAll(genParMap);//上传曝光时，添加上通用属性
            }

            // Sent with the application context, so reporting does not depend on any Activity that
            // may be finishing.
            MobclickAgent.onEventObject(App.getInstance().getApplicationContext(), id, resultMap);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a null bean, which onEvent treats as nothing to send. The four page fields
     * are always present, with "*" for absent values, and page ids are converted here because
     * onEvent converts them only on the Map path.
     */
    private Map analysisCommonPvToMap(UmengCommonPvBean pvBean) {
        Map map = null;
        if (pvBean != null) {
            map = new HashMap();
            if (!TextUtils.isEmpty(pvBean.current_page_id)) {
                map.put("current_page_id", getCurrentPageId(pvBean.current_page_id));
            } else {
                map.put("current_page_id", "*");
            }
            if (!TextUtils.isEmpty(pvBean.page_channel)) {
                map.put("page_channel", pvBean.page_channel);
            } else {
                map.put("page_channel", "*");
            }
            if (!TextUtils.isEmpty(pvBean.goto_page_id)) {
                map.put("goto_page_id", getCurrentPageId(pvBean.goto_page_id));
            } else {
                map.put("goto_page_id", "*");
            }
            if (!TextUtils.isEmpty(pvBean.source_page_id)) {
                map.put("source_page_id", getCurrentPageId(pvBean.source_page_id));
            } else {
                map.put("source_page_id", "*");
            }
            // The bean itself is changed: an exit_screen of 0 or less is stored back as 1 before
            // it is reported.
            if (pvBean.exit_screen <= 0) {
                pvBean.exit_screen = 1;
            }
            map.put("exit__screen", String.valueOf(pvBean.exit_screen));
            // __ct__ is the viewing time in tenths, truncated by the int cast, so a view_duration
            // of 1.26 gives 12.6 and is sent as 12. A non-positive duration sends a view_duration
            // of 0 and no __ct__.
            if (pvBean.view_duration > 0) {
                map.put("view_duration", pvBean.view_duration);
                map.put("__ct__", (int) (pvBean.view_duration * 10));//观看时间乘以10后转整型
            } else {
                map.put("view_duration", 0);
            }
            // The unconditional entries take six or seven of the ten slots, so only the first
            // three or four non-empty fields below are kept, in the order written. With a positive
            // duration and comic_name, community_id, community_name and topic_id all set, topic_id
            // is dropped.
            if (map.size() < MAP_SIZE && !TextUtils.isEmpty(pvBean.comic_name)) {
                map.put("comic_name", pvBean.comic_name);
            }
            if (map.size() < MAP_SIZE && !TextUtils.isEmpty(pvBean.community_id)) {
                map.put("community_id", pvBean.community_id);
            }
            if (map.size() < MAP_SIZE && !TextUtils.isEmpty(pvBean.community_name)) {
                map.put("community_name", pvBean.community_name);
            }
            if (map.size() < MAP_SIZE && !TextUtils.isEmpty(pvBean.topic_id)) {
                map.put("topic_id", pvBean.topic_id);
            }
            if (map.size() < MAP_SIZE && !TextUtils.isEmpty(pvBean.topic_name)) {
                map.put("topic_name", pvBean.topic_name);
            }
            if (map.size() < MAP_SIZE && !TextUtils.isEmpty(pvBean.novel_id)) {
                map.put("novel_id", pvBean.novel_id);
            }
            if (map.size() < MAP_SIZE && !TextUtils.isEmpty(pvBean.novel_name)) {
                map.put("novel_name", pvBean.novel_name);
            }
            if (map.size() < MAP_SIZE && !TextUtils.isEmpty(pvBean.search_keyword)) {
                map.put("search_keyword", pvBean.search_keyword);
            }
            if (map.size() < MAP_SIZE && !TextUtils.isEmpty(pvBean.rank_name)) {
                map.put("rank_name", pvBean.rank_name);
            }
            if (map.size() < MAP_SIZE && !TextUtils.isEmpty(pvBean.post_id)) {
                map.put("post_id", pvBean.post_id);
            }
            if (map.size() < MAP_SIZE && !TextUtils.isEmpty(pvBean.goto_url)) {
                map.put("goto_url", pvBean.goto_url);
            }
            if (map.size() < MAP_SIZE && !TextUtils.isEmpty(pvBean.card_id)) {
                map.put("card_id", pvBean.card_id);
            }
            if (map.size() < MAP_SIZE && !TextUtils.isEmpty(pvBean.card_name)) {
                map.put("card_name", pvBean.card_name);
            }
            if (map.size() < MAP_SIZE && !TextUtils.isEmpty(pvBean.prop_id)) {
                map.put("prop_id", pvBean.prop_id);
            }
            if (map.size() < MAP_SIZE && !TextUtils.isEmpty(pvBean.prop_name)) {
                map.put("prop_name", pvBean.prop_name);
            }
            if (map.size() < MAP_SIZE && !TextUtils.isEmpty(pvBean.exchange_id)) {
                map.put("exchange_id", pvBean.exchange_id);
            }
            if (map.size() < MAP_SIZE && !TextUtils.isEmpty(pvBean.exchange_name)) {
                map.put("exchange_name", pvBean.exchange_name);
            }
            if (map.size() < MAP_SIZE && !TextUtils.isEmpty(pvBean.giftpack_id)) {
                map.put("giftpack_id", pvBean.giftpack_id);
            }
            if (map.size() < MAP_SIZE && !TextUtils.isEmpty(pvBean.giftpack_name)) {
                map.put("giftpack_name", pvBean.giftpack_name);
            }
            if (map.size() < MAP_SIZE && !TextUtils.isEmpty(pvBean.book_id)) {
                map.put("book_id", pvBean.book_id);
            }
            if (map.size() < MAP_SIZE && !TextUtils.isEmpty(pvBean.copyright_type)) {
                map.put("copyright_type", pvBean.copyright_type);
            }
            if (map.size() < MAP_SIZE && !TextUtils.isEmpty(pvBean.uploader_Uname)) {
                map.put("uploader_Uname", pvBean.uploader_Uname);
            }
            if (map.size() < MAP_SIZE && !TextUtils.isEmpty(pvBean.sort_id)) {
                map.put("sort_id", pvBean.sort_id);
            }
            if (map.size() < MAP_SIZE && !TextUtils.isEmpty(pvBean.sort_name)) {
                map.put("sort_name", pvBean.sort_name);
            }
        }
        return map;
    }

    /**
     * Rebuilds all six tables and reassigns maps. Keys are fully qualified class names and values
     * are readable page names. When one key is put twice into the same table, the later value
     * wins; PrivateChatSettingActivity in userMap ends up as "隐私设置".
     */
    public void initMap() {
        mainMap = new HashMap<>();
        comicMap = new HashMap<>();
        userMap = new HashMap<>();
        gameMap = new HashMap<>();
        communityMap = new HashMap<>();
        novelMap = new HashMap<>();
        // The order of this array, not the order of the put calls below, decides which table is
        // searched first.
        maps = new Map[]{mainMap, comicMap, userMap, gameMap, communityMap, novelMap};

        // Entries here give the channel "首页频道". Class names from several packages map to the same
        // page name, such as "主页", so they report under one label.
        mainMap.put("com.raldazo.icartoon.ui.CoverActivity", "闪屏页");
        mainMap.put("com.raldazo.icartoon.ui.CoverLaunchActivity", "闪屏页");
        mainMap.put("com.raldazo.icartoon.ui.GuideActivity", "引导页");
        mainMap.put("com.raldazo.icartoon.ui.SelectTabActivity", "选择频道");
        mainMap.put("com.raldazo.icartoon2.KMHMainActivity", "主页");
        mainMap.put("com.raldazo.icartoon.ui.main.RecommendMoreActivity", "首页书单详情页1");
        mainMap.put("com.raldazo.icartoon.ui.main.RecommendMoreNewActivity", "首页书单详情页2");
        mainMap.put("com.raldazo.icartoon.ui.main.RecommendMoreNewCActivity", "首页书单详情页5");
        mainMap.put("com.raldazo.icartoon.ui.main.RecommendMoreNewBActivity", "首页书单详情页3");
        mainMap.put("com.raldazo.icartoon.ui.main.RecommendMoreNewB2Activity", "首页书单详情页4");
        mainMap.put("com.raldazo.icartoon.ui.main.RecommendMoreNewDActivity", "首页书单详情页6");
        mainMap.put("com.raldazo.icartoon.helper.adsdk.toutiao.TTOpenAdvActivity", "今日头条开屏");
        mainMap.put("com.raldazo.icartoon.helper.adsdk.gdt.GDTOpenAdvActivity", "广点通开屏");
        mainMap.put("com.comic.iyouman.main.IYMSelectTabActivity", "选择频道");
        mainMap.put("com.comic.manhuatai.MHTMainActivity", "主页");
        mainMap.put("com.raldazo.icartoon.ui.MainActivity", "主页");
        mainMap.put("com.comic.iyouman.IYMMainActivity", "主页");
        mainMap.put("com.raldazo.icartoon2.main.KMHRecommendFragment", "首页推荐页");
        mainMap.put("com.comic.manhuatai.main.MHTRecommendFragment", "首页推荐页");
        mainMap.put("com.comic.iyouman.main.IYMRecommendFragment", "首页推荐页");
        mainMap.put("com.raldazo.icartoon.ui.main.RecommendFragment", "首页推荐页");
        mainMap.put("com.comic.iyouman.main.IYMKindTabFragment", "频道页");
        mainMap.put("com.raldazo.icartoon.ui.main.KindTabFragment", "频道页");

        // Entries here give the channel "漫画频道" in getPageChannel.
        comicMap.put("com.raldazo.icartoon2.shelves.KMHDownLoadingActivity", "漫画下载详情页");
        comicMap.put("com.raldazo.icartoon.ui.shelves.DownLoadActivity", "漫画下载详情页");
        comicMap.put("com.raldazo.icartoon.ui.shelves.MySubscriberActivity", "收藏详情");
        comicMap.put("com.raldazo.icartoon.ui.shelves.SubscriberAddActivity", "添加书单");
        comicMap.put("com.raldazo.icartoon.ui.shelves.SearchAddActivity", "从搜索添加漫画到书单");
        comicMap.put("com.raldazo.icartoon.ui.shelves.BookDetailActivity", "书单详情");
        comicMap.put("com.raldazo.icartoon.ui.shelves.CreateBookActivity", "创建书单");
        comicMap.put("com.raldazo.icartoon.ui.read.ReadActivity", "阅读页");
        comicMap.put("com.raldazo.icartoon.ui.localread.FileChooseActivity", "选择文件");
        comicMap.put("com.raldazo.icartoon.ui.localread.MyLocalReadActivity", "本地阅读入口页");
        comicMap.put("com.raldazo.icartoon.ui.read.LocalReadActivity", "本地漫画阅读页");
        comicMap.put("com.raldazo.icartoon.ui.shelves.OtherBookDetailActivity", "他人的书单详情");
        comicMap.put("com.raldazo.icartoon.ui.mine.OtherBookActivity", "他人的书单");
        comicMap.put("com.raldazo.icartoon.ui.book.MyChannelEdtActivity", "选择频道");
        comicMap.put("com.raldazo.icartoon.ui.set.LightnessSettingActivity", "亮度设置页");
        comicMap.put("com.raldazo.icartoon.ui.set.ReadingSettingActivity", "阅读设置页");
        comicMap.put("com.raldazo.icartoon.ui.detail.AuthorRelativeComicsActivity", "作者相关作品页");
        comicMap.put("com.raldazo.icartoon.ui.read.FreeReadListActivity", "免费读列表页");
        comicMap.put("com.raldazo.icartoon.ui.detail.ClockListActivity", "打卡记录页");
        comicMap.put("com.raldazo.icartoon.ui.detail.DetailChannelActivity", "日更、新作等频道书单页");
        comicMap.put("com.raldazo.icartoon.ui.detail.ClockRuleActivity", "打卡规则页");
        comicMap.put("com.raldazo.icartoon.ui.freereading.FreeReadingShareGetActivity", "分享免费读页");
        comicMap.put("com.raldazo.icartoon2.shelves.KMHBookCollectManagerActivity", "收藏管理页");
        comicMap.put("com.raldazo.icartoon2.shelves.KMHCreateBookActivity", "创建书单页");
        comicMap.put("com.raldazo.icartoon2.shelves.KMHBookDetailActivity", "书单详情页");
        comicMap.put("com.raldazo.icartoon2.shelves.KMHBookDetailManagerActivity", "书单详情管理页");
        comicMap.put("com.raldazo.icartoon.ui.main.RankActivity", "排行榜");
        comicMap.put("com.raldazo.icartoon.ui.classification.NewComicClassActivity", "分类页");
        comicMap.put("com.raldazo.icartoon.ui.freereading.FreeReadingHistoryActivity", "免费读历史记录页");
        comicMap.put("com.raldazo.icartoon.ui.freereading.FreeReadingHistoryDetailActivity", "免费读历史记录详情页");
        comicMap.put("com.raldazo.icartoon.ui.freereading.FreeReadingWatchAdsActivity", "看广告免费读页");
        comicMap.put("com.raldazo.icartoon.ui.freereading.FreeReadingEventDetailActivity", "免费读历史记录详情页");
        comicMap.put("com.raldazo.icartoon.ui.detail.DataDetailActivity", "漫画数据中心");
        comicMap.put("com.raldazo.icartoon.ui.main.RankNewActivity", "排行榜");
        comicMap.put("com.raldazo.icartoon2.KMHRankNewActivity", "排行榜");
        comicMap.put("com.raldazo.icartoon.ui.read.ReadRecommendActivity", "阅读末页推荐页");
        comicMap.put("com.raldazo.icartoon.ui.freereading.FreeReadingHistoryDetailUpActivity", "免费读历史详情");
        comicMap.put("com.raldazo.icartoon.ui.freereading.FreeReadingHistoryUpActivity", "免费读历史");
        comicMap.put("com.raldazo.icartoon.ui.update.UpdateFragment", "漫画更新页");
        comicMap.put("com.raldazo.icartoon.ui.update.UpdateComicDayFragmet", "漫画更新页");
        comicMap.put("com.raldazo.icartoon.ui.update.IYMUpdateFragment", "漫画更新页");
        comicMap.put("com.raldazo.icartoon2.ui.update.KMHUpdateFragment", "漫画更新页");
        comicMap.put("com.raldazo.icartoon2.detail.KMHDetailActivity", "漫画详情页");
        comicMap.put("com.comic.iyouman.detail.IYMDetailActivity", "漫画详情页");
        comicMap.put("com.comic.manhuatai.detail.MHTDetailActivity", "漫画详情页");
        comicMap.put("com.comic.iyouman.detail.IYMDetailActivity", "漫画详情页");
        comicMap.put("com.comic.iyouman.shelves.IYMSearchAddActivity", "从搜索添加漫画到书单");
        comicMap.put("com.comic.iyouman.shelves.IYMDownLoadingActivity", "漫画下载详情页");
        comicMap.put("com.comic.manhuatai.mine.MHTDownLoadingActivity", "漫画下载详情页");
        comicMap.put("com.comic.manhuatai.shelves.MHTMySubscriberActivity", "收藏详情");
        comicMap.put("com.comic.manhuatai.mine.MHTOtherBookActivity", "他人的书单");
        comicMap.put("com.comic.iyouman.shelves.IYMCreateBookActivity", "创建书单页");
        comicMap.put("com.raldazo.icartoon2.detail.KMHAuthorsDetailActivity", "作者角色详情页");
        comicMap.put("com.raldazo.icartoon.ui.detail.AuthorsDetailActivity", "作者角色详情页");
        comicMap.put("com.raldazo.icartoon.ui.detail.FansCallRankActivity", "粉丝打call排行榜");
        comicMap.put("com.comic.manhuatai.classification.MHTNewComicClassActivity", "分类页");
        comicMap.put("com.comic.manhuatai.classification.MHTComicClassActivity", "分类页");
        comicMap.put("com.comic.manhuatai.main.MHTRankNewActivity", "排行榜");
        comicMap.put("com.comic.iyouman.main.IYMRankNewActivity", "排行榜");

        // gameMap is fourth in the maps array but is checked last in getPageChannel's exact pass.
        gameMap.put("com.raldazo.icartoon.ui.gamecenter.GameCenterMainActivity", "游戏中心页");
        gameMap.put("com.raldazo.icartoon.ui.gamecenter.GameDownLoadActivity", "游戏中心下载管理页");
        gameMap.put("com.raldazo.icartoon.ui.gamecenter.GameDetailActivity", "游戏中心游戏详情页");
        gameMap.put("com.raldazo.icartoon.ui.gamecenter.GameNewsContentActivity", "游戏中心游戏介绍页");
        gameMap.put("com.raldazo.icartoon.ui.gamecenter.GameDetailFragment", "游戏中心游戏详情");
        gameMap.put("com.raldazo.icartoon.ui.gamecenter.GameCommentFragment", "游戏中心游戏评论");

        // Entries here give the channel "小说频道".
        novelMap.put("com.raldazo.novel.ui.main.NovelMainActivity", "小说主页");
        novelMap.put("com.raldazo.novel.ui.detail.NovelDetailActivity", "小说详情页");
        novelMap.put("com.raldazo.novel.ui.read.NovelReadActivity", "小说阅读页");
        novelMap.put("com.raldazo.novel.ui.read.NovelCatalogMarkActivity", "小说书签页");
        novelMap.put("com.raldazo.novel.ui.read.NovelReadFooterActivity", "小说阅读末页");
        novelMap.put("com.raldazo.novel.ui.read.NovelReadSettingActivity", "小说阅读设置页");
        novelMap.put("com.raldazo.novel.ui.read.NovelDownloadActivity", "小说下载页");
        novelMap.put("com.raldazo.novel.ui.bookmall.NovelBookRankActivity", "小说排行页");
        novelMap.put("com.raldazo.novel.ui.bookmall.NovelClassifyActivity", "小说分类页");
        novelMap.put("com.raldazo.novel.ui.bookmall.NovelTwoClassifyActivity", "小说分类二级页");
        novelMap.put("com.raldazo.novel.ui.mine.NovelWalletActivity", "小说钱包页");
        novelMap.put("com.raldazo.novel.ui.mine.NovelCoinsRecordActivity", "小说阅币记录页");
        novelMap.put("com.raldazo.novel.ui.comment.NovelCommentActivity", "小说评论页");
        novelMap.put("com.raldazo.novel.ui.comment.NovelCommentDetailActivity", "小说评论详情页");
        novelMap.put("com.raldazo.novel.ui.comment.NovelCommentEditActivity", "小说评论编辑页");
        novelMap.put("com.raldazo.novel.ui.bookmall.NovelSearchKeyWordResultActivity", "小说搜索结果页");
        novelMap.put("com.raldazo.novel.ui.bookmall.NovelSearchAddActivity", "小说搜索添加页");
        novelMap.put("com.raldazo.novel.ui.mine.NovelBuyMonthlyTicketActivity", "小说购买月票页");
        novelMap.put("com.raldazo.novel.ui.mine.NovelFeedBackActivity", "小说反馈页");
        novelMap.put("com.raldazo.novel.ui.mine.NovelSettingActivity", "小说设置页");
        novelMap.put("com.raldazo.novel.ui.mine.NovelAutoBuyManageActivity", "小说自动购买管理页");
        novelMap.put("com.raldazo.novel.ui.mine.NovelMonthTicketActivity", "小说月票记录页");
        novelMap.put("com.raldazo.novel.ui.mine.NovelBuyReadCoinActivity", "小说购买阅币页");
        novelMap.put("com.raldazo.novel.ui.mine.NovelPaymentRecordActivity", "小说消费记录页");
        novelMap.put("com.raldazo.novel.ui.bookcase.NovelBookCaseManagerActivity", "小说书架管理页");
        novelMap.put("com.raldazo.novel.ui.detail.NovelFansRankListActivity", "小说粉丝排行页");
        novelMap.put("com.raldazo.novel.ui.bookmall.NovelBookMallMoreActivity", "小说书单详情页");
        novelMap.put("com.raldazo.novel.ui.mine.NovelMineFragment", "小说我的");
        novelMap.put("com.raldazo.novel.ui.bookmall.NovelBookMallChildFragment1", "小说书城精选");
        novelMap.put("com.raldazo.novel.ui.bookmall.NovelBookMallChildFragment2", "小说书城女生");
        novelMap.put("com.raldazo.novel.ui.bookmall.NovelBookMallChildFragment3", "小说书城男生");
        novelMap.put("com.raldazo.novel.ui.bookcase.NovelBookCaseFragment", "小说书架");
        novelMap.put("com.raldazo.novel.ui.bookmall.NovelClassifyFragment", "小说分类");
        novelMap.put("com.raldazo.novel.ui.mine.NovelMTicketsGetFragment", "小说月票购买记录");
        novelMap.put("com.raldazo.novel.ui.mine.NovelMTicketsUseFragment", "小说月票使用记录");
        novelMap.put("com.raldazo.novel.ui.mine.NovelCoinsRechargeRecordFragment", "小说阅币充值记录");
        novelMap.put("com.raldazo.novel.ui.mine.NovelCoinsPurchaseRecordFragment", "小说阅币购买记录");
        novelMap.put("com.raldazo.novel.ui.mine.NovelCoinsRewardRecordFragment", "小说阅币打赏记录");

        // Entries here give the channel "用户频道", which is also the value getPageChannel returns for
        // names found in no table.
        userMap.put("com.raldazo.icartoon.ui.SelectSexActivity", "选择性别");
        userMap.put("com.raldazo.icartoon.ui.set.AboutActivity", "关于");
        userMap.put("com.raldazo.icartoon.ui.book.BookSearchActivity", "搜索结果页及分类结果页");
        userMap.put("com.raldazo.icartoon.ui.book.KindSearchAuthorActivity", "搜索作者");
        userMap.put("com.raldazo.icartoon.ui.book.KindSearchNewActivity", "搜索结果页");
        userMap.put("com.raldazo.icartoon.ui.book.BookInputActivity", "搜索输入页");
        userMap.put("com.raldazo.icartoon.ui.set.TestNetActivity", "网络测试");
        userMap.put("com.raldazo.icartoon.ui.WebActivity", "加载h5的页面");
        userMap.put("com.raldazo.icartoon.ui.mine.MyFansActivity", "我的粉丝页");
        userMap.put("com.raldazo.icartoon.ui.mine.MyFollowActivity", "我的关注页");
        userMap.put("com.raldazo.icartoon.ui.mine.OtherFollowActivity", "他人的关注");
        userMap.put("com.raldazo.icartoon.ui.mine.OtherFansActivity", "他人的粉丝");
        userMap.put("com.raldazo.icartoon.ui.mine.RechargeFedBackActivity", "钻石购买成功反馈页");
        userMap.put("com.raldazo.icartoon.ui.OpenAdvActivity", "开屏广告");
        userMap.put("com.raldazo.icartoon.ui.mine.LoginAccountActivity", "登录页");
        userMap.put("com.raldazo.icartoon.ui.mine.BindUserAccountActivity", "绑定页");
        userMap.put("com.raldazo.icartoon.ui.mine.BindUserAccountEdtActivity", "修改绑定信息");
        userMap.put("com.raldazo.icartoon.ui.mine.UserFeedBackActivity", "用户反馈");
        userMap.put("com.raldazo.icartoon.ui.mine.UserAccountEdtActivity", "用户资料编辑页");
        userMap.put("com.raldazo.icartoon.ui.mine.PwdResetFirstActivity", "重设密码");
        userMap.put("com.raldazo.icartoon.ui.mine.PwdResetSecondActivity", "重设密码确认页");
        userMap.put("com.raldazo.icartoon.ui.mine.RegisterActivity", "注册页");
        userMap.put("com.raldazo.icartoon.ui.set.SettingActivity", "设置页");
        userMap.put("com.raldazo.icartoon.ui.mine.LoginSetPwdActivity", "设置密码页");
        userMap.put("com.raldazo.icartoon.ui.mine.WalletDiamondDetailActivity", "钻石记录页");
        userMap.put("com.raldazo.icartoon.ui.mine.WalletCoinDetailActivity", "金币记录页");
        userMap.put("com.raldazo.icartoon.ui.mine.WalletCYCoinDetailActivity", "次元记录页");
        userMap.put("com.raldazo.icartoon.ui.mine.WalletTicketDetailActivity", "月票记录页");
        userMap.put("com.raldazo.icartoon.ui.mine.WalletHelpActivity", "金币帮助说明页");
        userMap.put("com.raldazo.icartoon.ui.task.UserTaskUpActivity", "任务页");
        userMap.put("com.raldazo.icartoon.ui.mine.WelfareCenterActivity", "福利中心");
        userMap.put("com.raldazo.icartoon.ui.mine.MySignActivity", "签到页");
        userMap.put("com.raldazo.icartoon.ui.mine.MySignRuleActivity", "签到规则页");
        userMap.put("com.raldazo.icartoon.ui.detail.FansRankListNewActivity", "粉丝排行榜");
        userMap.put("com.raldazo.icartoon.ui.mine.NotificationActivity", "通知公告页");
        userMap.put("com.raldazo.icartoon.ui.mine.RechargeActivity", "充值钻石页");
        userMap.put("com.raldazo.icartoon.ui.shelves.MineBuyHistoryChildActivity", "购买记录详情页");
        userMap.put("com.raldazo.icartoon.ui.mine.NotificationSActivity", "系统通知公告页");
        userMap.put("com.raldazo.icartoon.ui.mine.AreaCodeActivity", "选择地区区号页");
        userMap.put("com.raldazo.icartoon.ui.mine.ShieldComicActivity", "免费卡需付费作品页");
        userMap.put("com.raldazo.icartoon.ui.mine.LoginAccountUpActivity", "登录");
        userMap.put("com.raldazo.icartoon.ui.mine.LoginAccountUpSecondActivity", "登录验证码");
        userMap.put("com.raldazo.icartoon.ui.mine.StoreActivity", "商店");
        userMap.put("com.raldazo.icartoon.ui.mine.CleanCardActivity", "净化卡");
        userMap.put("com.raldazo.icartoon.ui.mine.CiyuanCardActivity", "次元卡");
        userMap.put("com.raldazo.icartoon.ui.mine.GiftPackageActivity", "礼包");
        userMap.put("com.raldazo.icartoon.ui.mine.FreeCardActivity", "免费卡");
        userMap.put("com.raldazo.icartoon.ui.mine.RechargeDimensionFedBackActivity", "次元购买成功反馈");
        userMap.put("com.raldazo.icartoon.ui.mine.MePackageActivity", "背包");
        userMap.put("com.raldazo.icartoon.ui.mine.UserHomeUpActivity", "用户主页");
        userMap.put("com.raldazo.icartoon.ui.task.UserGradeUpActivity", "用户等级页");
        userMap.put("com.raldazo.icartoon.ui.task.UserTaskNewActivity", "新的任务页");
        userMap.put("com.raldazo.icartoon.ui.mine.PropUsedRecordActivity", "道具使用记录");
        userMap.put("com.raldazo.icartoon.ui.mine.RedeemCodeHistoryActivity", "兑换记录");
        userMap.put("com.raldazo.icartoon.ui.task.UserGradeUpActivity", "用户等级页");
        userMap.put("com.raldazo.icartoon.ui.mine.RedeemCodeActivity", "兑换码");
        userMap.put("com.comic.iyouman.main.IYMSelectSexActivity", "选择性别");
        userMap.put("com.comic.manhuatai.shelves.MHTMineBuyHistoryChildActivity", "购买记录详情页");
        userMap.put("com.comic.iyouman.shelves.IYMMineBuyHistoryChildActivity", "购买记录详情页");
        userMap.put("com.raldazo.icartoon2.shelves.KMHMineBuyHistoryChildActivity", "购买记录详情页");
        userMap.put("com.comic.iyouman.shelves.IYMSubscriberAddActivity", "添加书单");
        userMap.put("com.raldazo.icartoon2.shelves.KMHSubscriberAddActivity", "添加书单");
        userMap.put("com.raldazo.icartoon2.shelves.KMHSearchAddActivity", "从搜索添加漫画到书单");
        userMap.put("com.comic.iyouman.mine.IYMMineActivity", "我的");
        userMap.put("com.raldazo.icartoon.ui.mine.MyMineFragment", "我的");
        userMap.put("com.raldazo.icartoon2.mine.KMHMineFragment", "我的");
        userMap.put("com.comic.manhuatai.mine.MHTMineFragment", "我的");
        userMap.put("com.raldazo.icartoon.ui.RecoveryActivity", "bug页");
        userMap.put("com.raldazo.icartoon.ui.mine.MHTWalletCoinDetailActivity", "金币记录页");
        userMap.put("com.raldazo.icartoon.ui.mine.MHTWalletCYCoinDetailActivity", "次元记录页");
        userMap.put("com.raldazo.icartoon.ui.mine.MHTWalletDiamondDetailActivity", "钻石记录页");
        userMap.put("com.raldazo.icartoon.ui.mine.MHTWalletTicketDetailActivity", "月票记录页");
        userMap.put("com.raldazo.icartoon2.shelves.KMHBookCollectFragment", "书架收藏页");
        userMap.put("com.raldazo.icartoon2.shelves.KMHMineHistoryFragment", "书架历史页");
        userMap.put("com.raldazo.icartoon2.shelves.KMHMineDownLoadFragment", "书架缓存页");
        userMap.put("com.raldazo.icartoon2.shelves.KMHMineBuyHistoryFragment", "书架已购页");
        userMap.put("com.comic.iyouman.shelves.IYMBookCollectFragment", "书架收藏页");
        userMap.put("com.comic.iyouman.shelves.IYMMineHistoryFragment", "书架历史页");
        userMap.put("com.comic.iyouman.shelves.IYMMineDownLoadFragment", "书架缓存页");
        userMap.put("com.comic.iyouman.shelves.IYMMineBuyHistoryFragment", "书架已购页");
        userMap.put("com.comic.manhuatai.shelves.MHTBookCollectFragment", "书架收藏页");
        userMap.put("com.comic.manhuatai.shelves.MHTMineHistoryFragment", "书架历史页");
        userMap.put("com.comic.manhuatai.shelves.MHTMineDownLoadFragment", "书架缓存页");
        userMap.put("com.comic.manhuatai.shelves.MHTMineBuyHistoryFragment", "书架已购页");
        userMap.put("com.raldazo.icartoon.ui.shelves.BookCollectFragment", "书架收藏页");
        userMap.put("com.raldazo.icartoon.ui.shelves.MineHistoryFragment", "书架历史页");
        userMap.put("com.raldazo.icartoon.ui.shelves.MineDownLoadFragment", "书架缓存页");
        userMap.put("com.raldazo.icartoon.ui.shelves.MineBuyHistoryFragment", "书架已购页");
        userMap.put("com.raldazo.icartoon.ui.im.MyMessageActivity", "我的消息");
        userMap.put("com.raldazo.icartoon.ui.im.PrivateChatActivity", "私聊");
        userMap.put("com.raldazo.icartoon.ui.im.PrivateChatSettingActivity", "私聊设置");
        userMap.put("com.raldazo.icartoon.ui.im.MyContactsActivity", "我的联系人");
        userMap.put("com.raldazo.icartoon.ui.im.OtherContactsActivity", "他人的联系人");
        userMap.put("com.raldazo.icartoon.ui.im.PrivateChatSettingActivity", "隐私设置");
        userMap.put("com.raldazo.icartoon.ui.im.StrangerMsgActivity", "陌生人消息");
        userMap.put("com.raldazo.icartoon.ui.im.BlacklistManagerActivity", "黑名单管理");
        userMap.put("com.raldazo.icartoon.ui.set.IMMsgSettingActivity", "聊天消息设置");
        userMap.put("com.raldazo.icartoon.ui.set.StrangerMsgSettingActivity", "陌生人消息设置");
        userMap.put("com.raldazo.icartoon.ui.im.CommentNoteActivity", "评论消息");
        userMap.put("com.raldazo.icartoon.ui.task.UserTaskNewFragment", "任务页");
        userMap.put("com.raldazo.icartoon.ui.mine.RechargeFragment", "商店充值");
        userMap.put("com.raldazo.icartoon.ui.mine.PrivilegeFragment", "商店特权");
        userMap.put("com.raldazo.icartoon.ui.mine.ExperienceBottleFragment", "商店道具");
        userMap.put("com.raldazo.icartoon.ui.mine.DimensionExchangeFragment", "商店次元");
        userMap.put("com.raldazo.icartoon.ui.mine.GiftPackageFragment", "商店礼包");
        userMap.put("com.raldazo.icartoon2.KMHSelectSexActivity", "选择性别页");
        userMap.put("com.raldazo.icartoon.ui.im.BroadcastAllFragmen", "喇叭消息页");
        userMap.put("com.raldazo.icartoon.ui.mine.UserHomeCardFragment", "用户主页");
        userMap.put("com.raldazo.icartoon.ui.mine.MyPackagePowerFragment", "我的背包特权");
        userMap.put("com.raldazo.icartoon.ui.mine.MyPackagePropFragment", "我的背包道具");
        userMap.put("com.raldazo.icartoon.ui.mine.UserAccountUpActivity","编辑资料页");
        userMap.put("com.raldazo.icartoon.view.dialog.NewUserHintActivity","新用户弹框");
        userMap.put("com.raldazo.icartoon.ui.mine.WelfareCencterFragment","福利中心页");
        userMap.put("com.raldazo.icartoon.view.imagepicker.ImageCropActivity","图片裁剪页");

        // Entries here give the channel "社区频道".
        communityMap.put("com.raldazo.icartoon.ui.comment.NewCommentReplyActivity", "发表评论页");
        communityMap.put("com.raldazo.icartoon.ui.comment.NewCommentDetailActivity", "评论详情页");
        communityMap.put("com.raldazo.icartoon.ui.comment.NewCommentActivity", "评论列表页");
        communityMap.put("com.raldazo.icartoon.ui.preview.PreViewImageActivity", "预览图片");
        communityMap.put("com.raldazo.icartoon.ui.mine.EditImageActivity", "编辑图片页");
        communityMap.put("com.raldazo.icartoon.ui.mine.CropImageActivity", "裁剪图片页");
        communityMap.put("com.raldazo.icartoon.ui.community.InformationReportActivity", "星子举报");

        communityMap.put("com.raldazo.icartoon.ui.community.CommunityCircleActivity", "圈子列表");
        communityMap.put("com.raldazo.icartoon.ui.circle.CircleArticleActivity", "帖子详情页");
        communityMap.put("com.raldazo.icartoon.ui.community.CommunityArticleEditActivity", "帖子编辑页");
        communityMap.put("com.raldazo.icartoon.ui.circle.CircleDetailActivity", "圈子详情页");
        communityMap.put("com.raldazo.icartoon.ui.circle.TopicDetailActivity", "话题详情页");
        communityMap.put("com.raldazo.icartoon.ui.im.BroadcastChatActivity", "喇叭发送页");
        communityMap.put("com.raldazo.icartoon.ui.community.CommunityShareImageActivity", "发表图片帖子");

        communityMap.put("com.raldazo.icartoon.ui.circle.CircleAllCircleActivity", "所有圈子页");
        communityMap.put("com.raldazo.icartoon.ui.circle.CircleHotTopicActivity", "热门话题页");
        communityMap.put("com.raldazo.icartoon.ui.circle.CircleRecommendActivity", "推荐圈子页");
        communityMap.put("com.raldazo.icartoon.ui.circle.CircleMeFollowActivity", "关注的圈子页");
        communityMap.put("com.raldazo.icartoon.ui.circle.CircleRelatedCirclesActivity", "相关圈子页");

        communityMap.put("com.raldazo.icartoon.view.imagepicker.ImagePreviewDelActivity", "圈子发表图片时预览图片");
        communityMap.put("com.raldazo.icartoon.ui.circle.CircleSearchTopicActivity", "圈子搜索话题");
        communityMap.put("com.raldazo.icartoon.ui.circle.CircleChooseActivity", "选择圈子页");
        communityMap.put("com.raldazo.icartoon.ui.mine.BuildCircleActivity", "建圈子页面");
        communityMap.put("com.raldazo.icartoon.ui.circle.CircleLocationActivity", "选择帖子位置");
        communityMap.put("com.raldazo.icartoon.ui.circle.CircleRecommendFragment", "圈子推荐页");
        communityMap.put("com.raldazo.icartoon.ui.circle.CircleFocusFragment", "圈子关注页");
        communityMap.put("com.raldazo.icartoon.ui.circle.CircleDiscoveryFragment", "圈子发现页");
        communityMap.put("com.raldazo.icartoon.ui.circle.CircleClassChooseFragment", "圈子选择页");
        communityMap.put("com.raldazo.icartoon.ui.circle.CircleClassFragment", "圈子分类页");

        communityMap.put("com.raldazo.icartoon.ui.circle.CircleEssenceFragment", "圈子详情页精华");
        communityMap.put("com.raldazo.icartoon.ui.circle.CircleSquareFragment", "圈子详情页广场");

        communityMap.put("com.raldazo.icartoon.ui.circle.CircleMeFollowCircleFragment", "圈子我关注的圈子");
        communityMap.put("com.raldazo.icartoon.ui.circle.CircleMeFollowTopicFragment", "圈子我关注的话题");
        communityMap.put("com.raldazo.icartoon.ui.circle.CircleMeFollowUserFragment", "圈子我关注的用户");

        communityMap.put("com.raldazo.icartoon.ui.circle.CircleRecommendUserFragment", "圈子推荐用户");
        communityMap.put("com.raldazo.icartoon.ui.circle.CircleRecommendTopicFragment", "圈子推荐话题");
        communityMap.put("com.raldazo.icartoon.ui.circle.CircleRecommendCircleFragment", "圈子推荐圈子");

        communityMap.put("com.raldazo.icartoon.ui.circle.TopicEssenceFragment", "圈子话题精华");
        communityMap.put("com.raldazo.icartoon.ui.circle.TopicSquareFragment", "圈子话题广场");

        communityMap.put("com.raldazo.icartoon.ui.circle.CircleClassFragment", "圈子分类");

        communityMap.put("com.raldazo.icartoon.view.imagepicker.ImageGridActivity", "图片选择页");
    }

    /**
     * 将类名转换为“页面名_类名”，先精确匹配再模糊匹配，找不到时原样返回
     */
    public String getCurrentPageId(String currentPageId) {
        // Output is "pageName_className", for example
        // "阅读页_com.raldazo.icartoon.ui.read.ReadActivity". A value that was already converted
        // contains no key, so it comes back unchanged, and repeated passes never stack prefixes.
        try {
            // Exact pass: the first table in maps order that holds the class name supplies the
            // page name.
            for (Map<String, String> map : maps) {
                if (map.containsKey(currentPageId)) {
                    String pageName = map.get(currentPageId);
                    return pageName + "_" + currentPageId;
                }
            }

            // Fuzzy pass for partial names: any key that contains the input matches, and the
            // result keeps the input, not the full key, so "StoreActivity" gives
            // "商店_StoreActivity". HashMap iteration order is unspecified, so an input contained in
            // several keys, such as "ReadActivity", can take any of their page names.
            for (Map<String, String> map : maps) {
                for (String key : map.keySet()) {
                    if (key.contains(currentPageId)) {
                        String pageName = map.get(key);
                        return pageName + "_" + currentPageId;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return currentPageId;
    }

    /**
     * 根据类名获取所属频道，不包含在集合中的返回"用户频道"
     */
    public String getPageChannel(String currentPageId) {
        try {
            //精确匹配类名，返回对应的频道
            if (mainMap.containsKey(currentPageId)) {
                return "首页频道";
            }
            if (comicMap.containsKey(currentPageId)) {
                return "漫画频道";
            }
            if (userMap.containsKey(currentPageId)) {
                return "用户频道";
            }
            if (communityMap.containsKey(currentPageId)) {
                return "社区频道";
            }
            if (novelMap.containsKey(currentPageId)) {
                return "小说频道";
            }
            if (gameMap.containsKey(currentPageId)) {
                return "游戏频道";
            }

            //模糊查找，类名包含传入值时返回对应的频道
            for (Map<String, String> map : maps) {
                for (String key : map.keySet()) {
                    if (key.contains(currentPageId)) {
                        // Tables are compared by identity with ==, because the channel depends on
                        // which table object holds the matching key, not on its page name.
                        if (map == mainMap) {
                            return "首页频道";
                        } else if (map == comicMap) {
                            return "漫画频道";
                        } else if (map == userMap) {
                            return "用户频道";
                        } else if (map == communityMap) {
                            return "社区频道";
                        } else if (map == novelMap) {
                            return "小说频道";
                        } else if (map == gameMap) {
                            return "游戏频道";
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // A null input, whose exception is caught above, also ends here with the user channel.
        return "用户频道";
    }

    /**
     * 获取Activity所属频道，主页取当前显示页面的类名
     */
    public String getPageChannel(BaseActivity activity) {
        // For an Activity that is not the main one, its runtime class name is the lookup key.
        String currentPageId = activity.getClass().getName();
        if (AppCallBack.isMainActivity(activity)) {
            currentPageId = AppCallBack.getClassName(activity);
        }
        return getPageChannel(currentPageId);
    }

    public String getPageChannel(BaseActivity activity, String defaultChannel) {
        String currentPageId = activity.getClass().getName();
        if (AppCallBack.isMainActivity(activity)) {
            // On the main Activity, the caller's defaultChannel replaces the class name as the
            // lookup key, so it must be a class name, or part of one, for the exact or fuzzy pass
            // to find a table.
            currentPageId = defaultChannel;
        }
        return getPageChannel(currentPageId);
    }

    private void textSendUmengPar(Map<String, Object> map, String id) {
        // Logs the payload as JSON, then sends a GET with event_id and every non-null parameter,
        // each turned into a string by toString. Keys with null values are only logged under the
        // "umeng_par" tag.
        AppLogger.e(id + JSON.toJSONString(map));
        //测试用：将事件参数发送到测试地址
        CanOkHttp canOkHttp = CanOkHttp.getInstance().setCacheType(0).url("https://adv.umeng.par.test.com")
                .add("event_id", id);
        for (String key : map.keySet()) {
            if (map.get(key) == null) {
                Log.i("umeng_par", "key=" + key);
                continue;
            }
            canOkHttp.add(key, map.get(key).toString());
        }
        canOkHttp.get().setCallBack(new CanSimpleCallBack());
    }

    private String getViewCurrentPageId(View v) {
        Activity currentActivity;
        // The view's own Activity is where the click happened, so it is used first. The top
        // Activity is the fallback for a null view or a non-Activity context. Returning null for a
        // missing or finishing Activity makes the click methods return without sending.
        if (v != null && v.getContext() != null && v.getContext() instanceof Activity) {
            currentActivity = (Activity) v.getContext();
        } else {
            currentActivity = App.getInstance().getAppCallBack().getTopActivity();
        }
        if (currentActivity == null || currentActivity.isFinishing()) return null;
        return AppCallBack.getClassName(currentActivity);
    }

    public void setAdapterOnPage(final UltraViewPager ultraViewPager, final List<MainRecommendComicBean> mList,final Activity mActivity ){
        // The listener captures mList and mActivity, so later changes to the list's contents are
        // seen on each page selection.
        ultraViewPager.setOnPageChangeListener(new OnPageChangeListenerImp() {

            @Override
            public void onPageSelected(int adPosition) {
                super.onPageSelected(adPosition);
                setOnPage(adPosition,ultraViewPager,mList,mActivity);
            }
        });
    }

    public void setOnPage(int adPosition,UltraViewPager ultraViewPager,List<MainRecommendComicBean> mList,Activity mActivity){
        try {
            // When the pager's isComputPageChange() returns false, the selection is ignored and no
            // exposure is sent.
            if (!ultraViewPager.isComputPageChange()) {
                return;
            }
            // The modulo maps positions of a looping pager back onto the list, so position 7 with
            // 3 banners gives index 1. An empty list makes the modulo throw ArithmeticException,
            // which is caught below.
            MainRecommendComicBean mBannerInfoBean = mList.get(adPosition % mList.size());
            UMengHelper.getInstance().onEventComicBookBannerPv(mBannerInfoBean, mActivity);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
