/*
 * Works on two local tables: NovelCollection for bookcase entries and NovelCollectionDelete for
 * removed recommendations. Server calls carry the NovelUserBean's openid and type. Adding or
 * deleting goes through change: with sync the server call comes first, saveLocal runs only on
 * status 200, and then an add triggers getNetNovelCollection. That fetch hands the server's list
 * to merge on the ThreadPool, which rewrites the local rows, keeps their reading progress and
 * removes any row the list lacks. cacheBrowseRecordThread writes reading progress into the same
 * NovelCollection rows that merge preserves.
 */
package com.raldazo.novel.service;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.novel.constant.NovelConstants;
import com.raldazo.novel.model.NovelBookCaseBean;
import com.raldazo.novel.model.NovelBookCaseDataBean;
import com.raldazo.novel.model.NovelInfoBean;
import com.raldazo.novel.model.NovelSeasonBean;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.model.db.NovelBrowseRecord;
import com.raldazo.novel.model.db.NovelCollection;
import com.raldazo.novel.model.db.NovelCollectionDelete;
import com.raldazo.novel.model.db.NovelCollectionDelete_Table;
import com.raldazo.novel.model.db.NovelCollection_Table;
import com.raldazo.novel.ui.read.NovelReadActivity;
import com.raldazo.novel.utils.NovelUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The novel bookcase: NovelCollection rows on the device, kept equal to the user's bookcase on the
 * novel server (getusercollect: data = NovelBookCaseDataBean, addusercollect / delusercollect with
 * comma-joined novel_ids; status 200 is success). Books the server recommends into the bookcase
 * (novel_isrecommend 1) stay out once the user deleted them (NovelCollectionDelete). Each change on
 * the device is announced (NOVEL_EVENT_SYNC_BOOKCASE, NOVEL_EVENT_DELETE_BOOKCASE) for the bookcase
 * tab. The reader stores its progress here and in NovelBrowseRecord.
 */
public class NovelCollectionSync {

    /**
     * The server status that counts as success in every response checked here.
     */
    private static final int HTTP_OK = 200;

    /** True when the novel is in the bookcase on this device. */
    public static boolean isNovelColletedById(int novelId) {
        return find(novelId) != null;
    }

    /**
     * Returns the first NovelCollection row with this novelId, or null. saveLocal and
     * cacheBrowseRecordThread use it to edit the existing row, so its reading fields survive.
     */
    private static NovelCollection find(int novelId) {
        return DBHelper.getInstance(false, NovelCollection.class).is(false, NovelCollection_Table.novelId.eq(novelId)).one();
    }

    /** The bookcase on this device, last read or added first. */
    public static List<NovelCollection> getNovelCollectionList() {
        // Sorts newest lastReadTime first. Books with equal lastReadTime, such as two never passed
        // through cacheBrowseRecordThread, fall back to newest collectTime first.
        List<NovelCollection> list = DBHelper.getInstance(false, NovelCollection.class)
                .orderBy(NovelCollection_Table.lastReadTime, false)
                .orderBy(NovelCollection_Table.collectTime, false).list();
        // A null result becomes an empty list, so merge and listeners can iterate without a check.
        return list == null ? new ArrayList<NovelCollection>() : list;
    }

    /** Remembers that the user took a recommended book out, so the next sync leaves it out. */
    public static void saveCollectionDeleted(NovelCollection bean) {
        // merge checks only novelId against these rows, so the stored recommendBatch and
        // deleteTime do not affect whether a book is skipped.
        NovelCollectionDelete deleted = new NovelCollectionDelete();
        deleted.novelId = bean.novelId;
        deleted.recommendBatch = bean.recommendBatch;
        deleted.deleteTime = System.currentTimeMillis();
        DBHelper.saveSynchronousItem(deleted);
    }

    /**
     * Adds the novels (comma-joined ids) to the bookcase. With sync the server is told first and the
     * device follows on success (then the whole bookcase is fetched again for the books' details);
     * without, only the device changes.
     */
    public static void addToBookCase(final String novelIds, boolean sync, final OnNovelCollectionListener listener) {
        change("addusercollect", novelIds, sync, true, listener);
    }

    /** Takes the novels (comma-joined ids) out of the bookcase, on the server first when sync. */
    public static void deleteBookCase(final String novelIds, boolean sync, final OnNovelCollectionListener listener) {
        change("delusercollect", novelIds, sync, false, listener);
    }

    /**
     * The shared path for add and delete: key picks the server interface, and add picks what
     * saveLocal does.
     */
    private static void change(String key, final String novelIds, boolean sync, final boolean add, final OnNovelCollectionListener listener) {
        NovelUserBean user = NovelUserBean.getUserBean();
        // Without sync, neither a user nor non-empty ids are required. An empty string only posts
        // the event, because its one part fails to parse.
        if (!sync) {
            saveLocal(novelIds, add);
            if (listener != null) {
                listener.onSuccess();
            }
            return;
        }
        // With sync, a missing user or empty ids fail at once with code -1 and an empty message,
        // before any request is made.
        if (user == null || TextUtils.isEmpty(novelIds)) {
            if (listener != null) {
                listener.onFail(-1, "");
            }
            return;
        }
        // Sends openid, type and the ids plus the common novel post parameters. The device is not
        // touched until the response arrives.
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi(key))
                .add("openid", user.openid)
                .add("type", user.type)
                .add("novel_ids", novelIds)
                .addMap(App.getInstance().getNovelPostMap())
                .setCacheType(0).post(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object result) {
                        // A response that cannot be read as a ResultBean reports -1 and an empty
                        // message. Any status other than 200 reports that status and its msg, and
                        // the device stays unchanged.
                        ResultBean bean = NovelUtils.getResultBean(result);
                        if (bean == null || bean.status != HTTP_OK) {
                            if (listener != null) {
                                listener.onFail(bean == null ? -1 : bean.status, bean == null ? "" : bean.msg);
                            }
                            return;
                        }
                        // Reached only on status 200, so the local bookcase follows the server's
                        // acceptance.
                        saveLocal(novelIds, add);
                        if (listener != null) {
                            listener.onSuccess();
                        }
                        // The listener hears of success before this refresh starts. The refresh
                        // runs with no listener, so its result only reaches the database, and
                        // merge posts no event of its own.
                        if (add) {
                            getNetNovelCollection(null);
                        }
                    }

                    // Transport failures pass code and msg on; type is not used.
                    @Override
                    public void onFailure(int type, int code, String msg) {
                        if (listener != null) {
                            listener.onFail(code, msg);
                        }
                    }
                });
    }

    /**
     * Each comma-separated part is trimmed and parsed, and parts that are not integers are
     * skipped, so "12, x,15" changes books 12 and 15.
     */
    private static void saveLocal(String novelIds, boolean add) {
        for (String id : novelIds.split(",")) {
            int novelId;
            try {
                novelId = Integer.parseInt(id.trim());
            } catch (NumberFormatException e) {
                continue;
            }
            NovelCollection bean = find(novelId);
            if (add) {
                if (bean == null) {
                    bean = new NovelCollection();
                    bean.novelId = novelId;
                }
                // Adding an existing row keeps its reading fields, marks it as not recommended and
                // gives it a fresh collectTime.
                bean.isRecommend = 0;
                bean.collectTime = System.currentTimeMillis();
                DBHelper.saveSynchronousItem(bean);
            } else if (bean != null) {
                DBHelper.deleteSynchronousItem(bean);
            }
        }
        // One event is posted per call, after the loop, even when no id parsed or nothing changed.
        EventBus.getDefault().post(new Intent(add ? NovelConstants.NOVEL_EVENT_SYNC_BOOKCASE : NovelConstants.NOVEL_EVENT_DELETE_BOOKCASE));
    }

    /**
     * Fetches the user's bookcase and makes the device equal to it, keeping the reading progress
     * stored here; the listener (if any) gets the new bookcase, or the failure code (-1 with no
     * novel user).
     */
    public static void getNetNovelCollection(final NovelUpdateListener listener) {
        // With no user, this fails with -1 and sends nothing.
        NovelUserBean user = NovelUserBean.getUserBean();
        if (user == null) {
            if (listener != null) {
                listener.onFail(-1);
            }
            return;
        }
        // Asks for page 1 with size 1000 in one request, and merge takes the returned list as the
        // whole bookcase.
        CanOkHttp.getInstance().url(NovelUtils.getInterfaceApi("getusercollect"))
                .add("openid", user.openid)
                .add("type", user.type)
                .add("page", "1")
                .add("size", "1000")
                .addMap(App.getInstance().getNovelPostMap())
                .setCacheType(0).post(2)
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object result) {
                        // A parse error is caught and leaves data null. So status 200 with
                        // unreadable data reports 200 to onFail, while a missing ResultBean
                        // reports -1.
                        ResultBean bean = NovelUtils.getResultBean(result);
                        NovelBookCaseDataBean data = null;
                        try {
                            if (bean != null && bean.status == HTTP_OK) {
                                data = JSON.parseObject(bean.data, NovelBookCaseDataBean.class);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        if (data == null) {
                            if (listener != null) {
                                listener.onFail(bean == null ? -1 : bean.status);
                            }
                            return;
                        }
                        // A null list counts as empty, and merge then deletes every local entry.
                        final List<NovelBookCaseBean> books = data.list == null ? new ArrayList<NovelBookCaseBean>() : data.list;
                        // merge and the re-read run on the ThreadPool, and the listener receives
                        // the re-sorted local list, not the server's.
                        ThreadPool.getInstance().submit(new Job<List<NovelCollection>>() {
                            @Override
                            public List<NovelCollection> run() {
                                merge(books);
                                return getNovelCollectionList();
                            }
                        }, new FutureListener<List<NovelCollection>>() {
                            @Override
                            public void onFutureDone(List<NovelCollection> list) {
                                if (listener != null) {
                                    listener.onSuccess(list);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(int type, int code, String msg) {
                        if (listener != null) {
                            listener.onFail(code);
                        }
                    }
                });
    }

    /**
     * Times in (0, 10^12) are taken as seconds and turned into milliseconds: 1500000000 becomes
     * 1500000000000. Zero, negatives and values at or above 10^12 pass through unchanged.
     */
    private static long ms(long time) {
        return time > 0 && time < 1000000000000L ? time * 1000L : time;
    }

    /**
     * Local rows are indexed by novelId, and each matched server book removes its entry from the
     * map.
     */
    private static void merge(List<NovelBookCaseBean> books) {
        Map<Integer, NovelCollection> local = new HashMap<>();
        for (NovelCollection bean : getNovelCollectionList()) {
            local.put(bean.novelId, bean);
        }
        int order = 0;
        for (NovelBookCaseBean book : books) {
            // A recommended book the user deleted is skipped before it is removed from the map, so
            // the final loop deletes any local copy of it too.
            boolean recommend = book.novel_isrecommend == 1;
            if (recommend && DBHelper.getInstance(false, NovelCollectionDelete.class)
                    .is(false, NovelCollectionDelete_Table.novelId.eq(book.novel_id)).one() != null) {
                continue;
            }
            // Reusing the local row keeps lastReadPage, lastReadTime and the other reading fields
            // that the server does not send.
            NovelCollection bean = local.remove(book.novel_id);
            if (bean == null) {
                bean = new NovelCollection();
                bean.novelId = book.novel_id;
            }
            bean.novelName = book.novel_name;
            bean.novelCover = book.novel_coverimg_addr;
            bean.novelAuthor = book.novel_author_name;
            bean.novelFeature = book.novel_feature;
            bean.novelStatus = book.novel_status;
            bean.latestChpapterId = book.novel_latest_chapter_id;
            bean.latestChpaterName = book.novel_latest_chapter_name;
            bean.updateTime = ms(book.novel_update_time);
            bean.collectTime = ms(book.collect_time);
            bean.isRecommend = recommend ? 1 : 0;
            // order counts only recommended books that survive the skip, in server order. For [A
            // recommended, B own, C recommended], A gets 0, C gets 1 and B gets 0.
            bean.recommendOrder = recommend ? order++ : 0;
            // The server's Lid fills the last chapter read only when the device has none, so local
            // progress wins.
            if (bean.lastReadChapterId == 0 && book.Lid > 0) {
                bean.lastReadChapterId = book.Lid;
            }
            bean.isRead = bean.lastReadChapterId > 0;
            DBHelper.saveSynchronousItem(bean);
        }
        // Rows still in the map are on the device but missing from the server list, and are
        // deleted.
        for (NovelCollection gone : local.values()) {
            DBHelper.deleteSynchronousItem(gone);
        }
    }

    /** Opens the reader at the chapter and page read last (0 = from the start). */
    public static void readNovel(Activity activity, int novelId, long chapterId, long page) {
        NovelReadActivity.startActivity(activity, novelId, chapterId, page);
    }

    /**
     * Stores, off the main thread, where the reader left the novel: the browse record, and the
     * progress of the bookcase entry when the novel is in the bookcase.
     */
    public static void cacheBrowseRecordThread(final NovelInfoBean info, final NovelSeasonBean.CatalogBean chapter, final long pageIndex) {
        // Returns silently, writing no record, when either input is null.
        if (info == null || chapter == null) {
            return;
        }
        ThreadPool.getInstance().submit(new Job<Object>() {
            @Override
            public Object run() {
                // One timestamp serves as recordTime, recordReadTime and lastReadTime.
                long now = System.currentTimeMillis();
                int count = info.catalogBeanList == null ? 0 : info.catalogBeanList.size();
                // position is the chapter's 1-based place in the catalog, matched by
                // novel_chapter_id: the third entry gives 3, and no catalog or no match gives 0.
                int position = 0;
                for (int i = 0; i < count; i++) {
                    if (info.catalogBeanList.get(i).novel_chapter_id == chapter.novel_chapter_id) {
                        position = i + 1;
                        break;
                    }
                }
                // A fresh record is built each time, so fields not set here keep the class's
                // defaults, and Uid is 0 without a user.
                NovelBrowseRecord record = new NovelBrowseRecord();
                NovelUserBean user = NovelUserBean.getUserBean();
                record.novelId = info.novelId;
                record.Uid = user == null ? 0 : user.Uid;
                record.novelName = info.novelName;
                record.novelCover = info.coverAddr;
                record.recordTime = now;
                record.recordReadTime = now;
                record.chapterId = chapter.novel_chapter_id;
                record.chapterOrderNum = chapter.novel_chapter_ordernum;
                record.chapterCount = count;
                record.pageBeginIndex = pageIndex;
                // statusCollection reflects whether the book is in the bookcase at the moment of
                // saving.
                NovelCollection bean = find(info.novelId);
                record.statusCollection = bean != null;
                DBHelper.saveSynchronousItem(record);
                // Only books in the bookcase get their progress updated, and isRead is set true
                // directly.
                if (bean != null) {
                    bean.lastReadChapterId = chapter.novel_chapter_id;
                    bean.lastReadPage = pageIndex;
                    bean.lastReadTime = now;
                    bean.lastReadChapterPosition = position;
                    bean.totalChapterSize = count;
                    bean.isRead = true;
                    DBHelper.saveSynchronousItem(bean);
                }
                return null;
            }
        });
    }
}
