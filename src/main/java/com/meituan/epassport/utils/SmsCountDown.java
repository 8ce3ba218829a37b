package com.meituan.epassport.utils;

import com.meituan.epassport.base.SchedulerProvider;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

/**
 * The one 60-second wait before another SMS code may be asked for.
 */
public final class SmsCountDown {
    private static final int SECONDS = 60;
    private static final SmsCountDown INSTANCE = new SmsCountDown();
    private Subscription subscription;

    private SmsCountDown() {
    }

    public static SmsCountDown getInstance() {
        return INSTANCE;
    }

    /**
     * Starts over: tells onStart, then ticks 60 down to 0, once a second, on the ui scheduler.
     */
    public synchronized void start(SchedulerProvider schedulers, final CountDownListener listener) {
        // Cancel first so that only one countdown runs. The old listener gets no more ticks.
        cancel();
        listener.onStart();
        // The interval fires at once: 61 ticks, 0 to 60, map to 60 down to 0. The last tick, 0,
        // comes after 60 seconds.
        subscription = Observable.interval(0, 1, TimeUnit.SECONDS, schedulers.io())
                .take(SECONDS + 1)
                .map(tick -> SECONDS - tick.intValue())
                .observeOn(schedulers.ui())
                .subscribe(listener::onTick);
    }

    /** Stops the ticks. */
    public synchronized void cancel() {
        if (subscription != null) {
            subscription.unsubscribe();
            // Cleared so that a second cancel does nothing.
            subscription = null;
        }
    }

    /**
     * Told when a countdown starts and at each second left.
     */
    public interface CountDownListener {
        void onStart();

        void onTick(Integer secondsLeft);
    }
}
