// Stand-in for the CanOkHttp library (not served on Maven Central): result of CanDownPicture.downPic, on the
// main thread.
package com.canyinghao.canokhttp.downpic;

public interface OnDownPicListener {
    void onSuccess(String path, long size);

    void onFail(String error);
}
