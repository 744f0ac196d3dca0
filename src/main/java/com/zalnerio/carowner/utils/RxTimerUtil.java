package com.zalnerio.carowner.utils;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Timers on the main thread that stop when the activity is destroyed.
 */
public class RxTimerUtil {

    public interface IRxNext {
        void doNext(long number);

        void onComplete();

        void onError();
    }

    /**
     * Calls doNext(0) once after the delay in milliseconds, then onComplete.
     */
    public static void timer(RxAppCompatActivity activity, long milliSeconds, IRxNext next) {
        run(activity, Observable.timer(milliSeconds, TimeUnit.MILLISECONDS), next);
    }

    /**
     * Calls doNext(0), doNext(1) ... doNext(count - 1), one every period seconds, then onComplete;
     * e.g. 60 and 1 tick once a second for a minute.
     */
    public static void countDown(RxAppCompatActivity activity, long count, long period, IRxNext next) {
        run(activity, Observable.interval(period, TimeUnit.SECONDS).take(count), next);
    }

    private static void run(RxAppCompatActivity activity, Observable<Long> source, final IRxNext next) {
        source.observeOn(AndroidSchedulers.mainThread())
                .compose(activity.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Long number) {
                        next.doNext(number);
                    }

                    @Override
                    public void onError(Throwable e) {
                        next.onError();
                    }

                    @Override
                    public void onComplete() {
                        next.onComplete();
                    }
                });
    }
}
