package com.meituan.epassport.base;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The app's threads: the main thread for views, the I/O pool for requests.
 */
public final class AppSchedulers implements SchedulerProvider {
    /**
     * One shared instance; it holds no state, so all presenters can share it.
     */
    private static final AppSchedulers INSTANCE = new AppSchedulers();

    private AppSchedulers() {
    }

    public static AppSchedulers getInstance() {
        return INSTANCE;
    }

    @Override
    public Scheduler ui() {
        // View updates have to run here, not on the I/O pool.
        return AndroidSchedulers.mainThread();
    }

    @Override
    public Scheduler io() {
        return Schedulers.io();
    }
}
