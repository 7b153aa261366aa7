// Stand-in for the CanOkHttp library (not served on Maven Central): receives a ThreadPool job's result on the
// main thread (null when the job threw).
package com.canyinghao.canokhttp.threadpool;

public interface FutureListener<T> {
    void onFutureDone(T result);
}
