/*
 * Gives an empty body to every callback of OnDownLoadProgressListener, so a subclass can override
 * only the download events it needs: comic start, next file, progress, success, pause or failure
 * of one item, and completion of the whole comic. Each method does nothing and returns at once, so
 * an instance used as is ignores all download events.
 */
package com.raldazo.icartoon.listener;

import android.support.annotation.IntRange;

import com.raldazo.icartoon.model.db.DownLoadItemBean;
import com.raldazo.icartoon.service.DownLoadService;
import com.raldazo.icartoon.service.OnDownLoadProgressListener;

public class OnDownLoadProgressListenerImp implements OnDownLoadProgressListener {
    @Override
    public void onDownLoadComicStart(DownLoadService downLoadService, String comicId) {

    }

    @Override
    public void onDownLoadNext(DownLoadService downLoadService, String fileUrl, DownLoadItemBean downLoadItemBean) {

    }

    @Override
    public void onDownLoadProgress(DownLoadService downLoadService, DownLoadItemBean downLoadItemBean, int totalProgress , int curentProgress) {

    }

    @Override
    public void onDownLoadSuccess(DownLoadService downLoadService, String url, DownLoadItemBean downLoadItemBean) {

    }

    @Override
    public void onDownLoadPause(DownLoadService downLoadService, String url, DownLoadItemBean downLoadItemBean) {

    }

    @Override
    public void onDownLoadFail(DownLoadService downLoadService, String url, DownLoadItemBean downLoadItemBean) {

    }

    /**
     * totalState is annotated as 0 to 3, but the annotation is only a lint check, so other values
     * can still reach an override at run time.
     */
    @Override
    public void onDownLoadComicComplete(DownLoadService downLoadService, String url, @IntRange(from = 0, to = 3) int totalState) {

    }
}
