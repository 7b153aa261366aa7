package com.raldazo.icartoon.service;

import android.app.Activity;
import android.content.Context;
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
import com.raldazo.icartoon.model.CollectonSyncBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SyncBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.db.CollectionBean;
import com.raldazo.icartoon.model.db.CollectionBean_Table;
import com.raldazo.icartoon.utils.Utils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's shelf (CollectionBean type 1, status 1) and reading history (type 0) on the device,
 * and their sync with the server (key getusercollect: data = {user_collect[], user_read[]}, the
 * server's shelf and history). The shelf shows at most Utils.getLimitCollection() comics, newest
 * first; the rest are hidden.
 */
public class CollectionSync {

    private static boolean syncing;

    private static DBHelper shelf() {
        return DBHelper.getInstance(false, CollectionBean.class)
                .is(false, CollectionBean_Table.type.eq(1))
                .is(false, CollectionBean_Table.status.eq(1));
    }

    /** The shelf entry of the comic, or null when it is not on the shelf. */
    public static CollectionBean getCollectionBeanByComicId(String comicId) {
        if (TextUtils.isEmpty(comicId)) {
            return null;
        }
        return shelf().is(false, CollectionBean_Table.comic_id.eq(comicId)).one();
    }

    /** The comic's shelf row whatever its status, or null. */
    public static CollectionBean getCollectionBeanById(String comicId) {
        if (TextUtils.isEmpty(comicId)) {
            return null;
        }
        return DBHelper.getInstance(false, CollectionBean.class)
                .is(false, CollectionBean_Table.type.eq(1))
                .is(false, CollectionBean_Table.comic_id.eq(comicId)).one();
    }

    private static long shelfCount() {
        List<CollectionBean> all = shelf().list();
        return all == null ? 0 : all.size();
    }

    /** True while the shelf has room for another comic. */
    public static boolean isCollectionAvailable() {
        return shelfCount() < Utils.getLimitCollection();
    }

    /** The shown shelf: newest first, at most the limit. */
    public static List<CollectionBean> getShowCollections() {
        List<CollectionBean> list = shelf().orderBy(CollectionBean_Table.collection_time, false).limit(Utils.getLimitCollection()).list();
        return list == null ? new ArrayList<CollectionBean>() : list;
    }

    /** The shown comics with a chapter not read yet. */
    public static List<CollectionBean> getShowCollectionsMain() {
        List<CollectionBean> updated = new ArrayList<>();
        for (CollectionBean bean : getShowCollections()) {
            if (bean.isUpdate) {
                updated.add(bean);
            }
        }
        return updated;
    }

    public static int getShowCollectionNum() {
        return (int) Math.min(shelfCount(), Utils.getLimitCollection());
    }

    /** How many shelf comics are beyond the limit and not shown. */
    public static long getHideCollection() {
        return Math.max(0, shelfCount() - Utils.getLimitCollection());
    }

    /** Syncs again; an activity that listens for comic updates is told the result. */
    public static void SyncCollectionAgain(Activity activity) {
        getNetCollection(activity instanceof OnComicUpdateListener ? (OnComicUpdateListener) activity : null);
    }

    /**
     * Fetches the server's shelf and history into the device. Success posts ACTION_COLLECTION_NET
     * and gives the listener the shelf and the comics that got a new chapter; failure (also with no
     * user signed in) posts ACTION_HISTORY_COLLECTION_FAIL.
     */
    public static void getNetCollection(final OnComicUpdateListener listener) {
        UserBean user = App.getInstance().getUserBean();
        if (user == null || syncing) {
            if (user == null) {
                EventBus.getDefault().post(new Intent("ACTION_HISTORY_COLLECTION_FAIL"));
            }
            return;
        }
        syncing = true;
        CanOkHttp.getInstance()
                .add("type", user.type).add("openid", user.openid)
                .add("deviceid", Utils.getDeviceId())
                .add("myuid", Utils.getUserId(user))
                .setCacheType(0).url(Utils.getInterfaceApi("getusercollect")).post()
                .setCallBack(new CanSimpleCallBack() {
                    @Override
                    public void onResponse(Object result) {
                        ResultBean bean = Utils.getResultBean(result);
                        CollectonSyncBean sync = null;
                        try {
                            if (bean != null && bean.status == 0 && !TextUtils.isEmpty(bean.data)) {
                                sync = JSON.parseObject(bean.data, CollectonSyncBean.class);
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        if (sync == null) {
                            fail();
                        } else {
                            save(sync, listener);
                        }
                    }

                    @Override
                    public void onFailure(int type, int code, String msg) {
                        fail();
                    }
                });
    }

    private static void fail() {
        syncing = false;
        EventBus.getDefault().post(new Intent("ACTION_HISTORY_COLLECTION_FAIL"));
    }

    private static void save(final CollectonSyncBean sync, final OnComicUpdateListener listener) {
        ThreadPool.getInstance().submit(new Job<List<CollectionBean>>() {
            @Override
            public List<CollectionBean> run() {
                List<CollectionBean> changed = merge(sync.user_collect, 1);
                merge(sync.user_read, 0);
                return changed;
            }
        }, new FutureListener<List<CollectionBean>>() {
            @Override
            public void onFutureDone(List<CollectionBean> changed) {
                syncing = false;
                EventBus.getDefault().post(new Intent("ACTION_COLLECTION_NET"));
                if (listener != null) {
                    listener.comicUpdateListener(getShowCollections(), changed);
                }
            }
        });
    }

    private static long ms(long time) {
        return time > 0 && time < 1000000000000L ? time * 1000L : time;
    }

    /**
     * Makes the device rows of the type equal the server's list; returns the comics whose newest
     * chapter changed and is not read yet.
     */
    private static List<CollectionBean> merge(List<SyncBean> server, int type) {
        List<CollectionBean> changed = new ArrayList<>();
        if (server == null) {
            return changed;
        }
        List<CollectionBean> local = DBHelper.getInstance(false, CollectionBean.class).is(false, CollectionBean_Table.type.eq(type)).list();
        Map<String, CollectionBean> byId = new HashMap<>();
        if (local != null) {
            for (CollectionBean bean : local) {
                byId.put(bean.comic_id, bean);
            }
        }
        for (SyncBean item : server) {
            if (item == null || TextUtils.isEmpty(item.comic_id)) {
                continue;
            }
            CollectionBean bean = byId.remove(item.comic_id);
            boolean known = bean != null;
            if (!known) {
                bean = new CollectionBean();
                bean.comic_id = item.comic_id;
                bean.type = type;
            }
            long newest = ms(item.update_time);
            boolean newChapter = known && newest > bean.newest_create_date
                    && !TextUtils.equals(item.chapter_name, item.last_chapter_name);
            bean.status = 1;
            bean.comic_name = item.comic_name;
            bean.read_chapter_id = item.chapter_id;
            bean.read_chapter_name = item.chapter_name;
            bean.readPage = item.chapter_page;
            bean.newest_chapter_name = item.last_chapter_name;
            bean.newest_create_date = newest;
            bean.collection_time = Math.max(bean.collection_time, ms(item.read_time));
            bean.clockTime = item.clockTime;
            bean.clockDays = item.clockDays;
            bean.isUpdate = newChapter || known && bean.isUpdate && !TextUtils.equals(item.chapter_name, item.last_chapter_name);
            if (newChapter) {
                changed.add(bean);
            }
            DBHelper.saveSynchronousItem(bean);
        }
        for (CollectionBean gone : byId.values()) {
            DBHelper.deleteSynchronousItem(gone);
        }
        return changed;
    }
}
