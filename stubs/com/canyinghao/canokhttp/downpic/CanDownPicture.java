// Stand-in for the CanOkHttp library (not served on Maven Central): downloads pictures into a folder, a few
// at a time, on the client given to initCanDown; the listener hears on the main thread.
package com.canyinghao.canokhttp.downpic;

import com.canyinghao.canokhttp.CanOkHttp;
import com.canyinghao.canokhttp.util.CanOkHttpUtil;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public final class CanDownPicture {
    private static OkHttpClient client;
    private static ExecutorService pool = Executors.newSingleThreadExecutor();

    private CanDownPicture() {
    }

    /** The client for pictures and how many download at once. */
    public static void initCanDown(OkHttpClient okHttpClient, int threads) {
        client = okHttpClient;
        pool = Executors.newFixedThreadPool(Math.max(1, threads));
    }

    /** dir/<md5 of url><extension of the URL's file name>. */
    public static PictureBean getPicturePath(String dir, String url) {
        String name = url.split("[?#]", 2)[0];
        name = name.substring(name.lastIndexOf('/') + 1);
        String ext = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.'));
        return new PictureBean(url, new File(dir, CanOkHttpUtil.MD5StringTo32Bit(url, false) + ext).getPath());
    }

    /** Downloads url (with these headers, may be null) to getPicturePath(dir, url). */
    public static void downPic(String dir, final String url, final Map<String, String> headers, final OnDownPicListener listener) {
        final File file = new File(getPicturePath(dir, url).path);
        pool.execute(() -> {
            CanOkHttp request = CanOkHttp.getInstance().url(url);
            if (client != null) {
                request.setOkHttp(client);
            }
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    request.addHeader(e.getKey(), e.getValue());
                }
            }
            String error;
            try {
                int code = request.fetch(file, null);
                if (code / 100 == 2) {
                    CanOkHttp.onMain(() -> listener.onSuccess(file.getPath(), file.length()));
                    return;
                }
                error = "HTTP " + code + " " + url;
            } catch (IOException e) {
                error = e + " " + url;
            }
            final String msg = error;
            CanOkHttp.onMain(() -> listener.onFail(msg));
        });
    }
}
