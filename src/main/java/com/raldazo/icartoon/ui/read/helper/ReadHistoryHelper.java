/*
 * Records reading progress for one comic, both locally and on the server. The caller sets the
 * comic with setComicBean, and every save and report then keys on its comic_id. updateView and
 * updateDynamicWebComicsView act once per chapter change, tracked through historyItemBean. They
 * report view counts and read pages and write history rows on a ThreadPool worker. saveHistory and
 * saveRecordInThread persist the current page to CollectionBean and ReadRecordBean rows, and the
 * local writes are followed by EventBus Intent broadcasts.
 */
package com.raldazo.icartoon.ui.read.helper;

import android.content.Intent;
import android.support.v4.util.ArraySet;
import android.text.TextUtils;

import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.model.ChapterListItemBean;
import com.raldazo.icartoon.model.ComicBean;
import com.raldazo.icartoon.model.ReadBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.db.CollectionBean;
import com.raldazo.icartoon.model.db.CollectionBean_Table;
import com.raldazo.icartoon.model.db.ReadRecordBean;
import com.raldazo.icartoon.model.db.ReadRecordBean_Table;
import com.raldazo.icartoon.model.db.RecentReadBean;
import com.raldazo.icartoon.model.db.RecentReadBean_Table;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.Utils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Set;

/**
 * 历史记录和收藏
 */

public class ReadHistoryHelper {

    /**
     * ReadBeans gathered during the current chapter. ArraySet keeps one entry per equal bean, and
     * the set is emptied when the reader moves to another chapter in updateView or
     * updateDynamicWebComicsView.
     */
    private Set<ReadBean> readSet = new ArraySet<>();//一次阅读循环的集合
    /**
     * Last chapter that passed the change check in updateView or updateDynamicWebComicsView; a
     * repeat call for the same chapter_topic_id does nothing.
     */
    private ChapterListItemBean historyItemBean;
    /**
     * Loaded lazily from App in updateView and saveHistory. postHistory only reads it, so it sends
     * nothing until one of those has run.
     */
    private UserBean userBean;
    /**
     * Epoch millis sent with each read report. It is set at construction and reset after each
     * chapter change, once that change has been reported.
     */
    private long start_time = 0;//阅读开始时间

    public ReadHistoryHelper(){
        start_time = System.currentTimeMillis();
    }

    /**
     * 添加上报
     */
    public void addReadSet(ReadBean readBean){
        readSet.add(readBean);
    }

    /**
     * 读取上报数目
     */
    public int readSize(){
        return readSet.size();
    }

    /**
     * 设置漫画数据
     */
    public void setComicBean(ComicBean comicBean) {
        // Must be called before any save or report; until then they skip their database writes and
        // network reports.
        this.comicBean = comicBean;
    }


    private ComicBean comicBean;

    /**
     * 存入到数据库(收藏和历史)
     */
    private void saveInThread(final ChapterListItemBean itemBean, final int position) {
        // Runs saveLocalHistory on a pool thread so the database reads and writes stay off the
        // calling thread; the job's return value is unused.
        ThreadPool.getInstance().submit(new Job<Object>() {
            @Override
            public Object run() {
                saveLocalHistory(itemBean, position);
                return null;
            }
        });
    }

    /**
     * 存入本地历史
     */
    private void saveLocalHistory(ChapterListItemBean itemBean, int position) {
        // Without a comic or a chapter nothing is written and no broadcast is sent.
        if (comicBean == null || itemBean == null) {
            return;
        }

        // Looks up the type 0 row for this comic, which this method rewrites and announces with
        // ACTION_HISTORY.
        CollectionBean collectionBean = DBHelper.getInstance(false, CollectionBean.class).is(false, CollectionBean_Table.type.eq(0)).is(false, CollectionBean_Table.comic_id.eq(comicBean.comic_id)).one();
        // The type 1 row for the same comic, which is touched below only when its isUpdate flag is
        // set.
        CollectionBean shelfBean = DBHelper.getInstance(false, CollectionBean.class).is(false, CollectionBean_Table.type.eq(1)).is(false, CollectionBean_Table.comic_id.eq(comicBean.comic_id)).one();

        CollectionBean saveComicBean;
        // An existing row keeps its other fields and gets the new chapter, timestamp and page.
        // Otherwise a new type 0 row is built with the comic's id and name.
        if (collectionBean != null) {
            saveComicBean = collectionBean;
            saveComicBean.read_chapter_name = itemBean.chapter_name;
            saveComicBean.read_chapter_id = String.valueOf(itemBean.chapter_topic_id);
            saveComicBean.collection_time = System.currentTimeMillis();
            // readPage stores position as given, whereas ReadRecordBean stores position + 1.
            saveComicBean.readPage = position;
        } else {
            saveComicBean = new CollectionBean();
            saveComicBean.type         = 0;
            saveComicBean.read_chapter_name = itemBean.chapter_name;
            saveComicBean.read_chapter_id = String.valueOf(itemBean.chapter_topic_id);
            saveComicBean.collection_time = System.currentTimeMillis();
            saveComicBean.comic_id     = comicBean.comic_id;
            saveComicBean.comic_name  = comicBean.comic_name;
            saveComicBean.readPage = position;

        }
         // The first element of comic_chapter is recorded as the newest chapter. With a null or
         // empty list the newest fields keep their old values, or stay unset on a new row.
         List<ChapterListItemBean> chaperList = comicBean.comic_chapter;
        if (chaperList != null && !chaperList.isEmpty()) {
            ChapterListItemBean chapterBean = chaperList.get(0);
            if (chapterBean != null) {
                saveComicBean.newest_chapter_id = String.valueOf(chapterBean.chapter_topic_id);
                saveComicBean.newest_chapter_name = chapterBean.chapter_name;
            }
        }

        DBHelper.saveItem(saveComicBean,false);
        EventBus.getDefault().post(new Intent("ACTION_HISTORY"));

        // The shelf row's read and newest chapter are synced only while isUpdate is true. Clearing
        // the flag makes later saves leave the row alone until something sets it again.
        if (shelfBean != null&&shelfBean.isUpdate) {
            shelfBean.read_chapter_name = itemBean.chapter_name;
            shelfBean.read_chapter_id = String.valueOf(itemBean.chapter_topic_id);
            shelfBean.newest_chapter_id=saveComicBean.newest_chapter_id;
            shelfBean.newest_chapter_name=saveComicBean.newest_chapter_name;
            shelfBean.isUpdate=false;
            DBHelper.updateItem(shelfBean,false);
            EventBus.getDefault().post(new Intent("ACTION_COLLECTION"));
        }
        Utils.deleteLimit100(0);
    }

    /**
     * Runs saveReadRecord on a pool thread; the caller gets no result or failure signal back.
     */
    public void saveRecordInThread(final ChapterListItemBean itemBean, final int position) {
        ThreadPool.getInstance().submit(new Job<Object>() {
            @Override
            public Object run() {
                saveReadRecord(itemBean, position);
                return null;
            }
        });
    }



    /**
     * Keeps one ReadRecordBean per comic_id and chapter_id pair and updates it if present.
     * readPages is position + 1, so a position of 4 saves 5.
     */
    private void saveReadRecord(ChapterListItemBean itemBean, int position) {
        if (comicBean != null && itemBean != null) {
            ReadRecordBean recordBean = null;
            recordBean = DBHelper.getInstance(false, ReadRecordBean.class).is(false, ReadRecordBean_Table.comic_id.eq(comicBean.comic_id)).is(false, ReadRecordBean_Table.chapter_id.eq(itemBean.chapter_topic_id)).one();
            if (recordBean != null) {
                recordBean.chapter_name = itemBean.chapter_name;
                recordBean.chapter_id = itemBean.chapter_topic_id;
                recordBean.collection_time = System.currentTimeMillis();
                recordBean.readPages = position + 1;
            } else {
                recordBean = new ReadRecordBean();
                recordBean.chapter_name = itemBean.chapter_name;
                recordBean.chapter_id = itemBean.chapter_topic_id;
                recordBean.collection_time = System.currentTimeMillis();
                recordBean.comic_id = comicBean.comic_id;
                recordBean.comic_name = comicBean.comic_name;
                recordBean.readPages = position + 1;

            }
            DBHelper.saveItem(recordBean,false);
        }

        // Posted in every case, including when the guard above skipped the save.
        EventBus.getDefault().post(new Intent("ACTION_READ_RECORD"));
    }


    /**
     * 更新点击量
     */
    public void updateView(final ChapterListItemBean itemBean, final int position) {
        // Acts only on the first call or when the chapter_topic_id differs from the last one
        // handled. Repeated calls while the same chapter stays in view therefore report once.
        if (historyItemBean == null || (historyItemBean != null && !historyItemBean.chapter_topic_id.equals(itemBean.chapter_topic_id))) {
            if (comicBean != null && itemBean != null) {
                if (userBean == null) {
                    userBean = App.getInstance().getUserBean();
                }
                // Pages in the chapter, counting both ends: start_num 1 and end_num 20 give 20.
                int viewnum = itemBean.end_num - itemBean.start_num + 1;
                Utils.updateview(comicBean.comic_id, viewnum); //view 上报访问量
                // Uses start_time before it is reset below, so the report carries the interval of
                // the chapter being left, or the construction time on the first call.
                Utils.updateComicRead(comicBean.comic_id, itemBean.chapter_topic_id, position, start_time, userBean); //上报漫画阅读记录

                // Reports page 1 of the new chapter to the server; it is sent only when userBean
                // is set and the chapter has a name.
                postHistory(itemBean, 1);

                // This background job updates or creates the type 0 row without touching readPage.
                // It caches the chapter under RECORD_CURRENT_PAGE_COMIC_FIRST_BEAN in the user
                // ACache. It also adds a RecentReadBean for this comic and chapter pair only if
                // none exists, so each pair is stored once.
                ThreadPool.getInstance().submit(new Job<Object>() {
                    @Override
                    public Object run() {
                        CollectionBean collectionBean = DBHelper.getInstance(false, CollectionBean.class).is(false, CollectionBean_Table.type.eq(0)).is(false, CollectionBean_Table.comic_id.eq(comicBean.comic_id)).one();
                        if (collectionBean != null) {
                            collectionBean.read_chapter_name = itemBean.chapter_name;
                            collectionBean.read_chapter_id = String.valueOf(itemBean.chapter_topic_id);
                            collectionBean.collection_time = System.currentTimeMillis();
                        } else {
                            collectionBean = new CollectionBean();
                            collectionBean.type         = 0;
                            collectionBean.read_chapter_name = itemBean.chapter_name;
                            collectionBean.read_chapter_id = String.valueOf(itemBean.chapter_topic_id);
                            collectionBean.collection_time = System.currentTimeMillis();
                            collectionBean.comic_id     = comicBean.comic_id;
                            collectionBean.comic_name  = comicBean.comic_name;
                        }
                        //添加到本地缓存
                        ACache aCache = Utils.getUserACache(App.getInstance());
                        if (aCache != null) {
                            aCache.put("RECORD_CURRENT_PAGE_COMIC_FIRST_BEAN", itemBean);
                        }
                        DBHelper.saveSynchronousItem(collectionBean);
                        RecentReadBean recentReadBean = DBHelper.getInstance(false, RecentReadBean.class).is(false, RecentReadBean_Table.comic_id.eq(comicBean.comic_id)).is(false, RecentReadBean_Table.chapter_id.eq(itemBean.chapter_topic_id)).one();
                        if (recentReadBean == null) {
                            recentReadBean = new RecentReadBean();
                            recentReadBean.chapter_id = itemBean.chapter_topic_id;
                            recentReadBean.comic_id = comicBean.comic_id;
                            DBHelper.saveSynchronousItem(recentReadBean);
                        }
                        return null;
                    }
                });
            }
            // The first chapter keeps the constructor's start_time and the set as it is; each
            // later change starts a fresh reading interval.
            if (historyItemBean != null) {
                if (null != readSet)readSet.clear();
                start_time = System.currentTimeMillis();
            }
            // Updated even when comicBean or itemBean is null, so that chapter then counts as
            // already handled.
            historyItemBean = itemBean;
        }
    }

    /**
     * 保存本地历史,保存阅读历史和上报服务器,计算阅读数
     */
    public void saveHistory(ChapterListItemBean itemBean, String imgIp, final int position, final int lastPosition) {
        // Both a comic and a chapter are required; without them nothing is reported or saved.
        if (comicBean == null) {
            return;
        }
        if (itemBean == null) {
            return;
        }
        if (userBean == null) {
            userBean = App.getInstance().getUserBean();
        }
        //更新服务器的历史记录
        Utils.updateComicRead(comicBean.comic_id, itemBean.chapter_topic_id, lastPosition, start_time, userBean);
        // The REFER and LINE_IP preferences are written only when an image host is given. REFER
        // fills Constants.WEB_REFER with comic_id and the chapter's chapter_id, not
        // chapter_topic_id.
        if (!TextUtils.isEmpty(imgIp)) {
            PreferenceUtil.putString("REFER", String.format(Constants.WEB_REFER, comicBean.comic_id, itemBean.chapter_id), App.getInstance());
            PreferenceUtil.putString("LINE_IP", imgIp, App.getInstance());
        }



        // Sends the same adduserread report as postHistory, since the URL pieces join to that
        // name, but with the caller's position as chapter_page. Responses and failures are
        // ignored.
        if (userBean != null && !TextUtils.isEmpty(itemBean.chapter_name)) {
            String authcode = "";
            if (userBean.task_data != null) {
                authcode = userBean.task_data.authcode;
            }
            CanOkHttp.getInstance()
                    .add("type", userBean.type)
                    .add("openid", userBean.openid)
                    .add("deviceid", Utils.getDeviceId())
                    .add("myuid", Utils.getUserId(userBean))
                    .add("comic_id", comicBean.comic_id)
                    .add("chapter_id", String.valueOf(itemBean.chapter_topic_id))
                    .add("chapter_name", itemBean.chapter_name)
                    .add("chapter_page", String.valueOf(position))
                    .add("userauth", authcode)
                    .setCacheType(0)
                    .url(Utils.getInterfaceApi("adduserrea" +
                            "d"))
                    .post()
                    .setCallBack(new CanSimpleCallBack() {
                        @Override
                        public void onResponse(Object response) {

                        }

                        @Override
                        public void onFailure(int status, int errorCode, String msg) {

                        }
                    });
        }

        // The local save runs even when the server report was skipped for a missing user or
        // chapter name.
        saveInThread(itemBean, position);

    }

    /**
     * Sends the server read record for the current comic and the given chapter and page. Unlike
     * saveHistory it never loads userBean itself. authcode falls back to an empty string when
     * task_data is null.
     */
    public void postHistory(ChapterListItemBean itemBean, final int position) {
        if (comicBean == null) {
            return;
        }
        if (itemBean == null) {
            return;
        }
        if (userBean != null && !TextUtils.isEmpty(itemBean.chapter_name)) {
            String authcode = "";
            if (userBean.task_data != null) {
                authcode = userBean.task_data.authcode;
            }
            CanOkHttp.getInstance()
                    .add("type", userBean.type)
                    .add("openid", userBean.openid)
                    .add("deviceid", Utils.getDeviceId())
                    .add("myuid", Utils.getUserId(userBean))
                    .add("comic_id", comicBean.comic_id)
                    .add("chapter_id", String.valueOf(itemBean.chapter_topic_id))
                    .add("chapter_name", itemBean.chapter_name)
                    .add("chapter_page", String.valueOf(position))
                    .add("userauth", authcode)
                    .setCacheType(0)
                    .url(Utils.getInterfaceApi("adduserread"))
                    .post()
                    .setCallBack(new CanSimpleCallBack() {
                        @Override
                        public void onResponse(Object response) {

                        }

                        @Override
                        public void onFailure(int status, int errorCode, String msg) {

                        }
                    });
        }

    }

    /**
     * 更新点击量
     * Webcomics
     */
    public void updateDynamicWebComicsView(final ChapterListItemBean itemBean) {
        // Uses the same once-per-chapter check as updateView, for the web comics reader.
        if (historyItemBean == null || (historyItemBean != null && !historyItemBean.chapter_topic_id.equals(itemBean.chapter_topic_id))) {
            if (comicBean != null && itemBean != null) {
                // Same inclusive page count as updateView, but here no updateComicRead report is
                // sent and userBean is not loaded.
                int viewnum = itemBean.end_num - itemBean.start_num + 1;
                Utils.updateview(comicBean.comic_id, viewnum); //view 上报访问量

                // end_num is sent as the page, and readPage below stores end_num - 1: an end_num
                // of 12 gives readPage 11.
                postHistory(itemBean, itemBean.end_num);
                // Unlike updateView's job, this one writes readPage, posts ACTION_HISTORY and does
                // not touch the ACache.
                ThreadPool.getInstance().submit(new Job<Object>() {
                    @Override
                    public Object run() {
                        CollectionBean collectionBean = DBHelper.getInstance(false, CollectionBean.class)
                                .is(false, CollectionBean_Table.type.eq(0))
                                .is(false, CollectionBean_Table.comic_id.eq(comicBean.comic_id)).one();
                        if (collectionBean != null) {
                            collectionBean.read_chapter_name = itemBean.chapter_name;
                            collectionBean.read_chapter_id = String.valueOf(itemBean.chapter_topic_id);
                            collectionBean.collection_time = System.currentTimeMillis();
                            collectionBean.readPage = itemBean.end_num-1;
                        } else {
                            collectionBean = new CollectionBean();
                            collectionBean.type         = 0;
                            collectionBean.read_chapter_name = itemBean.chapter_name;
                            collectionBean.read_chapter_id = String.valueOf(itemBean.chapter_topic_id);
                            collectionBean.collection_time = System.currentTimeMillis();
                            collectionBean.comic_id     = comicBean.comic_id;
                            collectionBean.comic_name  = comicBean.comic_name;
                            collectionBean.readPage = itemBean.end_num-1;
                        }
                        DBHelper.saveSynchronousItem(collectionBean);

                        EventBus.getDefault().post(new Intent("ACTION_HISTORY"));

                        RecentReadBean recentReadBean = DBHelper.getInstance(false, RecentReadBean.class).is(false, RecentReadBean_Table.comic_id.eq(comicBean.comic_id)).is(false, RecentReadBean_Table.chapter_id.eq(itemBean.chapter_topic_id)).one();
                        if (recentReadBean == null) {
                            recentReadBean = new RecentReadBean();
                            recentReadBean.chapter_id = itemBean.chapter_topic_id;
                            recentReadBean.comic_id = comicBean.comic_id;
                            DBHelper.saveSynchronousItem(recentReadBean);
                        }
                        return null;
                    }
                });
            }
            // Same interval reset as in updateView.
            if (historyItemBean != null) {
                if (null != readSet) readSet.clear();
                start_time = System.currentTimeMillis();
            }
            historyItemBean = itemBean;
        }
    }
}
