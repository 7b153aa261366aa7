package com.raldazo.icartoon.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.common.logger.AppLogger;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.SingleJob;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ChapterListItemBean;
import com.raldazo.icartoon.model.ComicBean;
import com.raldazo.icartoon.model.ComicFreeCouponBean;
import com.raldazo.icartoon.model.PlatformBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.CoverActivity;
import com.raldazo.icartoon.ui.CoverLaunchActivity;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.detail.DetailActivity;
import com.raldazo.icartoon.ui.mine.LoginAccountActivity;
import com.raldazo.icartoon.ui.mine.NotificationActivity;
import com.raldazo.icartoon.ui.read.ReadActivity;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Utils {
    /**
     * Shared by both public five-argument toRead methods. While one comic-info request is pending,
     * further calls return at once. Both callbacks reset it.
     */
    private static boolean isNetLoadingComicInfo = false;

    /**
     * 返回指定时间的那一周是本年的第几周，处理第一周的异常
     *
     * @param timestamp：毫秒
     */
    public static String getWeekOfYear(long timestamp, String unfinish) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            String timeData = format.format(new Date(timestamp));
            String[] spl = timeData.split("-");
            int year = Integer.parseInt(spl[0]);
            int month = Integer.parseInt(spl[1]);

            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            calendar.set(Calendar.WEEK_OF_YEAR, 1);
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            int month2 = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            int week;
            if (month2 == 1 && day == 1) {
                week = 1;
            } else {
                week = 0;
            }
            calendar.setTime(new Date(timestamp));
            int index = calendar.get(Calendar.WEEK_OF_YEAR);
            // Late-December dates that the calendar already counts as week 1 of the next year are
            // reported as week 53 of their own year, minus the offset above. For example, December
            // 30 gives "year年第53周".
            if (index == 1 && month == 12) {
                index = 53;
            }
            return year + "年" + "第" + (index - week) + "周";
        } catch (NumberFormatException e) {
            return "本周";
        }
    }

    /**
     * 返回本周结束前6小时（下周一0点减6小时）的时间
     *
     * @param timestamp:毫秒
     */
    public static String getWeekStartQueryTimeC(long timestamp, SimpleDateFormat s) {
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date(timestamp));
            cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            long times;
            // In a Monday-first calendar, setting DAY_OF_WEEK to MONDAY lands on the Monday of the
            // current week, at or before the date.
            if (cal.getFirstDayOfWeek() != Calendar.SUNDAY) {
                cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                times = cal.getTime().getTime();
            } else {
                // In a Sunday-first calendar, setting MONDAY on a Sunday moves forward to the next
                // day. A week is subtracted so that the Sunday stays in the week that began the
                // previous Monday.
                if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                    times = cal.getTime().getTime() - 7 * 24 * 60 * 60 * 1000;
                } else {
                    cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                    times = cal.getTime().getTime();
                }
            }
            // This steps forward from Monday 00:00 by 7 days minus 6 hours, which lands on Sunday
            // 18:00 of the same week. For example, a Wednesday gives its Monday 00:00 and then the
            // following Sunday 18:00. Both products fit in an int: 604,800,000 and 21,600,000 ms.
            times = times + 7 * 24 * 60 * 60 * 1000 - 6 * 60 * 60 * 1000;
            return s.format(new Date(times));
        } catch (NumberFormatException e) {
            return s.format(new Date(timestamp));
        }
    }

    /**
     * Resolves at most one redirect off the caller's thread and hands the result to the listener.
     * The input URL comes back unchanged unless the response is 301 or 302.
     */
    public static void getRealUrl(String url, FutureListener<String> e) {

        ThreadPool.getInstance().single(url, new SingleJob<String, String>() {
            @Override
            public String run(String s) {
                try {
                    URL baseUrl = new URL(s);
                    HttpURLConnection connection = (HttpURLConnection) baseUrl.openConnection();
                    connection.setUseCaches(false);
                    // Redirects are not followed automatically, so that the Location header can be
                    // read here. Only one hop is resolved, so a chain of redirects yields the
                    // first target.
                    connection.setInstanceFollowRedirects(false);
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(5000);
                    connection.connect();
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP || connection.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM) {
                        String location = connection.getHeaderField("Location");
                        // The header is looked up again with a lowercase name. If both lookups are
                        // empty, the startsWith call below throws, the throwable is caught, and
                        // the URL passed in is returned.
                        if (TextUtils.isEmpty(location)) {
                            location = connection.getHeaderField("location");
                        }
                        if (!(location.startsWith("http://") || location.startsWith("https://"))) {
                            //某些时候会省略host，只返回后面的path，所以需要补全url
                            location = baseUrl.getProtocol() + "://" + baseUrl.getHost()
                                    + (baseUrl.getPort() != -1 ? ":" + baseUrl.getPort() : "") + location;
                            s = location;
                        } else {
                            s = location;
                        }
                        connection.disconnect();
                    } else {
                        connection.disconnect();
                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return s;
            }
        }, e);

    }

    /**
     * Returns the ARouter path of the platform's main screen. Platforms are checked in this order,
     * and anything unmatched takes the /main route.
     */
    public static String getMainActivityString() {
        if (PlatformBean.isKmh()) {
            return "/kmh/MainActivity";
        } else if (PlatformBean.isMht()) {
            return "/mht/MainActivity";
        } else if (PlatformBean.isIym()) {
            return "/iym/MainActivity";
        } else {
            return "/main/MainActivity";
        }
    }

    public static String getRankNewActivityString() {
        if (PlatformBean.isKmh()) {
            return "/kmh/KMHRankNewActivity";
        } else if (PlatformBean.isMht()) {
            return "/mht/MHTRankNewActivity";
        } else if (PlatformBean.isIym()) {
            return "/iym/RankNewActivity";
        } else {
            return "/main/RankNewActivity";
        }
    }

    public static String getComicClassActivityString() {
        if (PlatformBean.isMht()) {
            return "/mht/MHTComicClassActivity";
        } else {
            return "/main/ComicClassActivity";
        }
    }

    public static String getMySubscriberActivityString() {
        if (PlatformBean.isMht()) {
            return "/mht/MHTMySubscriberActivity";
        } else if (PlatformBean.isIym()) {
            return "/iym/IYMMySubscriberActivity";
        } else {
            return "/main/MySubscriberActivity";
        }
    }

    public static String getOtherBookActivity() {
        if (PlatformBean.isMht()) {
            return "/mht/MHTOtherBookActivity";
        } else {
            return "/main/OtherBookActivity";
        }
    }

    /**
     * Opens the detail page from the collection list. A missing user, or a user whose type is
     * "device" (ignoring case), is sent to the login screen instead.
     */
    public static void startDetailActivityDoClock(View v, Context context, String comicId) {
        noMultiClick(v);
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean != null && !"device".equalsIgnoreCase(userBean.type)) {
            if (PlatformBean.isMht() || PlatformBean.isKmh() || PlatformBean.isIym()) {
                ARouter.getInstance().build(Utils.getDetailActivityString())
                        .withString("intent_id", comicId)
                        .withBoolean("intent_goto", false)
                        .withBoolean("intent_other_1", true)
                        .withString("from_page", "collection")
                        .j();
            } else {
                startActivityForResult(v, context, new Intent(context, DetailActivity.class)
                        .putExtra("intent_id", comicId)
                        .putExtra("intent_goto", false)
                        .putExtra("intent_other_1", true)
                        .putExtra("from_page", "collection")
                        , 101);
            }
        } else {
            LoginAccountActivity.startActivity(context);
        }
    }

    public static String getDetailActivityString() {

        // KMH uses its own detail screen only while Constants.detail_oldturn is 0. Otherwise it
        // reaches the /main route, unless a later platform check also matches.
        if (PlatformBean.isKmh() && Constants.detail_oldturn == 0) {
            return "/kmh/KMHDetailActivity";
        } else if (PlatformBean.isMht()) {
            return "/mht/MHTDetailActivity";
        } else if (PlatformBean.isIym()) {
            return "/iym/IYMDetailActivity";
        } else {
            return "/main/DetailActivity";
        }
    }

    /**
     * These overloads fill in defaults: goTo false, ortherComc false, action "" and raise_id "".
     * All of them end in the nine-argument version below.
     */
    public static void startDetailActivity(View v, Context context, String comicId, String title, String from_page) {
        startDetailActivity(v, context, comicId, title, false, from_page);
    }

    public static void startDetailActivity(View v, Context context, String comicId, String title, boolean goTo, String from_page) {
        startDetailActivity(v, context, comicId, title, goTo, false, from_page);
    }

    public static void startDetailActivity(View v, Context context, String comicId, String title, boolean goTo, boolean ortherComc, String from_page) {
        startDetailActivity(v, context, comicId, title, goTo, ortherComc, from_page, "");
    }

    public static void startDetailActivity(View v, Context context, String comicId, String title, boolean goTo, boolean ortherComc, String from_page, String action) {
        startDetailActivity(v, context, comicId, title, goTo, ortherComc, from_page, action, "");
    }

    /**
     * MHT, KMH and IYM go through ARouter; other platforms start DetailActivity directly. Both
     * branches use request code 101.
     */
    public static void startDetailActivity(View v, Context context, String comicId, String title, boolean goTo, boolean ortherComc, String from_page, String action, String raise_id) {
        noMultiClick(v);
        if (PlatformBean.isMht() || PlatformBean.isKmh() || PlatformBean.isIym()) {
            Postcard aj = ARouter.getInstance().build(Utils.getDetailActivityString())
                    .withString("intent_id", comicId)
                    .withString("intent_title", title)
                    .withBoolean("intent_goto", goTo)
                    .withBoolean("intent_other_1", ortherComc)
                    .withString("intent_raise_id", raise_id)
                    .withString("from_page", from_page)
                    .withString("action", action);
            // A result can only be requested from an Activity. Any other context navigates without
            // a request code, so no result comes back.
            if (context instanceof Activity) {
                aj.navigation((Activity) context, 101);
            } else {
                aj.j();
            }
        } else {

            startActivityForResult(v, context,
                    new Intent(context, DetailActivity.class)
                            .putExtra("intent_id", comicId)
                            .putExtra("intent_title", title)
                            .putExtra("intent_goto", goTo)
                            .putExtra("intent_raise_id", raise_id)
                            .putExtra("from_page", from_page)
                            .putExtra("action", action),
                    101);
        }
    }


    /**
     * Here the caller chooses the request code, unlike the overloads above, which always use 101.
     */
    public static void startDetailActivity(View v, Context context, String comicId, String title, boolean goTo, String chapters, boolean mainThead, int flags, int requestCode, String from_page) {
        noMultiClick(v);
        if (PlatformBean.isMht() || PlatformBean.isKmh() || PlatformBean.isIym()) {
            Postcard aj = ARouter.getInstance().build(Utils.getDetailActivityString())
                    .withString("intent_id", comicId)
                    .withString("intent_title", title)
                    .withBoolean("intent_goto", goTo)
                    .withString("intent_other", chapters)
                    .withBoolean("intent_type", mainThead)
                    .withString("from_page", from_page);
            if (flags > 0) {
                aj.b(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (context instanceof Activity) {
                aj.navigation((Activity) context, requestCode);
            } else {
                aj.j();
            }
        } else {
            Intent intent = new Intent(context, DetailActivity.class)
                    .putExtra("intent_id", comicId)
                    .putExtra("intent_title", title)
                    .putExtra("intent_goto", goTo)
                    .putExtra("intent_other", chapters)
                    .putExtra("intent_type", mainThead)
                    .putExtra("from_page", from_page);
            if (flags >= 0)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivityForResult(v, context, intent, requestCode);
        }

    }

    /**
     * Under an hour the result is "mm:ss", otherwise "HH:mm:ss". From 24 hours on it becomes whole
     * days, rounded down. For example, 59 gives "00:59", 3725 gives "01:02:05", and 90000 (25
     * hours) gives "还有1天". Zero or negative input gives "00:00".
     */
    public static String actCountDownSecToTime(long second) {
        if (second <= 0) {
            return "00:00";
        }
        int min = (int) (second / 60);
        String stringTime;
        int hour = 0;
        if (min < 60) {
            int sec = (int) (second % 60);
            stringTime = unitFormat(min) + ":" + unitFormat(sec);
        } else {
            hour = min / 60;
            min = min % 60;
            int sec = (int) (second - hour * 3600 - min * 60);
            stringTime = unitFormat(hour) + ":" + unitFormat(min) + ":" + unitFormat(sec);
        }

        if (hour >= 24) {
            stringTime = "还有" + (hour / 24) + "天";
        }

        return stringTime;
    }

    /**
     * Pads 0 to 9 to two digits and leaves other values as they are. For example, 7 gives "07", 12
     * gives "12", and -3 gives "-3".
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    public static void toRead(String comic_id, String chapter_id, Context mContext) {
        toRead(comic_id, chapter_id, false, mContext, false);
    }

    public static void toRead(String comic_id, String chapter_id, boolean isShareGet, Context mContext) {
        toRead(comic_id, chapter_id, isShareGet, mContext, false);
    }

    public static void toRead(String comic_id, String chapter_id, Context mContext, boolean isPush) {
        toRead(comic_id, chapter_id, false, mContext, isPush);
    }

    public static void toRead(String comic_id, String chapter_id, Context mContext, ComicFreeCouponBean freeCoupon) {
        toRead(comic_id, chapter_id, false, mContext, freeCoupon);
    }

    public static void toRead(final String comic_id, final String chapter_id, final boolean isShareGet, final Context mActivity, final ComicFreeCouponBean freeCoupon) {
        if (isNetLoadingComicInfo) {
            return;
        }
        isNetLoadingComicInfo = true;
        // No progress dialog is shown on the two cover screens; the cancel in each callback uses
        // the same check.
        if (mActivity instanceof BaseActivity && !(mActivity instanceof CoverLaunchActivity) && !(mActivity instanceof CoverActivity)) {
            ((BaseActivity) mActivity).showProgressDialog("");
        }
        CanOkHttp requestComicInfo = CanOkHttp.getInstance().add("comic_id", comic_id);
        final UserBean userBean = App.getInstance().getUserBean();
        if (isNeedVipParam(userBean)) {
            requestComicInfo.add("isvip", "1");
        }

        // from_page is "notify" when called from NotificationActivity and "history" from any other
        // context.
        requestComicInfo.add("from_page", mActivity instanceof NotificationActivity ? "notify" : "history");

        requestComicInfo
                .url(getInterfaceApi("getcomicinfo_body"))
                .setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        AppLogger.e("onResponse");
                        isNetLoadingComicInfo = false;
                        if (mActivity instanceof BaseActivity && !(mActivity instanceof CoverLaunchActivity) && !(mActivity instanceof CoverActivity)) {
                            ((BaseActivity) mActivity).cancelProgressDialog();
                        }
                        try {
                            ComicBean comicBean = JSON.parseObject(response.toString(), ComicBean.class);
                            // comic_id is taken from the request, not the response body. The bean
                            // is then cached under "detail_" + comic_id, which is the key
                            // onFailure reads back.
                            comicBean.comic_id = comic_id;
                            //缓存
                            saveObject("detail_" + comic_id, comicBean);

                            // Logged-in users continue through getObservableSupportChapterList. On
                            // this path the cover launcher is finished only when there is no user
                            // or when parsing throws.
                            if (userBean != null) {
                                getObservableSupportChapterList(mActivity, comicBean, userBean, chapter_id, isShareGet, freeCoupon);

                            } else {
                                toRead(null, chapter_id, comicBean, isShareGet, freeCoupon);
                                finishCoverLauncher(mActivity);
                            }


                        } catch (Throwable e) {
                            e.printStackTrace();
                            finishCoverLauncher(mActivity);
                        }


                    }

                    @Override
                    public void onFailure(int code, int error_code, String e) {
                        AppLogger.e("onFailure");
                        isNetLoadingComicInfo = false;
                        if (mActivity instanceof BaseActivity && !(mActivity instanceof CoverLaunchActivity) && !(mActivity instanceof CoverActivity)) {
                            ((BaseActivity) mActivity).cancelProgressDialog();
                        }
                        // After a failed request, a previously cached bean still lets the reader
                        // open. With no cached copy nothing opens, but the cover launcher is
                        // finished either way.
                        ComicBean comicBean = null;
                        final ACache aCache = getACache(App.getInstance().getApplicationContext());
                        if (aCache != null)
                            comicBean = (ComicBean) aCache.getAsObject("detail_" + comic_id);

                        if (comicBean != null) {
                            toRead(null, chapter_id, comicBean, isShareGet, freeCoupon);
                        }
                        finishCoverLauncher(mActivity);
                    }
                });


    }


    /**
     * Opens the chosen chapter from the top activity. A chapter matches by chapter_topic_id
     * (ignoring case) or by exact chapter_id, and with no match the first chapter is used. A null
     * or empty chapter list opens nothing.
     */
    private static void toRead(View view, String chapter_id, ComicBean comicBean, boolean isShareGet, ComicFreeCouponBean freeCoupon) {
        if (comicBean != null) {
            try {
                List<ChapterListItemBean> list = comicBean.comic_chapter;
                if (list == null || list.size() == 0) {
                    return;
                }
                ChapterListItemBean chapterBean = null;

                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).chapter_topic_id.equalsIgnoreCase(chapter_id) || list.get(i).chapter_id.equals(chapter_id)) {
                        chapterBean = list.get(i);
                        break;
                    }
                }
                if (chapterBean == null) {
                    chapterBean = list.get(0);
                }
                if (chapterBean == null) return;

                // Chapters that carry a webview value open in the H5 reader instead of
                // ReadActivity.
                if (!TextUtils.isEmpty(chapterBean.webview)) {
                    WebActivity.startH5Comic(App.getInstance().getAppCallBack().getTopActivity(), view, chapterBean.webview, comicBean, chapterBean, true);
                } else {
                    Intent intent = new Intent(App.getInstance().getAppCallBack().getTopActivity(), ReadActivity.class);
                    intent.putExtra("other_page", true);
                    // Called before isMEmpty and isTooBig are read below.
                    checkDataTooBig(comicBean);

                    //无数据
                    if (comicBean.isMEmpty) {
                        PhoneHelper.getInstance().show(R.string.no_comic_chapter_msg);
                        return;
                    }

                    // A large bean is handed over through App rather than as an extra, which keeps
                    // it out of the Intent's parcel, whose Binder transaction size is limited.
                    if (comicBean.isTooBig) {
                        App.getInstance().setBigComicBean(comicBean);
                    } else {
                        intent.putExtra("intent_bean", comicBean);
                    }

                    if (chapterBean != null) {
                        intent.putExtra("intent_goto", chapterBean);
                    }
                    if (isShareGet) {
                        intent.putExtra("isShareGet", true);
                    }
                    intent.putExtra("isDownLoad", false);
                    if(freeCoupon != null){
                        intent.putExtra("freeCoupon",freeCoupon);
                    }
                    startActivityUpForResult(view, App.getInstance().getAppCallBack().getTopActivity(), intent, 101);
                }

            } catch (Throwable e) {
            }
        }
    }

    /**
     * Same flow as the coupon variant, except that isPush hides the progress dialog at the start
     * and the chapter-list step gets a null coupon.
     */
    public static void toRead(final String comic_id, final String chapter_id, final boolean isShareGet, final Context mActivity, final boolean isPush) {
        if (isNetLoadingComicInfo) {
            return;
        }
        isNetLoadingComicInfo = true;
        if (!isPush && mActivity instanceof BaseActivity && !(mActivity instanceof CoverLaunchActivity) && !(mActivity instanceof CoverActivity)) {
            ((BaseActivity) mActivity).showProgressDialog("");
        }
        CanOkHttp requestComicInfo = CanOkHttp.getInstance().add("comic_id", comic_id);
        final UserBean userBean = App.getInstance().getUserBean();
        if (isNeedVipParam(userBean)) {
            requestComicInfo.add("isvip", "1");
        }

        requestComicInfo.add("from_page", mActivity instanceof NotificationActivity ? "notify" : "history");

        requestComicInfo
                .url(getInterfaceApi("getcomicinfo_body"))
                .setCacheType(0)
                .get()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object response) {
                        AppLogger.e("onResponse");
                        isNetLoadingComicInfo = false;
                        if (!isPush && mActivity instanceof BaseActivity && !(mActivity instanceof CoverLaunchActivity) && !(mActivity instanceof CoverActivity)) {
                            ((BaseActivity) mActivity).cancelProgressDialog();
                        }
                        try {
                            ComicBean comicBean = JSON.parseObject(response.toString(), ComicBean.class);
                            comicBean.comic_id = comic_id;
                            //缓存
                            saveObject("detail_" + comic_id, comicBean);

                            if (userBean != null) {
                                getObservableSupportChapterList(mActivity, comicBean, userBean, chapter_id, isShareGet, null);

                            } else {
                                toRead(null, chapter_id, comicBean, isShareGet);
                                finishCoverLauncher(mActivity);

                            }


                        } catch (Throwable e) {
                            e.printStackTrace();
                            finishCoverLauncher(mActivity);

                        }
                    }

                    @Override
                    public void onFailure(int code, int error_code, String e) {
                        AppLogger.e("onFailure");
                        isNetLoadingComicInfo = false;
                        if (mActivity instanceof BaseActivity && !(mActivity instanceof CoverLaunchActivity) && !(mActivity instanceof CoverActivity)) {
                            ((BaseActivity) mActivity).cancelProgressDialog();
                        }
                        ComicBean comicBean = null;
                        final ACache aCache = getACache(App.getInstance().getApplicationContext());
                        if (aCache != null)
                            comicBean = (ComicBean) aCache.getAsObject("detail_" + comic_id);

                        if (comicBean != null) {
                            toRead(null, chapter_id, comicBean, isShareGet);
                        }
                        finishCoverLauncher(mActivity);

                    }
                });

    }

    /**
     * Same as the coupon variant, but no freeCoupon extra is added.
     */
    private static void toRead(View view, String chapter_id, ComicBean comicBean, boolean isShareGet) {
        if (comicBean != null) {
            try {
                List<ChapterListItemBean> list = comicBean.comic_chapter;
                if (list == null || list.size() == 0) {
                    return;
                }
                ChapterListItemBean chapterBean = null;

                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).chapter_topic_id.equalsIgnoreCase(chapter_id) || list.get(i).chapter_id.equals(chapter_id)) {
                        chapterBean = list.get(i);
                        break;
                    }
                }
                if (chapterBean == null) {
                    chapterBean = list.get(0);
                }
                if (chapterBean == null) return;

                if (!TextUtils.isEmpty(chapterBean.webview)) {
                    WebActivity.startH5Comic(App.getInstance().getAppCallBack().getTopActivity(), view, chapterBean.webview, comicBean, chapterBean, true);
                } else {
                    Intent intent = new Intent(App.getInstance().getAppCallBack().getTopActivity(), ReadActivity.class);
                    intent.putExtra("other_page", true);
                    checkDataTooBig(comicBean);

                    //无数据
                    if (comicBean.isMEmpty) {
                        PhoneHelper.getInstance().show(R.string.no_comic_chapter_msg);
                        return;
                    }

                    if (comicBean.isTooBig) {
                        App.getInstance().setBigComicBean(comicBean);
                    } else {
                        intent.putExtra("intent_bean", comicBean);
                    }

                    if (chapterBean != null) {
                        intent.putExtra("intent_goto", chapterBean);
                    }
                    if (isShareGet) {
                        intent.putExtra("isShareGet", true);
                    }
                    intent.putExtra("isDownLoad", false);
                    startActivityUpForResult(view, App.getInstance().getAppCallBack().getTopActivity(), intent, 101);
                }

            } catch (Throwable e) {
            }
        }
    }

}
