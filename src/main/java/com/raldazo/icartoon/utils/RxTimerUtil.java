package com.raldazo.icartoon.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * One-shot and repeating timers on RxJava 2, delivering on the main thread. Each instance holds
 * one timer; starting another cancels the previous one. getInstance gives a new instance.
 */
public class RxTimerUtil {

    public interface IRxNext {
        void doNext(long number);
    }

    public interface IRxNextInterval {
        void doNext(long number, RxTimerUtil rxTimerUtil);
    }

    private Disposable disposable;

    public static RxTimerUtil getInstance() {
        return new RxTimerUtil();
    }

    /**
     * Calls next once after the delay in milliseconds.
     */
    public void timer(long milliseconds, final IRxNext next) {
        cancel();
        disposable = Observable.timer(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long number) {
                        next.doNext(number);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Calls next every period milliseconds, the first time after one period, until cancel.
     */
    public void interval(long milliseconds, IRxNextInterval next) {
        interval(milliseconds, false, next);
    }

    /**
     * As interval, with the first call at once when immediately is true.
     */
    public void interval(long milliseconds, boolean immediately, final IRxNextInterval next) {
        cancel();
        disposable = Observable.interval(immediately ? 0 : milliseconds, milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long number) {
                        next.doNext(number, RxTimerUtil.this);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    public void cancel() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = null;
    }
}
