/*
 * Lets the reader queue chapter downloads and shows a banner with the chapters of this comic still
 * waiting. startService binds DownLoadService. Once the service connects, the helper registers its
 * progress listener and refreshes the banner, and each listener event for this comicId refreshes
 * the banner again. startManageDownLoad opens the chapter picker, but only after setComicBean has
 * been called and the connection exists. setView must supply the banner views before anything
 * shows, and onDestroy unregisters the listener and unbinds.
 */
package com.raldazo.icartoon.ui.read.helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;
import android.widget.TextView;

import com.raldazo.icartoon.R;
import com.raldazo.icartoon.model.ChapterListItemBean;
import com.raldazo.icartoon.model.ComicBean;
import com.raldazo.icartoon.model.DownSelectBean;
import com.raldazo.icartoon.model.SetConfigBean;
import com.raldazo.icartoon.model.db.DownLoadItemBean;
import com.raldazo.icartoon.service.DownLoadService;
import com.raldazo.icartoon.service.OnDownLoadProgressListener;
import com.raldazo.icartoon.ui.read.ReadActivity;
import com.raldazo.icartoon.view.dialog.DownSelectPop;

/**
 * Downloads from inside the reader: binds DownLoadService, opens the chapter selection of the
 * comic and keeps the "downloading" line under the status bar up to date while chapters of this
 * comic are queued.
 */
public class ReadDownLoadHelper {
    private final ReadActivity context;
    private final String comicId;
    /**
     * Null until onServiceConnected and again after a disconnect, so every user checks it first.
     */
    private DownLoadService service;
    private ComicBean comicBean;
    /**
     * Both views stay null until setView; without tvDowningComic, showDowningView does nothing.
     */
    private View viewTop;
    private TextView tvDowningComic;
    /**
     * Keeps the last picker shown so onDownLoadSuccess can refresh its list while it is open.
     */
    private DownSelectPop downSelectPop;

    public ReadDownLoadHelper(ReadActivity context, String comicId) {
        this.context = context;
        this.comicId = comicId;
    }

    public void setView(View viewTop, TextView tvDowningComic) {
        this.viewTop = viewTop;
        this.tvDowningComic = tvDowningComic;
    }

    public void setComicBean(ComicBean comicBean) {
        this.comicBean = comicBean;
    }

    public void startService() {
        // BIND_AUTO_CREATE starts the service if needed, but the connection arrives later through
        // the callback, so service is still null right after this call.
        context.bindService(new Intent(context, DownLoadService.class), connection, Context.BIND_AUTO_CREATE);
    }

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            try {
                // If this cast or the registration throws, the error is only logged and the banner
                // is not refreshed here.
                service = ((DownLoadService.MyBinder) iBinder).getService();
                service.addOnDownLoadProgressListener(listener);
                // Chapters may already be queued before the reader opened, so the banner is
                // refreshed as soon as the service is known.
                showDowningView();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After this, startManageDownLoad and showDowningView return early until the service
            // connects again.
            service = null;
        }
    };

    /** Reacts only to chapters of this comic. */
    private final OnDownLoadProgressListener listener = new OnDownLoadProgressListener() {
        @Override
        public void onDownLoadComicComplete(DownLoadService service, String id, int downLoadId) {
            // The service reports events for every comic, so only events whose id matches this
            // reader's comic touch the banner.
            if (comicId != null && comicId.equals(id)) {
                showDowningView();
            }
        }

        @Override
        public void onDownLoadSuccess(DownLoadService service, String id, DownLoadItemBean downLoadChapter) {
            if (comicId != null && comicId.equals(id)) {
                showDowningView();
                // When a chapter finishes while the picker is open, its downloading list is
                // rebuilt to match the service.
                if (downSelectPop != null && downSelectPop.isShowing()) {
                    downSelectPop.isAutoOrder = false;
                    downSelectPop.downingList();
                }
            }
        }

        // The banner is not refreshed on progress, start, fail or pause events.
        @Override
        public void onDownLoadProgress(DownLoadService service, DownLoadItemBean downLoadChapter, int page, int amount) {
        }

        @Override
        public void onDownLoadComicStart(DownLoadService service, String id) {
        }

        @Override
        public void onDownLoadFail(DownLoadService service, String id, DownLoadItemBean downLoadChapter) {
        }

        @Override
        public void onDownLoadPause(DownLoadService service, String id, DownLoadItemBean downLoadChapter) {
        }

        @Override
        public void onDownLoadNext(DownLoadService service, String id, DownLoadItemBean downLoadItemBean) {
            if (comicId != null && comicId.equals(id)) {
                showDowningView();
            }
        }
    };

    /**
     * Opens the chapter selection; readItemBean is the chapter being read, lastChapterItemBean the
     * newest one, lastReadPositionDesc the read position counted from the newest.
     */
    public void startManageDownLoad(ChapterListItemBean readItemBean, ChapterListItemBean lastChapterItemBean, int lastReadPositionDesc) {
        // A tap before the comic is set or the service has connected, or while the activity is
        // finishing, does nothing.
        if (comicBean == null || service == null || context.isFinishing()) {
            return;
        }
        // The picker gets whether a chapter is being read (readItemBean != null) and the sort
        // order saved for this comic. Queuing chapters in it refreshes the banner through onDown.
        downSelectPop = new DownSelectPop(context, service, comicBean, readItemBean != null, context.getStatusBarHeight(),
                SetConfigBean.getSaveComicIsasc(context, comicId), lastReadPositionDesc, lastChapterItemBean)
                .setOnDownClickListener(new DownSelectPop.OnDownClickListener() {
                    @Override
                    public void onDown(int downSumNum) {
                        showDowningView();
                    }
                }).show();
    }

    /** "Downloading <chapter> and n more" while chapters of this comic remain queued. */
    private void showDowningView() {
        if (service == null || tvDowningComic == null) {
            return;
        }
        DownSelectBean bean = service.getDownSelectByComicId(comicId);
        // Chapters still to do are queued minus finished; for example, downingSum 5 and downedNum
        // 2 give 3. A comic with no entry counts as 0.
        int left = bean == null ? 0 : bean.downingSum - bean.downedNum;
        // Zero or fewer hides both the banner text and the top view.
        if (left <= 0) {
            tvDowningComic.setVisibility(View.GONE);
            if (viewTop != null) {
                viewTop.setVisibility(View.GONE);
            }
            return;
        }
        if (viewTop != null) {
            viewTop.setVisibility(View.VISIBLE);
        }
        tvDowningComic.setVisibility(View.VISIBLE);
        // One chapter left uses the single-chapter string with just its name. Otherwise left - 1
        // counts the other chapters, so 3 left reads as the current chapter plus 2 more.
        tvDowningComic.setText(left == 1 ? context.getString(R.string.detail_comic_downing_hint_1, bean.downingStr)
                : context.getString(R.string.detail_comic_downing_hint, bean.downingStr, String.valueOf(left - 1)));
    }

    public void onDestroy() {
        // The listener is removed before unbinding so the service stops calling into this reader.
        // unbindService throws if startService never bound, and that error is caught and logged
        // here.
        try {
            if (service != null) {
                service.removeOnDownLoadProgressListener(listener);
            }
            context.unbindService(connection);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
