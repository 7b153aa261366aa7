package com.raldazo.icartoon.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.log.AppLogger;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.base.BasePagerAdapter;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.DateHelper;
import com.raldazo.icartoon.helper.UMengHelper;
import com.raldazo.icartoon.model.MainRecommendComicBean;
import com.raldazo.icartoon.model.OpenAdvBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.umeng.UmengCommonPvBean;
import com.raldazo.icartoon.service.DownLoadService;
import com.raldazo.icartoon.ui.WebActivity;
import com.raldazo.icartoon.ui.adapter.RecommendAdapter;
import com.raldazo.icartoon.utils.report.RHomeReportHelper;
import com.raldazo.icartoon.view.ultraviewpager.UltraViewPager;
import com.raldazo.novel.view.other.RecyclerViewEmptyAutoScroll;
import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Utils {

    public interface OnImageBitmapCallBack {
        public void bitmap(Bitmap bitmap);
    }

    public interface OnHasKeyFile {
        public void hasKey(File file);
    }

    public interface OnUpdateImageView {
        public void update(int index, int total, boolean isComplete);
    }

    public interface OnAdvSuccessListener {
        public void onSuccess(OpenAdvBean bean);
    }


    public static void recommendReportForceTime(GridLayoutManagerFix layoutManager, RecommendAdapter recommendAdapter, BaseActivity baseActivity) {
        if (layoutManager == null || recommendAdapter == null) {
            return;
        }
        try {

            int firstV = layoutManager.findFirstVisibleItemPosition();
            int lastV = layoutManager.findLastVisibleItemPosition();

            AppLogger.logWithTag("tracker", " 开始比较可见索引对应的item是否为group " + firstV + " --> " + lastV);

            if (recommendAdapter != null) {
                RHomeReportHelper.getInstance().setLabelTypeName(App.getInstance().getString(R.string.msg_recommend));
                RHomeReportHelper.getInstance().recommonScrollPageAnsy(recommendAdapter, layoutManager, firstV, lastV);
            }
            MainRecommendComicBean temp = null;
            // Both ends are inclusive. Group header positions are skipped and never become the
            // last reported row.
            for (int i = firstV; i <= lastV; i++) {
                if (recommendAdapter.isGroupPosition(i)) {
                    continue;
                }
                UltraViewPager ultraViewPager = null;
                MainRecommendComicBean bean = recommendAdapter.getBeanByPosition(i);
                //轮播类样式：触发当前页的曝光计算
                if (bean.styleType == 18
                        || bean.styleType == 19
                        || bean.styleType == 20
                        || bean.styleType == 21
                        || bean.styleType == 22
                        || bean.styleType == 36
                        || bean.styleType == 37
                        || bean.styleType == 38
                        || bean.styleType == 39
                        || bean.styleType == 40
                        || bean.styleType == 41
                        || bean.styleType == 45
                        || bean.styleType == 46
                        || bean.styleType == 50
                        || bean.styleType == 72
                        || bean.styleType == 74
                        || bean.styleType == 77) {
                    // The row view may be off screen or absent, which throws here. The per-row
                    // catch keeps the rest of the visible range from being skipped.
                    try {
                        ViewGroup viewGroup = ((ViewGroup) layoutManager.findViewByPosition(i));
                        ultraViewPager = viewGroup.findViewById(R.id.ultra_viewpager);
                        if (ultraViewPager != null) {
                            ultraViewPager.setComputPageChange(true);
                            PagerAdapter pagerAdapter = ultraViewPager.getAdapter();
                            if (pagerAdapter instanceof BasePagerAdapter) {
                                BasePagerAdapter basePagerAdapter = (BasePagerAdapter) pagerAdapter;
                                basePagerAdapter.computePageChange(ultraViewPager, ultraViewPager.getCurrentItem());
                            }
                        }
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                } else if (bean.styleType == 75) {
                    try {
                        RecyclerViewEmptyAutoScroll recyclerViewAutoScroll = ((ViewGroup) layoutManager.findViewByPosition(i)).findViewById(R.id.recycler_pager);
                        if (recyclerViewAutoScroll != null) {
                            recyclerViewAutoScroll.setComputPageChange(true);
                        }
                    } catch (Throwable ex) {
                        ex.printStackTrace();
                    }
                } else {
                    if (bean.banners != null && !bean.banners.isEmpty()) {
                        for (MainRecommendComicBean temp1 : bean.banners) {
                            String bookName = temp1.book_id + "_" + temp1.comicName + "_" + temp1.comicId;
                            UMengHelper.getInstance().onEventComicBookContentPv(temp1, baseActivity);
                        }
                    } else if (bean.arowList != null && !bean.arowList.isEmpty()) {
                        for (MainRecommendComicBean temp1 : bean.arowList) {
                            String bookName = temp1.book_id + "_" + temp1.comicName + "_" + temp1.comicId;
                            UMengHelper.getInstance().onEventComicBookContentPv(temp1, baseActivity);
                        }
                    }
                    // Only for non-carousel rows: a row whose title equals the last reported row
                    // skips the book-level pv, and the last reported row is left unchanged. Its
                    // per-item pv events above have already been sent.
                    if (temp != null && TextUtils.equals(temp.title, bean.title)) {
                        continue;
                    }
                }
                // Carousel rows always reach this point, whatever the title of the previous row.
                UMengHelper.getInstance().onEventComicBookPv(bean, baseActivity);
                temp = bean;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static String getSystemDeviceName(Context context) {
        // Settings.Global exists from API 17 onwards. Below that an empty string is returned. The
        // setting itself can be absent, in which case getString returns null.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? Settings.Global.getString(context.getContentResolver(), Settings.Global.DEVICE_NAME) : "";
    }

    public static String getSystemDeviceModel() {
        return Build.MODEL;
    }

    /***
     *
     * 获取返回数据的手机型号
     *
     * @param context
     * @return
     */
    public static String getUpToServerDeviceName(Context context) {
        return getUpToServerDeviceName(context, null);
    }

    /***
     *
     * 获取返回数据的手机型号
     *
     * @param context
     * @return
     */
    public static String getUpToServerDeviceName(Context context, List<String> mModelList) {
        UserBean userBean = App.getInstance().getUserBean();
        // Without a logged-in user no per-user settings exist and the generic name is sent.
        if (userBean == null) {
            return "Android";
        }

        String deviceNameNone = context.getString(R.string.device_select_none);
        String deviceName = SetConfigBean.getSelectDeviceName(context, userBean.Uid);
        String deviceNameTitle = SetConfigBean.getSelectDeviceTitle(context, userBean.Uid);
        String deviceNameCustom = SetConfigBean.gutSelectDeviceNameCustom(context, userBean.Uid);

        // The custom setting wins for card VIPs when it is shown. Choosing the "none" entry hides
        // the name by returning an empty string. Otherwise the title and the custom text are
        // joined.
        if (isVip(userBean.is_card_vip)) {//星级会员
            if (SetConfigBean.isShowSelectDeviceCustom(context)) {
                if (deviceNameNone.equals(deviceNameCustom)) {
                    deviceName = "";
                } else {
                    deviceName = deviceNameTitle + deviceNameCustom;
                }
            } else if (TextUtils.isEmpty(deviceName)) {//第一次
                deviceName = getUserDefaultDeviceName(context, mModelList);
            } else {
                if (deviceNameNone.equals(deviceName)) {//关闭设备型号
                    deviceName = "";
                }
            }
        } else {//非星级会员
            if (TextUtils.isEmpty(deviceName)) {//第一次
                deviceName = getUserDefaultDeviceName(context, mModelList);
            } else {
                if (deviceNameNone.equals(deviceName)) {//关闭设备型号
                    deviceName = "";
                }
            }
        }


        return deviceName;
    }

    private static String getUserDefaultDeviceName(Context context, List<String> mModelList) {
        // Returned when the list is null or empty, or when nothing in it matches. Otherwise the
        // result is a non-null list entry.
        String defaultDevice = "Android";
        if (isNotEmpty(mModelList)) {
            String userBeanDeviceName = getSystemDeviceName(context);
            String userBeanDeviceModel = getSystemDeviceModel();
            userBeanDeviceName = replace(userBeanDeviceName);
            userBeanDeviceModel = replace(userBeanDeviceModel);

            // Spaces are removed from both sides and case is ignored, but the list entry is
            // returned as written. For example, model "MI9" matches entry "Mi 9", and "Mi 9" is
            // returned. The system name is tried before the model for each entry.
            for (String temp : mModelList) {
                String temp1 = replace(temp);
                // replace maps empty strings to null, so an empty device name or list entry never
                // matches.
                boolean flag1 = (userBeanDeviceName != null && temp1 != null) && userBeanDeviceName.equalsIgnoreCase(temp1);
                boolean flag2 = (userBeanDeviceModel != null && temp1 != null) && userBeanDeviceModel.equalsIgnoreCase(temp1);
                if (flag1 || flag2) {
                    defaultDevice = temp;
                    break;
                }
            }


        }
        return defaultDevice;
    }

    public static void initSaveDeviceName(Context mContext, List<String> mModelList) {
        UserBean userBean = App.getInstance().getUserBean();
        if (userBean == null) {
            return;
        }
        String apiDeviceName = SetConfigBean.getSelectDeviceName(mContext, userBean.Uid);
        String userDefaultName = null;
        // For card VIPs an existing stored name is kept. It is only seeded when empty.
        if (isVip(userBean.is_card_vip)) {
            if (TextUtils.isEmpty(apiDeviceName)) {
                userDefaultName = getUserDefaultDeviceName(mContext, mModelList);
                SetConfigBean.putSelectDeviceName(mContext, userBean.Uid, userDefaultName);
            }

        } else {
            userDefaultName = getUserDefaultDeviceName(mContext, mModelList);
            // Non-VIPs are realigned to the detected default unless the stored value is "Android"
            // or already equal. An empty stored value is also replaced.
            if (!"Android".equals(apiDeviceName) && !userDefaultName.equals(apiDeviceName)) {   //不是默认值 且 不一致
                SetConfigBean.putSelectDeviceName(mContext, userBean.Uid, userDefaultName);
            }
        }


        String selectCustom = SetConfigBean.gutSelectDeviceNameCustom(mContext, userBean.Uid);
        // The custom name is seeded once with the detected default and not touched again while it
        // is non-empty.
        if (TextUtils.isEmpty(selectCustom)) {
            userDefaultName = getUserDefaultDeviceName(mContext, mModelList);
            SetConfigBean.putSelectDeviceNameCustom(mContext, userBean.Uid, userDefaultName);
        }
    }

    private static String replace(String input) {
        // Both null and "" become null, so callers must null-check the result.
        if (!TextUtils.isEmpty(input))
            return input.replace(" ", "");
        return null;
    }


    public static String formatKBSize(long size) {

        // The size is taken as KB: 1536 gives "1.50M" and 1,572,864 gives "1.50G". Values of
        // 1024^3 or more fall through every branch and return "".
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        String formatSize = "";
        if (size == 0) {
            return "0KB";
        } else if (size < 1024) {
            formatSize = size + "KB";
        } else if (size < 1024 * 1024) {
            double i = (size / 1024.0);
            formatSize = decimalFormat.format(i) + "M";
        } else if (size < 1024 * 1024 * 1024) {
            double i = (size / (1024.0 * 1024.0));
            formatSize = decimalFormat.format(i) + "G";
        }
        return formatSize;
    }


    public static double parseDouble(String value) {
        double result = 0;
        try {
            // A null or unparsable value is logged and yields 0.
            result = Double.valueOf(value);
        } catch (Exception e) {
            AppLogger.e(e);
        }
        return result;
    }

    public static void gotoDuiba(Context context) {
        // The welfare center hint flag is cleared before the page is opened.
        SetConfigBean.putShowWelfareCencterHint(context, false);
        WebActivity.startActivity(context, null, Constants.duiba_url);
    }


    public static void updateComicRead(String comicId, String chapterId, int netState, long beginReadTime, UserBean userBean) {
        try {
            if (userBean == null || userBean.community_data == null) {
                return;
            }
            long endReadTime = System.currentTimeMillis();
            // Whole seconds between the start time and now, e.g. a start 95,400 ms ago gives 95. A
            // start in the future becomes 0 and the record is dropped; a gap over 86,400 s (one
            // day) is reported as 10 s.
            long readSec = (endReadTime - beginReadTime) / 1000;
            readSec = readSec < 0 ? 0 : readSec;
            if (readSec > 60 * 60 * 24) {
                readSec = 10;
            }
            if (readSec == 0) {
                return;
            }


            long comic_id = 0;
            long chapterId_ = 0;

            // Both ids start at 0, so if the chapter id fails to parse after the comic id
            // succeeded, the comic id keeps its value and the chapter id is sent as 0.
            try {
                comic_id = Long.parseLong(comicId);
                chapterId_ = Long.parseLong(chapterId);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            // This copy holds only the four reading fields. On failure it is saved for a resend,
            // and device, uid and wifi state are filled in again at resend time.
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("comic_id", comic_id);
            jsonObj.put("chapter_id", chapterId_);
            jsonObj.put("begin_time", beginReadTime);
            jsonObj.put("read_sec", readSec);

            CanOkHttp.getInstance().setApplicationJson(true)
                    .addHeader("Authorization", "Bearer " + userBean.community_data.authcode)
                    .addJSON("device_id", Utils.getDeviceId())
                    .addJSON("uid", userBean.Uid)
                    .addJSON("is_wifi", netState == 1 ? 1 : 0)
                    .addJSON("comic_id", comic_id)
                    .addJSON("chapter_id", chapterId_)
                    .addJSON("begin_time", beginReadTime)
                    .addJSON("read_sec", readSec)
                    .addJSON("event_id", MD5Util.makeMD5(userBean.Uid + "" + chapterId_ + beginReadTime + readSec))
                    .url(getInterfaceApi("etracking_readtime"))
                    .post().setCallBack(new CanSimpleCallBack() {
                @Override
                public void onResponse(Object result) {
                    super.onResponse(result);

                }

                @Override
                public void onFailure(int httpCode, int errorCode, String msg) {
                    super.onFailure(httpCode, errorCode, msg);
                    // A single preference slot holds the pending record, so a later failure
                    // overwrites an earlier one that has not been resent yet.
                    PreferenceUtil.putString("etracking_readtime", jsonObj.toJSONString(), App.getInstance());//保存失败的数据，下次重传
                }
            });


        } catch (Throwable ex) {
            ex.printStackTrace();
        }

    }

    public static void updateComicReadReStart() {
        try {
            String text = PreferenceUtil.getString("etracking_readtime", "", App.getInstance());
            if (TextUtils.isEmpty(text)) {
                return;
            }

            JSONObject jsonObject = null;
            try {
                jsonObject = JSON.parseObject(text);
            } catch (Throwable ex) {
                ex.printStackTrace();
            }
            if (jsonObject == null) {
                return;
            }
            UserBean userBean = App.getInstance().getUserBean();

            if (userBean == null) {
                return;
            }

            String device_id = Utils.getDeviceId();

            CanOkHttp.getInstance().setApplicationJson(true)
                    .addHeader("Authorization", "Bearer " + userBean.community_data.authcode)
                    .addJSON("device_id", device_id)
                    .addJSON("uid", userBean.Uid)
                    .addJSON("is_wifi", DownLoadService.netType == 1 ? 1 : 0)
                    .addJSON("comic_id", jsonObject.get("comic_id"))
                    .addJSON("chapter_id", jsonObject.get("chapter_id"))
                    .addJSON("begin_time", jsonObject.get("begin_time"))
                    .addJSON("read_sec", jsonObject.get("read_sec"))
                    .addJSON("event_id", MD5Util.makeMD5(userBean.Uid + "" + jsonObject.get("chapter_id") + jsonObject.get("begin_time") + jsonObject.get("read_sec")))
                    .url(getInterfaceApi("etracking_readtime"))
                    .post().setCallBack(new CanSimpleCallBack() {
                @Override
                public void onResponse(Object result) {
                    super.onResponse(result);
                    // The stored record is cleared only after a successful response. On failure,
                    // or if an exception is thrown before the request is sent, it stays for the
                    // next call.
                    PreferenceUtil.putString("etracking_readtime", "", App.getInstance());//重传成功后清空
                }

                @Override
                public void onFailure(int httpCode, int errorCode, String msg) {
                    super.onFailure(httpCode, errorCode, msg);
                }
            });


        } catch (Throwable ex) {
            ex.printStackTrace();
        }

    }

    public static void initAtMainActivity() {
        updateComicReadReStart();
    }

    //页面停留事件上报
    public static void reportEtrackingPage(UmengCommonPvBean umengBean) {
        try {
            // The fractional part of the duration is dropped, and stays under one second are not
            // reported.
            int sec = (int) umengBean.view_duration;

            long beginTime = umengBean.enter_time;
            String fromPage = UMengHelper.getInstance().getCurrentPageId(umengBean.source_page_id);
            String page = UMengHelper.getInstance().getCurrentPageId(umengBean.current_page_id);
            if (sec <= 0) {
                return;
            }

            Map<String, String> stringStringMap = new HashMap<>();
            if (!TextUtils.isEmpty(umengBean.comic_id)) {
                stringStringMap.put("comic_id", umengBean.comic_id);
            }
            if (!TextUtils.isEmpty(umengBean.community_id)) {
                stringStringMap.put("community_id", umengBean.community_id);
            }
            if (!TextUtils.isEmpty(umengBean.topic_id)) {
                stringStringMap.put("topic_id", umengBean.topic_id);
            }
            if (!TextUtils.isEmpty(umengBean.novel_id)) {
                stringStringMap.put("novel_id", umengBean.novel_id);
            }
            if (!TextUtils.isEmpty(umengBean.search_keyword)) {
                stringStringMap.put("search_keyword", umengBean.search_keyword);
            }
            if (!TextUtils.isEmpty(umengBean.post_id)) {
                stringStringMap.put("post_id", umengBean.post_id);
            }
            if (!TextUtils.isEmpty(umengBean.goto_url)) {
                stringStringMap.put("goto_url", umengBean.goto_url);
            }
            if (!TextUtils.isEmpty(umengBean.card_id)) {
                stringStringMap.put("card_id", umengBean.card_id);
            }
            if (!TextUtils.isEmpty(umengBean.prop_id)) {
                stringStringMap.put("prop_id", umengBean.prop_id);
            }
            if (!TextUtils.isEmpty(umengBean.exchange_id)) {
                stringStringMap.put("exchange_id", umengBean.exchange_id);
            }
            if (!TextUtils.isEmpty(umengBean.giftpack_id)) {
                stringStringMap.put("giftpack_id", umengBean.giftpack_id);
            }
            if (!TextUtils.isEmpty(umengBean.book_id)) {
                stringStringMap.put("book_id", umengBean.book_id);
            }
            if (!TextUtils.isEmpty(umengBean.sort_id)) {
                stringStringMap.put("sort_id", umengBean.sort_id);
            }


            String user_id = SetConfigBean.getCurrentUserId(App.getInstance());
            String deviceId = Utils.getDeviceId();

            CanOkHttp canOkHttp = CanOkHttp.getInstance().setApplicationJson(true)
                    .addJSON("device_id", deviceId)
                    .addJSON("uid", user_id)
                    .addJSON("is_wifi", DownLoadService.netType == 1 ? 1 : 0)
                    .addJSON("begin_time", beginTime)
                    .addJSON("sec", sec)
                    .addJSON("from_page", fromPage)
                    .addJSON("page", page);
            // Only non-empty ids are sent, nested as one JSON string. When none is set, the
            // "params" key is left out.
            if (stringStringMap.size() > 0) {
                canOkHttp.addJSON("params", JSON.toJSONString(stringStringMap));
            }
            // The user id here comes from SetConfigBean rather than from the logged-in UserBean,
            // and this request carries no Authorization header.
            canOkHttp.addJSON("event_id", MD5Util.makeMD5(user_id + beginTime + sec + page + "online_tracking"))
                    .url(getInterfaceApi("etracking_page"))
                    .post().setCallBack(new CanSimpleCallBack() {
                @Override
                public void onResponse(Object result) {
                    super.onResponse(result);
                }

                @Override
                public void onFailure(int httpCode, int errorCode, String msg) {
                    super.onFailure(httpCode, errorCode, msg);
                }
            });

        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    //是否超过次数限制
    public static boolean isAtOverTimes(Context context) {
        int times = SetConfigBean.getAtFriend(context);
        long atFriendTime = SetConfigBean.getAtFriendTime(context);
        long currentTimeMillis = System.currentTimeMillis();
        boolean flag = DateHelper.getInstance().isSameDay(atFriendTime, currentTimeMillis);
        boolean atOverTime = false;
        if (flag) {
            // Each call counts as one use. The stored count rises to 1001 on the same day. After
            // that, every call returns true and nothing is written.
            if (times <= 1000) {
                times++;
                SetConfigBean.putAtFriend(context, times);
                SetConfigBean.putAtFriendTime(context, currentTimeMillis);
            } else {
                atOverTime = true;
            }
        } else {
            SetConfigBean.putAtFriend(context, 1);
            SetConfigBean.putAtFriendTime(context, currentTimeMillis);
        }
        return atOverTime;
    }


    public static Map<String, Object> obj2Map(Object obj) {
        try {
            // Works only when fastjson turns the object into a JSONObject. Values that convert to
            // arrays or scalars fail the cast and give an empty map.
            JSONObject js = (JSONObject) JSON.toJSON(obj);
            return js;
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return new HashMap<>();
    }


    public static void addOnScrollListener(RecyclerView recyclerView, final Context context) {
    }

    public static void updateview(String model,int adpostion) {
    }

    public static int getCardTypeByType(int insertTypes) {
        // Any insert type not listed maps to 1.
        switch (insertTypes) {
            case 2:
                return 4;
            case 3:
            case 4:
            case 5:
            case 6:
                return 3;
            case 7:
            case 8:
            case 9:
                return 5;
            case 10:
            case 11:
            case 12:
                return 2;
        }

        return 1;
    }

    /***
     *
     * 根据倍数返回奖励卡名称
     * @param type
     */
    public static String getExtAwardCardName( int type) {
        // Multipliers outside 1 to 5 return an empty name.
        if (type == 1) {//一倍
            return "一倍卡";
        } else if (type == 2) {//二倍
            return "双倍卡";

        } else if (type == 3) {//三倍
            return "三倍卡";

        } else if (type == 4) {//四倍
            return "四倍卡";

        } else if (type == 5) {//五倍
            return "五倍卡";

        }

        return "";
    }

    public static String getUnitString(int rightsType, int expireUnit) {
        // Only rights types 1 to 9 carry a time unit. Any other type, or an expire unit outside 1
        // to 3, gives "".
        switch (rightsType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                switch (expireUnit) {
                    case 1://天
                        return "天";
                    case 2://月
                        return "月";
                    case 3://年
                        return "年";
                }
                break;
            default:
                return "";
        }
        return "";
    }



    public static boolean isVip(int is_card_vip){
       // Any value of 1 or more counts as a card VIP.
       return is_card_vip>=1;
    }
}
