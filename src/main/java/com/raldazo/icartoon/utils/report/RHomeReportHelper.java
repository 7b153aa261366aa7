/*
 * Turns clicks and scrolling on the home recommendation page, the ranking pages and the
 * detail-page recommendation strip into MmtjData records and hands them to RecordUserBehavior. One
 * shared instance holds the state that several reports read: a label name that the click reports
 * clear after sending, a search flag and search record, and A/B experiment data that some reports
 * copy. Click reports join the resolved ids of a section with "|". Scroll reports walk the visible
 * adapter positions and use calculateViewGroup and checkVisible to trim rows that are only partly
 * on screen, then build a string such as "Hot|1|2##New|3". Each builder catches any Throwable and
 * prints it, so a bad input drops that report instead of reaching the caller.
 */
package com.raldazo.icartoon.utils.report;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.common.log.AppLogger;
import com.canyinghao.canrecyclerview.GridLayoutManagerFix;
import com.facebook.drawee.view.SimpleDraweeView;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.model.ComicInfoBean;
import com.raldazo.icartoon.model.MainRecommendComicBean;
import com.raldazo.icartoon.model.MainViewPagerBean;
import com.raldazo.icartoon.model.RankIndexDetailItemBean;
import com.raldazo.icartoon.ui.adapter.RankIndexAdapter;
import com.raldazo.icartoon.ui.adapter.RecommendAdapter;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.utils.report.bean.MmtjData;
import com.raldazo.icartoon.utils.report.bean.abTestExtBean;

import java.util.LinkedList;
import java.util.List;

/**
 * Description : 首页点击
 */
public class RHomeReportHelper {

    /**
     * Private, so the one instance created by the nested holder is the only one, and every caller
     * shares its fields.
     */
    private RHomeReportHelper() {
    }

    /**
     * The holder class is initialised, and the instance created, on the first getInstance call;
     * JVM class initialisation runs that creation once even when several threads call at the same
     * time.
     */
    private static final class RHomeClickHelperHolder {
        private static final RHomeReportHelper instance = new RHomeReportHelper();
    }

    public static RHomeReportHelper getInstance() {
        return RHomeClickHelperHolder.instance;
    }

    /**
     * Every report builder in this class reads this value. The four click methods set it to ""
     * after reporting, while the scroll methods only read it.
     */
    private String labelTypeName; // 点击的主页右上角label的name,用于上报数据
    private boolean isNeedReportSearch = false; //是否需要上报搜索数据
    private String searchRecord; //搜索记录
    /**
     * Only recommonClickTypeItem, recommonDetailClickTypeItem and recommonScrollPage copy these
     * fields. The value stays until setAbtestBean replaces it, and null means no experiment fields
     * are set.
     */
    private abTestExtBean abtestBean; // abTest信息

    /**
     * Created on first use by getHandler and then reused; nothing else in this class posts to it.
     */
    private Handler mHandler;

    public abTestExtBean getAbtestBean() {
        return abtestBean;
    }

    public void setAbtestBean(abTestExtBean mAbtestBean) {
        this.abtestBean = mAbtestBean;
    }

    /**
     * Bound to the main looper, so runnables posted through it run on the UI thread whatever
     * thread asked for the handler.
     */
    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }

    public boolean isNeedReportSearch() {
        return isNeedReportSearch;
    }

    public String getSearchRecord() {
        return searchRecord;
    }

    public void setSearchRecord(String searchRecord) {
        this.searchRecord = searchRecord;
    }

    public void setNeedReportSearch(boolean needReportSearch) {
        isNeedReportSearch = needReportSearch;
    }

    /**
     * Sets the record to an empty string rather than null, so a later reportSearch sends "" as the
     * record until setSearchRecord is called again.
     */
    public void resetReportSearch() {
        this.isNeedReportSearch = false;
        this.searchRecord = "";
    }

    public void setLabelTypeName(String labelTypeName) {
        this.labelTypeName = labelTypeName;
    }

    /**
     * 推荐页点击右上角ScrollVIew(首页View Pager)
     */
    public void recommonClickTypebanner22(Context context, List<MainViewPagerBean> viewPagerBeens, MainRecommendComicBean bean) {
        // Any exception here, for example from a null bean, is caught below and no report is sent.
        // labelTypeName then keeps its value, because it is only cleared after the report call.
        try {
            MmtjData mmtjData = MmtjData.build().setUid(Utils.getUserId(App.getInstance().getUserBean()))
                    .setLabelType(labelTypeName);

            mmtjData.setSectionName(bean.title);
            // The clicked id goes through getComicMainRecommendComicBean, so a novel_id in actUrl
            // or the name fallback can replace the raw comicId.
            mmtjData.setCid(getComicMainRecommendComicBean(bean));
            StringBuilder stringBuilder = new StringBuilder();
            if (viewPagerBeens != null && !viewPagerBeens.isEmpty()) {
                // Flattens all pages into one list. Each entry in each page's data adds its
                // resolved id and "|", pages that are null or have empty data add nothing, and a
                // null entry adds an empty slot. Pages [[5,7],[9]] give "5|7|9|" before trimming.
                for (MainViewPagerBean viewPagerBean : viewPagerBeens) {
                    if (viewPagerBean != null && viewPagerBean.data != null && !viewPagerBean.data.isEmpty()) {
                        for (MainRecommendComicBean bannerBean : viewPagerBean.data) {
                            stringBuilder.append(getComicMainRecommendComicBean(bannerBean));
                            stringBuilder.append("|");
                        }
                    }
                }
                // Removes only the trailing separator, so "5|7|9|" becomes "5|7|9". With no
                // entries the builder stays empty and "" is sent as the section's ids.
                if (stringBuilder.length() > 1) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
            }
            mmtjData.setCidsInsection(stringBuilder.toString());
            RecordUserBehavior.getInstance().reportComicClickData(context, mmtjData);
            // The label is one-shot: a later click that is not preceded by setLabelTypeName
            // reports an empty label.
            labelTypeName = "";
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 推荐页点击右上角ScrollVIew(首页View Pager)
     */
    public void recommonClickTypebanner(Context context, List<MainRecommendComicBean> banners, MainRecommendComicBean bean) {
        // Same record as recommonClickTypebanner22, but the section ids come from one flat list
        // instead of a list of pages.
        try {
            MmtjData mmtjData = MmtjData.build().setUid(Utils.getUserId(App.getInstance().getUserBean()))
                    .setLabelType(labelTypeName);
            mmtjData.setSectionName(bean.title);
            mmtjData.setCid(getComicMainRecommendComicBean(bean));
            StringBuilder stringBuilder = new StringBuilder();
            if (banners != null && !banners.isEmpty()) {
                // Every banner adds its resolved id and "|"; null entries add an empty slot, so
                // [3,null,8] gives "3||8" after trimming.
                for (MainRecommendComicBean compoundBean : banners) {
                    stringBuilder.append(getComicMainRecommendComicBean(compoundBean));
                    stringBuilder.append("|");
                }
                if (stringBuilder.length() > 1) {
                    stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                }
            }
            mmtjData.setCidsInsection(stringBuilder.toString());
            RecordUserBehavior.getInstance().reportComicClickData(context, mmtjData);
            labelTypeName = "";
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 推荐页其余Item点击
     */
    public void recommonClickTypeItem(Context context, final MainRecommendComicBean clickBean, final List<MainRecommendComicBean> allList, final String relatedComicId) {
        try {
            // The first entry gives the section name for the whole report. An empty list throws
            // IndexOutOfBoundsException, and a null list throws NullPointerException; the catch
            // drops the report in both cases.
            final MainRecommendComicBean mainRecommendComicBean = allList.get(0);
            final MmtjData mmtjData = MmtjData.build().setUid(Utils.getUserId(App.getInstance().getUserBean()))
                    .setSectionName(mainRecommendComicBean.title)
                    .setCid(getComicMainRecommendComicBean(clickBean))
                    .setLabelType(labelTypeName);

            StringBuilder stringBuilder = new StringBuilder();

            // Each entry adds the ids of its banners if it has any, otherwise the ids of its row
            // if it has any, otherwise its own resolved id. [A{banners:[1,2]}, B{arowList:[3]},
            // C(4)] gives "1|2|3|4"; a null entry adds an empty slot.
            for (MainRecommendComicBean comicBean : allList) {
                if (comicBean != null && comicBean.banners != null && !comicBean.banners.isEmpty()) { // 自定义banner容器
                    for (MainRecommendComicBean bannerComicBean : comicBean.banners) {
                        stringBuilder.append(getComicMainRecommendComicBean(bannerComicBean));
                        stringBuilder.append("|");
                    }
                } else if (comicBean != null && comicBean.arowList != null && !comicBean.arowList.isEmpty()) { // 自定义一行多个容器
                    for (MainRecommendComicBean comicBean1 : comicBean.arowList) {
                        stringBuilder.append(getComicMainRecommendComicBean(comicBean1));
                        stringBuilder.append("|");
                    }
                } else {
                    stringBuilder.append(getComicMainRecommendComicBean(comicBean));
                    stringBuilder.append("|");
                }
            }

            if (stringBuilder.length() > 1) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }

            mmtjData.setCidsInsection(stringBuilder.toString());

            // The related id is set only when it is non-empty; otherwise the field keeps whatever
            // MmtjData.build() gave it.
            if (!TextUtils.isEmpty(relatedComicId)) {
                mmtjData.setRelatedCommicID(relatedComicId);
            }

            // All six experiment fields come from the shared bean at report time, so a later
            // setAbtestBean changes what the next report carries.
            if (abtestBean != null) {
                mmtjData.setExpValue(abtestBean.expValue);
                mmtjData.setExpVersion(abtestBean.expVersion);
                mmtjData.setExpItem(abtestBean.expItem);
                mmtjData.setExpMode(abtestBean.expMode);
                mmtjData.setExpId(abtestBean.expId);
                mmtjData.setHostkey(abtestBean.hostkey);
            }

            RecordUserBehavior.getInstance().reportComicClickData(context, mmtjData);
            labelTypeName = "";
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 漫画详情页RecomView中的Item点击
     *
     * @param clickBean        当前点击的Item
     * @param allList          RecommView中所有的Item数据
     * @param relatedComicId   上一个页面对应的comicId
     */
    public void recommonDetailClickTypeItem(Context context, final ComicInfoBean clickBean, final List<ComicInfoBean> allList, final String relatedComicId) {
        try {
            // The section name is a fixed string, and the clicked id is the raw comic_id. It does
            // not go through getComicMainRecommendComicBean, so no novel_id or name fallback
            // applies to detail items.
            final MmtjData mmtjData = MmtjData.build().setUid(Utils.getUserId(App.getInstance().getUserBean()))
                    .setSectionName("详情推荐")
                    .setCid(clickBean.comic_id);

            StringBuilder stringBuilder = new StringBuilder();

            // A null element throws on comic_id, and the catch then drops the whole report.
            for (ComicInfoBean comicInfoBean : allList) {
                stringBuilder.append(comicInfoBean.comic_id);
                stringBuilder.append("|");
            }

            if (stringBuilder.length() > 1) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }

            mmtjData.setCidsInsection(stringBuilder.toString());

            if (!TextUtils.isEmpty(relatedComicId)) {
                mmtjData.setRelatedCommicID(relatedComicId);
            }

            if (abtestBean != null) {
                mmtjData.setExpValue(abtestBean.expValue);
                mmtjData.setExpVersion(abtestBean.expVersion);
                mmtjData.setExpItem(abtestBean.expItem);
                mmtjData.setExpMode(abtestBean.expMode);
                mmtjData.setExpId(abtestBean.expId);
                mmtjData.setHostkey(abtestBean.hostkey);
            }

            RecordUserBehavior.getInstance().reportComicClickData(context, mmtjData);
            // Clears the label as the other click reports do, even though this record never set a
            // label type.
            labelTypeName = "";
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取ComicId
     */
    private String getComicMainRecommendComicBean(MainRecommendComicBean mainRecommendComicBean) {
        // Returning "" for null lets callers append without a check; the result is an empty slot
        // between two separators.
        if (mainRecommendComicBean == null) {
            return "";
        }

        String result = mainRecommendComicBean.comicId;
        // The id is rewritten only when actUrl is non-empty. With an empty actUrl, comicId is
        // returned as it is, even if it is "0" or null.
        if (!TextUtils.isEmpty(mainRecommendComicBean.actUrl)) {
            // The value after the key is kept up to the next "&", so "...?novel_id=12&x=1" gives "12".
            int index = mainRecommendComicBean.actUrl.indexOf("novel_id=");
            if (index >= 0) {
                result = mainRecommendComicBean.actUrl.substring(index + "novel_id=".length());
                int end = result.indexOf('&');
                if (end >= 0) {
                    result = result.substring(0, end);
                }
            } else {
                // When actUrl has no novel_id key, an id of "0" is replaced by the display name:
                // comicId "0", actUrl "x?y=1" and comicName "Foo" give "Foo".
                if (!TextUtils.isEmpty(result) && result.equals("0")) {
                    result = mainRecommendComicBean.comicName;
                }
            }
        }
        return result;
    }

    /**
     * 排行榜页面、漫画排行列表页面滑动上报可见的Item
     * 上报数据多线程执行
     */
    public void rankScrollPageAsny(final RankIndexAdapter adapter,
                                   final GridLayoutManagerFix layoutManager,
                                   final int first,
                                   final int last) {
        // Hands the work to RecordUserBehavior.execute. The adapter, the layout manager and their
        // views are read when the task runs, not when it is scheduled.
        RecordUserBehavior.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                rankScrollPage(adapter, layoutManager, first, last);
            }
        });
    }

    /**
     * 排行榜页面、漫画排行列表页面滑动上报可见的Item
     */
    public void rankScrollPage(RankIndexAdapter adapter,
                               GridLayoutManagerFix layoutManager,
                               int first,
                               int last) {

        // A null adapter sends nothing; a null layout manager at the first or last position throws
        // inside the try and drops the report.
        if (null == adapter) {
            return;
        }
        try {
            StringBuilder stringBuilder = new StringBuilder();
            final MmtjData mmtjData = MmtjData.build().setUid(Utils.getUserId(App.getInstance().getUserBean()))
                    .setLabelType(labelTypeName);

            // Holds the last item that was actually reported, so a header marker is added only
            // when the header title changes. Items skipped by continue, and group positions, leave
            // it unchanged.
            RankIndexDetailItemBean lastBean = null;
            int firstEscapeCount; //计算View在RecyclerView第一缶漏出的个数

            int lastEscapeCount; //计算View在RecyclerView在最后一行漏出的个数
            // Covers first to last inclusive; the adapter decides which positions are group rows,
            // and those add nothing.
            for (int i = first; i <= last; i++) {
                //获取的是屏幕内的View，公式:( last - first + 1) = size()
                boolean isGroupPos = adapter.isGroupPosition(i);
                // Logs each visible index and whether it is a group row, on whatever thread runs
                // this method.
                AppLogger.log(" 开始比较可见索引对应的item是否为group " + i + " --> " + isGroupPos);
                if (!isGroupPos) {
                    //得到item的数据
                    RankIndexDetailItemBean item = adapter.getBeanByPosition(i);
                    if (item == null) {
                        continue;
                    }

                    // For the top row, counts the image cells that are still visible. A multi-cell
                    // row with none visible is skipped entirely, without a header and without
                    // updating lastBean. When first equals last, the top-row branch of the cell
                    // filter below takes precedence.
                    if (first == i) {
                        firstEscapeCount = calculateViewGroup((ViewGroup) layoutManager.findViewByPosition(i));
                        if (item.arowList != null && !item.arowList.isEmpty() && firstEscapeCount == 0) {
                            continue;
                        }
                    } else {
                        // This zero is never read: the cell filter below uses firstEscapeCount
                        // only when i equals first.
                        firstEscapeCount = 0;
                    }

                    if (last == i) { // 屏幕中最后一条
                        lastEscapeCount = calculateViewGroup((ViewGroup) layoutManager.findViewByPosition(i));
                    } else {
                        lastEscapeCount = 0;
                    }

                    // 计算自定义广告
                    if (item.styleType == 19 || item.styleType == 21) {
                        if (item.banners == null || item.banners.size() != 1 || (!TextUtils.equals(item.banners.get(0).comic_id, "0")
                                && !TextUtils.isEmpty(item.banners.get(0).comic_id))) {
                            if (item.styleType == 19) {
                                stringBuilder.append("##banner|");
                            } else {
                                stringBuilder.append("##adver|");
                            }
                        }
                    } else {
                        // 计算Header上报
                        if (lastBean == null || !TextUtils.equals(lastBean.headerTitle, item.headerTitle)) {
                            stringBuilder.append("##");
                            stringBuilder.append(item.headerTitle);
                            stringBuilder.append("|");
                        }
                    }

                    // 计算自定义banner容器上报
                    if ((item.banners != null) && !item.banners.isEmpty()) {
                        for (RankIndexDetailItemBean comicInfoBean : item.banners) {
                            // Placeholder ids "0" and empty are left out, so a banner list made
                            // only of placeholders adds no ids.
                            if (!TextUtils.equals("0", comicInfoBean.comic_id) && !TextUtils.isEmpty(comicInfoBean.comic_id)) {
                                stringBuilder.append(comicInfoBean.comic_id);
                                stringBuilder.append("|");
                            }
                        }
                    } else if ((item.arowList != null) && !item.arowList.isEmpty()) {
                        //计算自定义一行多个容器
                        for (int k = 0; k < item.arowList.size(); k++) {
                            RankIndexDetailItemBean comicInfoBean = null;
                            boolean isDetail = false;
                            // A top row that is partly hidden keeps only its last firstEscapeCount
                            // cells, those with k ≥ size − count. For example, size 4 and count 1
                            // keep only k = 3. When the count reaches the row size, the top-row
                            // branch is not taken and every cell is kept.
                            if (i == first && firstEscapeCount < item.arowList.size()) {
                                if (k < (item.arowList.size() - firstEscapeCount)) {
                                    continue;
                                }
                                comicInfoBean = item.arowList.get(k);
                                // True only when exactly three cells are counted, k is the first
                                // kept cell, the header matches this title and the cell's id
                                // differs from the item's. The item's own comic_id is then
                                // reported in that cell's slot.
                                isDetail = firstEscapeCount == 3 && k == (item.arowList.size() - firstEscapeCount) && TextUtils.equals(item.headerTitle, "自制榜") && !TextUtils.equals(comicInfoBean.comic_id, item.comic_id);

                            } else if (i == last && lastEscapeCount < item.arowList.size()) {
                                // The bottom row keeps its first lastEscapeCount cells: size 4 and
                                // count 2 keep k = 0 and 1. A count of 0 drops every cell, and any
                                // header marker already added stays in place.
                                if (k >= lastEscapeCount) {
                                    continue;
                                }
                                comicInfoBean = item.arowList.get(k);
                            } else {
                                comicInfoBean = item.arowList.get(k);
                            }
                            if (comicInfoBean == null || comicInfoBean.arowList.isEmpty()) { // 非自定义容器含有一行多个漫画则上报详情页漫画comic_id
                                stringBuilder.append(isDetail ? item.comic_id : comicInfoBean.comic_id);
                                stringBuilder.append("|");
                            } else {
                                for (RankIndexDetailItemBean arowComicBean : comicInfoBean.arowList) { // 自定义容器显示一行多个容器则上报arow的每个漫画的comic_id
                                    stringBuilder.append(arowComicBean.comic_id);
                                    stringBuilder.append("|");
                                }
                            }
                        }
                    } else {
                        // 漫画
                        stringBuilder.append(item.comic_id);
                        stringBuilder.append("|");
                    }
                    // Updated only after an item has added its pieces, which is what the
                    // header-change test above compares against.
                    lastBean = item;
                }
            }
            // Trace: "##Hot|1|2|##New|3|" loses its trailing "|", then its first two characters,
            // giving "Hot|1|2|##New|3", and the replace below turns that into "Hot|1|2##New|3".
            if (stringBuilder.length() > 1) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            // Removes the two characters of the leading section marker.
            if (stringBuilder.length() > 2) {
                stringBuilder.replace(0, 2, "");
            }

            String log = stringBuilder.toString().replace("|##", "##");
            mmtjData.setCidsInsection(log);

            // Unlike recommonScrollPage, this report copies no experiment fields.
            RecordUserBehavior.getInstance().reportScrollPageData(mmtjData);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 首页推荐页面滑动上报可见的Item
     * 上报数据多线程执行
     */
    public void recommonScrollPageAnsy(final RecommendAdapter adapter,
                                       final GridLayoutManagerFix layoutManager,
                                       final int first,
                                       final int last) {
        // Same deferred hand-off as rankScrollPageAsny, but to recommonScrollPage.
        RecordUserBehavior.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                recommonScrollPage(adapter, layoutManager, first, last);
            }
        });
    }

    /**
     * 首页推荐页面滑动上报可见的Item
     */
    public void recommonScrollPage(RecommendAdapter adapter,
                                   GridLayoutManagerFix layoutManager,
                                   int first,
                                   int last) {

        // A null adapter sends nothing; a null layout manager throws at the first or last position
        // and the report is dropped.
        if (null == adapter) {
            return;
        }

        try {
            StringBuilder stringBuilder = new StringBuilder();
            final MmtjData mmtjData = MmtjData.build().setUid(Utils.getUserId(App.getInstance().getUserBean()))
                    .setLabelType(labelTypeName);

            MainRecommendComicBean lastBean = null;
            int firstEscapeCount; //计算View在RecyclerView第一缶漏出的个数

            int lastEscapeCount; //计算View在RecyclerView在最后一行漏出的个数
            for (int i = first; i <= last; i++) {
                //获取的是屏幕内的View，公式:( last - first + 1) = size()
                if (!adapter.isGroupPosition(i)) {
                    //得到item的数据
                    MainRecommendComicBean item = adapter.getBeanByPosition(i);
                    if (item == null) {
                        continue;
                    }

                    // Same top-row rule as rankScrollPage: a multi-cell row with no visible image
                    // cells is skipped and lastBean is not updated.
                    if (first == i) {
                        firstEscapeCount = calculateViewGroup((ViewGroup) layoutManager.findViewByPosition(i));
                        if (item.arowList != null && !item.arowList.isEmpty() && firstEscapeCount == 0) {
                            continue;
                        }
                    } else {
                        firstEscapeCount = 0;
                    }

                    if (last == i) { // 屏幕中最后一条
                        lastEscapeCount = calculateViewGroup((ViewGroup) layoutManager.findViewByPosition(i));
                    } else {
                        lastEscapeCount = 0;
                    }

                    // 计算Header上报
                    if (item.banners != null) {
                        stringBuilder.append("##");
                        stringBuilder.append(item.title);
                        stringBuilder.append("|");
                    } else {
                        if (lastBean == null || !TextUtils.equals(lastBean.title, item.title)) {
                            stringBuilder.append("##");
                            stringBuilder.append(item.title);
                            stringBuilder.append("|");
                        }
                    }

                    // 计算自定义banner容器上报

                    StringBuilder carouselStringBuilder = new StringBuilder();
                    if ((item.banners != null) && !item.banners.isEmpty()) {
                        for (MainRecommendComicBean comicInfoBean : item.banners) {
                            // For a banner with a nested row, each nested entry adds its comicId
                            // when the outer banner has a real id (non-empty, not "0") and no
                            // actUrl. Otherwise the nested entry adds its comicName, but only if
                            // the outer banner's comicName is non-empty. The test reads the outer
                            // banner, while the value appended comes from the nested entry.
                            if (comicInfoBean.arowList != null && comicInfoBean.arowList.size() > 0) {
                                for (MainRecommendComicBean carouselComic : comicInfoBean.arowList) {
                                    if (!TextUtils.equals("0", comicInfoBean.comicId) && !TextUtils.isEmpty(comicInfoBean.comicId) && TextUtils.isEmpty(comicInfoBean.actUrl)) {
                                        carouselStringBuilder.append(carouselComic.comicId);
                                        carouselStringBuilder.append("|");
                                    } else {
                                        if (!TextUtils.isEmpty(comicInfoBean.comicName)) {
                                            carouselStringBuilder.append(carouselComic.comicName);
                                            carouselStringBuilder.append("|");
                                        }
                                    }
                                }
                            } else {
                                // A banner without a nested row applies the same test to itself. A
                                // real id with no actUrl adds the id; otherwise a non-empty name
                                // is added; otherwise nothing is added.
                                if (!TextUtils.equals("0", comicInfoBean.comicId) && !TextUtils.isEmpty(comicInfoBean.comicId) && TextUtils.isEmpty(comicInfoBean.actUrl)) {
                                    carouselStringBuilder.append(comicInfoBean.comicId);
                                    carouselStringBuilder.append("|");
                                } else {
                                    if (!TextUtils.isEmpty(comicInfoBean.comicName)) {
                                        carouselStringBuilder.append(comicInfoBean.comicName);
                                        carouselStringBuilder.append("|");
                                    }
                                }
                            }
                        }
                    } else {
                        //计算自定义一行多个容器
                        if ((item.arowList != null) && !item.arowList.isEmpty()) {
                            for (int k = 0; k < item.arowList.size(); k++) {
                                MainRecommendComicBean comicInfoBean = null;
                                boolean isDetail = false;
                                // Same top and bottom cell filters as rankScrollPage. Here
                                // isDetail is set for any kept top-row cell whose comicId differs
                                // from the item's, with no count or header condition.
                                if (i == first && firstEscapeCount < item.arowList.size()) {
                                    if (k < (item.arowList.size() - firstEscapeCount)) {
                                        continue;
                                    }
                                    comicInfoBean = item.arowList.get(k);
                                    isDetail = !TextUtils.equals(comicInfoBean.comicId, item.comicId);

                                } else if (i == last && lastEscapeCount < item.arowList.size()) {
                                    if (k >= lastEscapeCount) {
                                        continue;
                                    }
                                    comicInfoBean = item.arowList.get(k);
                                } else {
                                    comicInfoBean = item.arowList.get(k);
                                }
                                if (comicInfoBean == null || comicInfoBean.arowList.isEmpty()) { // 非自定义容器含有一行多个漫画则上报详情页漫画comic_id
                                    // When isDetail is true, the item itself takes the cell's
                                    // place, so the item's id, or its novel_id, fills that slot.
                                    comicInfoBean = (isDetail ? item : comicInfoBean);
                                    if (comicInfoBean != null) {
                                        String segmentationMap = comicInfoBean.comicId;
                                        // Unlike getComicMainRecommendComicBean, this keeps
                                        // everything after "novel_id=", including later
                                        // parameters: "a?novel_id=12&x=1" gives "12&x=1" here but
                                        // "12" there. There is also no name fallback for an id of
                                        // "0".
                                        if (!TextUtils.isEmpty(comicInfoBean.actUrl)) {
                                            int index = comicInfoBean.actUrl.indexOf("novel_id=");
                                            if (index >= 0) {
                                                segmentationMap = comicInfoBean.actUrl.substring(index + "novel_id=".length());
                                            }
                                        }
                                        carouselStringBuilder.append(segmentationMap);
                                        carouselStringBuilder.append("|");
                                    }
                                } else {
                                    // Entries in a nested row use the same novel_id rule, each
                                    // adding one slot.
                                    for (MainRecommendComicBean arowComicBean : comicInfoBean.arowList) { // 自定义容器显示一行多个容器则上报arow的每个漫画的comicId
                                        String segmentationMap = arowComicBean.comicId;
                                        if (!TextUtils.isEmpty(arowComicBean.actUrl)) {
                                            int index = arowComicBean.actUrl.indexOf("novel_id=");
                                            if (index >= 0) {
                                                segmentationMap = arowComicBean.actUrl.substring(index + "novel_id=".length());
                                            }
                                        }
                                        carouselStringBuilder.append(segmentationMap);
                                        carouselStringBuilder.append("|");
                                    }
                                }
                            }
                        } else {
                            // 漫画
                            carouselStringBuilder.append(item.comicId);
                            carouselStringBuilder.append("|");
                        }
                    }

                    if (carouselStringBuilder.length() > 0) {
                        stringBuilder.append(carouselStringBuilder);
                    }

                    lastBean = item;
                }
            }
            // Same trimming as rankScrollPage: drop the trailing "|", remove the leading "##",
            // then join sections by turning "|##" into "##".
            if (stringBuilder.length() > 1) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            if (stringBuilder.length() > 2) {
                stringBuilder.replace(0, 2, "");
            }

            String log = stringBuilder.toString().replace("|##", "##");
            mmtjData.setCidsInsection(log);

            // Experiment fields are added to this scroll report, but not to the ranking one.
            if (abtestBean != null) {
                mmtjData.setExpValue(abtestBean.expValue);
                mmtjData.setExpVersion(abtestBean.expVersion);
                mmtjData.setExpItem(abtestBean.expItem);
                mmtjData.setExpMode(abtestBean.expMode);
                mmtjData.setExpId(abtestBean.expId);
                mmtjData.setHostkey(abtestBean.hostkey);
            }

            RecordUserBehavior.getInstance().reportScrollPageData(mmtjData);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * @description 计算ViewGroup中可见的图片Item个数
     */
    public int calculateViewGroup(ViewGroup viewGroup) {
        // Returns how many image cells, meaning SimpleDraweeView children, have a container that
        // passes checkVisible. A null view, for example a position that is not laid out, counts 0,
        // and the callers then skip a multi-cell top row.
        if (viewGroup == null) {
            return 0;
        }
        int escapeCount = 0;
        // Breadth-first walk over the view tree: child ViewGroups are queued, while image children
        // are counted and not searched further. Each image child adds at most one.
        LinkedList<ViewGroup> documentsList = new LinkedList<ViewGroup>();
        documentsList.add(viewGroup);
        ViewGroup docs;
        while (!documentsList.isEmpty()) {
            //移除第一个documents,并返回该documents
            docs = documentsList.removeFirst();
            for (int i = 0; i < docs.getChildCount(); i++) {
                if (docs.getChildAt(i) instanceof SimpleDraweeView) {
                    // The container that is tested for an image is chosen as follows. The image's
                    // parent is used if its id name contains "item". Otherwise the grandparent is
                    // used if it has an id whose name contains "item". Otherwise the parent is
                    // used.
                    if (docs.getId() != View.NO_ID) {
                        String idName = getViewIdName(docs);
                        if (!TextUtils.isEmpty(idName) && idName.contains("item")) {
                            if (checkVisible(docs)) {
                                escapeCount = escapeCount + 1;
                            }
                        } else {
                            if (docs.getParent() != null && ((ViewGroup) docs.getParent()).getId() != View.NO_ID) {
                                idName = getViewIdName((ViewGroup) docs.getParent());
                                if (!TextUtils.isEmpty(idName) && idName.contains("item")) {
                                    if (checkVisible((ViewGroup) docs.getParent())) {
                                        escapeCount = escapeCount + 1;
                                    }
                                } else {
                                    if (checkVisible(docs)) {
                                        escapeCount = escapeCount + 1;
                                    }
                                }
                            } else {
                                if (checkVisible(docs)) {
                                    escapeCount = escapeCount + 1;
                                }
                            }
                        }
                    } else {
                        //判断id不存在时候，父View可见性
                        if (docs.getParent() != null && checkVisible((ViewGroup) docs.getParent())) {
                            escapeCount = escapeCount + 1;
                        } else {
                            if (checkVisible(docs)) {
                                escapeCount = escapeCount + 1;
                            }
                        }
                    }
                } else if (docs.getChildAt(i) instanceof ViewGroup) {
                    documentsList.addLast((ViewGroup) docs.getChildAt(i));
                }
            }
        }
        return escapeCount;
    }

    /**
     * Resolves the resource entry name of the view's id. An id that is not in the app's resources
     * makes getResourceEntryName throw, and the "" returned then means the name holds no "item".
     */
    private String getViewIdName(ViewGroup docs) {
        String idName;
        try {
            idName = App.getInstance().getResources().getResourceEntryName(docs.getId());
        } catch (Throwable e) {
            e.printStackTrace();
            idName = "";
        }
        return idName;
    }

    /**
     * 判断View底部是否位于状态栏和标题栏之下
     */
    private boolean checkVisible(View view) {
        // getGlobalVisibleRect returns false when no part of the view is on screen. Otherwise the
        // bottom of the visible part must reach the status bar height plus a 40dp title bar plus
        // 40 more pixels. At density 3 with a 72px status bar, the threshold is 72 + 120 + 40 =
        // 232.
        Rect rect = new Rect();
        if (view.getGlobalVisibleRect(rect)) {
            int statusBarHeight = 0;
            // The status bar height is read from the platform's own dimension resource; if that
            // resource is missing, 0 is used.
            int resourceId = App.getInstance().getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = App.getInstance().getResources().getDimensionPixelSize(resourceId);
            }
            int titleHeight = dip2px(40);
            return rect.bottom >= statusBarHeight + titleHeight + 40;
        }
        return false;
    }

    private int dip2px(float dpValue) {
        // Adds 0.5 before truncating to round to the nearest pixel: 40dp at density 2.625 gives
        // 105.5, which becomes 105.
        final float scale = App.getInstance().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 点击搜索页搜索
     */
    public void reportSearch(String searchType, String content) {
        // Sends the stored searchRecord as it is. It neither checks nor clears isNeedReportSearch;
        // callers clear both through resetReportSearch.
        try {
            // 点击搜索
            MmtjData mmtjData = MmtjData.build().setUid(Utils.getUserId(App.getInstance().getUserBean())).setSearchType(searchType)
                    .setSearchRecord(searchRecord).setContent(content);
            RecordUserBehavior.getInstance().reportHomeSearch(mmtjData);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
