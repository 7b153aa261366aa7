// Stand-in for the CanOkHttp library (not served on Maven Central): runs jobs off the main thread and hands
// their results to a FutureListener on the main thread.
package com.canyinghao.canokhttp.threadpool;

import com.canyinghao.canokhttp.CanOkHttp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;

public final class ThreadPool {
    private static final ThreadPool INSTANCE = new ThreadPool();
    private final ThreadPoolExecutor pool = new ThreadPoolExecutor(5, 5, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    private final ExecutorService serial = Executors.newSingleThreadExecutor();

    private ThreadPool() {
        pool.allowCoreThreadTimeOut(true);
    }

    public static ThreadPool getInstance() {
        return INSTANCE;
    }

    /** Number of jobs that submit(..) runs at once. */
    public static void init(int threads) {
        ThreadPoolExecutor p = INSTANCE.pool;
        if (threads > p.getMaximumPoolSize()) {
            p.setMaximumPoolSize(threads);
            p.setCorePoolSize(threads);
        } else {
            p.setCorePoolSize(threads);
            p.setMaximumPoolSize(threads);
        }
    }

    public <T> void submit(Job<T> job) {
        submit(job, null);
    }

    public <T> void submit(Job<T> job, FutureListener<T> listener) {
        pool.execute(task(job, listener));
    }

    /** Runs job(data) after the single jobs handed in before it, one at a time. */
    public <A, T> void single(A data, SingleJob<A, T> job, FutureListener<T> listener) {
        serial.execute(task(data, job, listener));
    }

    /** Runs job(data) on the scheduler's thread. */
    public <A, T> void single(A data, SingleJob<A, T> job, FutureListener<T> listener, Scheduler scheduler) {
        scheduler.scheduleDirect(task(data, job, listener));
    }

    private static <A, T> Runnable task(final A data, final SingleJob<A, T> job, FutureListener<T> listener) {
        return task(new Job<T>() {
            @Override
            public T run() {
                return job.run(data);
            }
        }, listener);
    }

    private static <T> Runnable task(final Job<T> job, final FutureListener<T> listener) {
        return new Runnable() {
            @Override
            public void run() {
                T result = null;
                try {
                    result = job.run();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    final T r = result;
                    CanOkHttp.onMain(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFutureDone(r);
                        }
                    });
                }
            }
        };
    }
}
