// Stand-in for the CanOkHttp library (not served on Maven Central): the callback of a request. CanOkHttp
// calls it on the main thread; every hook does nothing until a subclass overrides it.
package com.canyinghao.canokhttp.callback;

public class CanSimpleCallBack {
    /** A stored copy of the body (a String), by the request's cache type. */
    public void onCache(Object result) {
    }

    /** The body (a String) of a 2xx answer. */
    public void onResponse(Object result) {
    }

    /** type: CanOkHttp.FAIL_HTTP (code = HTTP status) or FAIL_NET (no answer, or a download not written;
     *  code -1, msg e.g. "Canceled"). */
    public void onFailure(int type, int code, String msg) {
    }

    public void onProgress(long bytes, long total, boolean done) {
    }

    /** A download finished: HTTP status, URL and the file written. */
    public void onFileSuccess(int code, String url, String filePath) {
    }
}
