// Stand-in for the CanOkHttp library (not served on Maven Central): a fluent request over OkHttp 3.12.
// getInstance() starts a new request from the settings given to init(); url/add/addHeader/... describe it,
// get()/post() pick the verb and which global fields go along, setCallBack(..) sends it in the background and
// answers on the main thread (the body as a String), execute() sends it on the calling thread.
package com.canyinghao.canokhttp;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.canyinghao.canokhttp.cache.ACache;
import com.canyinghao.canokhttp.callback.CanSimpleCallBack;
import com.canyinghao.canokhttp.queue.DownFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Dns;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class CanOkHttp {
    /** Cache types: 0 network only; 3 network, the stored copy (onCache) when it fails; 1 and 4 the stored copy
     *  first, then the network; 6 (and any other) as 3 for GETs, bounded by the cache times. 2xx bodies are stored. */
    public static final int CACHE_NONE = 0, CACHE_FIRST = 1, CACHE_ON_FAIL = 3, CACHE_THEN_NET = 4;
    /** Public types: 2 sends no global fields; any other sends the global GET map with a GET, and the
     *  time stamp plus the global POST map with a POST. */
    public static final int PUBLIC_NONE = 2, PUBLIC_ALL = 3;
    /** Failure types of onFailure(type, code, msg). */
    public static final int FAIL_HTTP = 1, FAIL_NET = 2;

    private static final OkHttpClient BASE = new OkHttpClient();
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile CanConfig global = new CanConfig();
    private static volatile Context app;
    private static volatile Map<String, ? extends List<String>> lines = Collections.emptyMap();
    private static volatile long userId;

    private final CanConfig c;
    private String url;
    private final List<String[]> params = new ArrayList<>();
    private final Map<String, Object> json = new LinkedHashMap<>();
    private final Headers.Builder headers = new Headers.Builder();
    private boolean post, applicationJson;
    private String otherMethod, tag, uploadField;
    private File upload;
    private int publicType;
    private OkHttpClient client;
    private volatile boolean canceled;
    private volatile Call call;

    private CanOkHttp(CanConfig config) {
        c = config;
        publicType = config.publicType;
    }

    public static CanOkHttp getInstance() {
        return new CanOkHttp(global.copy());
    }

    /** Settings with downloads going to the app's external files folder "download". */
    public static CanConfig getDefaultConfig(Application application) {
        File dir = application.getExternalFilesDir("download");
        return new CanConfig().setDownloadFileDir((dir != null ? dir : new File(application.getFilesDir(), "download")).getPath());
    }

    public static void init(Application application, CanConfig config) {
        app = application.getApplicationContext();
        global = config;
    }

    /** URL prefix (scheme://host) -> other hosts serving the same: a user's requests go to line userId % size,
     *  and back to the URL's own host when that line cannot be reached. */
    public static void setLinesMap(Map<String, ? extends List<String>> map) {
        lines = map == null ? Collections.<String, List<String>>emptyMap() : map;
    }

    public static void setUserId(long id) {
        userId = id;
    }

    public static void onMain(Runnable r) {
        MAIN.post(r);
    }

    public CanOkHttp url(String url) {
        this.url = url;
        return this;
    }

    /** A field; a second add of the same name replaces the value. */
    public CanOkHttp add(String key, String value) {
        for (String[] p : params) {
            if (p[0].equals(key)) {
                p[1] = value;
                return this;
            }
        }
        return addRepeat(key, value);
    }

    /** A field that may occur several times (name=1&name=2). */
    public CanOkHttp addRepeat(String key, String value) {
        params.add(new String[]{key, value});
        return this;
    }

    public CanOkHttp addMap(Map<String, String> map) {
        for (Map.Entry<String, String> e : map.entrySet()) {
            add(e.getKey(), e.getValue());
        }
        return this;
    }

    /** A member of the JSON body (setApplicationJson), kept with its own type. */
    public CanOkHttp addJSON(String key, Object value) {
        json.put(key, value);
        return this;
    }

    public CanOkHttp putJsonMap(Map<String, ?> map) {
        json.putAll(map);
        return this;
    }

    public CanOkHttp addHeader(String key, String value) {
        headers.addUnsafeNonAscii(key, value == null ? "" : value);
        return this;
    }

    public CanOkHttp get() {
        post = false;
        return this;
    }

    public CanOkHttp get(int publicType) {
        this.publicType = publicType;
        return get();
    }

    public CanOkHttp post() {
        post = true;
        return this;
    }

    public CanOkHttp post(int publicType) {
        this.publicType = publicType;
        return post();
    }

    public CanOkHttp setCacheType(int cacheType) {
        c.cacheType = cacheType;
        return this;
    }

    /** A String, or an object whose class names the calls (CanCallManager.cancelCallByActivityDestroy). */
    public CanOkHttp setTag(Object tag) {
        this.tag = tag instanceof String ? (String) tag : tag.getClass().getName();
        return this;
    }

    /** Sends a POST's fields, the addJSON members and the global POST fields as one JSON object. */
    public CanOkHttp setApplicationJson(boolean applicationJson) {
        this.applicationJson = applicationJson;
        return this;
    }

    /** Another verb for the body of post() (PUT, DELETE ...). */
    public CanOkHttp setOtherMethod(String method) {
        otherMethod = method;
        return this;
    }

    public CanOkHttp setConnectTimeout(int seconds) {
        c.connectTimeout = seconds;
        return this;
    }

    public CanOkHttp setReadTimeout(int seconds) {
        c.readTimeout = seconds;
        return this;
    }

    public CanOkHttp setWriteTimeout(int seconds) {
        c.writeTimeout = seconds;
        return this;
    }

    public CanOkHttp setRetryOnConnectionFailure(boolean retry) {
        c.retryOnConnectionFailure = retry;
        return this;
    }

    public CanOkHttp setMaxRetry(int maxRetry) {
        c.maxRetry = maxRetry;
        return this;
    }

    public CanOkHttp setDns(Dns dns) {
        c.dns = dns;
        return this;
    }

    /** Logs each exchange (android.util.Log, tag CanOkHttp). */
    public CanOkHttp setOpenLog(boolean openLog) {
        c.openLog = openLog;
        return this;
    }

    /** This client instead of one built from the settings. */
    public CanOkHttp setOkHttp(OkHttpClient client) {
        this.client = client;
        return this;
    }

    /** A client with this request's timeouts, retry and DNS settings (sharing one connection pool). */
    public OkHttpClient getHttpClient() {
        if (client == null) {
            client = BASE.newBuilder().connectTimeout(c.connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(c.readTimeout, TimeUnit.SECONDS).writeTimeout(c.writeTimeout, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(c.retryOnConnectionFailure).dns(c.dns).build();
        }
        return client;
    }

    /** The URL a GET of this public type asks for, with the time stamp field when asked. */
    public String getFullUrl(boolean timeStamp, int publicType) {
        this.publicType = publicType;
        post = false;
        List<String[]> ps = fields();
        if (timeStamp && c.timeStamp != null) {
            ps.add(new String[]{c.timeStamp, String.valueOf(System.currentTimeMillis())});
        }
        HttpUrl u = query(url, ps);
        return u == null ? url : u.toString();
    }

    /** Sends the request on this thread; null when the server cannot be reached. */
    public Response execute() {
        register();
        try {
            return send();
        } catch (IOException e) {
            log("failed: " + e);
            return null;
        } finally {
            unregister();
        }
    }

    /** Sends the request in the background; the callback hears on the main thread. */
    public void setCallBack(final CanSimpleCallBack callBack) {
        register();
        POOL.execute(() -> {
            try {
                exchange(callBack);
            } finally {
                unregister();
            }
        });
    }

    /** Downloads url into the settings' download folder under fileName. */
    public void startDownload(String url, CanSimpleCallBack callBack, String fileName) {
        File dir = c.downloadFileDir != null ? c.downloadFileDir : new File(app.getCacheDir(), "download");
        url(url).download(new File(dir, fileName), callBack);
    }

    /** POSTs the file at path as the multipart field, with the fields; answers like setCallBack. */
    public void uploadFile(String url, String field, String path, CanSimpleCallBack callBack) {
        upload = new File(path);
        uploadField = field;
        url(url).post().setCallBack(callBack);
    }

    /** GETs url into file in the background: onProgress, then onFileSuccess or onFailure, on the main thread. */
    public void download(final File file, final CanSimpleCallBack callBack) {
        register();
        POOL.execute(() -> {
            try {
                final int code = fetch(file, callBack);
                if (code / 100 == 2) {
                    onMain(() -> callBack.onFileSuccess(code, url, file.getPath()));
                } else {
                    fail(callBack, FAIL_HTTP, code, "HTTP " + code);
                }
            } catch (IOException e) {
                fail(callBack, FAIL_NET, -1, e.getMessage());
            } finally {
                unregister();
            }
        });
    }

    /** GETs url into file on this thread (going on from a partial file when the settings allow), reporting
     *  progress to callBack (may be null) on the main thread; returns the HTTP status, the file is only
     *  written for a 2xx. */
    public int fetch(File file, final CanSimpleCallBack callBack) throws IOException {
        post = false;
        publicType = PUBLIC_NONE;
        final File part = new File(file.getPath() + ".part");
        long have = c.downAccessFile && part.isFile() ? part.length() : 0;
        if (have > 0) {
            headers.set("Range", "bytes=" + have + "-");
        }
        try (Response r = send()) {
            if (!r.isSuccessful()) {
                return r.code();
            }
            if (r.code() != 206) {
                have = 0;
            }
            ResponseBody body = r.body();
            final long total = body.contentLength() < 0 ? -1 : have + body.contentLength();
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            long done = have, last = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part, have > 0)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    out.write(buf, 0, n);
                    done += n;
                    long now = System.currentTimeMillis();
                    if (callBack != null && now - last >= c.downloadDelayTime) {
                        last = now;
                        progress(callBack, done, total, false);
                    }
                }
            }
            if (!part.renameTo(file) && !(file.delete() && part.renameTo(file))) {
                throw new IOException("cannot write " + file);
            }
            if (callBack != null) {
                progress(callBack, done, total, true);
            }
            return r.code();
        }
    }

    void cancel() {
        canceled = true;
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }

    private void register() {
        if (tag != null) {
            CanCallManager.add(tag, this);
        }
    }

    private void unregister() {
        if (tag != null) {
            CanCallManager.remove(tag, this);
        }
    }

    /** The fields with the global ones of the public type (a caller's own field wins). */
    private List<String[]> fields() {
        List<String[]> ps = new ArrayList<>(params);
        if (publicType != PUBLIC_NONE) {
            if (post && c.timeStamp != null) {
                putAbsent(ps, c.timeStamp, String.valueOf(System.currentTimeMillis()));
            }
            for (Map.Entry<String, String> e : (post ? c.globalParamMap : c.globalGetParamMap).entrySet()) {
                putAbsent(ps, e.getKey(), e.getValue());
            }
        }
        return ps;
    }

    private static void putAbsent(List<String[]> ps, String key, String value) {
        for (String[] p : ps) {
            if (p[0].equals(key)) {
                return;
            }
        }
        ps.add(new String[]{key, value});
    }

    private static HttpUrl query(String url, List<String[]> ps) {
        HttpUrl u = url == null ? null : HttpUrl.parse(url);
        if (u == null) {
            return null;
        }
        HttpUrl.Builder b = u.newBuilder();
        for (String[] p : ps) {
            b.addQueryParameter(p[0], p[1] == null ? "" : p[1]);
        }
        return b.build();
    }

    private Request request(String url) throws IOException {
        try {
            return build(url);
        } catch (RuntimeException e) {
            throw new IOException("cannot send to " + url + ": " + e, e);
        }
    }

    private Request build(String url) throws IOException {
        List<String[]> ps = fields();
        HttpUrl u = query(url, post ? Collections.<String[]>emptyList() : ps);
        if (u == null) {
            throw new IOException("bad URL: " + url);
        }
        Headers.Builder hb = headers.build().newBuilder();
        for (Map.Entry<String, String> e : c.globalHeaderMap.entrySet()) {
            if (hb.get(e.getKey()) == null) {
                hb.addUnsafeNonAscii(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        Request.Builder rb = new Request.Builder().url(u).headers(hb.build());
        if (!post) {
            return rb.get().build();
        }
        RequestBody body;
        if (upload != null) {
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String[] p : ps) {
                mb.addFormDataPart(p[0], p[1] == null ? "" : p[1]);
            }
            body = mb.addFormDataPart(uploadField, upload.getName(),
                    RequestBody.create(MediaType.parse(DownFileUtils.getMimeType(app, upload.getPath())), upload)).build();
        } else if (applicationJson) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (String[] p : ps) {
                m.put(p[0], p[1]);
            }
            m.putAll(json);
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSON.toJSONString(m));
        } else {
            FormBody.Builder fb = new FormBody.Builder();
            for (String[] p : ps) {
                fb.add(p[0], p[1] == null ? "" : p[1]);
            }
            body = fb.build();
        }
        return rb.method(otherMethod != null ? otherMethod : "POST", body).build();
    }

    /** One exchange, with the retries of the settings, on the user's line first. */
    private Response send() throws IOException {
        String target = line(url);
        for (int attempt = 0; ; attempt++) {
            if (canceled) {
                throw new IOException("Canceled");
            }
            Request request = request(target);
            call = getHttpClient().newCall(request);
            try {
                Response r = call.execute();
                log(request.method() + " " + request.url() + " -> " + r.code());
                return r;
            } catch (IOException e) {
                log(request.method() + " " + request.url() + " -> " + e);
                if (canceled) {
                    throw e;
                }
                if (!target.equals(url)) {
                    target = url;
                    attempt--;
                } else if (attempt >= c.maxRetry) {
                    throw e;
                }
            }
        }
    }

    private static String line(String url) {
        if (url != null) {
            for (Map.Entry<String, ? extends List<String>> e : lines.entrySet()) {
                List<String> hosts = e.getValue();
                if (url.startsWith(e.getKey()) && hosts != null && !hosts.isEmpty()) {
                    return hosts.get((int) Math.abs(userId % hosts.size())) + url.substring(e.getKey().length());
                }
            }
        }
        return url;
    }

    private void exchange(final CanSimpleCallBack callBack) {
        int type = c.cacheType;
        boolean get = !post && upload == null;
        ACache cache = app == null || type == CACHE_NONE || (!get && type != CACHE_ON_FAIL && type != CACHE_FIRST
                && type != CACHE_THEN_NET) ? null : ACache.get(new File(app.getCacheDir(), "CanOkHttp"), true);
        String key = cache == null ? null : cacheKey();
        File stored = cache == null ? null : cache.file(key);
        long age = stored != null && stored.isFile() ? System.currentTimeMillis() - stored.lastModified() : -1;
        final String old = age < 0 ? null : cache.getAsString(key);
        boolean first = type == CACHE_FIRST || type == CACHE_THEN_NET;
        boolean timed = !first && type != CACHE_ON_FAIL;
        if (old != null && (first || (timed && age < c.cacheSurvivalTime * 1000L))) {
            onMain(() -> callBack.onCache(old));
            if (!first) {
                return;
            }
        }
        int failType, code;
        String msg;
        try (Response r = send()) {
            final String body = r.body().string();
            if (r.isSuccessful()) {
                if (cache != null) {
                    cache.put(key, body);
                }
                onMain(() -> callBack.onResponse(body));
                return;
            }
            failType = FAIL_HTTP;
            code = r.code();
            msg = r.message();
        } catch (IOException e) {
            failType = FAIL_NET;
            code = -1;
            msg = e.getMessage();
        }
        if (old != null && !first && !canceled && (!timed || age < c.cacheNoHttpTime * 1000L)) {
            onMain(() -> callBack.onCache(old));
        } else {
            fail(callBack, failType, code, msg);
        }
    }

    /** The verb, URL, fields (but the time stamp) and JSON members (ACache hashes it into a file name). */
    private String cacheKey() {
        StringBuilder sb = new StringBuilder(post ? "POST " : "GET ").append(url);
        for (String[] p : fields()) {
            if (!p[0].equals(c.timeStamp)) {
                sb.append('&').append(p[0]).append('=').append(p[1]);
            }
        }
        return sb.append(JSON.toJSONString(json)).toString();
    }

    private static void fail(final CanSimpleCallBack callBack, final int type, final int code, final String msg) {
        onMain(() -> callBack.onFailure(type, code, msg));
    }

    private static void progress(final CanSimpleCallBack callBack, final long done, final long total, final boolean end) {
        onMain(() -> callBack.onProgress(done, total, end));
    }

    private void log(String s) {
        if (c.openLog) {
            Log.d("CanOkHttp", s);
        }
    }
}
