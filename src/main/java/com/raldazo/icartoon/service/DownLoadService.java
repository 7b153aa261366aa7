/*
 * Runs a bound Android service that queues chapter downloads per comic, downloads one chapter at a
 * time, and saves progress to the database and a cache file. It also fetches app config, which it
 * uses to download a font and an update APK. Callers reach the instance through MyBinder, queue
 * work with startDown or startComic, and get events through registered OnDownLoadProgressListener
 * objects. The queue lives in downLoadMap next to comicNameMap and downSelectMap, which
 * thread-pool jobs also read. Each chapter goes getSource → initPics → FrescoGuards. downHandler's
 * message 1 saves a finished chapter, then successRun or failRun fires after 500 ms and calls
 * next() to pick the following chapter or comic.
 */
package com.raldazo.icartoon.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.candialog.CanBaseDialog;
import com.canyinghao.candialog.CanDialogInterface;
import com.canyinghao.canokhttp.CanCallManager;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.threadpool.FutureListener;
import com.canyinghao.canokhttp.threadpool.Job;
import com.canyinghao.canokhttp.threadpool.ThreadPool;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.AppCallBack;
import com.raldazo.icartoon.R;
import com.raldazo.icartoon.base.BaseActivity;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.DBHelper;
import com.raldazo.icartoon.helper.FileHelper;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ChapterListItemBean;
import com.raldazo.icartoon.model.ComicBean;
import com.raldazo.icartoon.model.ConfigBean;
import com.raldazo.icartoon.model.DomainDownBean;
import com.raldazo.icartoon.model.DownCacheBean;
import com.raldazo.icartoon.model.DownCacheItemBean;
import com.raldazo.icartoon.model.DownSelectBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.UpdateHintBean;
import com.raldazo.icartoon.model.UserBean;
import com.raldazo.icartoon.model.db.DownLoadBean;
import com.raldazo.icartoon.model.db.DownLoadBean_Table;
import com.raldazo.icartoon.model.db.DownLoadItemBean;
import com.raldazo.icartoon.model.db.DownLoadItemBean_Table;
import com.raldazo.icartoon.ui.mine.UserFeedBackActivity;
import com.raldazo.icartoon.ui.task.UserTaskNewHelper;
import com.raldazo.icartoon.utils.DownCacheUtils;
import com.raldazo.icartoon.utils.MD5Util;
import com.raldazo.icartoon.utils.PreferenceUtil;
import com.raldazo.icartoon.utils.UpdateVersionManager;
import com.raldazo.icartoon.utils.Utils;
import com.raldazo.icartoon.view.dialog.CustomDialog;
import com.raldazo.icartoon.view.dialog.UpdateDialog;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DownLoadService extends Service {

    public static final String TAG="DownLoadService";
    /**
     * CHECK_PIC_SIZE has value 1, the same what value that downHandler's first case matches to
     * save a finished chapter. CHANGE_CACHE only makes the handler show a toast.
     */
    public static final int CHECK_PIC_SIZE=1;
    public static final int CHANGE_CACHE=2;

    /**
     * Status values stored on DownLoadItemBean and DownLoadBean. getNextDownLoad picks only
     * WAITING and DOWNING items and deletes any other status it meets from the queue.
     * saveDownPause stores DOWNING as PAUSE.
     */
    public static final int STATUS_NO_DOWN = 0;
    public static final int STATUS_DOWNING = 1;
    public static final int STATUS_WAITING = 2;
    public static final int STATUS_PAUSE = 3;
    public static final int STATUS_DOWNLOAD = 4;
    public static final int STATUS_FAIL_DOWN = 5;

    private static final int DOWN_CODE = 10010;


    private static final int DOWN_APK_CODE = 10011;
    private NotificationManager notificationMrg;

    private Context context;

    private long showTime;


    /**
     * The live queue: comic id to that comic's pending chapters, keyed by download_id.
     * LinkedHashMap keeps insertion order, so getNextComicId returns the comic queued earliest.
     * SparseArray keeps its keys sorted, so within a comic the lowest download_id is tried first.
     */
    private Map<String, SparseArray<DownLoadItemBean>> downLoadMap = new LinkedHashMap<>();
    /**
     * Copies of the queue made by saveTempNetChange just before failAll(1) clears the live maps,
     * so the network prompt's continue button can restore them. tempFirstDownList holds only the
     * first comic's chapters, and tempComicId holds that comic's id.
     */
    private Map<String, SparseArray<DownLoadItemBean>> tempDownLoadMap = new LinkedHashMap<>();
    private List<DownLoadItemBean> tempFirstDownList;
    private Map<String, ComicBean> tempComicNameMap = new ArrayMap<>();
    private Map<String, DownSelectBean> tempDownSelectMap = new ArrayMap<>();
    private String tempComicId="";

    /**
     * Comic metadata by id. It names new DownLoadBean rows and is passed to the cache file writer.
     * It is cleared whenever the whole queue empties.
     */
    private Map<String, ComicBean> comicNameMap = new HashMap<>();
    /**
     * Per-comic progress summary: downingSum is the queued count, downedNum the finished count,
     * and downingStr the chapter name shown. Read through getDownSelectByComicId.
     */
    private Map<String, DownSelectBean> downSelectMap = new ArrayMap<>();
    /**
     * Set when the user chooses to continue on a netType above 1. next() requires it for those
     * types, and every full reset of the queue clears it.
     */
    private boolean isCanDownInNet = false;

    private List<OnDownLoadProgressListener> progressListenerList;

    /**
     * Holds either STATUS_NO_DOWN (idle) or STATUS_DOWNING. startDown and startComic call
     * getSource only while it is idle; otherwise they just queue.
     */
    private int currentStatus;


    /**
     * The comic being downloaded. next() and the listener callbacks report against it together
     * with currentItemBean.
     */
    private String currentComicId;

    private DownLoadItemBean currentItemBean;


    /**
     * Stops downFont from starting a second font request while one is in flight. Both the success
     * and the failure callback clear it.
     */
    private boolean isFontDownloading = false;
    private ConfigBean configBean;


    /**
     * One-shot marker set by setTempDeleteComicId. When saveDownPause next runs for that comic, it
     * skips writing the row and resets the marker to empty.
     */
    private String tempDeleteComicId = "";

    /**
     * 通过Binder返回回调
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new MyBinder, but every one of them returns this same service instance.
        return new MyBinder(this);
    }




    /**
     * Listeners are kept in registration order and each callback loop skips nulls. A null listener
     * is ignored here.
     */
    public void addOnDownLoadProgressListener(OnDownLoadProgressListener listener) {
        if (listener != null) {
            progressListenerList.add(listener);
        }
    }

    public void removeOnDownLoadProgressListener(OnDownLoadProgressListener listener) {
        if (listener != null && (progressListenerList.contains(listener))) {
            progressListenerList.remove(listener);
        }
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public String getCurrentComicId() {
        return currentComicId;
    }

    public DownLoadItemBean getCurrentItemBean() {
        return currentItemBean;
    }





    @Override
    public void onCreate() {
        super.onCreate();
        // progressListenerList must exist before any add call, so it is built here. The
        // connectivity receiver registered here is unregistered in onDestroy.
        context = this.getApplicationContext();

        progressListenerList = new ArrayList<>();
        registerNetWork();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Adds nothing to the default start behaviour; all work arrives through the binder
        // methods.
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Queues one chapter. If free space is under 5 MB, failAll(3) fails every queued download.
     * With no network, even after one refresh, it only shows a toast and queues nothing. Otherwise
     * the chapter is queued as WAITING and downingSum grows by one. When the service is idle this
     * chapter becomes current and starts at once; otherwise listeners only get a start event.
     */
    public void startDown(String comicId, ComicBean comicBean, DownLoadItemBean itemBean) {


        if (!isAvailableSize()) {
            itemBean.status = STATUS_FAIL_DOWN;
            failAll(3);
            return;
        }

        // A netType of 0 is re-read from the platform once before giving up, since the static
        // value only changes on connectivity broadcasts.
        if (netType == 0) {
            getCurrentNetType();
        }

        if (netType == 0) {
            PhoneHelper.getInstance().show(R.string.down_fail_no_net);
            return;
        }


        itemBean.status = STATUS_WAITING;

        putDownLoad(comicId, itemBean);
        comicNameMap.put(comicId, comicBean);


        DownSelectBean selectBean = null;
        // downSelectMap is keyed by comicBean.comic_id while the queue uses the comicId argument,
        // so both must be the same id for the summary to match the queue.
        if (downSelectMap.containsKey(comicBean.comic_id)) {
            selectBean = downSelectMap.get(comicBean.comic_id);
        }
        if (selectBean == null) {
            selectBean = new DownSelectBean();
        }
        selectBean.downingSum++;
        downSelectMap.put(comicBean.comic_id, selectBean);

        if (currentStatus == STATUS_NO_DOWN) {
            currentStatus = STATUS_DOWNING;


            currentComicId = comicId;
            currentItemBean = itemBean;

            currentItemBean.status = STATUS_DOWNING;

            selectBean.downingStr = currentItemBean.chapter_name;

            onDownComicStart();

            getSource(currentItemBean.itemBean);
        } else {
            // When another comic is downloading, a different comic's downingStr names its newly
            // queued chapter. For the current comic it is left alone, so it keeps naming the
            // chapter in progress.
            if (TextUtils.isEmpty(currentComicId) || !currentComicId.equals(comicId)) {
                selectBean.downingStr = itemBean.chapter_name;
            }
            onDownComicStart();

        }

    }

    /**
     * Returns false only when a custom cache path is set and its free space is positive but below
     * 5 MB (5 × 1024 × 1024 = 5,242,880 bytes). For example, 3 MB free gives false, while an empty
     * path or a reported size of 0 passes.
     */
    private boolean isAvailableSize() {

        String customPath = SetConfigBean.getCacheCustomPath(getApplicationContext());

        long availableSize=0;
        if (!TextUtils.isEmpty(customPath)) {
            availableSize = FileHelper.getInstance().getFolderAvailableSizeByTime(customPath);
        }


        return availableSize <= 0 || availableSize >= (1024 * 1024 * 5L);
    }

    /**
     * Drops the whole in-memory queue and removes any pending 500 ms success or failure step, so
     * next() will not run afterwards. Nothing is written to the database here.
     */
    public void stopDown() {
        currentStatus = STATUS_NO_DOWN;
        if (currentItemBean != null) {
            currentItemBean.status = STATUS_NO_DOWN;
        }
        downLoadMap.clear();
        comicNameMap.clear();
        downSelectMap.clear();
        isCanDownInNet = false;
        if(downHandler!=null) {
            downHandler.removeCallbacks(failRun);
            downHandler.removeCallbacks(successRun);
        }
    }


    /**
     * Pauses every queued chapter of one comic. Looping over a clone lets the live SparseArray
     * lose entries during the loop without shifting the indices being read.
     */
    public void stopComic(String comicId){
        SparseArray<DownLoadItemBean> tempMap = getDownListByTag(comicId);
        if (tempMap != null && tempMap.size() > 0) {
            SparseArray<DownLoadItemBean> map = tempMap.clone();
            int size = map.size();
            for (int i = 0; i < size; i++) {
                DownLoadItemBean bean = map.valueAt(i);
                if (bean != null) {
                    bean.status = STATUS_PAUSE;
                    tempMap.delete(bean.download_id);
                }
            }

            // isEmptyChange stops the completion event from being sent twice when emptying this
            // comic also empties the whole queue.
            boolean isEmptyChange = false;
            if (tempMap.size() == 0) {
                isEmptyChange = true;

                removeComicId(comicId);
                onDownComicComplete(0, comicId);

            }


            // Once no comic remains, the service goes idle and any pending success or failure
            // runnable is removed.
            if (downLoadMap.isEmpty()) {
                currentStatus = STATUS_NO_DOWN;
                comicNameMap.clear();
                downSelectMap.clear();
                isCanDownInNet = false;
                if(downHandler!=null){
                    downHandler.removeCallbacks(failRun);
                    downHandler.removeCallbacks(successRun);
                }
                if (!isEmptyChange) {
                    onDownComicComplete(0, comicId);
                }
            }
        }
    }
    /**
     * Pauses only the chapters in list. When isPaused is false, the items are saved as paused, and
     * so is the comic row if its queue empties. When isPaused is true, only memory changes.
     */
    public void stopComic(List<DownLoadItemBean> list,String comicId,boolean isPaused) {
        if(list==null||list.isEmpty()){
            return;
        }

        SparseArray<DownLoadItemBean> tempMap = getDownListByTag(comicId);
        if (tempMap != null && tempMap.size() > 0) {
            for (DownLoadItemBean bean : list) {
                if (bean != null) {
                    bean.status = STATUS_PAUSE;
                    tempMap.delete(bean.download_id);
                }
            }

            if(!isPaused) {
                DBHelper.saveAll(list);
            }

            boolean isEmptyChange = false;
            int comicStatus=0;
            if (tempMap.size() == 0) {
                isEmptyChange = true;

                if(!isPaused){
                    saveDownPause(STATUS_PAUSE,comicNameMap.containsKey(comicId)?comicNameMap.get(comicId):null);
                }
                removeComicId(comicId);
                onDownComicComplete(comicStatus, comicId);
            }
            if (downLoadMap.isEmpty()) {
                currentStatus = STATUS_NO_DOWN;
                comicNameMap.clear();
                downSelectMap.clear();
                isCanDownInNet = false;
                if(downHandler!=null) {
                    downHandler.removeCallbacks(failRun);
                    downHandler.removeCallbacks(successRun);
                }
                if (!isEmptyChange) {
                    onDownComicComplete(comicStatus, comicId);
                }
            }
        }

    }
    /**
     * Removes a comic from the queue and from its progress summary but keeps comicNameMap, which
     * is cleared only when the whole queue empties.
     */
    private void removeComicId(String comicId){
        if(downLoadMap.containsKey(comicId)){
            downLoadMap.remove(comicId);
        }
        if(downSelectMap.containsKey(comicId)){
            downSelectMap.remove(comicId);
        }
    }





    /**
     * Queues a batch of chapters for one comic. Low storage marks each item FAIL and reports type
     * 3 for this comic only, whereas startDown fails everything. downingSum grows by list.size().
     * When the service is idle, the first element of list becomes the current chapter.
     */
    public void startComic(List<DownLoadItemBean> list, ComicBean comicBean) {
        if (!isAvailableSize()) {
            for (DownLoadItemBean itemBean : list) {
                itemBean.status = STATUS_FAIL_DOWN;
            }
            onDownComicComplete(3, comicBean.comic_id);
            return;
        }

        if (netType == 0) {
            getCurrentNetType();
        }

        if (netType == 0) {
            PhoneHelper.getInstance().show(R.string.down_fail_no_net);
            return;
        }



        DownSelectBean selectBean = null;
        if (comicBean != null) {
            comicNameMap.put(comicBean.comic_id, comicBean);
            if (downSelectMap.containsKey(comicBean.comic_id)) {
                selectBean = downSelectMap.get(comicBean.comic_id);
            }
            if (selectBean == null) {
                selectBean = new DownSelectBean();
            }

            selectBean.downingSum+=list.size();
            downSelectMap.put(comicBean.comic_id, selectBean);
        }
        // Each item is queued under its own comic_id, not under comicBean.comic_id.
        if(list!=null&&!list.isEmpty()){
            for(DownLoadItemBean itemBean:list){
                itemBean.status = STATUS_WAITING;
                putDownLoad(itemBean.comic_id, itemBean);
            }

            if (currentStatus == STATUS_NO_DOWN) {
              currentStatus = STATUS_DOWNING;

              DownLoadItemBean itemBean = list.get(0);

              currentComicId = itemBean.comic_id;
              currentItemBean = itemBean;
              currentItemBean.status = STATUS_DOWNING;

              if(selectBean!=null){
                  selectBean.downingStr=itemBean.chapter_name;
              }

              onDownComicStart();

              getSource(currentItemBean.itemBean);
            } else {
                if(comicBean!=null&&(TextUtils.isEmpty(currentComicId)||!currentComicId.equals(comicBean.comic_id))) {
                    selectBean.downingStr=list.get(0).chapter_name;
                }
                onDownComicStart();
            }
        }
    }



    /**
     * Pauses one chapter. When isPause is false, the PAUSE status is saved to the database before
     * the chapter leaves the queue.
     */
    public void stopItem(String comicId,DownLoadItemBean item, boolean isPause) {
        if(item!=null) {
            item.status = STATUS_PAUSE;
            if (!isPause) {
                DBHelper.saveItem(item);
            }
        }
        cancelDownLoad(comicId, item);

    }

    /**
     * Like stopItem, but the item is never saved, and removal goes through deleteDownLoad.
     */
    public void deleteItem(String comicId,DownLoadItemBean item) {
        if(item!=null) {
            item.status = STATUS_PAUSE;
        }
        deleteDownLoad(comicId, item);

    }


    /**
     * Builds the image addresses for one chapter. For each page from start_num to end_num
     * inclusive, it expands the low, middle and high templates with Utils.dealWithReplaceUrl and
     * prefixes Constants.gobal_cover. A null bean, missing image templates or end_num below
     * start_num fails the chapter through downFail.
     */
    private void getSource(ChapterListItemBean bean) {
        // downHandler is null after onDestroy, so returning here keeps a destroyed service from
        // starting work.
        if(downHandler==null){
            return;
        }
        if(bean==null){
            downFail();
            return;
        }

        if (bean.chapter_image == null||(bean.end_num - bean.start_num)<0) {
            downFail();
            return;
        }

        String lowUrl = "";
        String midUrl = "";
        String highUrl = "";

        List<ChapterListItemBean.ChapterImageBean> imgs = new ArrayList<>();

        // Example: start_num 3 and end_num 5 give three pages, so lowUrl, midUrl and highUrl each
        // become three addresses joined by '#'. An empty template yields the text null in place of
        // every page.
        for (int i = bean.start_num; i <= bean.end_num; i++) {
            ChapterListItemBean.ChapterImageBean imageBean = new ChapterListItemBean.ChapterImageBean();

            String image_low = TextUtils.isEmpty(bean.chapter_image.low)?"null":Utils.dealWithReplaceUrl(i,bean.chapter_image.low);
            if (TextUtils.isEmpty(lowUrl)) {
                lowUrl += Constants.gobal_cover+image_low;
            } else {
                lowUrl += "#"+Constants.gobal_cover+image_low;
            }
            imageBean.low = Constants.gobal_cover+image_low;

            String image_middle = TextUtils.isEmpty(bean.chapter_image.middle)?"null":Utils.dealWithReplaceUrl(i,bean.chapter_image.middle);
            if (TextUtils.isEmpty(midUrl)) {
                midUrl += Constants.gobal_cover+image_middle;
            } else {
                midUrl += "#"+Constants.gobal_cover+image_middle;
            }
            imageBean.middle = Constants.gobal_cover+image_middle;

            String image_high = TextUtils.isEmpty(bean.chapter_image.high)?"null":Utils.dealWithReplaceUrl(i,bean.chapter_image.high);
            if (TextUtils.isEmpty(highUrl)) {
                highUrl += Constants.gobal_cover+image_high;
            } else {
                highUrl += "#"+Constants.gobal_cover+image_high;
            }
            imageBean.high = Constants.gobal_cover+highUrl;

            imgs.add(imageBean);
        }


        // A definition setting of 0 picks the low list and 2 picks the high list; 1 or any other
        // value keeps the middle list.
        int definition = SetConfigBean.getCachePicDefinition(context);


        String urls = midUrl;
        switch (definition) {
            case 0:
                urls = lowUrl;
                break;
            case 1:

                break;
            case 2:
                urls = highUrl;
                break;
        }

        initPics(urls,bean,definition);

    }

    /**
     * Splits the chosen '#'-joined list back into one DomainDownBean per page and hands the
     * chapter to FrescoGuards. currentItemBean.urls is set to the full joined list first. An empty
     * list or empty first entry fails the chapter.
     */
    private void initPics(String urls, ChapterListItemBean bean,int definition) {
        if(downHandler==null){
            return;
        }
        List<String> urlsList = new ArrayList<>();


        String[] split = urls.split("#");
        if (split.length > 0) {
            urlsList = Arrays.asList(split);
        }

        if (!urlsList.isEmpty()&&!TextUtils.isEmpty(urlsList.get(0))) {
            currentItemBean.urls = urls;
            List<DomainDownBean> domainList = new ArrayList<>();
            UserBean userBean = App.getInstance().getUserBean();
            // is_card_vip selects which template fills each addr. Non-VIP users always get the
            // middle template; VIP users get the one matching the definition setting (0 low, 1
            // middle, 2 high).
            int is_card_vip = 1;
            boolean isVip = userBean != null && Utils.isVip(userBean.is_card_vip);

            if(isVip){
                switch (definition) {
                    case 0:
                        is_card_vip = 0;
                        break;
                    case 1:
                        is_card_vip = 1;
                        break;
                    case 2:
                        is_card_vip = 2;
                        break;
                }
            }


            for (int i = 0;i<urlsList.size() ;i++) {
                    DomainDownBean domainBean = new DomainDownBean();
                    domainBean.url = urlsList.get(i);
                    domainBean.sourceUrl = bean.source_url;
                    domainBean.chapter_domain = bean.chapter_domain;
                    // An empty chapter_domain falls back to Constants.comic_domain.
                    if(TextUtils.isEmpty(domainBean.chapter_domain)){
                        domainBean.chapter_domain = Constants.comic_domain;
                    }


                    // addr uses page number start_num + i, so it refers to the same page as the
                    // i-th URL. With no templates or an inverted range, addr stays unset.
                    if (bean.chapter_image != null&&bean.end_num>=bean.start_num) {
                        //保存方式
                        switch (is_card_vip) {
                            case 0:
                                domainBean.addr =Utils.dealWithReplaceUrl(bean.start_num+i,bean.chapter_image.low);
                                break;
                            case 1:
                                domainBean.addr =Utils.dealWithReplaceUrl(bean.start_num+i,bean.chapter_image.middle);
                                break;
                            case 2:
                                domainBean.addr =Utils.dealWithReplaceUrl(bean.start_num+i,bean.chapter_image.high);
                                break;
                            default:
                                domainBean.addr =Utils.dealWithReplaceUrl(bean.start_num+i,bean.chapter_image.middle);
                                break;
                        }
                    }



                    domainList.add(domainBean);

            }



            currentItemBean.domainList = domainList;



            // Refreshes the displayed chapter name, since next() may have moved on to a new
            // chapter.
            if(downSelectMap.containsKey(currentComicId)){
                DownSelectBean  selectBean = downSelectMap.get(currentComicId);
                selectBean.downingStr = currentItemBean.chapter_name;
            }


            // FrescoGuards receives this service, the current item and downHandler. Failure goes
            // through the delayed failRun; pause goes through downPause, which calls next() at
            // once; progress is forwarded as position and sum. onSuccess is empty here, and the
            // save-and-advance step lives in downHandler's message 1.
            new FrescoGuards(context, this, new FrescoDownListener() {
                @Override
                public void onFail(DownLoadItemBean bean) {
                    downFail();
                }

                @Override
                public void onSuccess(DownLoadItemBean bean) {

                }


                @Override
                public void onPause(DownLoadItemBean bean) {
                    downPause();

                }

                @Override
                public void onProgress(DownLoadItemBean bean) {
                    onDownProgress(bean.position, bean.sum);
                }
            }, currentItemBean, downHandler);


        } else {
            downFail();
        }
    }



    /**
     * Writes a comic row's status on the thread pool. The comic id comes from comicBean when it
     * has one, otherwise from currentComicId, which is itself filled from currentItemBean if
     * empty. A missing row is created and named from comicNameMap.
     */
    public void saveDownPause(final int status,final  ComicBean comicBean ){

        if (TextUtils.isEmpty(currentComicId) && currentItemBean != null) {
            currentComicId = currentItemBean.comic_id;
        }
        final String pauseComicId = comicBean != null && !TextUtils.isEmpty(comicBean.comic_id) ? comicBean.comic_id : currentComicId;

        ThreadPool.getInstance().submit(new Job<Object>() {
            @Override
            public Object run() {

                DownLoadBean downLoadBean;
                int s=status;

                if (TextUtils.isEmpty(pauseComicId)) {
                    return null;
                }

                downLoadBean = DBHelper.getInstance(false,DownLoadBean.class).is(false,DownLoadBean_Table.comic_id.eq(pauseComicId)).one();

                if (downLoadBean == null) {
                    downLoadBean = new DownLoadBean();
                    downLoadBean.comic_id = pauseComicId;
                    ComicBean tempComicBean=null;
                    if(comicNameMap.containsKey(pauseComicId)){
                        tempComicBean = comicNameMap.get(pauseComicId);
                    }
                    if (tempComicBean != null) {
                        downLoadBean.comic_name = tempComicBean.comic_name;
                    }

                }

                downLoadBean.download_time = System.currentTimeMillis();

                // A status of DOWNING is stored as PAUSE, so this path never leaves a row in the
                // downloading state.
                if(s==STATUS_DOWNING){
                    s=STATUS_PAUSE;
                }

                // When this comic was just marked for deletion, the write is skipped so the row is
                // not re-created, and the marker is reset to empty.
                if (!TextUtils.isEmpty(tempDeleteComicId) && tempDeleteComicId.equals(downLoadBean.comic_id)) {
                    tempDeleteComicId = "";
                } else {
                    downLoadBean.status = s;
                    //保存
                    DBHelper.saveItem(downLoadBean);
                    AppLogger.e("saveDownPause" + downLoadBean.comic_name);
                }

                return null;
            }
        });
    }


    /**
     * 更新
     */
    private void saveDownLoadBean(DownLoadItemBean itemBean) {
        // Records a finished chapter in its comic's row and cache file on the thread pool, then
        // schedules successRun through downSuccess.
        if(itemBean==null){
            return;
        }

        // currentComicId is filled from the item when empty. Without any id nothing is saved and
        // downSuccess is never called, so this path does not reach next().
        if (TextUtils.isEmpty(currentComicId)) {
            currentComicId = itemBean.comic_id;
        }

        if (TextUtils.isEmpty(currentComicId)) {
            return;
        }



        ThreadPool.getInstance().submit(new Job<Object>() {
            @Override
            public Object run() {

                // The row is looked up with currentComicId as it stands when the job runs, not
                // when the job was submitted.
                DownLoadBean downLoadBean = DBHelper.getInstance(false,DownLoadBean.class).is(false,DownLoadBean_Table.comic_id.eq(currentComicId)).one();




                int comic_size = 0;

                List<DownCacheItemBean> chapterList = new ArrayList<>();

                ComicBean tempComicBean=null;
                if(comicNameMap.containsKey(currentComicId)){
                    tempComicBean = comicNameMap.get(currentComicId);
                }

                List<DownLoadItemBean> downLoadItemBeanList;
                // For a new row, the count is 1 and the size is this chapter's alone. For an
                // existing row, totals are recomputed from the stored DOWNLOAD chapters of this
                // comic, which include this one because the handler saves it first. Example:
                // chapters of 2,000 and 3,000 give comic_size 5,000 and count 2. If none are
                // found, it falls back to this chapter alone.
                if (downLoadBean == null) {
                    downLoadBean = new DownLoadBean();

                    downLoadBean.comic_id = currentComicId;

                    downLoadBean.download_time = System.currentTimeMillis();

                    if (tempComicBean != null) {
                        downLoadBean.comic_name = tempComicBean.comic_name;
                    }
                    downLoadBean.comic_down_count = 1;
                    downLoadBean.comic_size = itemBean.download_size;


                    DownCacheItemBean downCacheItemBean = DownCacheUtils.downLoadItem2Cache(itemBean);
                    chapterList.add(downCacheItemBean);


                } else {
                    downLoadItemBeanList = DBHelper.getInstance(false,DownLoadItemBean.class).is(false,DownLoadItemBean_Table.comic_id.eq(currentComicId)).is(false,DownLoadBean_Table.status.eq(STATUS_DOWNLOAD)).list();

                    if (downLoadItemBeanList != null && !downLoadItemBeanList.isEmpty()) {
                        for (DownLoadItemBean downLoadItemBean : downLoadItemBeanList) {
                            DownCacheItemBean downCacheItemBean = DownCacheUtils.downLoadItem2Cache(downLoadItemBean);
                            chapterList.add(downCacheItemBean);
                            comic_size += downLoadItemBean.download_size;
                        }

                        downLoadBean.comic_size = comic_size;
                        downLoadBean.comic_down_count = downLoadItemBeanList.size();

                    } else {
                        DownCacheItemBean downCacheItemBean = DownCacheUtils.downLoadItem2Cache(itemBean);
                        chapterList.add(downCacheItemBean);
                        downLoadBean.comic_size = (int) itemBean.download_size;
                        downLoadBean.comic_down_count = 1;
                    }

                    downLoadBean.download_time = System.currentTimeMillis();
                }





                // The row is marked DOWNLOAD, and the chapter list is written to the cache file
                // before the row is saved. The future listener then schedules successRun.
                downLoadBean.status = STATUS_DOWNLOAD;
                DownCacheBean cacheBean = DownCacheUtils.downLoad2Cache(downLoadBean);
                cacheBean.list = chapterList;

                DownCacheUtils.saveCacheFile(cacheBean, tempComicBean);

                DBHelper.saveItem(downLoadBean);
                return null;
            }

        },new FutureListener<Object>() {
            @Override
            public void onFutureDone(Object future) {
                downSuccess();
            }
        });



    }

    /**
     * The delayed step after a failure: it marks and saves the current item as FAIL, notifies
     * listeners, then advances. Keeping it in a field lets stopDown and stopComic remove it from
     * downHandler.
     */
    private Runnable failRun=new Runnable() {
        @Override
        public void run() {
            onDownFail();
            next();
        }
    };

    /**
     * The delayed step after a saved chapter: it counts the chapter as done, notifies listeners,
     * then advances.
     */
    private Runnable successRun=new Runnable() {
        @Override
        public void run() {
            onDownSuccess();
            next();
        }
    };

    /**
     * Advances the queue. It first removes the finished current chapter, then checks storage, then
     * takes the next WAITING or DOWNING chapter of the current comic. When that comic has none
     * left, it switches to the earliest queued comic and calls itself again, or goes idle. A
     * chapter is downloaded only when netType is 1 or the user allowed a netType above 1;
     * otherwise everything is failed.
     */
    private void next() {

        AppLogger.e(TAG,"next  ");

        if(downHandler==null){
            return;
        }

        // The current item is removed only when it belongs to currentComicId. If it was the
        // comic's last chapter, cancelDownLoad also saves a paused row and sends a completion
        // event.
        if (currentItemBean != null) {
            if (!TextUtils.isEmpty(currentComicId) && currentComicId.equals(currentItemBean.comic_id)) {
                cancelDownLoad(currentComicId, currentItemBean);
            }
        }

        // lastAvailableTime is set only when the check fails, so the storage check is skipped for
        // one second after a failure and runs on every other call.
        if(System.currentTimeMillis()-lastAvailableTime>1000 ) {
            boolean availableSize = isAvailableSize();
            if (!availableSize) {
                failAll(3);
                lastAvailableTime = System.currentTimeMillis();
                return;
            }
        }

        DownLoadItemBean item = getNextDownLoad(currentComicId);



        if (item == null) {

            // getNextComicId returns the first key in insertion order, or null when the queue is
            // empty.
            String comicId = getNextComicId();

            if (TextUtils.isEmpty(comicId)) {
                currentStatus = STATUS_NO_DOWN;
            } else {

                // The old comic's remaining entries are dropped before the switch. If that empties
                // the queue, cancelAllByTag reports completion.
                if (!TextUtils.isEmpty(currentComicId)) {
                    cancelAllByTag(currentComicId);
                }
                currentComicId = comicId;

                DownSelectBean selectBean = null;
                if (downSelectMap.containsKey(currentComicId)) {
                    selectBean = downSelectMap.get(currentComicId);
                }
                if (selectBean == null) {
                    selectBean = new DownSelectBean();
                }

                // downingSum is reset to the new comic's chapter count before the recursive call
                // picks its first chapter.
                if(downLoadMap.containsKey(currentComicId)) {
                    SparseArray<DownLoadItemBean> mapList = downLoadMap.get(currentComicId);
                    if (mapList != null) {
                        selectBean.downingSum=mapList.size();
                    }
                }
                downSelectMap.put(currentComicId, selectBean);

                next();
            }
            // Completion is reported here in both branches, with status 0 and the new comic id,
            // which is null or empty when the service went idle.
            onDownComicComplete(0, comicId);
        } else if ((netType == 1) || (netType > 1 && isCanDownInNet())) {
            AppLogger.e(TAG,"next item"+item.chapter_name);
            currentItemBean = item;
            // A chapter that was paused in the meantime is handed to downPause, which notifies
            // listeners and calls next() again.
            if (item.status == STATUS_WAITING || item.status == STATUS_DOWNING) {

                item.status = STATUS_DOWNING;

                if(downSelectMap.containsKey(currentComicId)) {
                    DownSelectBean selectBean = downSelectMap.get(currentComicId);
                    selectBean.downingStr=currentItemBean.chapter_name;
                }

                DownLoadService.this.onDownNext();
                getSource(currentItemBean.itemBean);

            } else {
                downPause();
            }
        } else {
            // On a netType above 1 without permission, the queue is copied and a prompt shown
            // before failAll(1) marks everything failed. With netType 0, failure type 2 also shows
            // the no-network toast.
            if (netType > 1) {

                try {
                    saveTempNetChange();
                }catch (Throwable t){
                    t.printStackTrace();
                }

                failAll(1);
            } else {
                failAll(2);
            }
        }
    }
    /**
     * Copies the queue, names and summaries into the temp fields, then shows a non-cancelable
     * prompt on the top activity. Confirm drops the copies. Continue allows downloads on this
     * network type, restores the copies into the live maps, resets every queued item to WAITING
     * and restarts with the first comic's chapters through startComic.
     */
    private void saveTempNetChange() {
        Set<String> keyList = downLoadMap.keySet();
        tempDownLoadMap.clear();
        tempFirstDownList = new ArrayList<>();
        tempComicId="";
        if(!keyList.isEmpty()) {
            for (String key : keyList) {
                SparseArray<DownLoadItemBean> items = downLoadMap.get(key);
                SparseArray<DownLoadItemBean> tempItems = new SparseArray<>();
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    DownLoadItemBean itemBean = items.valueAt(i);
                    if (itemBean != null) {
                        tempItems.append(items.keyAt(i), itemBean);
                        // tempComicId is set only after the first key's loop ends, so only the
                        // first comic's items reach tempFirstDownList.
                        if (TextUtils.isEmpty(tempComicId)) {
                            tempFirstDownList.add(itemBean);
                        }
                    }
                }
                if (TextUtils.isEmpty(tempComicId)) {
                    tempComicId = key;
                }
                tempDownLoadMap.put(key, tempItems);
            }
        }

        Set<String> keyList1 = comicNameMap.keySet();
        tempComicNameMap.clear();
        if(!keyList1.isEmpty()) {
            for (String key : keyList1) {
                tempComicNameMap.put(key, comicNameMap.get(key));
            }
        }
        Set<String> keyList2 = downSelectMap.keySet();
        tempDownSelectMap.clear();
        if(!keyList1.isEmpty()) {
            for (String key : keyList2) {
                tempDownSelectMap.put(key, downSelectMap.get(key));
            }
        }

        // netType 2, 3 and 4 map to the labels 2G, 3G and 4G; any other value shows 4G.
        String netName="4G";

        switch (netType) {
            case 2:
                netName = "2G";
                break;
            case 3:
                netName = "3G";
                break;
            case 4:
                netName = "4G";
                break;
        }


        Activity activity = App.getInstance().getAppCallBack().getTopActivity();
        new CustomDialog.Builder(activity)
                .setMessage(getString(R.string.msg_cache_network_remind,netName))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.opr_confirm), true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog dialog, int which, CharSequence option, boolean[] isCheckeds) {
                        tempDownLoadMap.clear();
                        tempComicNameMap.clear();
                    }
                })
                .setNegativeButton(getString(R.string.msg_cache_continue), true, new CanDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(CanBaseDialog dialog, int which, CharSequence option, boolean[] isCheckeds) {

                        isCanDownInNet = true;

                        downLoadMap.putAll(tempDownLoadMap);
                        comicNameMap.putAll(tempComicNameMap);
                        downSelectMap.putAll(tempDownSelectMap);

                        Set<String> set = downLoadMap.keySet();
                        if(!set.isEmpty()) {
                            for (String key : set) {
                                SparseArray<DownLoadItemBean> tempMap = downLoadMap.get(key);
                                int size = tempMap.size();
                                for (int i = 0; i < size; i++) {
                                    DownLoadItemBean bean = tempMap.valueAt(i);
                                    if (bean != null) {
                                        bean.status = STATUS_WAITING;
                                    }
                                }
                            }
                        }

                        // startComic queues these items again and adds their count to downingSum
                        // once more.
                        startComic(tempFirstDownList,tempComicNameMap.get(tempComicId));


                    }
                }).show();


    }

    /**
     * On the thread pool, marks every queued chapter and every queued comic's row as FAIL. It then
     * clears the in-memory queue and reports failType for currentComicId. failType 3 shows the
     * out-of-space toast, 2 the no-network toast, and 1 none.
     */
    private  void failAll(final int failType) {
        if(downHandler==null){
            return;
        }
        // The job works on a snapshot: the outer map and each SparseArray are copied, so later
        // changes to downLoadMap do not alter its iteration. SparseArray.clone is shallow, so the
        // item objects are shared and their FAIL status shows everywhere.
        final Map<String, SparseArray<DownLoadItemBean>> snapshotMap = new LinkedHashMap<>();
        for (Map.Entry<String, SparseArray<DownLoadItemBean>> entry : downLoadMap.entrySet()) {
            SparseArray<DownLoadItemBean> value = entry.getValue();
            snapshotMap.put(entry.getKey(), value != null ? value.clone() : null);
        }
        final Map<String, ComicBean> snapshotNames = new HashMap<>(comicNameMap);
        ThreadPool.getInstance().submit(new Job<Object>() {
            @Override
            public Object run() {

                SparseArray<DownLoadItemBean> tempMap;

                List<DownLoadItemBean> list;
                for (String key : snapshotMap.keySet()) {
                    AppLogger.e("  downLoadMap" + key);
                    tempMap = null;
                    if (snapshotMap.containsKey(key)) {
                        tempMap = snapshotMap.get(key);
                    }
                    if (tempMap != null && tempMap.size() > 0) {
                        list = new ArrayList<>();
                        int size = tempMap.size();
                        for (int i = 0; i < size; i++) {
                            DownLoadItemBean temp = tempMap.valueAt(i);
                            if (temp != null) {
                                temp.status = STATUS_FAIL_DOWN;
                                list.add(temp);
                                AppLogger.e("pause " + temp.chapter_name);
                            }
                        }
                        DBHelper.saveAll(list);
                    }
                }




                if (!snapshotMap.isEmpty()) {
                    for (Map.Entry<String, SparseArray<DownLoadItemBean>> entry : snapshotMap.entrySet()) {
                        String key = entry.getKey().toString();

                        if (!TextUtils.isEmpty(key)) {
                            DownLoadBean downLoadBean = DBHelper.getInstance(false,DownLoadBean.class).is(false,DownLoadBean_Table.comic_id.eq(key)).one();

                            // A comic with no row yet gets a new one, named from the snapshot of
                            // comicNameMap.
                            if (downLoadBean == null) {
                                downLoadBean = new DownLoadBean();
                                downLoadBean.comic_id = key;
                                ComicBean tempComicBean = null;
                                if (snapshotNames.containsKey(key)) {
                                    tempComicBean = snapshotNames.get(key);
                                }
                                if (tempComicBean != null) {
                                    downLoadBean.comic_name = tempComicBean.comic_name;
                                }
                            }

                            downLoadBean.download_time = System.currentTimeMillis();
                            downLoadBean.status = STATUS_FAIL_DOWN;

                            DBHelper.saveItem(downLoadBean);
                            AppLogger.e("failAll(boolean noNetWork)");


                        }
                    }
                }


                return null;
            }
        },new FutureListener<Object>() {
            @Override
            public void onFutureDone(Object future) {

                // The live maps are cleared only after the database writes have finished.
                downLoadMap.clear();
                comicNameMap.clear();
                downSelectMap.clear();
                isCanDownInNet = false;
                currentStatus = STATUS_NO_DOWN;

                onDownComicComplete(failType, currentComicId);
            }
        });


    }


    /**
     * Adds an item under a comic id, creating that comic's SparseArray on first use. An item with
     * an existing download_id replaces the old entry, so queuing it twice does not duplicate it. A
     * null tag is ignored.
     */
    private void putDownLoad(String tag, DownLoadItemBean item) {
        if (tag == null) {
            return;
        }
        SparseArray<DownLoadItemBean> itemBeanSparseArray = null;
        if (downLoadMap.containsKey(tag)) {
            itemBeanSparseArray = downLoadMap.get(tag);
        }

        if (itemBeanSparseArray == null) {
            itemBeanSparseArray = new SparseArray<>();
        }

        itemBeanSparseArray.put(item.download_id, item);

        downLoadMap.put(tag, itemBeanSparseArray);
    }



    /**
     * Removes a whole comic from the queue without touching the database. If no comic remains, the
     * service goes idle and reports completion with status 0.
     */
    private void cancelAllByTag(String tag) {
        if (tag == null) {
            return;
        }
        SparseArray<DownLoadItemBean> tempMap = null;
        if (downLoadMap.containsKey(tag)) {
            tempMap = downLoadMap.get(tag);
            downLoadMap.remove(tag);
        }
        if (tempMap != null) {
            tempMap.clear();

        }
        if (downLoadMap.isEmpty()) {
            currentStatus = STATUS_NO_DOWN;
            onDownComicComplete(0, tag);
        }

    }


    /**
     * These synchronized wrappers and the three-argument form share one lock, the service
     * instance.
     */
    private synchronized void cancelDownLoad(String tag, DownLoadItemBean item) {
        cancelDownLoad(tag,item,false);
    }
    private synchronized void deleteDownLoad(String tag, DownLoadItemBean item) {
        cancelDownLoad(tag,item,true);
    }

    /**
     * Removes one chapter from its comic's queue; a null item or tag only reports completion for
     * currentComicId. When the comic's last chapter leaves, its row is saved through saveDownPause
     * with the item's status, and the comic is dropped and reported. When the whole queue empties,
     * the service goes idle.
     */
    private synchronized void cancelDownLoad(String tag, DownLoadItemBean item,boolean isDelete) {
        if (item == null || tag == null) {
            onDownComicComplete(0, currentComicId);
            return;
        }
        SparseArray<DownLoadItemBean> tempMap = null;
        if (downLoadMap.containsKey(tag)) {
            tempMap = downLoadMap.get(tag);
        }
        if (tempMap != null) {
            DownLoadItemBean tempBean = tempMap.get(item.download_id);
            if (tempBean != null) {
                tempMap.delete(tempBean.download_id);
            }




            boolean isEmptyChange = false;
            int comicStatus = 0;
            if (tempMap.size() == 0) {
                isEmptyChange = true;

                downLoadMap.remove(tag);


                AppLogger.e(tag + "  " + currentComicId + "  " + item.status);
                ComicBean tempComicBean = null;
                if (comicNameMap.containsKey(tag)) {
                    tempComicBean = comicNameMap.get(tag);
                }
                saveDownPause(item.status, tempComicBean);


                removeComicId(tag);
                onDownComicComplete(comicStatus, tag);

            }

            if (downLoadMap.isEmpty()) {
                currentStatus = STATUS_NO_DOWN;
                comicNameMap.clear();
                downSelectMap.clear();
                isCanDownInNet = false;

                if (!isEmptyChange) {
                    onDownComicComplete(0, tag);
                }

            }
        }
        // This also runs when the tag was not queued, so an empty queue always leaves the service
        // idle.
        if (downLoadMap.isEmpty()) {
            currentStatus = STATUS_NO_DOWN;
        }


    }

    /**
     * Returns true while the item's download_id is still queued under tag, in any status.
     */
    public boolean checkDownLoad(final String tag, final DownLoadItemBean item) {
        if (item == null || tag == null) {
            return false;
        }
        SparseArray<DownLoadItemBean> tempMap = null;
        if (downLoadMap.containsKey(tag)) {
            tempMap = downLoadMap.get(tag);
        }
        if (tempMap != null) {
            DownLoadItemBean tempBean = tempMap.get(item.download_id);
            if (tempBean != null) {
                return true;
            }
        }
        return false;
    }


    /**
     * Scans a clone in ascending download_id order and returns the first WAITING or DOWNING item.
     * Items in any other status met before it are deleted from the live array. Example: ids 4
     * (PAUSE) and 7 (WAITING) return item 7 and remove 4.
     */
    private DownLoadItemBean getNextDownLoad(String tag) {
        if (tag == null) {
            return null;
        }

        if (downLoadMap == null || downLoadMap.isEmpty()) {
            return null;
        }

        SparseArray<DownLoadItemBean> tempMap = null;
        if (downLoadMap.containsKey(tag)) {
            tempMap = downLoadMap.get(tag);
        }
        DownLoadItemBean tempBean;
        if (tempMap != null) {
            SparseArray<DownLoadItemBean> clone = tempMap.clone();
            int size = clone.size();

            for (int i = 0; i < size; i++) {
                DownLoadItemBean bean = clone.valueAt(i);
                if(bean!=null) {
                    if (bean.status == STATUS_DOWNING || bean.status == STATUS_WAITING) {
                        tempBean = bean;
                        return tempBean;
                    } else {
                        tempMap.delete(bean.download_id);
                    }
                }

            }

        }

        return null;
    }

    private DownLoadItemBean getItemDownLoad(String tag, int position) {
        if (tag == null) {
            return null;
        }
        SparseArray<DownLoadItemBean> tempMap = null;
        if (downLoadMap.containsKey(tag)) {
            tempMap = downLoadMap.get(tag);
        }
        if (tempMap != null) {
            return tempMap.valueAt(position);
        }
        return null;
    }


    private String getNextComicId() {
        if (downLoadMap == null || downLoadMap.isEmpty()) {
            return null;
        }

        if (downLoadMap.size() == 0) {
            return null;
        }
        for (Map.Entry<String, SparseArray<DownLoadItemBean>> entry : downLoadMap.entrySet()) {
            return entry.getKey().toString();
        }
        return "";
    }


    /**
     * Returns the live array held by the queue, so changes the caller makes to it change the
     * queue.
     */
    public SparseArray<DownLoadItemBean> getDownListByTag(String tag) {
        if (tag != null) {
            if (downLoadMap.containsKey(tag))
                return downLoadMap.get(tag);
        }
        return null;
    }

    /**
     * Live key view of the queue; it reflects later additions and removals.
     */
    public Set<String> getDownLoadMapSet() {
        return downLoadMap.keySet();
    }

    public Map<String, ComicBean> getComicNameMap() {
        return comicNameMap;
    }

    /**
     * Marks and saves the current chapter as FAIL, then notifies listeners.
     */
    private void onDownFail() {

        if(currentItemBean!=null){
            currentItemBean.status= STATUS_FAIL_DOWN;
            DBHelper.saveItem(currentItemBean);
        }

        for (OnDownLoadProgressListener listener : progressListenerList) {
            if (listener != null) {
                listener.onDownLoadFail(this, currentComicId, currentItemBean);
            }
        }
    }

    private void onDownPause() {
        for (OnDownLoadProgressListener listener : progressListenerList) {
            if (listener != null) {
                listener.onDownLoadPause(this, currentComicId, currentItemBean);
            }
        }
    }

    /**
     * Increments downedNum for the current comic and notifies listeners. When the top activity is
     * a BaseActivity, it then runs user task 66 keyed by comicId_chapterId.
     */
    private void onDownSuccess() {
        if(downSelectMap.containsKey(currentComicId)){
            DownSelectBean selectBean = downSelectMap.get(currentComicId);
            selectBean.downedNum++;
        }

        for (OnDownLoadProgressListener listener : progressListenerList) {
            if (listener != null) {
                listener.onDownLoadSuccess(this, currentComicId, currentItemBean);
            }
        }
        Activity activity = App.getInstance().getAppCallBack().getTopActivity();

        if(currentItemBean!=null&&activity instanceof BaseActivity){
            UserTaskNewHelper.getInstance().executeTask((BaseActivity) activity, 66, currentComicId+"_"+currentItemBean.chapter_id);
        }
    }

    private void onDownProgress(int position, int sum) {
        for (OnDownLoadProgressListener listener : progressListenerList) {
            if (listener != null) {
                listener.onDownLoadProgress(this, currentItemBean, position, sum);
            }
        }
    }

    private void onDownNext() {
        for (OnDownLoadProgressListener listener : progressListenerList) {
            if (listener != null) {
                listener.onDownLoadNext(this, currentComicId, currentItemBean);
            }
        }
    }

    /**
     * comicStatus 3 shows the out-of-space toast and 2 the no-network toast. 0 and 1 notify
     * listeners without a toast.
     */
    private void onDownComicComplete(@IntRange(from = 0, to = 3) int comicStatus, String comicId) {
        if(comicStatus==3){
            PhoneHelper.getInstance().show(R.string.down_fail_no_zone);
        }else if(comicStatus==2){
            PhoneHelper.getInstance().show(R.string.down_fail_no_net);
        }

        for (OnDownLoadProgressListener listener : progressListenerList) {
            if (listener != null) {
                listener.onDownLoadComicComplete(this, comicId,comicStatus);
            }
        }
    }

    /**
     * Reports currentComicId, which may differ from the comic just queued when another one is
     * already downloading.
     */
    private void onDownComicStart() {
        for (OnDownLoadProgressListener listener : progressListenerList) {
            if (listener != null) {
                listener.onDownLoadComicStart(this, currentComicId);
            }
        }
    }




    /**
     * Failures and successes advance only after a 500 ms delay through downHandler, while
     * downPause advances at once.
     */
    private void downFail() {
        if(downHandler==null||failRun==null){
            return ;
        }
        downHandler.postDelayed(failRun, 500);
    }

    private void downPause() {
        onDownPause();
        next();
    }

    private void downSuccess() {
        if(downHandler==null||successRun==null){
            return ;
        }
        downHandler.postDelayed(successRun, 500);
    }


    /**
     * Built with the looper of the thread that creates the service. onDestroy nulls it, and many
     * methods check for null and stop work.
     */
    @SuppressLint("HandlerLeak")
    private Handler downHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A chapter with download_size 0 counts as failed. Otherwise the item is saved
                    // and then added to its comic's row. An exception here fails the whole queue
                    // with type 3.
                    if (currentItemBean.download_size > 0) {
                        try {
                            DBHelper.saveItem(currentItemBean);
                            saveDownLoadBean(currentItemBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                            failAll(3);
                        }
                    } else {

                        downFail();
                    }
                    break;


                case CHANGE_CACHE:
                    PhoneHelper.getInstance().show(R.string.change_success);
                    break;

            }

        }
    };
    /**
     * 检查更新
     */
    public void getConfig(final boolean isForce) {
        // Loads the config from the user cache when it is not yet in memory, then downloads the
        // font it names.
        if (configBean == null) {
            ACache acache = Utils.getUserACache(context);
            if (acache != null) {
                Object asObject = acache.getAsObject("config");
                if (asObject instanceof ConfigBean) {
                    configBean = (ConfigBean) asObject;
                }
            }
        }
        if (configBean != null) {
            downFont(configBean.simyou_font);
        }


        // isForce applies the cached paths and always refetches. Otherwise a config younger than
        // Utils.getConfigCacheTime() is used as is and is only checked for an update.
        if (isForce) {
            if (configBean != null) {
                Utils.setAllPath(configBean);
            }
        } else {
            boolean isCache = configBean == null||(System.currentTimeMillis() - configBean.time) > Utils.getConfigCacheTime();
            if(!isCache){
                downLoadNewVersion(configBean,false);
                return;
            }
        }


        // The fresh config is time-stamped, applied, cached under config, and checked with
        // isHttpUrl true, which downloads the APK again instead of reusing a saved one. On a parse
        // error, configBean keeps its previous value and these steps still run on it.
        CanOkHttp.getInstance().url("https://api.example/app_api/v5/getconfig/").setTag(context).setCacheType(0).get().setCallBack(new CanSimpleCallBack() {
            @Override
            public void onResponse(Object response) {

                if(downHandler==null){
                    return;
                }

                try {
                    configBean = JSON.parseObject(response.toString(), ConfigBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.reportErr(e);
                }
                if (configBean != null) {
                    configBean.time = System.currentTimeMillis();
                    Utils.setAllPath(configBean);
                    ACache acache = Utils.getUserACache(context);
                    if (acache != null) {
                        acache.put("config", configBean);
                    }

                    downLoadNewVersion(configBean,true);
                }

            }

            @Override
            public void onFailure(int requestType, int errCode, String errMessage) {

            }
        });
    }

    /**
     * Blocks a second update download while one is in flight; both download callbacks clear it.
     */
    private boolean isApkDowning;
    /**
     * Compares newver_inner, parsed as a long, with the installed version code. An empty or
     * unparsable value becomes 0 and never triggers an update. With isHttpUrl false, it first
     * tries the APK path saved under SAVE_DOWN_APK plus the version: it shows the dialog if that
     * file exists and is installable, and downloads again otherwise.
     */
    public void downLoadNewVersion(final ConfigBean configBean,final boolean isHttpUrl) {
        if(downHandler==null){
            return;
        }

        if(isApkDowning){
            AppLogger.e("isApkDowning");
            return;
        }

        if (configBean.auto_update == null) {
            return;
        }
        if (configBean.auto_update.android != null) {


            final UpdateHintBean updateHintBean = configBean.auto_update.android;


            long versionCode = PhoneHelper.getInstance().getVersionCode();

            String newVersion = updateHintBean.newver_inner;

            AppLogger.e("versionCode"+versionCode+"   newest_version"+newVersion);

            long changeVersion = 0;
            if (!TextUtils.isEmpty(newVersion)) {
                try {
                    changeVersion = Long.parseLong(newVersion);
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.reportErr(e);
                }
            }


            if (changeVersion > versionCode) {
                if(isHttpUrl){
                    downApkFile(configBean);
                }else {
                    String down_apk = PreferenceUtil.getString("SAVE_DOWN_APK" + changeVersion, "", getApplicationContext());
                    boolean isDownNewVersion = false;
                    if (!TextUtils.isEmpty(down_apk)) {
                        File file = new File(down_apk);
                        // isCan 0 means the file cannot be installed. The dialog uses the
                        // install-update path when isCan is 1 and installs the local file
                        // otherwise.
                        int isCan = PhoneHelper.getInstance().isApkCanInstall(getApplicationContext(), down_apk);
                        if (file.exists() && isCan != 0) {
                            showUpdateDialog(configBean, down_apk, isCan == 1);

                        } else {
                            isDownNewVersion = true;
                        }
                    } else {
                        isDownNewVersion = true;
                    }
                    if (isDownNewVersion) {
                        downApkFile(configBean);
                    }
                }

            }




        }
    }


    /**
     * Downloads the font once per URL. The 16-character MD5 of the URL keys a preference that
     * holds the saved file path. An existing file or a request already in flight skips the call.
     * The tag lets onDestroy cancel the request, and the file is stored as STROKEFONT.TTF.
     */
    private void downFont(String urlStr) {
        if (TextUtils.isEmpty(urlStr)) {
            return;
        }
        final String key = MD5Util.getMD5_16(urlStr);
        String keyFile = PreferenceUtil.getString(key, "", context);

        if (!TextUtils.isEmpty(keyFile) && new File(keyFile).exists()) {
            return;
        }

        if (isFontDownloading) {
            return;
        }

        isFontDownloading = true;
        CanOkHttp.getInstance().setTag("DownLoadService").startDownload(urlStr, new CanSimpleCallBack(){
            @Override
            public void onFileSuccess(int requestType, String url, String filePath) {
                isFontDownloading = false;
                AppLogger.e("ccc", "onFileSuccess: " + filePath);
                PreferenceUtil.putString(key, filePath, context);
            }
            @Override
            public void onProgress(long progress, long total, boolean done) {
                float fraction = (progress / total);
                AppLogger.e("ccc", "onProgress: " + fraction);
            }
            @Override
            public void onFailure(int requestType, int errCode, String errMessage) {
                isFontDownloading = false;
            }
        }, "STROKEFONT.TTF");
    }

    /**
     * 下载apk
     */
    private void downApkFile(final ConfigBean configBean){

        // Downloads the update APK only when the channel is not empty, contains neither excluded
        // word, and getForceLevel is above 0.
        if(downHandler==null){
            return;
        }

        if (configBean.auto_update == null) {
            return;
        }
        if (configBean.auto_update.android != null) {


            final UpdateHintBean updateHintBean = configBean.auto_update.android;


            String channel = Utils.getUmengChannel(context);


            if (TextUtils.isEmpty(channel) || channel.contains("google") || channel.contains("samsung")) {
                return;
            }

            // Every $$ in down_url is replaced by the channel name.
            String downUrl = updateHintBean.down_url.replace("$$", channel);

            final String newest_version = updateHintBean.newver_inner;

            if (TextUtils.isEmpty(downUrl)) {
                return;
            }


            int forceLevel = getForceLevel(updateHintBean);
            if (forceLevel <= 0) {
                return;
            }



            // The file name is the last path segment when it ends in .apk, otherwise newver_inner
            // plus .apk. For example, a URL ending /app_v2.apk keeps app_v2.apk, while one ending
            // /get?id=1 with version 120 becomes 120.apk.
            String[] split = downUrl.split("/");

            String fileName = newest_version + ".apk";
            String fileNamePos = fileName;

            if (split.length > 0) {
                fileNamePos=split[split.length-1];

                if(!TextUtils.isEmpty(fileNamePos)&&fileNamePos.endsWith(".apk")) {

                }else{
                    fileNamePos=fileName;
                }

            }

            AppLogger.e(fileNamePos);

            isApkDowning=true;
            CanOkHttp.getInstance().setTag("DownLoadService").startDownload(downUrl, new CanSimpleCallBack() {

                @Override
                public void onFileSuccess(int requestType, String url, final String filePath) {
                    isApkDowning=false;
                    if(downHandler==null){
                        return;
                    }

                    final File file = new File(filePath);

                    int isCan = PhoneHelper.getInstance().isApkCanInstall(context, filePath);



                    // If starting chmod throws, an isCan of 2 drops to 1, so the dialog uses the
                    // install-update path instead of the local file.
                    if(filePath.startsWith("/data/data")){
                        try {
                            //修改文件为其他应用可读
                            String[] command = {"chmod", "644", filePath};
                            ProcessBuilder builder = new ProcessBuilder(command);
                            builder.start();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                            if(isCan==2){
                                isCan=1;
                            }
                        }
                    }





                    AppLogger.e("onFileSuccess" + filePath+"  isCan"+isCan);

                    // Only an existing, installable file is remembered for this version and
                    // offered to the user. Other files in the same folder whose names start with
                    // the fixed prefix are then deleted, and the new file is kept.
                    if (file.exists()&& isCan != 0) {

                        PreferenceUtil.putString("SAVE_DOWN_APK" + newest_version, filePath, getApplicationContext());

                        showUpdateDialog(configBean, filePath, isCan == 1);

                        //后面删除下载
                        File parentFile = file.getParentFile();

                        if(parentFile!=null&&parentFile.exists()){
                            try {

                                File[] files = parentFile.listFiles(new FilenameFilter() {
                                    @Override
                                    public boolean accept(File dir, String name) {
                                        if (TextUtils.isEmpty(name)) {
                                            return false;
                                        }
                                        if (!name.startsWith("Icartoon")) {
                                            return false;
                                        }
                                        if(name.equals(file.getName())){
                                            return false;
                                        }
                                        return true;
                                    }
                                });

                                if (files != null && files.length > 0) {
                                    for (File f : files) {
                                        if (f != null && f.exists()) {
                                            if (!filePath.equals(f.getAbsolutePath())) {
                                                f.delete();
                                            }
                                        }
                                    }
                                }

                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }



                @Override
                public void onProgress(long progress, long total, boolean isSuccess) {

                }

                @Override
                public void onFailure(int requestType, int errCode, String errMessage) {
                    isApkDowning=false;
                }
            }, fileNamePos);
        }
    }


    /**
     * Reads force_level as a JSON object from version to level, in document order, and takes the
     * level of the first key not below the current version; 0 when nothing matches or parsing
     * fails. Example: current 2.3 with {"2.1":"1","2.5":"3"} skips 2.1 and returns 3; {"2.3":"4"}
     * returns 4.
     */
    private int getForceLevel(UpdateHintBean updateHintBean){
        int forceLevel = 0;
        try {
            String currentVersion = PhoneHelper.getInstance().getVersion();

            String forceUrl = updateHintBean.force_level;
            Map<Object,Object> map = JSON.parseObject(forceUrl, LinkedHashMap.class);

            for (Map.Entry<Object, Object> entry : map.entrySet()) {

                String tempVer = entry.getKey().toString();

                String tempForceLevelStr = entry.getValue().toString();
                if (compareVersion(currentVersion, tempVer) <= 0) {
                    AppLogger.e(tempVer+"  "+tempForceLevelStr);
                    try {
                        int tempForce=Integer.parseInt(tempForceLevelStr);
                        forceLevel=tempForce;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }

        return forceLevel;
    }

    /**
     * Compares dot-separated parts as numbers, padding the shorter version with 0. A part that is
     * not numeric falls back to a case-insensitive text comparison. Examples: 1.10 versus 1.9 is
     * positive because 10 > 9, and 1.2 versus 1.2.0 is 0.
     */
    private static int compareVersion(String v1, String v2) {
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        int len = Math.max(a.length, b.length);
        for (int i = 0; i < len; i++) {
            String x = i < a.length ? a[i].trim() : "0";
            String y = i < b.length ? b[i].trim() : "0";
            int c;
            try {
                c = Long.valueOf(x).compareTo(Long.valueOf(y));
            } catch (NumberFormatException e) {
                c = x.compareToIgnoreCase(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private boolean isNoHintUpdate;
    private UpdateDialog updateDialog;

    /**
     * Also sets isNoHintUpdate, so showUpdateDialog shows nothing more for the rest of this
     * service's life.
     */
    public void dismissUpdateDialog(){

        isNoHintUpdate=true;

        if(updateDialog!=null&&updateDialog.isShowing()){
            updateDialog.dismiss();
            updateDialog=null;
        }
    }

    /**
     * Shows the update prompt on the top activity. A new dialog is built only when none is showing
     * and getForceLevel is nonzero. A dialog that is already showing just gets showManager called
     * again.
     */
    private void showUpdateDialog(final ConfigBean configBean,final String filePath, final boolean isHttpUrl) {
        if(isNoHintUpdate){
            return;
        }

        final App app = App.getInstance();
        if (app == null) {
            return;
        }
        AppCallBack appCallBack = app.getAppCallBack();
        if (appCallBack == null) {
            return;
        }

        if (configBean.auto_update == null) {
            return;
        }
        if (configBean.auto_update.android != null) {


            UpdateHintBean updateHintBean = configBean.auto_update.android;

            String title = updateHintBean.update_desc;
            if (TextUtils.isEmpty(title)) {
                title = getString(R.string.msg_update_desc);
            }


            final Activity finalActivity=appCallBack.getTopActivity();

            if(finalActivity==null||finalActivity.isFinishing()){
                return;
            }





            if(updateDialog==null||!updateDialog.isShowing()) {

                final String currentVersion = PhoneHelper.getInstance().getVersion();


                final int finalForceLevel = getForceLevel(updateHintBean);
                if(finalForceLevel==0){
                    return;
                }

                updateDialog = new UpdateDialog(finalActivity);
                updateDialog.setVersion(updateHintBean.newver_outer, currentVersion);

                CharSequence text=title;
                try {

                    text = Html.fromHtml(title);
                }catch (Exception e){
                    e.printStackTrace();
                }

                try {

                    updateDialog.setMessage(text);
                }catch (Exception e){
                    e.printStackTrace();
                }
                updateDialog.setPositiveButton(R.string.update_immediately, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // At level 5 and above, the dialog stays open after the install button is
                        // pressed.
                        if(finalForceLevel<5) {
                            dismissUpdateDialog();
                        }
                        // isHttpUrl true hands off to UpdateVersionManager. false installs the
                        // local file and falls back to UpdateVersionManager if launching it
                        // throws.
                        if(isHttpUrl) {
                            UpdateVersionManager.openInstallUpdate(context);
                        }else{
                            try {
                                Intent intent = getInstallIntent(PhoneHelper.getInstance().getFileUri(new File(filePath)));
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                App.getInstance().getApplicationContext().startActivity(intent);
                            }catch (Throwable t){
                                t.printStackTrace();
                                //get apk fail from systems,reDown from http
                                UpdateVersionManager.openInstallUpdate(context);
                            }
                        }
                    }
                });
                // Level 1 offers an ignore button. Level 2 and above turn the second button into
                // feedback, and exactly level 2 also shows a close icon.
                if (finalForceLevel < 2) {
                    updateDialog.setNegativeButtonText(R.string.update_ignore);
                } else {
                    updateDialog.setNegativeButtonText(R.string.update_feedback_advice);
                    if(finalForceLevel==2){
                        updateDialog.setImageCancelVisibility(true);
                        updateDialog.setImageCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismissUpdateDialog();
                            }
                        });
                    }
                }

                updateDialog.setNegativeButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (finalForceLevel >= 2) {
                            Utils.startActivity(v, finalActivity, new Intent(finalActivity, UserFeedBackActivity.class).putExtra("intent_goto", finalForceLevel));
                        } else {
                            dismissUpdateDialog();
                        }



                    }
                });
            }

            updateDialog.showManager();

        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the intent is started from the application
     * context rather than an activity.
     */
    @NonNull
    private Intent getInstallIntent(Uri fileUri) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        //执行的数据类型
        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        return intent;
    }


    /**
     * Cancels requests tagged DownLoadService, which covers the font and APK downloads but not the
     * config request tagged with the context. It then unregisters the receiver, clears state and
     * nulls downHandler, so delayed callbacks and late responses return early.
     */
    @Override
    public void onDestroy() {
        AppLogger.e("onDestroy");

        CanCallManager.cancelCallByTag("DownLoadService");

        if(netWorkReceiver!=null){
           unregisterReceiver(netWorkReceiver);
        }

        currentStatus = STATUS_NO_DOWN;
        try {
            if(notificationMrg!=null) {
                notificationMrg.cancelAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.reportErr(e);
        }

        if(downLoadMap!=null) {
            downLoadMap.clear();
        }
        if(comicNameMap!=null) {
            comicNameMap.clear();
        }
        if(progressListenerList!=null) {
            progressListenerList.clear();
        }
        if(downHandler!=null) {
            downHandler=null;
        }
        super.onDestroy();
    }

    public ConfigBean getConfigBean() {
        return configBean;
    }


    //------------------网络切换

    public static int netType = 1;
    private BroadcastReceiver netWorkReceiver;
    /**
     * Time of the last failed storage check in next(); 0 until the first failure.
     */
    private long lastAvailableTime;

    /**
     * Each connectivity broadcast refreshes the static netType, which starts at 1. startDown,
     * startComic and next() treat 0 as no network, and any nonzero value calls App.IMStart.
     */
    private void registerNetWork() {

        netWorkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getCurrentNetType();
                if (netType != 0) {
                     App.getInstance().IMStart();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netWorkReceiver, intentFilter);
    }

    /**
     * If the lookup throws, netType keeps its last value.
     */
    private void getCurrentNetType() {
        try {
            netType = PhoneHelper.getInstance().getNetType();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public boolean isCanDownInNet() {
        return isCanDownInNet;
    }

    public void setCanDownInNet(boolean canDownInNet) {
        this.isCanDownInNet = canDownInNet;
    }

    public void setTempDeleteComicId(String tempDeleteComicId) {
        this.tempDeleteComicId = tempDeleteComicId;
    }

    public DownSelectBean getDownSelectByComicId(String comicId){
        if(downSelectMap.containsKey(comicId)){
            return downSelectMap.get(comicId);
        }
        return null;
    }

    /**
     * Gives bound clients a direct reference to this service.
     */
    public static class MyBinder extends Binder {
        private DownLoadService service;

        public MyBinder(DownLoadService service) {
            this.service = service;
        }

        public DownLoadService getService() {
            return service;
        }
    }
}
