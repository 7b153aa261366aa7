/*
 * Turns user actions into statistics reporting tasks and hands each one to a single shared
 * executor, so the reports run off the calling thread in the order they were submitted. Callers
 * reach the object through getInstance(), which is backed by a holder-class singleton. Each report
 * method wraps its argument in a task object from the events package and queues it, and the
 * methods that take MmtjData skip null. Some methods build their MmtjData here from the current
 * user id, and trackClickChangeDataByViewId first reads a page name out of a view tree. The nested
 * enum pairs event names with numeric codes.
 */
package com.raldazo.icartoon.utils.report;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldazo.icartoon.App;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.bean.MmtjData;
import com.raldazo.icartoon.utils.report.events.MmtjCirclesScrollExposureRunnable;
import com.raldazo.icartoon.utils.report.events.MmtjComicClickRunnable;
import com.raldazo.icartoon.utils.report.events.MmtjComicCollectionRunnable;
import com.raldazo.icartoon.utils.report.events.MmtjComicCommentRunnable;
import com.raldazo.icartoon.utils.report.events.MmtjComicGiveGiftRunnable;
import com.raldazo.icartoon.utils.report.events.MmtjComicReadRunnable;
import com.raldazo.icartoon.utils.report.events.MmtjComicReadTimeRunnable;
import com.raldazo.icartoon.utils.report.events.MmtjComicRewardRunnable;
import com.raldazo.icartoon.utils.report.events.MmtjComicScrollExposureRunnable;
import com.raldazo.icartoon.utils.report.events.MmtjComicSearchRunnable;
import com.raldazo.icartoon.utils.report.events.MmtjFindPageRunnable;
import com.raldazo.icartoon.utils.report.events.MmtjInitRunnable;
import com.raldazo.icartoon.utils.report.events.MmtjKMHUserChargeRunnable;
import com.raldazo.icartoon.utils.report.events.MmtjTrackClickRunable;
import com.raldazo.icartoon.utils.report.events.MmtjTrackViewRunable;
import com.raldazo.icartoon.utils.report.events.MmtjUserLoginRunnable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RecordUserBehavior {

    /**
     * One worker thread is shared by every report method, so tasks run one at a time in the order
     * they were queued, and a slow task delays all the tasks after it.
     */
    private static ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * Refuses a second instance: once the holder has built the singleton, any later call, such as
     * one made through reflection, throws. While the holder is still initializing, the field is
     * null, so the first construction passes.
     */
    private RecordUserBehavior() {
        if (SingletonHolder.instance != null) {
            throw new IllegalStateException();
        }
    }

    /**
     * 获得Singleton中为静态单例
     */
    public static RecordUserBehavior getInstance() {
        // The first call loads SingletonHolder, whose static initializer builds the instance; JVM
        // class initialization makes that happen once, even when calls arrive at the same time.
        return SingletonHolder.instance;
    }


    /**
     * 初始化美么统计
     *
     * @param uKey
     */
    public void initMmtjReport( String hostKey, String uKey) {
        // The user id is read here on the calling thread, so it reflects the user at the moment of
        // the call, not when the queued task later runs.
        Runnable runnable = new MmtjInitRunnable(
                Utils.getUserId(App.getInstance().getUserBean()), hostKey, uKey);
        executorService.execute(runnable);
    }

    //漫画，专辑，插画，小说 点击时上报
    public void reportComicClickData(Context context, MmtjData mmtjData) {
        // A null payload is dropped silently and nothing is queued; the other MmtjData-based
        // methods below follow the same rule.
        if (mmtjData == null) return;
        executorService.execute(new MmtjComicClickRunnable(context, mmtjData));
    }

    //用户点击 收藏 按钮
    public void reportUserCollectComic(String cid, boolean isAdd, boolean isSVip) {
        // Builds the payload from the flags. isAdd true gives collectionType "0" and false gives
        // "1"; isSVip true gives isCollection "1", otherwise "0". For example, adding as a
        // non-SVIP user yields "0" and "0". The uid is taken from the current user at call time.
        MmtjData comicdata = MmtjData.build()
                .setCid(cid)
                .setUid(Utils.getUserId(App.getInstance().getUserBean()))
                .setCollectionType(isAdd ? "0" : "1")
                .setIsCollection(isSVip ? "1" : "0");
        executorService.execute(new MmtjComicCollectionRunnable(comicdata));
    }


    //美么统计用户登录数据
    public void reportUserLogin(String uid, String userName, boolean isSuccess) {
        // The arguments go to the task as given, with no null checks.
        executorService.execute(new MmtjUserLoginRunnable(uid, userName, isSuccess));
    }

    //用户评论
    public void reportUserComment(MmtjData data) {
        if (data == null) return;
        executorService.execute(new MmtjComicCommentRunnable(data));
    }

    //用户阅读漫画
    public void reportUserReadComic(MmtjData data) {
        if (data == null) return;
        executorService.execute(new MmtjComicReadRunnable(data));
    }

    //用户阅读的时长
    public void reportUserReadTimeComic(MmtjData data) {
        if (data == null) return;
        executorService.execute(new MmtjComicReadTimeRunnable(data));
    }

    //用户赠送礼物
    public void reportGiveGift(MmtjData data) {
        if (data == null) return;
        executorService.execute(new MmtjComicGiveGiftRunnable(data));
    }

    //用户滚动 页面
    public void reportScrollPageData(MmtjData data) {
        if (data == null) return;
        executorService.execute(new MmtjComicScrollExposureRunnable(data));
    }

    //美么统计 页面切换
    public void trackViewTabChangeData(String pageName, String blockName) {
        // Unlike the MmtjData methods, this one does not filter out null names; they reach the
        // task as given.
        MmtjTrackViewRunable runable = new MmtjTrackViewRunable(pageName, blockName);
        executorService.execute(runable);
    }

    //点击发现页 数据监控
    public void reportFindPageData(MmtjData data) {
        if (data == null) return;
        executorService.execute(new MmtjFindPageRunnable(data));
    }

    //用户 投月票 送金币 评价
    public void reportReward(MmtjData data) {
        if (data == null) return;
        executorService.execute(new MmtjComicRewardRunnable(data));
    }

    //用户主页搜索
    public void reportHomeSearch(MmtjData data) {
        if (data == null) return;
        executorService.execute(new MmtjComicSearchRunnable(data));
    }


    //用户 切换（个人中心，漫画列表，拼团页面） 数据 统计
    public void trackClickChangeData(String pageName, String blockName, String schemeName) {
        MmtjTrackClickRunable runable = new MmtjTrackClickRunable(pageName, blockName, schemeName);
        executorService.execute(runable);
    }

    //取viewId对应布局中第一个非空TextView的文字作为页面名上报
    public void trackClickChangeDataByViewId(View root, int viewId, String blockName, String schemeName) {
        // With a null root the method returns without reporting anything.
        if (root == null) return;
        try {
            View tabLayout = root.findViewById(viewId);
            if (tabLayout != null) {
                // Only a ViewGroup is searched, and only its direct children, so TextViews nested
                // deeper are not reached.
                if (tabLayout instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) tabLayout;
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        View childView = viewGroup.getChildAt(i);
                        if (childView instanceof TextView) {
                            String pageName = ((TextView) childView).getText().toString();
                            // The first child TextView with non-empty text wins, and the method
                            // returns right away. For example, children [ImageView, TextView "",
                            // TextView "Home"] report "Home". If no child has text, nothing is
                            // reported.
                            if (!TextUtils.isEmpty(pageName)) {
                                getInstance().trackClickChangeData(pageName,
                                        blockName, schemeName);
                                return;
                            }
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            // Any error during the lookup is printed and swallowed, so it never reaches the
            // caller.
            throwable.printStackTrace();
        }
    }

    //快漫画充钱数据
    public void reportKMHUserCharge(MmtjData data) {
        if (data == null) return;
        executorService.execute(new MmtjKMHUserChargeRunnable(data));
    }

    //用户滑动圈子页面
    public void reportCirclesComposureData(MmtjData data) {
        if (data == null) return;
        executorService.execute(new MmtjCirclesScrollExposureRunnable(data));
    }

    /**
     * Queues a caller-supplied task on the same single thread, so it runs in order with the report
     * tasks.
     */
    public void execute(Runnable runnable) {
        executorService.execute(runnable);
    }

    /**
     * Pairs each event name with a numeric code. The codes are fixed values, not the ordinal, and
     * they skip 15 and 16. From ReportEventScrollCommicExposure on, ordinal() and getEventValue()
     * therefore differ: that entry has ordinal 15 but value 17.
     */
    public enum RecordTrackEventType {

        ReportEventComicClick("Comic_Click", 0),
        ReportEventUserLogin("User_Login", 1),
        ReportEventUserRegister("User_Register", 2),
        ReportEventComicCollection("Comic_Collection", 3),
        ReportEventComicReward("Comic_Reward", 4),
        ReportEventComicGiveGift("Give_Gift", 5),
        ReportEventComicComment("Comic_Comment", 6),
        ReportEventComicRead("Comic_Read", 7),
        ReportEventUserPay("User_Pay", 8),
        ReportEventUserCheckIn("User_CheckIn", 9),
        ReportEventViewSwitch("View_Switch", 10),
        ReportEventCrash("App_Crash", 11),
        ReportEventBooksMore("Books_More", 12),
        ReportEventBooksScrollPage("Scroll_Page", 13),
        ReportEventPageLoadTime("Load_Time", 14),
        ReportEventScrollCommicExposure("Commic_Exposure", 17),
        ReportEventComicMonthReward("Month_Reward", 18),
        ReportEventFindPageClick("FindPage_Click", 19),
        ReportEventContentSearch("Content_Search", 20),
        ReportEventKmhUserPay("Kmh_UserPay", 21),
        ReportEventCirclesScrollExposure("Circles_Exposure", 22);

        private final String eventName;
        private final int eventValue;

        RecordTrackEventType(String eventName, int eventValue) {
            this.eventName = eventName;
            this.eventValue = eventValue;
        }


        public String getEventName() {
            return this.eventName;
        }

        public int getEventValue() {
            return this.eventValue;
        }

    }


    /**
     * Holder idiom: the instance is created when this class is first touched, and that happens on
     * the first getInstance() call.
     */
    private static class SingletonHolder {
        private static RecordUserBehavior instance = new RecordUserBehavior();
    }
}
