// Stand-in for the CanOkHttp library (not served on Maven Central): the settings every request starts from
// (CanOkHttp.init); each CanOkHttp.getInstance() works on its own copy.
package com.canyinghao.canokhttp;

import java.io.File;
import java.util.Collections;
import java.util.Map;

import okhttp3.Dns;

public class CanConfig implements Cloneable {
    Map<String, String> globalParamMap = Collections.emptyMap();
    Map<String, String> globalGetParamMap = Collections.emptyMap();
    Map<String, String> globalHeaderMap = Collections.emptyMap();
    int publicType = CanOkHttp.PUBLIC_ALL;
    String timeStamp;
    int connectTimeout = 15, readTimeout = 15, writeTimeout = 15;
    int downloadDelayTime;
    boolean retryOnConnectionFailure = true;
    boolean downAccessFile;
    int maxRetry;
    Dns dns = Dns.SYSTEM;
    File downloadFileDir;
    int cacheNoHttpTime, cacheSurvivalTime;
    int cacheType = CanOkHttp.CACHE_NONE;
    boolean openLog;

    CanConfig copy() {
        try {
            return (CanConfig) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** Form fields added to every POST of public type PUBLIC_ALL. */
    public CanConfig setGlobalParamMap(Map<String, String> map) {
        globalParamMap = map;
        return this;
    }

    /** Query fields added to every GET of public type PUBLIC_ALL. */
    public CanConfig setGlobalGetParamMap(Map<String, String> map) {
        globalGetParamMap = map;
        return this;
    }

    /** Headers sent with every request that has no header of that name itself. */
    public CanConfig setGlobalHeaderMap(Map<String, String> map) {
        globalHeaderMap = map;
        return this;
    }

    /** Accepted for the callers; bodies are always handed over as text. */
    public CanConfig setJson(boolean json) {
        return this;
    }

    public CanConfig setPublicType(int publicType) {
        this.publicType = publicType;
        return this;
    }

    /** Name of the field that carries System.currentTimeMillis() on POSTs of public type PUBLIC_ALL. */
    public CanConfig setTimeStamp(String key) {
        timeStamp = key;
        return this;
    }

    /** Seconds. */
    public CanConfig setConnectTimeout(int seconds) {
        connectTimeout = seconds;
        return this;
    }

    public CanConfig setReadTimeout(int seconds) {
        readTimeout = seconds;
        return this;
    }

    public CanConfig setWriteTimeout(int seconds) {
        writeTimeout = seconds;
        return this;
    }

    /** Least milliseconds between two progress reports of a download. */
    public CanConfig setDownloadDelayTime(int millis) {
        downloadDelayTime = millis;
        return this;
    }

    public CanConfig setRetryOnConnectionFailure(boolean retry) {
        retryOnConnectionFailure = retry;
        return this;
    }

    /** Whether a download goes on from the partial file an earlier attempt left (HTTP Range). */
    public CanConfig setDownAccessFile(boolean resume) {
        downAccessFile = resume;
        return this;
    }

    /** Further attempts after a failure to reach the server. */
    public CanConfig setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
        return this;
    }

    /** Accepted for the callers; every request uses the one client setup. */
    public CanConfig setUseClientType(int type) {
        return this;
    }

    public CanConfig setDns(Dns dns) {
        this.dns = dns;
        return this;
    }

    public CanConfig setDownloadFileDir(String dir) {
        downloadFileDir = new File(dir);
        return this;
    }

    /** Seconds a stored copy may stand in for an answer when the server cannot be reached (cache type 6). */
    public CanConfig setCacheNoHttpTime(int seconds) {
        cacheNoHttpTime = seconds;
        return this;
    }

    /** Seconds a stored copy is used without asking the server (cache type 6); 0 = always ask. */
    public CanConfig setCacheSurvivalTime(int seconds) {
        cacheSurvivalTime = seconds;
        return this;
    }

    public CanConfig setCacheType(int cacheType) {
        this.cacheType = cacheType;
        return this;
    }
}
