// Stand-in for the CanOkHttp library (not served on Maven Central): a download queue over CanOkHttp. Each
// download is tagged with its URL (CanCallManager.cancelCallByTag(url) stops it), reports to its own callback
// and the global one on the main thread, may show a progress notification, and may be recorded (by the
// SHA-1 key of its URL in CanPreferenceUtil) so that a finished file is not fetched again.
package com.canyinghao.canokhttp.queue;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.downpic.SecureHashUtil;
import com.canyinghao.canokhttp.util.CanOkHttpUtil;
import com.canyinghao.canokhttp.util.CanPreferenceUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DownloadManager {
    private static final String CHANNEL = "CanOkHttp.download";
    private final Context context;
    private final Set<String> running = Collections.synchronizedSet(new HashSet<String>());
    private CanFileGlobalCallBack global;

    public DownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setGlobalCallBack(CanFileGlobalCallBack callBack) {
        global = callBack;
    }

    public void enqueue(final Request request, CanFileGlobalCallBack callBack) {
        final String url = request.url;
        final List<CanFileGlobalCallBack> to = new ArrayList<>();
        if (callBack != null) {
            to.add(callBack);
        }
        if (request.global && global != null) {
            to.add(global);
        }
        final String key = SecureHashUtil.makeSHA1HashBase64(url.getBytes(StandardCharsets.UTF_8));
        final String done = request.saveXml ? CanPreferenceUtil.getString(key, context) : null;
        if (!running.add(url)) {
            CanOkHttp.onMain(() -> {
                for (CanFileGlobalCallBack c : to) {
                    c.onDowning(url);
                }
            });
            return;
        }
        if (done != null && new File(done).isFile()) {
            running.remove(url);
            CanOkHttp.onMain(() -> {
                for (CanFileGlobalCallBack c : to) {
                    c.onDownedLocal(url, done);
                }
            });
            return;
        }
        final File file = new File(request.dir, request.fileName != null ? request.fileName
                : CanOkHttpUtil.MD5StringTo32Bit(url, true) + (url.contains(".") ? url.substring(url.lastIndexOf('.')) : ""));
        CanOkHttp.onMain(() -> {
            show(request, file, 0, "Downloading");
            for (CanFileGlobalCallBack c : to) {
                c.onStart(url);
            }
        });
        CanOkHttp.getInstance().setTag(url).url(url).download(file, new CanSimpleCallBack() {
            @Override
            public void onProgress(long bytes, long total, boolean end) {
                show(request, file, total > 0 ? (int) (bytes * 100 / total) : -1, "Downloading");
                for (CanFileGlobalCallBack c : to) {
                    c.onProgress(url, bytes, total, end);
                }
            }

            @Override
            public void onFileSuccess(int code, String u, String path) {
                running.remove(url);
                if (request.saveXml) {
                    CanPreferenceUtil.putString(key, path, context);
                }
                show(request, file, 100, "Downloaded");
                for (CanFileGlobalCallBack c : to) {
                    c.onFileSuccess(url, code, file.getName(), path);
                }
            }

            @Override
            public void onFailure(int type, int code, String msg) {
                running.remove(url);
                show(request, file, 0, "Download failed");
                for (CanFileGlobalCallBack c : to) {
                    c.onFailure(url, type, code, msg);
                }
            }
        });
    }

    /** percent -1: size unknown. */
    private void show(Request request, File file, int percent, String text) {
        if (!request.notification) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Downloads", NotificationManager.IMPORTANCE_LOW));
        }
        boolean end = !"Downloading".equals(text);
        nm.notify(request.url.hashCode(), new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(end ? android.R.drawable.stat_sys_download_done : android.R.drawable.stat_sys_download)
                .setContentTitle(file.getName()).setContentText(text).setOngoing(!end)
                .setProgress(end ? 0 : 100, Math.max(percent, 0), percent < 0).build());
    }

    public static class Request {
        final String url, dir;
        String fileName;
        boolean notification = true, global = true, saveXml = true;

        /** Downloads url into the folder dir. */
        public Request(String url, String dir) {
            this.url = url;
            this.dir = dir;
        }

        /** Default: the MD5 of the URL plus the URL's extension. */
        public Request setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        /** Whether a progress notification shows (default true). */
        public Request setNotificationVisibility(boolean visible) {
            notification = visible;
            return this;
        }

        /** Whether the manager's global callback hears too (default true). */
        public Request setGlobal(boolean global) {
            this.global = global;
            return this;
        }

        /** Whether the finished file is recorded and reported by onDownedLocal next time (default true). */
        public Request setSaveXml(boolean saveXml) {
            this.saveXml = saveXml;
            return this;
        }
    }
}
