// Stand-in for the CanOkHttp library (not served on Maven Central): the events of a DownloadManager download,
// on the main thread, keyed by the download's URL.
package com.canyinghao.canokhttp.queue;

public interface CanFileGlobalCallBack {
    void onStart(String url);

    /** The URL is already being downloaded; nothing new was started. */
    void onDowning(String url);

    /** The URL was downloaded before and its file is still there; nothing new was started. */
    void onDownedLocal(String url, String filePath);

    void onProgress(String url, long bytes, long total, boolean done);

    void onFileSuccess(String url, int code, String fileName, String filePath);

    /** type and code as in CanSimpleCallBack.onFailure. */
    void onFailure(String url, int type, int code, String msg);
}
