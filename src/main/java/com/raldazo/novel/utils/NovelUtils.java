/*
 * Helpers for the novel section: cover URLs and aspect ratios, short count labels, a lazily built
 * disk cache, a cached device id, and routing a named page request to its screen. Routing starts
 * in JumpNovelPageStart. When the endpoint map in NovelConstants.interfaceapi, the novel user or
 * the config is not loaded yet, it runs an async chain of getNovelInterfaceApi, autoRegister and
 * getConfig, each started from the previous call's success callback, and only the last one calls
 * JumpNovelPageEnd. A progress dialog shown at the start of the chain is cancelled on the failure
 * paths and when the config response arrives.
 */
package com.raldazo.novel.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.canyinghao.canrecyclerview.FlexibleDividerDecoration;
import com.canyinghao.canrecyclerview.HorizontalDividerItemDecoration;
import com.canyinghao.canrecyclerview.VerticalDividerItemDecoration;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.ui.mine.LoginAccountActivity;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.novel.constant.NovelConstants;
import com.raldazo.novel.model.NovelBookMallBean;
import com.raldazo.novel.model.NovelConfigBean;
import com.raldazo.novel.model.NovelInterfaceApiBean;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.ui.adapter.NovelBookMallChildAdapter;
import com.raldazo.novel.ui.bookmall.NovelBookMallMoreActivity;
import com.raldazo.novel.ui.bookmall.NovelBookRankActivity;
import com.raldazo.novel.ui.bookmall.NovelClassifyActivity;
import com.raldazo.novel.ui.bookmall.NovelSearchKeyWordResultActivity;
import com.raldazo.novel.ui.comment.NovelCommentActivity;
import com.raldazo.novel.ui.detail.NovelDetailActivity;
import com.raldazo.novel.ui.mine.NovelBuyReadCoinActivity;
import com.raldazo.novel.ui.mine.NovelCoinsRecordActivity;
import com.raldazo.novel.ui.mine.NovelFeedBackActivity;
import com.raldazo.novel.ui.mine.NovelMonthTicketActivity;
import com.raldazo.novel.ui.mine.NovelPaymentRecordActivity;
import com.raldazo.novel.ui.mine.NovelRecentBrowseActivity;
import com.raldazo.novel.ui.mine.NovelSettingActivity;
import com.raldazo.novel.ui.mine.NovelWalletActivity;
import com.raldazo.novel.ui.read.NovelReadActivity;

import java.io.File;
import java.io.Serializable;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NovelUtils {

    /**
     * Cached result of the IME lookup in getDeviceId; while it is still empty, each call asks
     * PhoneHelper again.
     */
    private static String deviceId = "";

    /**
     * Single cache instance built by getACache on first use and shared by all later callers,
     * including the background write in saveObject.
     */
    private static ACache mACache;

    /**
     * Returns the bean's cover address field unchanged; item must be non-null.
     */
    public static String getNovelBookImageUrl(NovelBookMallBean item) {

        return item.novel_coverimg_addr;
    }

    public static float getAspectRatio(NovelBookMallBean novelBookMallBean) {

        // Fallback ratio, kept when horizonratio is empty, has other than two parts or fails to
        // parse; a null bean also ends here through the catch.
        float ratio = 2;
        try {
            if (!TextUtils.isEmpty(novelBookMallBean.horizonratio)) {
                String[] datas = novelBookMallBean.horizonratio.split(":");
                if (datas != null && datas.length == 2) {
                    // Width over height, e.g. "16:9" gives 16/9 ≈ 1.78 and "3:1" gives 3.0.
                    ratio = Float.parseFloat(datas[0]) / Float.parseFloat(datas[1]);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ratio;
    }

    public static String replaceFrontUrl_3_4(String novel_id) {

        String url = Constants.front_cover;
        // The template's "{0}" placeholder takes the id and the 3:4 suffix is appended; with an
        // empty template or id the template comes back untouched and without a suffix. E.g. a
        // template ".../{0}/c" and id "55" give ".../55/c" followed by Constants.m3x4.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(novel_id)) {
            url = url.replace("{0}", novel_id);
            url += Constants.m3x4;
        }
        return url;
    }

    public static String replaceFrontUrl_2_1(String novel_id) {

        String url = Constants.front_cover21;

        // Same substitution as replaceFrontUrl_3_4, but with the 2:1 template and Constants.m2x1
        // as the suffix.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(novel_id)) {
            url = url.replace("{0}", novel_id);
            url += Constants.m2x1;
        }
        return url;
    }

    /**
     * Adds two transparent divider decorations that only create spacing between recommendation
     * items, sized per position from the adapter's group flag and the bean's styleType; hAutoOuter
     * and vAutoOuter are the pixel sizes for the ordinary case. Calling it twice on one
     * RecyclerView adds a second pair of gaps on top of the first.
     */
    public static void addRecommendItemDecoration(RecyclerView recycler_view, final NovelBookMallChildAdapter adapter, Context context, final int hAutoOuter, final int vAutoOuter) {


        VerticalDividerItemDecoration verticalDividerItemDecoration = new VerticalDividerItemDecoration.Builder(context)
                .color(Color.TRANSPARENT)
                .newStyle()
                .sizeProvider(new FlexibleDividerDecoration.SizeProvider() {
                    @Override
                    public int dividerSize(int position, RecyclerView parent) {

                        // Group rows never get a gap from this decoration.
                        if (adapter.isGroupPosition(position)) {
                            return 0;
                        }

                        NovelBookMallBean novelBookMallBean = adapter.getBeanByPosition(position);
                        // Style types 11, 4 and 13 also get no gap.
                        if (novelBookMallBean.styleType == 11 || novelBookMallBean.styleType == 4 || novelBookMallBean.styleType == 13) {
                            return 0;
                        }

                        // These style types get a fixed 11dp gap, converted to pixels, instead of
                        // vAutoOuter.
                        if (novelBookMallBean.styleType == 6 ||
                                novelBookMallBean.styleType == 7 ||
                                novelBookMallBean.styleType == 8 ||
                                novelBookMallBean.styleType == 9 ||
                                novelBookMallBean.styleType == 10 ||
                                novelBookMallBean.styleType == 12 ||
                                novelBookMallBean.styleType == 14) {
                            return PhoneHelper.getInstance().dp2Px(11);
                        }
                        // Every other style type uses the caller's vAutoOuter.
                        return vAutoOuter;
                    }
                }).build();
        recycler_view.addItemDecoration(verticalDividerItemDecoration);


        HorizontalDividerItemDecoration horizontalDividerItemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .color(Color.TRANSPARENT)
                .newStyle()
                .sizeProvider(new FlexibleDividerDecoration.SizeProvider() {
                    @Override
                    public int dividerSize(int position, RecyclerView parent) {

                        // No gap for the first item or any group row; every other item gets
                        // hAutoOuter. E.g. positions 0, 1 (a group) and 2 give 0, 0 and
                        // hAutoOuter.
                        return position == 0 ? 0 : adapter.isGroupPosition(position) ? 0 : hAutoOuter;
                    }
                }).build();
        recycler_view.addItemDecoration(horizontalDividerItemDecoration);
    }

    /**
     * Formats a count that arrives as text. Empty or null gives "". A decimal below 10 comes back
     * as written, so "3.5" stays "3.5". A larger decimal is truncated to a long ("123456.7"
     * becomes 123456) and formatted by the long overload. A whole number is parsed with
     * Long.valueOf. Text that fails to parse, such as "12a", is returned unchanged.
     */
    public static String getStringByLongNumber(String number) {
        String newNumber = number;
        if (TextUtils.isEmpty(number)) return "";
        if (number.contains(".")) {
            try {
                float number_float = Float.parseFloat(number);
                if (number_float < 10) {
                    return number;
                }
                long number_long = (long) number_float;
                return getStringByLongNumber(number_long);

            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            try {
                long number_long = Long.valueOf(number);
                return getStringByLongNumber(number_long);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return newNumber;
    }

    /**
     * Shortens a count using the app's ten_thousand and billions strings. Below 100000 the digits
     * are shown as they are. Below 10^6 it shows ten-thousands with one decimal, so 123456 gives
     * 12.3 plus ten_thousand. Below 10^8 it shows whole ten-thousands, so 12345678 gives 1234.
     * Below 10^10 it shows hundred-millions with one decimal, so 123456789 gives 1.2 plus
     * billions. Above that it shows whole hundred-millions. Negative input is treated as 0.
     */
    public static String getStringByLongNumber(long _long) {

        String str = "";
        if (_long < 0) {
            _long = 0;
        }
        if (_long < Math.pow(10, 5)) {
            str = String.valueOf(_long);
        } else if (_long < Math.pow(10, 6)) {

            float a = ((float) _long) / ((float) Math.pow(10, 4));

            // %.1f rounds rather than truncates, so 129999 gives 13.0; Locale.CHINA fixes the
            // decimal separator as "." whatever the device locale is.
            str = String.format(Locale.CHINA, "%.1f", a) + App.getInstance().getString(R.string.ten_thousand);

        } else if (_long < Math.pow(10, 8)) {
            // The int cast drops the remainder, e.g. 1999999 gives 199, not 200.
            str = (((int) (_long / (Math.pow(10, 4)))) + App.getInstance().getString(R.string.ten_thousand));

        } else if (_long < Math.pow(10, 10)) {
            float a = ((float) _long) / (float) Math.pow(10, 8);
            str = (String.format(Locale.CHINA, "%.1f", a) + App.getInstance().getString(R.string.billions));

        } else {

            str = (((int) (_long / (Math.pow(10, 8)))) + App.getInstance().getString(R.string.billions));

        }

        return str;
    }


    /*获取小说的userId*/
    public static String getNovelUserId(NovelUserBean novelUserBean) {

        String userId = "";
        // With a novel user the id is its Uid as text; without one it falls back to the current
        // user id stored in SetConfigBean.
        if (novelUserBean != null) {
            userId = novelUserBean.Uid + "";
        } else {

            userId = SetConfigBean.getCurrentUserId(App.getInstance().getApplicationContext());
        }
        return userId;
    }


    public static ResultBean getResultBean(Object object) {

        ResultBean resultBean = null;

        try {
            // Missing string fields are set to empty text rather than null. Any parse failure, or
            // a null object, gives null, so callers must check the result.
            resultBean = JSON.parseObject(object.toString(), ResultBean.class, Feature.InitStringFieldAsEmpty);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultBean;
    }


    public static String getDeviceId() {
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = PhoneHelper.getInstance().getIME();
        }
        return deviceId;
    }


    public static String getInterfaceApi(String key) {

        String value = "";

        try {

            // Returns "" while the map has not been loaded by getNovelInterfaceApi or the key is
            // absent; a null value stored under the key is caught and also gives "". Values that
            // are found are trimmed.
            if (NovelConstants.interfaceapi != null && NovelConstants.interfaceapi.containsKey(key)) {
                value = NovelConstants.interfaceapi.get(key).trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }


    /*保存对象*/
    public static void saveObject(final String key, final Serializable object) {

        // The write runs on the library's thread pool, so the call returns before the object is on
        // disk, and a read straight after may not find it. It uses the application instance, not a
        // caller context, and the object is dropped without notice if no cache can be built.
        ThreadPool.getInstance().submit(new Job<Object>() {
            @Override
            public Object run() {
                ACache aCache = getACache(App.getInstance());
                if (aCache != null) {
                    aCache.put(key, object);
                }
                return null;
            }
        });


    }

    public static ACache getACache(Context context) {
        // Once built, the shared instance is returned, and the context is only used for the first
        // successful build.
        if (mACache != null) {
            return mACache;
        }
        if (context == null) {
            context = App.getInstance().getApplicationContext();
        }
        if (mACache == null) {
            try {
                // The first choice is a cache inside getCacheDir. If that throws or leaves the
                // field null, ACache's default for the context is tried. If both fail, null is
                // returned and the next call tries again.
                mACache = ACache.get(getCacheDir(context));
            } catch (Exception e) {
                e.printStackTrace();
            }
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

    public static File getCacheDir(Context context) {
        File cacheDir = null;
        try {
            cacheDir = context.getExternalCacheDir();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The external cache directory is used only when it exists and is both readable and
        // writable; otherwise, including when the lookup throws, the internal cache directory is
        // used.
        if (cacheDir == null || !(cacheDir.canRead() && cacheDir.canWrite())) {
            cacheDir = context.getCacheDir();
        }
        return cacheDir;
    }

    /**
     * Entry point for opening a novel page by route name. It returns false when there is no live
     * top activity and true after sending a logged-out user to the login screen. Otherwise it
     * returns the result of the load chain, which is always false because navigation happens later
     * in callbacks, or the result of JumpNovelPageEnd.
     */
    public static boolean JumpNovelPageStart(String router_name, Map<String, String> novelMap) {

        Activity activity = App.getInstance().getAppCallBack().getTopActivity();
        if (activity == null || activity.isFinishing()) {

            return false;
        }

        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) {

            LoginAccountActivity.startActivity(activity);

            return true;
        }


        // Any one of the three missing pieces restarts the whole chain, which fetches the endpoint
        // map, the novel user and the config again.
        boolean flag = (NovelConstants.interfaceapi == null || NovelUserBean.getSingleUserBean() == null || NovelConfigBean.getConfigBean() == null);

        if (flag) {//获取所有接口信息
            return getNovelInterfaceApi(userBean, router_name, novelMap, activity);
        } else {
            return JumpNovelPageEnd(router_name, novelMap, activity);
        }
    }


    /**
     * Requests the endpoint list. On status 0 with a non-null map it replaces
     * NovelConstants.interfaceapi and continues with autoRegister, keeping the progress dialog
     * open. On any other outcome it closes the dialog and the route is dropped. Always returns
     * false, since the response arrives after the method has returned.
     */
    public static boolean getNovelInterfaceApi(final UserBean userBean, final String router_name, final Map<String, String> novelMap, final Activity activity) {

        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgressDialog("");
        }

        CanOkHttp.getInstance().url(Utils.getInterfaceApi("novel_interfaceapi"))
                .addMap(App.getInstance().getNovelGetMap())
                .setCacheType(0)
                .get(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object object) {


                        ResultBean resultBean = Utils.getResultBean(object);
                        if (resultBean != null) {
                            try {
                                // This endpoint signals success with 0, while the getuserinfo and
                                // getconfig responses are checked for 200.
                                if (resultBean.status == 0) {
                                    NovelInterfaceApiBean novelInterfaceApiBean = NovelInterfaceApiBean.setNovelInterfaceApiBean(resultBean.data);
                                    if (novelInterfaceApiBean != null && novelInterfaceApiBean.interfaceapi != null) {
                                        NovelConstants.interfaceapi = novelInterfaceApiBean.interfaceapi;
                                        // The map must be stored before autoRegister, because that
                                        // method looks up the getuserinfo address through
                                        // getInterfaceApi.
                                        autoRegister(userBean, router_name, novelMap, activity);

                                        return;
                                    }
                                }

                            } catch (Throwable e) {
                                e.printStackTrace();
                            }

                        }

                        if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).cancelProgressDialog();
                        }

                    }

                    @Override
                    public void onFailure(int errorType, int errorCode, String message) {
                        super.onFailure(errorType, errorCode, message);
                        if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).cancelProgressDialog();
                        }
                    }

                });


        return false;
    }


    /**
     * Exchanges the comic user's authcode for a novel user through the getuserinfo endpoint.
     * Without a user or its task_data, the dialog is closed and nothing is sent.
     */
    public static void autoRegister(final UserBean userBean, final String router_name, final Map<String, String> novelMap, final Activity activity) {


        if (userBean == null || userBean.task_data == null) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).cancelProgressDialog();
            }
            return;
        }

        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("getuserinfo"))
                .add("token", userBean.task_data.authcode)
                .add("type", "kmh")
                .addMap(App.getInstance().getNovelPostMap())
                .setCacheType(0)
                .post(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object object) {


                        ResultBean resultBean = Utils.getResultBean(object);

                        if (resultBean != null) {
                            try {
                                if (resultBean.status == 200) {
                                    //保存小说用户信息
                                    NovelUserBean.setUserBean(resultBean.data);

                                    // The novel user is stored before the login event is posted,
                                    // so subscribers that read NovelUserBean already find it; the
                                    // config is fetched next.
                                    EventBus.getDefault().post(new Intent("NOVEL_EVENT_LOGIN"));

                                    getConfig(router_name, novelMap, activity);

                                    return;
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }


                        if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).cancelProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(int errorType, int errorCode, String message) {
                        super.onFailure(errorType, errorCode, message);
                        if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).cancelProgressDialog();
                        }
                    }


                });

    }

    /**
     * Last network step: fetches the config and, on status 200, stores it and opens the requested
     * page. Its response handler closes the progress dialog first, so the dialog is closed whether
     * or not the status is 200.
     */
    public static void getConfig(final String router_name, final Map<String, String> novelMap, final Activity activity) {

        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("getconfig"))
                .addMap(App.getInstance().getNovelGetMap())
                .setCacheType(0)
                .get(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object object) {

                        if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).cancelProgressDialog();
                        }

                        ResultBean resultBean = Utils.getResultBean(object);
                        if (resultBean != null) {
                            try {
                                if (resultBean.status == 200) {
                                    NovelConfigBean.setConfigBean(resultBean.data);
                                    // The stored config lets later JumpNovelPageStart calls skip
                                    // the network chain; the jump's return value is ignored here.
                                    JumpNovelPageEnd(router_name, novelMap, activity);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }

                        }

                    }

                    @Override
                    public void onFailure(int errorType, int errorCode, String message) {
                        super.onFailure(errorType, errorCode, message);
                        if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).cancelProgressDialog();
                        }
                    }
                });

    }

    /**
     * Maps a route name to its screen. It returns true only for novelrank, novelclassify,
     * noveldetail and novelbook, even when bad ids open nothing. The other known routes open their
     * screen and return false, and an unknown name does nothing and returns false. Routes that
     * read ids need a non-null novelMap.
     */
    public static boolean JumpNovelPageEnd(String router_name, Map<String, String> novelMap, Activity activity) {

        //进入小说栏目
        if ("novelrank".equals(router_name)) {
            //排行
            Intent intent_rank = new Intent(activity, NovelBookRankActivity.class);
            Utils.startActivity(null, activity, intent_rank);
            return true;
        } else if ("novelclassify".equals(router_name)) {
            //分类
            Intent intent_novelclassify = new Intent(activity, NovelClassifyActivity.class);
            Utils.startActivity(null, activity, intent_novelclassify);
            return true;
        } else if ("noveldetail".equals(router_name)) {
            //小说详情
            String novel_id = "";
            String novel_chapterid = "";

            if (novelMap.containsKey("novel_id")) {
                novel_id = novelMap.get("novel_id");
            }
            if (novelMap.containsKey("novel_chapterid")) {
                novel_chapterid = novelMap.get("novel_chapterid");
            }
            // -1 marks a missing or unparseable id; e.g. "abc" leaves it at -1.
            int novel_id_int = -1;
            int novel_chapterid_int = -1;
            if (!TextUtils.isEmpty(novel_id)) {
                try {
                    novel_id_int = Integer.parseInt(novel_id);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            if (!TextUtils.isEmpty(novel_chapterid)) {
                try {
                    novel_chapterid_int = Integer.parseInt(novel_chapterid);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            // A valid chapter id opens the reader at that chapter. Without one the detail page
            // opens, and without a valid novel id nothing opens. E.g. {novel_id: "42"} opens
            // detail 42, and adding novel_chapterid "7" opens the reader at chapter 7 instead.
            if (novel_id_int != -1) {
                if (novel_chapterid_int == -1) {
                    //小说详情
                    NovelDetailActivity.startActivity(activity, novel_id_int);
                } else {
                    //阅读器
                    NovelReadActivity.startActivity(activity, novel_id_int, novel_chapterid_int, 0L);
                }
            }
            return true;

        } else if ("novelbook".equals(router_name)) {

            //小说书城列表页面
            String novel_bookid = "";
            if (novelMap.containsKey("novel_bookid")) {
                novel_bookid = novelMap.get("novel_bookid");
            }
            // Only a non-empty id that parses opens the book list page.
            if (!TextUtils.isEmpty(novel_bookid)) {
                int novel_bookid_int = -1;
                try {
                    novel_bookid_int = Integer.parseInt(novel_bookid);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (novel_bookid_int != -1) {
                    //开始跳转
                    NovelBookMallMoreActivity.startActivity(activity, novel_bookid_int);
                }
            }
            return true;
        } else if ("novelcomment".equals(router_name)) {
            //小说评论
            String novel_id = null;
            String novel_name = null;
            if (novelMap.containsKey("novel_id")) {
                novel_id = novelMap.get("novel_id");
            }
            if (novelMap.containsKey("novel_name")) {
                novel_name = novelMap.get("novel_name");
            }
            try {

                // A missing novel_id makes parseInt throw, which is caught, so nothing opens;
                // novel_name may be null.
                NovelCommentActivity.startActivity(activity, novel_name, Integer.parseInt(novel_id));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if ("novelsearch".equals(router_name)) {
            NovelSearchKeyWordResultActivity.startActivity(activity);
        } else if ("novelwallet".equals(router_name)) {
            Intent intent = new Intent(activity, NovelWalletActivity.class);
            Utils.startActivity(null, activity, intent);
        } else if ("novelrecent".equals(router_name)) {
            Intent intent = new Intent(activity, NovelRecentBrowseActivity.class);
            Utils.startActivity(null, activity, intent);
        } else if ("novelfeedback".equals(router_name)) {
            Intent intent = new Intent(activity, NovelFeedBackActivity.class);
            Utils.startActivity(null, activity, intent);
        } else if ("novelsetup".equals(router_name)) {
            Intent intent = new Intent(activity, NovelSettingActivity.class);
            Utils.startActivity(null, activity, intent);

        } else if ("novelrecharge".equals(router_name)) {
            //充值
            NovelBuyReadCoinActivity.startActivity(null, activity);

        } else if ("novelrechargerecord".equals(router_name)) {
            //充值记录
            Intent intent = new Intent(activity, NovelCoinsRecordActivity.class);
            Utils.startActivity(null, activity, intent);
        } else if ("noveluserecord".equals(router_name)) {
            //消费记录
            Intent intent_payment_record = new Intent(activity, NovelPaymentRecordActivity.class);
            Utils.startActivity(null, activity, intent_payment_record);
        } else if ("novelmonthticket".equals(router_name)) {
            //月票
            Intent intent_month_ticket = new Intent(activity, NovelMonthTicketActivity.class);
            Utils.startActivity(null, activity, intent_month_ticket);
        }
        return false;
    }


}
