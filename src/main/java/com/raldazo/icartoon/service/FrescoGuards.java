/*
 * Downloads every page image of one chapter item, tracks progress and reports a single final
 * outcome to a listener. Construction first resolves an image host: a list of lines per domain is
 * cached statically for ten minutes, fetched from that domain's server when missing or expired,
 * and replaced by a default host on any failure; the host is then joined to each page address. A
 * runnable reposted on the given Handler every 100 ms checks service and item status and tops up
 * in-flight requests to a static cap, while addDownItem hands out the next page, copying it from
 * the disk cache when possible. The loop and the download callbacks share connectCount,
 * downLoadCount and the item's position, sum and status; the listener's isFinish flag lets only
 * the first success, failure or pause through.
 */
package com.raldazo.icartoon.service;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.common.log.AppLogger;
import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.downpic.CanDownPicture;
import com.canyinghao.canokhttp.downpic.FileUtils;
import com.canyinghao.canokhttp.downpic.OnDownPicListener;
import com.canyinghao.canokhttp.downpic.PictureBean;
import com.umeng.analytics.MobclickAgent;
import com.raldazo.icartoon.App;
import com.raldazo.icartoon.constant.Constants;
import com.raldazo.icartoon.helper.PhoneHelper;
import com.raldazo.icartoon.model.ComicDomainCacheBean;
import com.raldazo.icartoon.model.ComicDomainItemBean;
import com.raldazo.icartoon.model.DomainDownBean;
import com.raldazo.icartoon.model.GuardsBean;
import com.raldazo.icartoon.model.ResultBean;
import com.raldazo.icartoon.model.db.DownLoadItemBean;
import com.raldazo.icartoon.utils.FrescoUtils;
import com.raldazo.icartoon.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FrescoGuards {


    /**
     * One entry per DomainDownBean, in list order; stays null until the domain callback builds it.
     */
    private List<GuardsBean> imageRequests;
    /**
     * Set once, to the request URL of the first page, while the list is built.
     */
    private String        firstUrl;
    private DownLoadService service;
    private final FrescoDownListener downListener;
    private final DownLoadItemBean   itemBean;
    /**
     * Once true, the guard loop stops reposting itself; set by stop(), by any failure, by a status
     * change, or when the last position has been handed out.
     */
    private       boolean            isStop;
    private       String             downDir;
    /**
     * Requests started but not yet finished; each completion decrements it without going below
     * zero, and the loop uses it to count free slots.
     */
    private       int                connectCount;
    /**
     * Pages finished, whether downloaded or copied; success is reported when this reaches
     * itemBean.sum.
     */
    private       int                downLoadCount;
    final private Handler            handler;

    /**
     * The cap is static, so this limits every guard to one concurrent request; whenReadExit sets
     * it back to three.
     */
    public static void whenRead() {
        MAX_CONNECT_COUNT = 1;
    }

    public static void whenReadExit() {
        MAX_CONNECT_COUNT = 3;
    }

    /**
     * Read on every loop tick, so a change takes effect within about 100 ms for guards already
     * running.
     */
    private static int MAX_CONNECT_COUNT = 3;

    private Runnable guardRunnable = new Runnable() {
        @Override
        public void run() {
            // Status 1 means running; if the service or the item leaves it, the item status picks
            // the outcome: 5 fails, 4 succeeds, and 3 or any other value pauses.
            if (service.getCurrentStatus() != 1||itemBean.status!=1) {
                isStop = true;
                if(itemBean.status==5){
                    downListenerFail();
                }else if(itemBean.status==3){
                    downListenerPause();
                }else if(itemBean.status==4){
                    downListenerSuccess();
                }else{
                    downListenerPause();
                }
            }
            if (isStop) {
                return;
            }

            // Free slots: with a cap of 3 and one request in flight, two more are started; if the
            // cap drops below connectCount, num is negative and nothing is added.
            int num = MAX_CONNECT_COUNT - connectCount;
            for (int j = 0; j < num; j++) {
                addDownItem();

            }
            // Only the return above ends the loop; otherwise it runs again in 100 ms.
            handler.postDelayed(guardRunnable, 100);
        }
    };
    /**
     * Domain resolution starts here, and the download starts from its callback, at once on a cache
     * hit or later after the HTTP reply; the handler must be non-null because the loop posts to
     * it.
     */
    public FrescoGuards(Context mContext, DownLoadService mService, FrescoDownListener frescoDownListener,
                        DownLoadItemBean itemBean, Handler handler) {
        this.service = mService;
        this.downListener = frescoDownListener;
        this.itemBean = itemBean;
        this.handler = handler;
        downDir = FrescoUtils.getCurrentDiskFileDir(mContext);
        getImageRequests(itemBean);
    }
    /**
     * Resets position to 0 and sum to the page count, marks the item running, starts one request
     * directly, then schedules the loop.
     */
    private void startGuard(){
        itemBean.position = 0;
        itemBean.sum = imageRequests.size();
        itemBean.status = 1;
        AppLogger.e(itemBean.position+"   "+itemBean.sum);
        addDownItem();
        handler.postDelayed(guardRunnable, 100);
    }
    /**
     * Only raises the flag; requests already in flight keep going and their callbacks still run.
     */
    public void stop() {
        isStop = true;
    }
    private void getImageRequests(DownLoadItemBean bean) {


        // domainList must hold at least one entry, since get(0) throws on an empty list; the first
        // entry's chapter_domain picks the host for all pages, falling back to
        // Constants.comic_domain when empty.
        final List<DomainDownBean> mResult = bean.domainList;

        String domain = mResult.get(0).chapter_domain;
        getDomain(TextUtils.isEmpty(domain) ? Constants.comic_domain : domain, new OnDomainCallBack() {
            @Override
            public void onDomain(String domain) {
                imageRequests = new ArrayList<>();
                for (DomainDownBean bean : mResult) {

                    // Entries with an addr get their url rebuilt on the resolved host; entries
                    // without one keep the url they already had.
                    if (!TextUtils.isEmpty(bean.addr)) {
                        bean.url = domain + bean.addr;
                    }
                    String requestUrl = bean.url;
                    if (TextUtils.isEmpty(firstUrl)) {
                        firstUrl = requestUrl;
                    }
                    String source_url = bean.sourceUrl;
                    imageRequests.add(new GuardsBean(requestUrl, source_url));
                }
                startGuard();
            }
        });

    }

    /**
     * Synchronized on this guard so the loop and startGuard never hand out the same position; the
     * download callbacks change the counters outside this lock.
     */
    private synchronized void addDownItem() {
        // All positions handed out: stop the loop and report success only if every page is done;
        // otherwise the last callback to finish reports it.
        if (itemBean.position >=itemBean.sum) {
            isStop = true;
            if(downLoadCount >=itemBean.sum){
                downListenerSuccess();
            }
            return;
        }
        connectCount++;
        int index = itemBean.position;
        // Keeps the index in range if position ever runs past the list.
        if (index >= imageRequests.size()) {
            index = imageRequests.size() - 1;
        }
        final GuardsBean imageRequest = imageRequests.get(index);
        // Position advances before the request finishes, so it counts pages handed out, not pages
        // completed.
        itemBean.position++;


        // Looked up by request URL; a null or deleted file falls through to a network download.
        File file = Utils.getFileFromDiskCache(imageRequest.url);

        String requestUrl = imageRequest.url;
        if (file == null || !file.exists()) {

            ArrayMap<String, String> header = new ArrayMap<>();
            // Each request carries the page's sourceUrl as Referer and the app's user agent.
            header.put("Referer", imageRequest.sourceUrl);
            header.put("User-Agent", App.getInstance().getUa());
            try {
                AppLogger.e(imageRequest.url);
                CanDownPicture.downPic(downDir, requestUrl, header, new OnDownPicListener() {
                    @Override
                    public void onSuccess(String path, long size) {

                        if (connectCount > 0) {
                            connectCount--;
                        }
                        downLoadCount++;
                        imageRequest.path = path;
                        imageRequest.size = size;
                        AppLogger.e(itemBean.position+"path" + path + "  " + downLoadCount);
                        downListenerProgress();
                        // Only the callback that finishes the last outstanding page reports
                        // success: with sum 3, the callbacks see downLoadCount 1, 2 and 3, and
                        // only the third passes.
                        if (itemBean.position >=itemBean.sum) {
                            isStop = true;

                            if (downLoadCount >=itemBean.sum) {

                                downListenerSuccess();
                            }
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        try {
                            AppLogger.e(errorMsg);
                            // Wrapped so that an error in analytics reporting cannot skip the
                            // failure path below.
                            MobclickAgent.reportError(App.getInstance().getApplicationContext(),"下载时出错：url="+imageRequest.url+errorMsg);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                        if (connectCount > 0) {
                            connectCount--;
                        }
                        // One failed page fails the whole item; later callbacks still run, but the
                        // listener ignores them once isFinish is set.
                        itemBean.status = 5;
                        isStop = true;

                        downListenerFail();
                    }
                });
            } catch (Throwable e) {
                // A synchronous throw from downPic is handled the same way as an asynchronous
                // onFail.
                e.printStackTrace();
                if (connectCount > 0) {
                    connectCount--;
                }
                itemBean.status = 5;
                isStop = true;

                downListenerFail();

            }
        } else {

            // Reuse the image already in the disk cache; download it only if copying fails
            PictureBean pictureBean = CanDownPicture.getPicturePath(downDir, requestUrl);
            // Copies into the path CanDownPicture picks for this URL, and takes the size from the
            // cached file.
            if (FileUtils.copyFile(file.getAbsolutePath(), pictureBean.path)) {
                if (connectCount > 0) {
                    connectCount--;
                }
                downLoadCount++;
                imageRequest.path = pictureBean.path;
                imageRequest.size = file.length();
                AppLogger.e(itemBean.position+"path" + imageRequest.path + "  " + downLoadCount);
                downListenerProgress();
                if (itemBean.position >=itemBean.sum) {
                    isStop = true;
                    if (downLoadCount >=itemBean.sum) {

                        downListenerSuccess();
                    }
                }
            } else {
                // Copy failed, so the page is fetched exactly as in the uncached branch.
                ArrayMap<String, String> header = new ArrayMap<>();
                header.put("Referer", imageRequest.sourceUrl);
                header.put("User-Agent", App.getInstance().getUa());
                try {
                    AppLogger.e(requestUrl);
                    CanDownPicture.downPic(downDir, requestUrl, header, new OnDownPicListener() {
                        @Override
                        public void onSuccess(String path, long size) {

                            if (connectCount > 0) {
                                connectCount--;
                            }
                            downLoadCount++;
                            imageRequest.path = path;
                            imageRequest.size = size;
                            AppLogger.e(itemBean.position+"path" + path + "  " + downLoadCount);
                            downListenerProgress();
                            if (itemBean.position >=itemBean.sum) {
                                isStop = true;
                                if (downLoadCount >=itemBean.sum) {
                                    downListenerSuccess();
                                }
                            }
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            try {
                                AppLogger.e(errorMsg);
                                MobclickAgent.reportError(App.getInstance().getApplicationContext(),"下载时出错：url="+imageRequest.url+errorMsg);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }

                            if (connectCount > 0) {
                                connectCount--;
                            }
                            itemBean.status = 5;
                            isStop = true;

                            downListenerFail();
                        }
                    });
                } catch (Throwable e) {
                    e.printStackTrace();
                    if (connectCount > 0) {
                        connectCount--;
                    }
                    itemBean.status = 5;
                    isStop = true;
                    downListenerFail();

                }
            }
        }
    }

    /**
     * Fills in the final record: status 4, the nested item as JSON, the finish time, the total
     * byte size, and page paths and URLs joined with '#' in page order, e.g. a, b, c becomes
     * "a#b#c"; message 1 then goes to the handler.
     */
    private void downSuccess() {
        itemBean.status = 4;
        itemBean.json = JSON.toJSONString(itemBean.itemBean);
        itemBean.download_time = System.currentTimeMillis();
        itemBean.download_size = 0;

        String urls = "";
        String paths = "";
        long size = 0;
        for (GuardsBean imageRequest : imageRequests) {
            size += imageRequest.size;
            if (TextUtils.isEmpty(paths)) {
                paths = paths + imageRequest.path;
            } else {
                paths = paths + "#" + imageRequest.path;
            }
            if (TextUtils.isEmpty(urls)) {
                urls = urls + imageRequest.url;
            } else {
                urls = urls + "#" + imageRequest.url;
            }
        }
        itemBean.urls = urls;
        itemBean.appVersion = PhoneHelper.getInstance().getVersion();
        itemBean.paths = paths;
        if (itemBean.itemBean != null) {
            itemBean.itemBean.urls = urls;
        }
        // A single-page item whose sizes add up to 0 is recorded as 100000 bytes, so a finished
        // item never reports zero size.
        if(itemBean.domainList!=null&&itemBean.domainList.size()==1&&size==0){
            size = 100000;
        }
        AppLogger.e(paths + "download_size  " + size);
        itemBean.download_size = size;
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }

    }

    /**
     * Progress is passed on only until a final outcome has been delivered.
     */
    private void downListenerProgress() {
        if (!downListener.isFinish ) {
            downListener.onProgress(itemBean);
        }
    }

    /**
     * isFinish is set before downSuccess, so later callbacks that also reach success do nothing;
     * the listener receives the item after the record is filled in.
     */
    private void downListenerSuccess() {
        if (!downListener.isFinish ) {
            downListener.isFinish = true;
            itemBean.status = 4;
            AppLogger.e("success");

            downSuccess();


            downListener.onSuccess(itemBean);
        }
    }

    /**
     * Reports nothing if a final outcome was already delivered.
     */
    private void downListenerFail() {
        if (!downListener.isFinish ) {
            downListener.isFinish = true;
            AppLogger.e("failed");

            downListener.onFail(itemBean);
        }
    }

    /**
     * Same guard as the other outcomes, so a pause after success or failure is dropped.
     */
    private void downListenerPause() {
        if (!downListener.isFinish ) {
            downListener.isFinish = true;
            AppLogger.e("pause");

            downListener.onPause(itemBean);
        }
    }
    /**
     * Static across guards: only one line-list request runs at a time, and callers arriving
     * meanwhile get the default domain at once instead of waiting.
     */
    private static boolean isDowning;
    /**
     * Keyed by chapter domain; each value carries its own expiry time.
     */
    private static Map<String, ComicDomainCacheBean> lines = new ArrayMap<>();
    public interface OnDomainCallBack {
        void onDomain(String domain);
    }

    /**
     * Queries port 82 of the server host under the chapter domain; a reply with status 0 and a
     * non-empty data array becomes the cached line list, and every other outcome, including a
     * parse error or HTTP failure, falls back to the default domain.
     */
    private static void getComicDomains(final String chapter_domain, final OnDomainCallBack onDomainCallBack) {
        if (isDowning){
            if (onDomainCallBack != null) {
                onDomainCallBack.onDomain(getDefaultDomain(chapter_domain));
            }
            return;
        }
        isDowning = true;
        AppLogger.e("http://server." + chapter_domain + ":82/mhpic.asp");
        CanOkHttp.getInstance().url("http://server." + chapter_domain + ":82/mhpic.asp").setCacheType(0).get().setCallBack(new CanSimpleCallBack() {


            @Override
            public void onResponse(Object response) {
                super.onResponse(response);
                try {
                    ResultBean resultBean = JSON.parseObject(response.toString(), ResultBean.class);
                    if (resultBean != null && resultBean.status == 0) {

                        List<ComicDomainItemBean> datas = JSON.parseArray(resultBean.data, ComicDomainItemBean.class);
                        if (datas != null && !datas.isEmpty()) {
                            setLine(datas, chapter_domain);
                            String result = getLinesDomain(chapter_domain);
                            if (onDomainCallBack != null) {
                                onDomainCallBack.onDomain(result);
                            }
                        } else {

                            if (onDomainCallBack != null) {
                                onDomainCallBack.onDomain(getDefaultDomain(chapter_domain));
                            }
                        }
                    } else {
                        if (onDomainCallBack != null) {
                            onDomainCallBack.onDomain(getDefaultDomain(chapter_domain));
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();

                    if (onDomainCallBack != null) {
                        onDomainCallBack.onDomain(getDefaultDomain(chapter_domain));
                    }
                }
                // Cleared only after the callback returns, so download setup run by the callback
                // still sees a request in progress.
                isDowning = false;
            }

            @Override
            public void onFailure(int what, int errorCode, String message) {
                super.onFailure(what, errorCode, message);
                isDowning = false;
                if (onDomainCallBack != null) {
                    onDomainCallBack.onDomain(getDefaultDomain(chapter_domain));
                }
            }
        });
    }


    /**
     * The first line becomes the one in use, and the entry expires 10 * 60 * 1000 = 600000 ms, ten
     * minutes, after now.
     */
    private static void setLine(List<ComicDomainItemBean> all_line, String domain) {
        ComicDomainCacheBean comicDomainCacheBean = new ComicDomainCacheBean();
        comicDomainCacheBean.all_line = all_line;


        comicDomainCacheBean.use_line = all_line.get(0).domain;

        comicDomainCacheBean.expire = System.currentTimeMillis() + 10 * 60 * 1000;
        lines.put(domain, comicDomainCacheBean);
    }


    /**
     * Uses the cache only when an entry exists and has not expired; otherwise fetches, which may
     * itself fall back to the default.
     */
    private static void getDomain(String domain, OnDomainCallBack back) {

        if (lines.containsKey(domain) && lines.get(domain).expire > System.currentTimeMillis()) {
            String result = getLinesDomain(domain);
            if (back != null)
                back.onDomain(result);
        } else {
            getComicDomains(domain, back);
        }
    }

    @NonNull
    private static String getLinesDomain(String domain) {


        String temp = lines.get(domain).use_line;
        if (!TextUtils.isEmpty(temp) && !temp.contains("mhpic")) {
            temp = temp + ":82";
        }

        return  "http://" + temp;
    }

    /**
     * When both values are non-empty and Constants.gobal_cover contains Constants.comic_domain,
     * every occurrence of it is replaced by the chapter domain; otherwise gobal_cover is returned
     * unchanged.
     */
    private static String getDefaultDomain(String domain) {
        String gobal_cover = Constants.gobal_cover;
        if (!TextUtils.isEmpty(domain)&&!TextUtils.isEmpty(gobal_cover)&&gobal_cover.contains(Constants.comic_domain)) {
            return gobal_cover.replace(Constants.comic_domain, domain);
        }
        return gobal_cover;
    }
}
