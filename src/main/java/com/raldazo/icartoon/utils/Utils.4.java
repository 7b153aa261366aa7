package com.raldazo.icartoon.utils;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;
import com.common.log.AppLogger;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.util.CanOkHttpUtil;
import com.canyinghao.canrecyclerview.FlexibleDividerDecoration;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.VerticalDividerItemDecoration;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ClipBean;
import com.raldazo.icartoon.model.ComicInfoBean;
import com.raldazo.icartoon.model.ConfigBean;
import com.raldazo.icartoon.model.GameNewsBean;
import com.raldazo.icartoon.model.MainRecommendComicBean;
import com.raldazo.icartoon.model.RecommendAllBean;
import com.raldazo.icartoon.model.RecommendOriginalBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.db.GameDownLoadBean;
import com.raldazo.icartoon.ui.adapter.RecommendAdapter;
import com.raldazo.icartoon.ui.gamecenter.GameDetailActivity;
import com.raldazo.icartoon.ui.gamecenter.GameNewsContentActivity;
import com.raldazo.icartoon.view.comparator.HotComparator;
import com.raldazo.icartoon.view.comparator.ScoreComparator;
import com.raldazo.icartoon.view.comparator.TimeComparator;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

/**
 * Static helpers read the shared App instance, so most of them assume the application object is
 * already created.
 */
public class Utils {
    private static String deviceId = "";


    /**
     * 添加参数
     */
    public static String addUrlParams(String url) {

        // An empty or null url gives "" rather than a url made only of parameters.
        if (TextUtils.isEmpty(url)) return "";

        String version = PhoneHelper.getInstance().getVersion();
        String channel = getUmengChannel(App.getInstance().getApplicationContext());
        String urlParam = "product" + "=" + Constants.IDENTIFY_ANDROID + "&" + "channel" + "=" + channel + "&" + "version" + "=" + version;

        // A url that already ends in "?" or "&" gets the parameters appended directly, so no
        // separator is doubled; for example "a?" becomes "a?product=...".
        if (url.endsWith("?") || url.endsWith("&")) {
            url += urlParam;
        } else if (url.contains("?")) {
            url += "&" + urlParam;
        } else {
            url += "?" + urlParam;
        }
        AppLogger.e(url);
        return url;
    }


    /**
     * 转化成含有单位的字符串
     * 小于10^5原样返回,小于10^6保留一位小数加"万",小于10^8取整加"万",
     * 小于10^10保留一位小数加"亿",其余取整加"亿"
     */

    public static String getStringByLongNumber(long view) {

        // Negative counts are clamped to 0, so they are shown as "0".
        view = view < 0 ? 0 : view;

        String value;
        if (view < Math.pow(10, 5)) {
            value = String.valueOf(view);
        } else if (view < Math.pow(10, 6)) {
            // For example 123456 / 10^4 = 12.3456, shown as "12.3" followed by the ten-thousand
            // unit.
            float v = (float) view / (float) Math.pow(10, 4);
            value = String.format(Locale.CHINA, "%.1f", v) + App.getInstance().getString(R.string.ten_thousand);
        } else if (view < Math.pow(10, 8)) {
            // From 10^6 the fraction is dropped by truncation: 5,678,900 gives 567 with the unit.
            value = (int) ((double) view / Math.pow(10, 4)) + App.getInstance().getString(R.string.ten_thousand);
        } else if (view < Math.pow(10, 10)) {
            // For example 1,500,000,000 / 10^8 = 15.0, shown as "15.0" followed by the
            // hundred-million unit.
            float v = (float) view / (float) Math.pow(10, 8);
            value = String.format(Locale.CHINA, "%.1f", v) + App.getInstance().getString(R.string.billions);
        } else {
            value = (int) ((double) view / Math.pow(10, 8)) + App.getInstance().getString(R.string.billions);
        }
        return value;
    }


    /**
     * 转化成含有单位的字符串,可解析浮点数字符串
     */
    public static String getStringByLongNumber(String view) {
        if (TextUtils.isEmpty(view)) {
            return "";
        } else {
            // The text is parsed as a float, so large decimal strings lose precision before unit
            // conversion.
            if (view.contains(".")) {
                try {
                    double aDouble = Float.parseFloat(view);
                    if (aDouble < Math.pow(10, 5)) {
                        // Decimal values below 10^5 keep their original text, so "123.45" stays
                        // "123.45" and is not rounded.
                        return view;
                    }
                    return getStringByLongNumber(new BigDecimal(aDouble).longValue());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            } else {
                try {
                    return getStringByLongNumber(Long.valueOf(view));
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

        }
        // Parse failures return the input unchanged.
        return view;
    }

    /**
     * Counts of 1000 or more collapse to "999+"; non-integer text is returned unchanged.
     */
    public static String getStringByLimit(String view) {
        if (TextUtils.isEmpty(view)) {
            return "";
        }
        try {
            int limit = Integer.valueOf(view);
            if (limit < 1000) {
                return String.valueOf(limit);
            } else {
                return "999+";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /***
     * 更换textView字体
     ***/
    public static void changeFont(Context context, TextView textView, boolean blod) {
        if (textView == null) return;

        boolean isSysFont = SetConfigBean.isSYSFonts(context);
        if (isSysFont) {
            // The bold flag only takes effect with the system font; the custom asset font is
            // applied as is.
            CalligraphyUtils.applyFontToTextView(textView, Typeface.create(
                    Typeface.DEFAULT,
                    blod ? Typeface.BOLD : Typeface.NORMAL), false);
        } else {
            CalligraphyUtils.applyFontToTextView(context, textView, "fonts/custom.ttf");
        }
    }

    public static void changeFont(Context context, TextView textView) {
        if (textView == null) return;

        boolean isSysFont = SetConfigBean.isSYSFonts(context);
        if (isSysFont) {
            CalligraphyUtils.applyFontToTextView(textView, Typeface.create(
                    Typeface.DEFAULT,
                    Typeface.NORMAL), false);
        } else {
            CalligraphyUtils.applyFontToTextView(context, textView, "fonts/custom.ttf");
        }
    }

    /**
     * 格式化评分
     */
    public static String formatScore(String score) {
        // The score arrives on a ten-times scale: "85" becomes "8.5". Unparseable text, including
        // null, is returned unchanged.
        try {
            float sco = Float.parseFloat(score);
            sco = sco / 10f;
            score = String.format(Locale.CHINA, "%.1f", sco);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return score;
    }

    public static String formatScore(double score) {
        String scoreSrt = String.valueOf(score);

        try {
            float sco = Float.parseFloat(scoreSrt);
            // Values above 5 are taken as a 100-point score and mapped to a 5-point one: 90
            // becomes "4.5"; 5 itself is not divided.
            if (sco > 5) {
                sco = sco / 20f;
            }
            scoreSrt = String.format(Locale.CHINA, "%.1f", sco);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return scoreSrt;
    }


    public static String getConfigString(String key) {
        String config = "";
        try {
            ApplicationInfo appInfo = App.getInstance().getBaseContext().getPackageManager()
                    .getApplicationInfo(App.getInstance().getBaseContext().getPackageName(),
                            PackageManager.GET_META_DATA);
            // A key absent from the metadata yields null, not ""; "" is returned only when the
            // lookup throws.
            config = appInfo.metaData.getString(key);
            if (null == config) {
                AppLogger.e("please set config value for " + key + " in manifest.xml first");
            }

        } catch (Exception e) {
            AppLogger.e(e);
        }
        return config;
    }

    public static int getConfigInt(String key) {
        int config = 0;
        try {
            ApplicationInfo appInfo = App.getInstance().getBaseContext().getPackageManager()
                    .getApplicationInfo(App.getInstance().getBaseContext().getPackageName(),
                            PackageManager.GET_META_DATA);
            // A missing key reads as 0. Only NameNotFoundException is caught; other exceptions
            // reach the caller.
            config = appInfo.metaData.getInt(key);
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.e("please set config value for " + key + " in manifest.xml first");
        }
        return config;
    }

    /**
     * 获取对应路径
     */
    public static String getInterfaceApi(String key) {

        // Fallback returned when the key cannot be resolved, even after reloading.
        String urlapi = "https://x.x";

        try {
            if (Constants.interfaceapi != null && Constants.interfaceapi.containsKey(key)) {
                urlapi = Constants.interfaceapi.get(key).trim();
            }

            // The table is rebuilt from the cached config only when it is null; a loaded table
            // lacking the key is not reloaded.
            if (Constants.interfaceapi == null) {
                ACache aCache = getUserACache(App.getInstance().getApplicationContext());
                if (aCache != null) {
                    Object object = aCache.getAsObject("config");
                    if (object instanceof ConfigBean) {
                        ConfigBean configBean = (ConfigBean) object;
                        setAllPath(configBean);

                    }
                }
                // Lookup is retried after setAllPath so the cached config can supply the path on
                // this same call.
                if (Constants.interfaceapi != null && Constants.interfaceapi.containsKey(key)) {
                    urlapi = Constants.interfaceapi.get(key).trim();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return urlapi;
    }


    /**
     * 登录统计
     */
    public static void loginmark() {
        try {
            UserBean userBean = App.getInstance().getUserBean();
            if (userBean != null && userBean.community_data != null) {

                // Fire-and-forget request: the callback ignores the result and any thrown error is
                // swallowed.
                CanOkHttp.getInstance().
                        setApplicationJson(true)
                        .addHeader("auth_token", String.valueOf(userBean.community_data.authcode))
                        .addJSON("type", userBean.type)
                        .addJSON("openid", userBean.openid)
                        .url(Utils.getInterfaceApi("data_loginmark"))
                        .setCacheType(0)
                        .post().setCallBack(new CanSimpleCallBack() {

                });
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * 获取用户限制收藏数
     */
    public static int getLimitCollection() {

        UserBean userBean = App.getInstance().getUserBean();
        int limitcollect = userBean != null ? userBean.limitcollect : 0;
        // A missing user or a limit of 0 both mean the default of 100.
        return limitcollect == 0 ? 100 : limitcollect;
    }

    /**
     * 处理随机排序
     */
    public static List<ComicInfoBean> sortBook(List<ComicInfoBean> list, int order) {
        // Always works on a copy, so the caller's list is never reordered.
        List<ComicInfoBean> listBook = new ArrayList<>(list);
        switch (order) {
            case 0:
                try {
                    // Order 0 rotates rather than shuffles: with 5 items and rand 0.5, start is 2
                    // and the result is [2,3,4,0,1]. An empty list stays empty.
                    double rand = Math.random();
                    int start = (int) (listBook.size() * rand);
                    List<ComicInfoBean> arr2 = new ArrayList<>(listBook.subList(start, listBook.size()));
                    for (int i = 0; i < start; i++) {
                        arr2.add(listBook.get(i));
                    }
                    return arr2;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                Collections.sort(listBook, new TimeComparator());
                break;
            case 3:
                Collections.sort(listBook, new HotComparator());
                break;
            case 4:
                Collections.sort(listBook, new ScoreComparator());
                break;
        }
        // Order types other than 0, 2, 3 and 4 return the copy in its original order.
        return listBook;
    }

    /***首页随机化**/
    public static RecommendAllBean sortRecommend(RecommendAllBean recommendAllBean) {

        List<RecommendOriginalBean> beans = new ArrayList<>();
        // Each bean is modified in place and the same RecommendAllBean is returned.
        for (RecommendOriginalBean bean : recommendAllBean.book) {
            List<ComicInfoBean> comicInfoBeans = sortBook(bean.comic_info, bean.config.order_type);
            bean.comic_info = comicInfoBeans;
            beans.add(bean);
        }
        recommendAllBean.book = beans;

        return recommendAllBean;
    }


    public static float getAspectRatio(MainRecommendComicBean bean) {
        float aspectRatio = 2;
        try {
            if (!TextUtils.isEmpty(bean.horizonratio)) {

                String[] split = bean.horizonratio.split(":");
                if (split.length == 2) {

                    // "16:9" gives about 1.78. A zero second part gives an infinite or NaN ratio,
                    // since float division does not throw.
                    aspectRatio = Float.parseFloat(split[0]) / Float.parseFloat(split[1]);

                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // 2 is used when the ratio is missing, not two parts, or not numeric.
        return aspectRatio;
    }


    public static String getDeviceId() {
        // The value is cached only once non-empty; an empty result is fetched again on the next
        // call.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = PhoneHelper.getInstance().getIME();
        }

        return deviceId;
    }

    /**
     * 当vip未过期且等级达到限制等级的用户才需要VIP处理
     */
    public static boolean isNeedVipParam(UserBean userBean) {
        return userBean != null && Utils.isVip(userBean.is_card_vip) && userBean.user_level >=
                Constants.limitlevel;
    }


    /**
     * 获取评论图片对应的key,第一个参数不参与拼接
     *
     * @return 拼接好对应的key
     */
    public static String getCommentImageKey(String ts, String uid, String userId, String imageUrl) {
        // For example uid "u", userId "42" and imageUrl "a.jpg" give "file/u/42/a.jpg".
        String key = "file/" + uid + "/" + userId + "/" + imageUrl;
        return key;
    }

    public static String getUserId(UserBean userBean) {
        if (userBean != null) {
            return userBean.Uid;
        } else {
            // Without a user bean the stored current user id is used instead.
            return SetConfigBean.getCurrentUserId(App.getInstance().getApplicationContext());
        }
    }


    /****渐显渐隐***/
    public static void animFadeOutIn(View view) {
        animFadeOut(view, 1000L);
        // The fade-in waits 1000 ms, matching the fade-out length, then runs for 2000 ms.
        AlphaAnimation animation1 = new AlphaAnimation(0f, 1.0f);
        animation1.setDuration(2000);
        animation1.setStartOffset(1000);
        // Fill-after keeps the final alpha; without it the view would jump back to its starting
        // alpha when the animation ends.
        animation1.setFillAfter(true);
        if (view != null)
            view.startAnimation(animation1);
    }

    /***显示动画***/
    public static void animFadeIn(View view) {
        // Alpha is reset to 0 first so the fade always starts from invisible.
        view.setAlpha(0);
        view.animate().alpha(1).setDuration(500);
    }

    public static void animFadeIn(View view, long time) {
        AlphaAnimation animation = new AlphaAnimation(0f, 1.0f);
        animation.setDuration(time);
        animation.setFillAfter(true);
        if (view != null)
            view.startAnimation(animation);
    }

    /**
     * 显示消失动画
     */

    public static void animFadeOut(View view) {
        animFadeOut(view, 2000);
    }

    public static void animFadeOut(View view, long time) {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0f);
        animation.setDuration(time);
        animation.setFillAfter(true);
        if (view != null)
            view.startAnimation(animation);
    }

    /**
     * 首页分割线
     */
    public static void addRecommendItemDecoration(RecyclerView recyclerView, RecommendAdapter adapter, Context context,
                                                  final int topHorizonWidth, final int contentHorizonWidth, final int bottomHorizonWidth, final int fixedMargin) {


        // Sets the divider width beside each item by its style type; group positions get none.
        recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(context)
                .color(Color.TRANSPARENT)
                .newStyle()
                .sizeProvider(new FlexibleDividerDecoration.SizeProvider() {


                    @Override
                    public int dividerSize(int position, RecyclerView parent) {


                        if (adapter.isGroupPosition(position)) {//第一列
                            return 0;
                        } else {

                            MainRecommendComicBean comicBean = adapter.getBeanByPosition(position);
                            // A position without a bean falls through to the content width.
                            if (comicBean != null) {
                                if (comicBean.styleType == -1) {

                                    return contentHorizonWidth;
                                } else if (comicBean.styleType == -2 || comicBean.styleType == 69 || comicBean.styleType == 51
                                        || comicBean.styleType == 50 || comicBean.styleType == 49 || comicBean.styleType == 42
                                        || comicBean.styleType == 41 || comicBean.styleType == 40 || comicBean.styleType == 39
                                        || comicBean.styleType == 38 || comicBean.styleType == 37) {
                                    return 0;
                                } else if (comicBean.styleType >= 16 && comicBean.styleType <= 22) {
                                    return 0;
                                } else if (comicBean.styleType == 72 || comicBean.styleType == 23 || comicBean.styleType == 24
                                        || comicBean.styleType >= 29 && comicBean.styleType <= 31) {
                                    return contentHorizonWidth;
                                } else if (comicBean.styleType == 36) {
                                    return 0;
                                } else if (comicBean.styleType == 6 || comicBean.styleType == 8
                                        || comicBean.styleType == 11 || comicBean.styleType == 13
                                        || comicBean.styleType == 14 || comicBean.styleType == 15
                                        || comicBean.styleType == 32 || comicBean.styleType == 33) {
                                    return contentHorizonWidth;
                                } else {

                                    // outerwidth 0, 1 and 2 choose the top, content and bottom
                                    // widths; any other value uses the content width.
                                    switch (comicBean.outerwidth) {
                                        case 0:
                                            return topHorizonWidth;
                                        case 1:
                                            return contentHorizonWidth;
                                        case 2:
                                            return bottomHorizonWidth;
                                        default:
                                            return contentHorizonWidth;
                                    }
                                }
                            }


                        }
                        return contentHorizonWidth;
                    }
                }).build());


        // Sets the divider height above each item; the first position never gets one.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context)
                .color(Color.TRANSPARENT)
                .newStyle()
                .sizeProvider(new FlexibleDividerDecoration.SizeProvider() {
                    @Override
                    public int dividerSize(int position, RecyclerView parent) {
                        if (position == 0) {
                            return 0;
                        } else {


                            int type = adapter.getTypeByPosition(position);
                            // Types 37 to 59 inclusive always get no spacing.
                            if (type < 37
                                    || type > 59) {
                                if (type == -2 || type == -1 || type == 16 || type == 18 || type == 19 || type == 20
                                        || type == 21 || type == 22 || type == 36 || type == 71
                                        || type == 72 || type == 74 || type == 77)
                                    return 0;
                                else if (type == 23 || type == 24
                                        || type == 29 || type == 30 || type == 31) {
                                    return fixedMargin;
                                } else {

                                    // Remaining types get spacing only when they are not group
                                    // positions.
                                    if (adapter.isGroupPosition(position)) {
                                        return 0;
                                    } else {
                                        return contentHorizonWidth;
                                    }
                                }

                            } else {
                                return 0;
                            }
                        }
                    }
                })
                .build());
    }



    /**
     * 剪切板获取评论对应的漫画ID
     *
     * @param context 上下文
     */
    public static ClipBean getClipComicId(Context context) {
        try {
            String shareCode = "";
            AppLogger.e("sharecode:" + shareCode);
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm != null) {
                ClipData clipData = cm.getPrimaryClip();
                // No clip, empty text or text without LOCAL_PROTOCOL gives null; a clip item
                // without text throws and is caught, also giving null.
                if (clipData == null) return null;
                if (clipData.getItemCount() > 0) {
                    shareCode = clipData.getItemAt(0).getText().toString();
                    AppLogger.e("sharecode:" + shareCode);
                }

                if (TextUtils.isEmpty(shareCode) || !shareCode.startsWith(Constants.LOCAL_PROTOCOL)) return null;
                Map<String, String> params = parseUrl(shareCode);
                ClipBean clipBean = new ClipBean();

                if (params.containsKey("comic_id")) {
                    clipBean.comicId = params.get("comic_id");
                }
                // comic_id takes precedence; id is used only when comic_id is absent or empty.
                if (TextUtils.isEmpty(clipBean.comicId) && params.containsKey("id")) {
                    clipBean.comicId = params.get("id");
                }

                if (params.containsKey("sharecode")) {
                    clipBean.shareCode = params.get("sharecode");
                    clipBean.isShareCode = true;
                }
                // The clipboard is cleared after a match, so the next call returns null until new
                // text is copied.
                cm.setPrimaryClip(ClipData.newPlainText("text", ""));
                return clipBean;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析url
     */
    public static Map<String, String> parseUrl(String url) {

        Map<String, String> map = new ArrayMap<>();
        // Only the parts before and after the first "?" are used. "a?b=1&c" gives {host: "a", b:
        // "1", c: ""}. Values are not URL-decoded, a value containing "=" keeps only its first
        // segment, and a repeated key keeps its last value.
        String[] strs = url.split("\\?");

        if (strs.length < 1) return map;
        map.put("host", strs[0]);
        if (strs.length > 1) {
            String fileds = strs[1];
            String[] files = fileds.split("&");
            for (int i = 0; i < files.length; i++) {
                String filed = files[i];
                String[] fileTemp = filed.split("=");
                if (fileTemp.length == 1) {
                    map.put(fileTemp[0], "");
                } else if (fileTemp.length >= 2) {
                    map.put(fileTemp[0], fileTemp[1]);
                }
            }
        }
        return map;
    }

    /**
     * 获取本周一零点的时间戳
     */
    public static long getWeekMonDayTime(){
        Calendar calendar = Calendar.getInstance();
        // This set call clears hours, minutes and seconds only; the millisecond field keeps the
        // current value.
        calendar.set(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),0,0,0);
        if (calendar.getFirstDayOfWeek()!= Calendar.SUNDAY){
            // In a Monday-first week, setting MONDAY moves back to this week's Monday.
            calendar.set(Calendar.DAY_OF_WEEK,Calendar.MONDAY);
            return calendar.getTime().getTime();
        }else {
            // 周日为一周首日时,周日属于上一周,需要减去一周
            if (calendar.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY){
                calendar.set(Calendar.DAY_OF_WEEK,Calendar.MONDAY);
                // 604800000 ms is 7 days. With Sunday first, a Sunday's MONDAY lies one day ahead,
                // so a week is subtracted to reach the previous day.
                return calendar.getTime().getTime()-604800000L;

            }else {
                calendar.set(Calendar.DAY_OF_WEEK,Calendar.MONDAY);
                return calendar.getTime().getTime();
            }
        }
    }
    /**
     * 跳转游戏
     */
    public static void startGame(Context context, GameNewsBean.GameBean bean){
        startGame(context, bean, null);
    }
    public static void startGame(Context context, GameNewsBean.GameBean bean, View fvBackground) {
        Utils.noMultiClick(fvBackground);
        // isgame above 0 opens the game detail; 0 or less opens the news content.
        if (bean.isgame > 0) {
            GameDetailActivity.startActivity(context, bean.id);
        } else {
            GameNewsContentActivity.startActivity(context, bean.id);
        }
    }

    /**
     * 判断app是否安装
     */
    public static boolean isAppInstalled(Context context, String appPackageName){
        try {
            List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
            List<String> pName = new ArrayList<String>();
            if(pinfo != null){
                for(int i = 0; i < pinfo.size(); i++){
                    String pn = pinfo.get(i).packageName;
                    pName.add(pn);
                }
            }
            // Any failure while listing packages reports the app as not installed.
            return pName.contains(appPackageName);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * 打开游戏
     * @param packageName 包名
     */
    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A package without a launchable activity is ignored silently.
        if (intent != null) {
            context.startActivity(intent);
        }
    }




    /**
     * 获取应用下载状态文字
     */
    public static String appStatus(String packageName) {
        if (App.getInstance().downLoadBeanMap.containsKey(packageName)) {
            GameDownLoadBean downLoadBean = App.getInstance().downLoadBeanMap.get(packageName);
            // bytesRead 512 of contentLength 2048 gives "25%"; the float cast avoids integer
            // division returning 0.
            int num = (int) ((float) downLoadBean.bytesRead / downLoadBean.contentLength * 100);
            String text = num + "%";
            switch (downLoadBean.type) {
                case 0://暂停下载
                    return App.getInstance().getApplicationContext().getString(R.string.game_down_pause2);
                case 1: //等待安装
                    return App.getInstance().getApplicationContext().getString(R.string.game_wait_install2);
                case 2:// 正在下载
                    return text;
            }
        }
        // Unknown packages and unknown download types both fall back to the default download text.
        return App.getInstance().getApplicationContext().getString(R.string.game_down_text);
    }

    /**
     * 是否是H5游戏
     */
    public static boolean isH5Game(String isgame) {
        // Only the "H5" and "h5" spellings are matched anywhere in the text.
        return !TextUtils.isEmpty(isgame) && (isgame.contains("H5") || isgame.contains("h5"));
    }

    public static String getDownLoadDir() {

        return getDownLoadDir(null);
    }

    /**
     * 获取文件下路径
     */
    public static String getDownLoadDir(Context context) {

        String path = "";
        try {
            if (context == null) {
                context = App.getInstance().getApplicationContext();
            }

            // Prefers the app's external "download" folder, then its external cache folder; if
            // both are null the result is "".
            File file = context.getExternalFilesDir("download");

            if (file == null) {
                file = context.getExternalCacheDir();
            }
            if (file != null) {
                path = file.getAbsolutePath();
            }

        } catch (Throwable e) {
            e.printStackTrace();
            // This fallback is used only when an exception is thrown.
            path = "/sdcard/Android/" + context.getPackageName() + "/cache/";
        }

        // A non-empty path always ends with "/", so callers can append a file name directly.
        if (!TextUtils.isEmpty(path) && !path.endsWith("/")) {
            path += "/";
        }
        return path;
    }

    /**
     * 下载的临时路径
     */
    public static String getDownTempPath(String path) {
        String exe = "";
        if (path.contains(".")) {
            exe = "." + path.substring(path.lastIndexOf(".") + 1);
        }
        try {
            path = CanOkHttpUtil.MD5StringTo32Bit(path, true) + exe;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If hashing fails the original path is returned.
        return path;
    }


    /**
     * 获取中国计量单位文化
     */
    public static String getChinaCountUnit(long number){
        // Amounts are truncated, not rounded: 56789 gives "5万", 123456789 gives "1亿2345万",
        // 100000000 gives "1亿".
        StringBuffer buffer = new StringBuffer();
        if (number<10000){
            buffer.append(number);
        }else if (number < 100000000){
            buffer.append((number / 10000)+"万");
        }else if (number>=100000000){
            long y = number / 100000000;
            long w = (number - y*100000000)/10000;
            if(w==0){
                buffer.append((y)+"亿");
            }else {
                buffer.append((y)+"亿"+w+"万");
            }
        }
        return buffer.toString();
    }
}
