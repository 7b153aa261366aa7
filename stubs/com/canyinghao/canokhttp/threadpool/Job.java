// Stand-in for the CanOkHttp library (not served on Maven Central): work that ThreadPool runs off the main thread.
package com.canyinghao.canokhttp.threadpool;

public interface Job<T> {
    T run();
}
