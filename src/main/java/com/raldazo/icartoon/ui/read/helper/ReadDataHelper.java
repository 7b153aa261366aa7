/*
 * Builds the page list for one comic chapter on a background thread and reports it through an
 * OnDataEndListener. getDataByItemBean first looks in the database for a downloaded copy of the
 * chapter. If one exists, it reuses the stored '#'-joined urls and paths; otherwise it expands the
 * chapter's image templates over start_num..end_num and picks one resolution. initPics turns the
 * url string into ReadBean pages, records the source and definition, lets computeAdv insert ad
 * entries, and may append an end-of-chapter comment entry. The worker writes its outcome into the
 * listener's isSuccess and readList fields, which the future callback reads to call onDataSuccess
 * or onDataFail.
 */
package com.raldazo.icartoon.ui.read.helper;

import android.text.TextUtils;

import com.common.log.AppLogger;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.AdvUpHelper;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.model.ChapterListItemBean;
import com.raldazo.icartoon.model.OpenAdvBean;
import com.raldazo.icartoon.model.ReadBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.db.DownLoadItemBean;
import com.raldazo.icartoon.model.db.DownLoadItemBean_Table;
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReadDataHelper {
    /**
     * Used as the Android context for preferences and settings, and asked isLongComic by
     * computeAdv; computeAdv tolerates null by skipping the in-page ads.
     */
    private ReadActivity context;
    /**
     * Ad settings for ads placed between pages; its outAdvertisePlace yields the page positions,
     * and null means no in-page ads.
     */
    private OpenAdvBean openAdvPicBean;
    /**
     * Ad settings for the single ad added after the last page; null means no end ad.
     */
    private OpenAdvBean openAdvLastPicBean;

    public void setOpenAdvLastPicBean(OpenAdvBean openAdvLastPicBean) {
        this.openAdvLastPicBean = openAdvLastPicBean;
    }

    public void setOpenAdvPicBean(OpenAdvBean openAdvPicBean) {
        this.openAdvPicBean = openAdvPicBean;
    }

    public void setComicId(String comicId) {
        this.comicId = comicId;
    }

    /**
     * Read by the worker in every database query, in the definition setting and in the refer
     * string, so it should be set before a load starts; saveSource does nothing while it is empty.
     */
    private String comicId;

    public ReadDataHelper(ReadActivity context) {
        this.context = context;
    }

    /**
     * Submits the load to the shared ThreadPool and returns at once. The listener is both the
     * job's input and its result. If itemBean is null, the job returns the listener unchanged, so
     * isSuccess keeps whatever it held (false for a new listener).
     */
    public void getDataByItemBean(final ChapterListItemBean itemBean, final OnDataEndListener listener) {
        ThreadPool.getInstance().submit(new Job<OnDataEndListener>() {
            @Override
            public OnDataEndListener run() {
                // Any Throwable from the database, templates or list building is printed and
                // swallowed; the listener is still returned with whatever isSuccess was set so
                // far, usually leading to onDataFail.
                try {
                    if (itemBean != null) {
                        AppLogger.e(itemBean.chapter_name);
                        itemBean.firstPosition = 0;
                        //查看下载
                        DownLoadItemBean downLoadItemBean = DBHelper.getInstance(false, DownLoadItemBean.class)
                                .is(false, DownLoadItemBean_Table.status.eq(4))
                                .is(false, DownLoadItemBean_Table.comic_id.eq(comicId))
                                .is(false, DownLoadItemBean_Table.chapter_id.eq(itemBean.chapter_topic_id)).one();

                        // A downloaded chapter may be stored under either id, so when no row with
                        // status 4 matches chapter_topic_id, the lookup is repeated with
                        // chapter_id.
                        if (downLoadItemBean == null) {
                            downLoadItemBean = DBHelper.getInstance(false, DownLoadItemBean.class)
                                    .is(false, DownLoadItemBean_Table.status.eq(4))
                                    .is(false, DownLoadItemBean_Table.comic_id.eq(comicId))
                                    .is(false, DownLoadItemBean_Table.chapter_id.eq(itemBean.chapter_id)).one();
                        }

                        // Clearing urls and paths matters, because values left on itemBean from an
                        // earlier load would otherwise be taken as a download by the check below.
                        if (downLoadItemBean == null) {
                            itemBean.urls = "";
                            itemBean.paths = "";
                        } else {
                            itemBean.urls = downLoadItemBean.urls;
                            itemBean.paths = downLoadItemBean.paths;
                        }

                        // A stored download wins: its urls go to initPics with download true, and
                        // initPics infers the definition from them, so the -1 passed here is
                        // replaced.
                        if (!TextUtils.isEmpty(itemBean.urls) && itemBean.chapter_image != null) {
                            initPics(itemBean.urls, itemBean, listener, true, -1);
                        } else if (itemBean.chapter_image != null && (itemBean.end_num - itemBean.start_num >= 0)) {
                            // Online case. Three parallel '#'-joined lists are built, one per
                            // resolution, each entry being Constants.gobal_cover followed by the
                            // template filled in for page number i. A missing template yields the
                            // literal text "null" for every page of that list.
                            String urls = "";
                            String urlsMiddle = "";
                            String urlsHigh = "";
                            // The range is inclusive: start_num 1 and end_num 3 give pages 1, 2
                            // and 3, so three entries per list.
                            for (int i = itemBean.start_num; i <= itemBean.end_num; i++) {
                                String lowStr = TextUtils.isEmpty(itemBean.chapter_image.low) ? "null" : Utils.dealWithReplaceUrl(i, itemBean.chapter_image.low);
                                // The separator is left out only while the list is still empty,
                                // which joins entries as a#b#c.
                                if (TextUtils.isEmpty(urls)) {
                                    urls += Constants.gobal_cover + lowStr;
                                } else {
                                    urls += "#" + Constants.gobal_cover + lowStr;
                                }
                                String lowStrMiddle = TextUtils.isEmpty(itemBean.chapter_image.middle) ? "null" : Utils.dealWithReplaceUrl(i, itemBean.chapter_image.middle);
                                if (TextUtils.isEmpty(urlsMiddle)) {
                                    urlsMiddle += Constants.gobal_cover + lowStrMiddle;
                                } else {
                                    urlsMiddle += "#" + Constants.gobal_cover + lowStrMiddle;
                                }
                                String lowStrHigh = TextUtils.isEmpty(itemBean.chapter_image.high) ? "null" : Utils.dealWithReplaceUrl(i, itemBean.chapter_image.high);
                                if (TextUtils.isEmpty(urlsHigh)) {
                                    urlsHigh += Constants.gobal_cover + lowStrHigh;
                                } else {
                                    urlsHigh += "#" + Constants.gobal_cover + lowStrHigh;
                                }
                            }
                            // The comic's stored definition picks the list: 0 takes the low list,
                            // 2 the high list, and any other value, such as 1 or -1, keeps the
                            // middle list. The same number goes to initPics so each page's addr
                            // matches the list used.
                            int definition = SetConfigBean.getPicDefinition(App.getInstance(), comicId);
                            switch (definition) {
                                case 0:
                                    urlsMiddle = urls;
                                    break;
                                case 2:
                                    urlsMiddle = urlsHigh;
                                    break;
                            }
                            initPics(urlsMiddle, itemBean, listener, false, definition);
                        } else { //出错
                            // No download and either no templates or an empty range (end_num below
                            // start_num): the load is marked failed.
                            if (listener != null) {
                                listener.isSuccess = false;
                            }
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                return listener;
            }
        }, new FutureListener<OnDataEndListener>() {
            @Override
            public void onFutureDone(OnDataEndListener output) {
                // A null listener means nothing is reported. A failure is always reported with key
                // 0, the unknown cause.
                if (output != null) {
                    if (output.isSuccess) {
                        output.onDataSuccess(output.readList);
                    } else {
                        output.onDataFail(0);
                    }
                }
            }
        });
    }


    /**
     * 生成章节阅读列表
     *
     * @param urls
     * @param itemBean
     * @param listener
     * @param download
     */
    private void initPics(String urls, ChapterListItemBean itemBean, OnDataEndListener listener, boolean download, int definition) {
        // Runs before the url check, so the source and refer are stored even when the chapter then
        // fails to load.
        saveSource(itemBean);
        if (TextUtils.isEmpty(urls)) {
            if (listener != null) {
                listener.isSuccess = false;
            }
        } else {
            List<ReadBean> readList = new ArrayList<>();
            // Arrays.asList gives a fixed-size view backed by urlsStr; this one list is passed to
            // every ReadBean constructor below.
            String[] urlsStr = urls.split("#");
            AppLogger.e("initPics" + urlsStr.length + " " + urls);
            List<String> urlList;
            if (urlsStr.length > 0) {
                urlList = Arrays.asList(urlsStr);
            } else {
                urlList = new ArrayList<>();
            }

            // A download may be stored at any resolution, so the definition is inferred from how
            // the first url ends and saved as the comic's setting; a url matching no template tail
            // falls back to 1.
            if (download) {
                String lowStr = "";
                String middleStr = "";
                String highStr = "";
                try {
                    if (itemBean.chapter_image != null) {
                        // If a template is null or lacks a "$$" part, its string stays "" and
                        // is skipped in the match below.
                        lowStr = partAfterSeparator(itemBean.chapter_image.low);
                        middleStr = partAfterSeparator(itemBean.chapter_image.middle);
                        highStr = partAfterSeparator(itemBean.chapter_image.high);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (urlsStr.length > 0) {
                    String u = urlsStr[0];
                    // Checked in the order low, middle, high and the first match wins, so if two
                    // templates share the same tail the lower resolution is chosen.
                    if (!TextUtils.isEmpty(lowStr) && u.endsWith(lowStr)) {
                        definition = 0;
                    } else if (!TextUtils.isEmpty(middleStr) && u.endsWith(middleStr)) {
                        definition = 1;
                    } else if (!TextUtils.isEmpty(highStr) && u.endsWith(highStr)) {
                        definition = 2;
                    } else {
                        definition = 1;
                    }
                    // Saved per comic, so a later online load of this comic builds the same
                    // resolution.
                    SetConfigBean.putPicDefinition(context, comicId, definition);
                } else {
                    // A string made only of separators, such as "#", splits to an empty array;
                    // definition becomes -1 and the empty check below fails the load.
                    definition = -1;
                }

            }
            // Fails when there are no entries or the first is empty; urls "#a" splits to "" and
            // "a" and is rejected.
            if (urlList.isEmpty() || TextUtils.isEmpty(urlList.get(0))) {
                if (listener != null) {
                    listener.isSuccess = false;
                }
            } else {
                AppLogger.e("initPics" + urlList.get(0));
                ReadBean bean = null;
                // urlSize and urls are written back onto itemBean, so the chapter object records
                // the list actually used, including the resolution chosen online.
                itemBean.urlSize = urlList.size();
                itemBean.urls = urls;
                String paths = itemBean.paths;
                String[] pathArray = null;
                // Paths pair with urls by index; when there are fewer paths than urls, the extra
                // pages keep bean.path unset.
                if (!TextUtils.isEmpty(paths)) {
                    pathArray = paths.split("#");
                }
                // bean is left holding the last page after the loop, which computeAdv and the
                // comment entry copy from.
                for (int i = 0; i < urlList.size(); i++) {
                    bean = new ReadBean(urlList.get(i), itemBean.chapter_topic_id, itemBean.chapter_name, urlList, itemBean.position, i, itemBean.chapter_id);
                    bean.itemBean = itemBean;
                    bean.comicId = comicId;
                    bean.sourceUrl = itemBean.source_url;
                    bean.definition = definition;
                    bean.chapter_domain = itemBean.chapter_domain;
                    bean.url = urlList.get(i);
                    if (pathArray != null && pathArray.length > i) {
                        bean.path = pathArray[i];
                    }
                    // All three per-page addresses are rebuilt from the templates with page number
                    // start_num + i, so start_num 5 gives page 5 for i 0. addr follows definition,
                    // and any value other than 0, 1 or 2 is treated as middle.
                    if (itemBean.chapter_image != null && (itemBean.end_num >= itemBean.start_num)) {
                        if (bean.addr_chapter_image == null) {
                            bean.addr_chapter_image = new ChapterListItemBean.ChapterImageBean();
                        }
                        bean.addr_chapter_image.low = Utils.dealWithReplaceUrl(itemBean.start_num + i, itemBean.chapter_image.low);
                        bean.addr_chapter_image.middle = Utils.dealWithReplaceUrl(itemBean.start_num + i, itemBean.chapter_image.middle);
                        bean.addr_chapter_image.high = Utils.dealWithReplaceUrl(itemBean.start_num + i, itemBean.chapter_image.high);

                        switch (definition) {
                            case 0:
                                bean.addr = bean.addr_chapter_image.low;
                                break;
                            case 1:
                                bean.addr = bean.addr_chapter_image.middle;
                                break;
                            case 2:
                                bean.addr = bean.addr_chapter_image.high;
                                break;
                            default:
                                bean.addr = bean.addr_chapter_image.middle;
                                break;
                        }
                    }
                    // Marks pages that come from a download; prefetchFiveToCache stops its chain
                    // at such pages.
                    bean.isHave = download;
                    readList.add(bean);
                }
                // Ads are inserted only after all pages exist, because computeAdv copies fields
                // from those pages.
                computeAdv(readList, bean);
                //显示章末评论
                if (SetConfigBean.isShowChapterComment(context)) {
                    // The comment entry has type 3 and copies the same fields from the last page
                    // that copyReadBean does; isEmpty carries whether this is the last chapter.
                    ReadBean readBean = new ReadBean();
                    readBean.type = 3;
                    readBean.isEmpty = itemBean.isLastChapter;
                    if (bean != null) {
                        readBean.comicId = bean.comicId;
                        readBean.chapter_topic_id = bean.chapter_topic_id;
                        readBean.chapter_id = bean.chapter_id;
                        readBean.itemPosition = bean.itemPosition;
                        readBean.chapterPosition = bean.chapterPosition;
                        readBean.itemBean = bean.itemBean;
                        readBean.urls = bean.urls;
                        readBean.url = bean.url;
                        readBean.addr_chapter_image = bean.addr_chapter_image;
                        readBean.addr = bean.addr;
                        readBean.chapter_domain = bean.chapter_domain;
                        readBean.chapter_name = bean.chapter_name;
                        readBean.paths = bean.paths;
                        readBean.path = bean.path;
                        readBean.isHave = bean.isHave;
                        readBean.sources = bean.sources;
                        readBean.sourceUrl = bean.sourceUrl;
                        readBean.definition = bean.definition;
                    }
                    readList.add(readBean);
                }

                // Success is set only here, after the list is complete; every earlier exit leaves
                // it false or unchanged.
                if (listener != null) {
                    listener.isSuccess = true;
                    listener.readList = readList;
                }

            }
        }
    }

    /**
     * Inserts type 4 ad entries into readBeanList in place. tempList keeps the original order and
     * size the original page count, so each in-page ad copies its fields from the page at original
     * index i - 1. itemBean is the last page and feeds the end ad.
     */
    private void computeAdv(List<ReadBean> readBeanList, ReadBean itemBean) {
        if (readBeanList == null) {
            return;
        }
        List<ReadBean> tempList = new ArrayList<>();
        tempList.addAll(readBeanList);
        int size = readBeanList.size();

        // In-page ads are skipped for long comics and when context is null; the end ad below
        // depends on neither.
        if (context != null && !context.isLongComic()) {
            if (openAdvPicBean != null) {
                List<Integer> positions = AdvUpHelper.splitOutAdvertise(openAdvPicBean.outAdvertisePlace);
                if (positions != null && !positions.isEmpty()) {
                    int index = 0;  //sdk索引
                    for (Integer i : positions) {
                        // Positions count pages from 1, must be at least 1 and below the original
                        // size, so with 6 pages only 1 to 5 place an ad. Each insert shifts later
                        // indices: with positions 2 and 4, the first ad goes to index 1 and the
                        // second to index 3, which now sits before original page 2 while copying
                        // page 3's fields.
                        if (i > 0 && size > i) {
                            ReadBean readBean = new ReadBean();
                            copyReadBean(tempList.get(i - 1), readBean);
                            readBean.sdkType = openAdvPicBean.sdkType;
                            readBean.advertiseSdkPlaceId = openAdvPicBean.advertiseSdkPlaceId;
                            // sdkAdvPosition counts only the ads actually placed, while sdkAdvNum
                            // is the total number of configured positions, including any the range
                            // check skipped.
                            readBean.sdkAdvPosition = index;
                            readBean.sdkAdvNum = positions.size();
                            readBean.type = 4;
                            readBean.umengAdvId = openAdvPicBean.getAdvID();
                            readBean.umengAdvType = openAdvPicBean.umengAdvType;
                            readBean.umengAdvPostion = openAdvPicBean.umengAdvPostion;
                            readBean.umengComicId = readBean.comicId;
                            readBeanList.add(i - 1, readBean);
                            index++;
                        }
                    }
                }
            }
        }


        // Appended last at this point, but initPics adds the comment entry afterwards, so the
        // final order is pages with in-page ads, then the end ad, then the comment entry.
        if (openAdvLastPicBean != null) {
            ReadBean readBean = new ReadBean();
            copyReadBean(itemBean, readBean);
            readBean.sdkType = openAdvLastPicBean.sdkType;
            readBean.advertiseSdkPlaceId = openAdvLastPicBean.advertiseSdkPlaceId;
            readBean.sdkAdvPosition = 0;
            readBean.sdkAdvNum = 1;
            readBean.type = 4;
            readBean.isLast = true;
            readBean.umengAdvId = openAdvLastPicBean.getAdvID();
            readBean.umengAdvType = openAdvLastPicBean.umengAdvType;
            readBean.umengAdvPostion = openAdvLastPicBean.umengAdvPostion;
            readBean.umengComicId = readBean.comicId;
            readBeanList.add(readBean);
        }
    }

    /**
     * Returns the text between the first and second "$$": "a$$b" gives "b", "a$$b$$c" gives "b",
     * and a template without "$$" gives "". split takes a regular expression, hence the escaped
     * dollar signs.
     */
    private String partAfterSeparator(String template) {
        if (template == null) {
            return "";
        }
        String[] parts = template.split("\\$\\$");
        return parts.length > 1 ? parts[1] : "";
    }

    /**
     * Assigns the shared page fields from itemBean to readBean; object fields such as itemBean and
     * addr_chapter_image end up referring to the same objects. Type and ad fields are left to the
     * caller, and a null source leaves readBean unchanged.
     */
    private void copyReadBean(ReadBean itemBean, ReadBean readBean) {
        if (itemBean == null) {
            return;
        }
        readBean.comicId = itemBean.comicId;
        readBean.chapter_topic_id = itemBean.chapter_topic_id;
        readBean.chapter_id = itemBean.chapter_id;
        readBean.itemPosition = itemBean.itemPosition;
        readBean.chapterPosition = itemBean.chapterPosition;
        readBean.itemBean = itemBean.itemBean;
        readBean.urls = itemBean.urls;
        readBean.url = itemBean.url;
        readBean.addr_chapter_image = itemBean.addr_chapter_image;
        readBean.addr = itemBean.addr;
        readBean.chapter_domain = itemBean.chapter_domain;
        readBean.chapter_name = itemBean.chapter_name;
        readBean.paths = itemBean.paths;
        readBean.path = itemBean.path;
        readBean.isHave = itemBean.isHave;
        readBean.sources = itemBean.sources;
        readBean.sourceUrl = itemBean.sourceUrl;
        readBean.definition = itemBean.definition;
    }

    /**
     * 保存来源
     *
     * @param itemBean
     */
    private void saveSource(ChapterListItemBean itemBean) {
        // Stores the chapter's source line under "LINE_IP" and a refer built from
        // Constants.WEB_REFER with comicId and chapter_id under "REFER"; each call overwrites both
        // keys.
        if (itemBean != null && !TextUtils.isEmpty(comicId)) {
            String sources = itemBean.source_url;
            String refer = String.format(Constants.WEB_REFER, comicId, itemBean.chapter_id);
            PreferenceUtil.putString("REFER", refer, context);
            PreferenceUtil.putString("LINE_IP", sources, context);
            AppLogger.e("sourceUrl" + sources + "   refer" + refer);
        }
    }


    /**
     * Callers subclass it and override either callback. The worker fills isSuccess and readList
     * before a callback runs, so a listener shared by two loads at once would have both writing
     * the same fields.
     */
    public static class OnDataEndListener {
        boolean isSuccess;
        List<ReadBean> readList;

        /**
         * 成功返回数据
         *
         * @param readList
         */
        public void onDataSuccess(List<ReadBean> readList) {

        }

        /**
         * 请求失败
         *
         * @param key 0 未知
         */
        public void onDataFail(int key) {

        }
    }
}
