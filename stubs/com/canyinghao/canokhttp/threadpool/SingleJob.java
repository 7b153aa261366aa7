// Stand-in for the CanOkHttp library (not served on Maven Central): work on one input that ThreadPool runs off
// the main thread.
package com.canyinghao.canokhttp.threadpool;

public interface SingleJob<A, T> {
    T run(A data);
}
