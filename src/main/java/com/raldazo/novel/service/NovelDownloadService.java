/*
 * Queues novel chapters for download per novel in a static, insertion-ordered map and downloads
 * one batch of chapters at a time, reporting through one static listener. startNovel marks
 * chapters as waiting and adds them to downLoadMap, and it starts downQueue only when
 * currentStatus is idle; calls made during a download only add to the map. downQueue fetches each
 * chapter with a blocking HTTP call on an IO thread, saves its text to an ACache in the download
 * folder and records it via OtherUtils. When a batch ends or is cancelled, onNovelNext drops its
 * chapters, and findNextDown picks the waiting chapters of the same novel or of the earliest novel
 * still queued. An empty map ends the run with onDownComplete, while low space or no network
 * clears everything through onDownError.
 */
package com.raldazo.novel.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.cache.ACache;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.helper.FileHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.net.OkHttpDns;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.novel.model.NovelChapterDetailBean;
import com.raldazo.novel.model.NovelSeasonBean;
import com.raldazo.novel.model.NovelUserBean;
import com.raldazo.novel.model.db.NovelCatalogDown;
import com.raldazo.novel.utils.NovelUtils;
import com.raldazo.novel.utils.OtherUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 功能描述：小说下载服务
 */
public class NovelDownloadService {
    /**
     * Only STATUS_NO_DOWN and STATUS_DOWNING are assigned here; startNovel begins a new run only
     * while it is STATUS_NO_DOWN.
     */
    private static int currentStatus; //当前下载状态
    /**
     * Byte codes written to CatalogBean.status; STATUS_NO_DOWN also serves as the idle value of
     * currentStatus.
     */
    public static final byte STATUS_NO_DOWN = 0;//未下载
    public static final byte STATUS_DOWNING = 1;//正在下载
    public static final byte STATUS_WAITING = 2;//等待下载
    public static final byte STATUS_DOWNLOAD = 3;//下载完成
    public static final byte STATUS_FAIL_DOWN = 4;//下载失败
    /**
     * Novel id to its chapters, keyed by chapter id cast to int; insertion order makes
     * getNextNovelId return the novel queued earliest.
     */
    private static Map<Integer, SparseArray<NovelSeasonBean.CatalogBean>> downLoadMap = new LinkedHashMap<>();
    /**
     * Subscription of the batch now running, set in onSubscribe so cancelDisposable can stop it.
     */
    private static Disposable disposable;

    /*******************获取当前网络类型**************************/
    private static int getCurrentNetType() {
        try {
            return PhoneHelper.getInstance().getNetType();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Falls back to 1 when reading the type throws, so an error is not treated as the
        // no-network value 0 checked by the callers.
        return 1;
    }

    /**
     * One shared listener; each set call replaces it, and null means no callbacks are sent.
     */
    private static OnNovelDownLoadProgressListener onNovelDownLoadProgressListener;

    public static void setOnNovelDownLoadProgressListener(OnNovelDownLoadProgressListener onNovelDownLoadProgressListener) {
        NovelDownloadService.onNovelDownLoadProgressListener = onNovelDownLoadProgressListener;
    }

    /**
     * 通知服务开始进行下载
     *
     * @param list 要下载的章节
     * @param id   小说ID
     */
    public static void startNovel(List<NovelSeasonBean.CatalogBean> list, int id) {
        if (!isAvailableSize()) {//小于5M直接返回不下了
            onDownError();
            return;
        }
        if (getCurrentNetType() == 0) {//无网络
            PhoneHelper.getInstance().show(R.string.down_fail_no_net);
            onDownError();
            return;
        }
        // A null or empty list queues nothing and sends no callback.
        if (list != null && !list.isEmpty()) {
            for (NovelSeasonBean.CatalogBean c : list) {
                c.status = STATUS_WAITING; //改状态为等待下载
                putDownLoad(id, c);
            }
            // While a run is active, the new chapters only wait in the map until findNextDown
            // reaches them after the current batch.
            if (currentStatus == STATUS_NO_DOWN) { //如果当前没在下载中 则直接开始
                currentStatus = STATUS_DOWNING;
                if (onNovelDownLoadProgressListener != null)
                    onNovelDownLoadProgressListener.onDownLoadNovelStart(id);
                downQueue(list, id);
            }
        }
    }


    private static void putDownLoad(int id, NovelSeasonBean.CatalogBean c) {
        // Id 0 is never stored, so no map key is 0.
        if (id != 0) {
            SparseArray<NovelSeasonBean.CatalogBean> currentDownLoad = null;
            if (downLoadMap.containsKey(id))
                currentDownLoad = downLoadMap.get(id);
            if (currentDownLoad == null) {
                currentDownLoad = new SparseArray<>();
            }
            // A repeated chapter id replaces the earlier bean for that novel.
            currentDownLoad.put((int) c.getNovel_chapter_id(), c);
            // Written back because a new SparseArray is not yet in the map.
            downLoadMap.put(id, currentDownLoad);
        }
    }

    /***********获取等待下载的小说章节**********************/
    private static List<NovelSeasonBean.CatalogBean> getDownLoad(int id) {
        List<NovelSeasonBean.CatalogBean> downLoads = new ArrayList<>();
        if (id != 0 && downLoadMap.containsKey(id)) {
            // The loop walks a clone, so it reads a fixed snapshot of the novel's entries.
            SparseArray<NovelSeasonBean.CatalogBean> sparseArray = downLoadMap.get(id).clone();
            for (int i = 0, size = sparseArray.size(); i < size; i++) {
                NovelSeasonBean.CatalogBean c = sparseArray.valueAt(i);
                // Only waiting chapters are returned; downloaded, failed and null entries are
                // skipped.
                if (c != null && c.status == STATUS_WAITING)
                    downLoads.add(c);
            }
        }
        return downLoads;
    }

    /**********从downLoadMap中获取下一部需要下载的小说ID******************/
    private static int getNextNovelId() {
        if (downLoadMap != null && !downLoadMap.isEmpty()) {
            int size = downLoadMap.size();
            if (size == 0) return 0;
            // Returns the key of the first entry in insertion order, or 0 when the map is empty.
            Iterator<Map.Entry<Integer, SparseArray<NovelSeasonBean.CatalogBean>>> it = downLoadMap.entrySet().iterator();
            if (it.hasNext()) {
                Map.Entry<Integer, SparseArray<NovelSeasonBean.CatalogBean>> entry = it.next();
                return entry.getKey();
            }
        }
        return 0;
    }

    /***********检查当前可用空间************************/
    private static boolean isAvailableSize() {
        long available = 0;
        String cachePath = SetConfigBean.getCacheCustomPath(App.getInstance().getApplicationContext());
        if (!TextUtils.isEmpty(cachePath)) {
            available = FileHelper.getInstance().getFolderAvailableSizeByTime(cachePath);
        }
        // The limit is 5 * 1024 * 1024 = 5,242,880 bytes; for example, 3 MB free fails the check,
        // while 0 (no cache path set) passes.
        if (available > 0 && available < 5 * 1024 * 1024) {
            return false;
        }
        return true;
    }

    /***********取消当前下载并继续下一部********************/
    public static void cancelDisposable(final int novel_id_last, final int size, final ArrayList<Long> novelChapterIds) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Continues as if the batch had ended, so its chapters are dropped from the map even if
        // they were not fetched.
        onNovelNext(novel_id_last, size, novelChapterIds);
    }

    /**
     * ******************************多个章节下载*******************************
     **/
    public static void downQueue(List<NovelSeasonBean.CatalogBean> downQueue, final int novel_id) {
        final int size = downQueue.size();
        NovelSeasonBean.CatalogBean[] downLoadQueue = new NovelSeasonBean.CatalogBean[size];
        final ArrayList<Long> novelChapterIds = new ArrayList<>();
        for (int index = 0; index < size; index++) {
            downLoadQueue[index] = downQueue.get(index);
            // Integer share of the batch reached at each chapter; with size 3 the values are 33,
            // 66 and 100.
            downLoadQueue[index].progress = (index + 1) * 100 / size;
            novelChapterIds.add(downQueue.get(index).getNovel_chapter_id());
        }
        // fromArray emits on the IO thread and flatMap runs downItem inline, so chapters are
        // fetched in order, one at a time.
        Observable.
                fromArray(downLoadQueue).
                flatMap(new Function<NovelSeasonBean.CatalogBean, ObservableSource<NovelSeasonBean.CatalogBean>>() {
                    @Override
                    public ObservableSource<NovelSeasonBean.CatalogBean> apply(NovelSeasonBean.CatalogBean catalogBean) throws Exception {
                        try {
                            downItem(catalogBean);
                        } catch (Throwable e) {
                            e.printStackTrace();
                            catalogBean.status = STATUS_FAIL_DOWN;
                        }
                        return Observable.just(catalogBean);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NovelSeasonBean.CatalogBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(NovelSeasonBean.CatalogBean aVoid) {
                        AppLogger.e("onNext");
                        if (onNovelDownLoadProgressListener != null)
                            onNovelDownLoadProgressListener.onDownLoadNovelProgress(novel_id, aVoid);
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.e(e);
                    }

                    @Override
                    public void onComplete() {
                        AppLogger.e("onComplete");
                        // Hands the batch size and chapter ids to onNovelNext to pick the next
                        // batch.
                        onNovelNext(novel_id, size, novelChapterIds);
                    }
                });
    }

    /**
     * 此方法回调通知一本小说下载完成
     *
     * @param novel_id_last 当前完成的小说ID
     * @param size          本次下载的章节数量
     * @param chapterIds    本次下载的章节ID
     */
    private static void onNovelNext(int novel_id_last, int size, ArrayList<Long> chapterIds) {
        SparseArray<NovelSeasonBean.CatalogBean> finished = downLoadMap.get(novel_id_last);
        if (finished != null) {
            // Removes this batch's chapters whether they succeeded or failed, so failed ones are
            // not retried in this run.
            for (Long chapterId : chapterIds) finished.remove(chapterId.intValue());
        }
        List<NovelSeasonBean.CatalogBean> downLoad = findNextDown(novel_id_last);
        // Null means no waiting chapter is left in any novel.
        if (downLoad == null) { //已下载完毕了
            if (onNovelDownLoadProgressListener != null)
                onNovelDownLoadProgressListener.onDownLoadNovelComplete(novel_id_last, size, chapterIds);
            onDownComplete();
        } else {
            // Space and network are checked again before every following batch.
            if (!isAvailableSize()) {//小于5M直接返回不下了
                onDownError();
                return;
            }
            if (getCurrentNetType() == 0) {//无网络
                PhoneHelper.getInstance().show(R.string.down_fail_no_net);
                onDownError();
                return;
            }
            // The next batch may be newly queued chapters of the same novel; the completion
            // callback fires only when the novel changes.
            int novelId = downLoad.get(0).getNovel_id();
            if (novelId != novel_id_last && onNovelDownLoadProgressListener != null)
                onNovelDownLoadProgressListener.onDownLoadNovelComplete(novel_id_last, size, chapterIds);
            downQueue(downLoad, novelId);
        }
    }

    /**
     * 所有的下载已完成执行此方法
     */
    public static void onDownComplete() {
        // Returning to idle lets the next startNovel call start a run at once.
        currentStatus = STATUS_NO_DOWN;
        downLoadMap.clear();
        AppLogger.e("onDownComplete");
        if (onNovelDownLoadProgressListener != null)
            onNovelDownLoadProgressListener.onDownLoadComplete();
    }

    /***************下载失败，清除队列*******************/
    public static void onDownError() {
        currentStatus = STATUS_NO_DOWN;
        // Clears the whole queue, including waiting chapters of other novels.
        downLoadMap.clear();
        AppLogger.e("onDownError");
        if (onNovelDownLoadProgressListener != null)
            onNovelDownLoadProgressListener.onDownLoadFail();
    }

    /**
     * 移除已完成的小说，从downLoadMap中查找下一个要下载的章节列表
     */
    private static List<NovelSeasonBean.CatalogBean> findNextDown(int id) {
        // The finished novel is removed first unless it still has waiting chapters, so it can't be picked again.
        if (downLoadMap.containsKey(id)) {
            List<NovelSeasonBean.CatalogBean> rest = getDownLoad(id);
            if (!rest.isEmpty()) return rest;
            downLoadMap.remove(id);
        }
        // An empty map returns null, the signal that all downloads are done.
        if (downLoadMap.isEmpty())
            return null;
        int novelId = getNextNovelId();
        if (novelId == 0)
            return findNextDown(novelId);
        else {
            // For example, findNextDown(7) with novel 5 having no waiting chapters and novel 9
            // having two: 5 is picked, recursion with 5 removes it, and 9's two chapters are
            // returned.
            List<NovelSeasonBean.CatalogBean> nextList = getDownLoad(novelId);
            if (nextList != null && !nextList.isEmpty()) {
                return nextList;
            } else {
                return findNextDown(novelId);
            }
        }
    }


    /**
     * 下载单个章节
     */
    private static void downItem(NovelSeasonBean.CatalogBean bean) throws IOException {
        NovelUserBean userBean = NovelUserBean.getUserBean();
        // Without a user bean no request is made and the chapter's status stays unchanged.
        if (userBean == null) return;
        // Request query carries the user's openid and type, the novel and chapter ids, and the
        // app's extra parameters.
        String url = CanOkHttp.getInstance().
                url(NovelUtils.getInterfaceApi("getnovelchaptercontent")).
                add("openid", userBean.openid).
                add("type", userBean.type).
                add("novel_id", String.valueOf(bean.getNovel_id())).
                add("chapter_id", String.valueOf(bean.getNovel_chapter_id())).
                addMap(App.getInstance().getNovelGetMap()).
                getFullUrl(false, 2);
        Request.Builder builder = new Request.Builder();
        Call call = CanOkHttp.getInstance().
                setConnectTimeout(10).
                setReadTimeout(10).
                setWriteTimeout(10).
                setRetryOnConnectionFailure(true).
                setMaxRetry(0).
                setDns(OkHttpDns.getInstance(App.getInstance().getApplicationContext())).
                getHttpClient().
                newCall(builder.url(url).build());
        // Blocking call, done on the IO thread; an IOException reaches the catch in downQueue,
        // which marks the chapter failed.
        Response response = call.execute();
        if (response.isSuccessful() && response.body() != null) {
            String string = response.body().string();
            AppLogger.e(string);
            ResultBean resultBean = Utils.getResultBean(string);
            // Only a result status of 200 counts as success; its data string is parsed as the
            // chapter detail.
            if (resultBean.status == 200) {
                AppLogger.e(resultBean.status);
                NovelChapterDetailBean novelChapterDetailBean = JSON.parseObject(resultBean.data, NovelChapterDetailBean.class);
                String path = saveDownLoad(novelChapterDetailBean);
                // An empty path means saveDownLoad threw, so the chapter is marked failed.
                if (TextUtils.isEmpty(path)) {
                    bean.status = STATUS_FAIL_DOWN;
                    return;
                }
                NovelCatalogDown down = new NovelCatalogDown();
                down.chapterId = novelChapterDetailBean.getNovel_chapter_id();
                down.path = path;
                // Records the chapter id and saved path under its novel.
                OtherUtils.saveCatalogDownload(novelChapterDetailBean.getNovel_id(), down, 0, 0);
                bean.status = STATUS_DOWNLOAD;
            } else {
                bean.status = STATUS_FAIL_DOWN;
            }
        } else {
            // The body is closed on a failed response.
            if (response.body() != null) response.body().close();
            bean.status = STATUS_FAIL_DOWN;
        }
    }

    public static String saveDownLoad(NovelChapterDetailBean novelChapterDetailBean) {
        try {
            File downLoadDir = getDownLoadDir();
            ACache aCache = ACache.get(downLoadDir, false);
            // Cache key is novel id, underscore, chapter id; novel 12, chapter 345 gives "12_345".
            aCache.put(novelChapterDetailBean.getNovel_id() + "_" + novelChapterDetailBean.getNovel_chapter_id(), novelChapterDetailBean.getNovel_chapter_content());
            AppLogger.e(downLoadDir.getAbsolutePath() + File.separator + novelChapterDetailBean.getNovel_id() + "_" + novelChapterDetailBean.getNovel_chapter_id() + "_" + novelChapterDetailBean.getNovel_chapter_name());
            AppLogger.e(downLoadDir.getAbsolutePath());
            AppLogger.e(novelChapterDetailBean.getNovel_id() + "_" + novelChapterDetailBean.getNovel_chapter_id());
            // Returned path is the folder plus the same key as the cache entry, without the
            // chapter name shown in the first log line.
            return downLoadDir.getAbsolutePath() + File.separator + novelChapterDetailBean.getNovel_id() + "_" + novelChapterDetailBean.getNovel_chapter_id();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty path is returned when saving throws.
        return "";
    }

    public static File getDownLoadDir() {
        File file;
        Context context = App.getInstance().getApplicationContext();
        try {
            if (context == null)
                context = App.getInstance().getApplicationContext();
            // Prefers the app's external "novel_down" folder and falls back to the external cache
            // folder; the result is null if both are missing or the lookup throws.
            file = context.getExternalFilesDir("novel_down");
            if (file == null) {
                file = context.getExternalCacheDir();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            file = null;
        }
        return file;
    }
}
