package com.meituan.android.cipstorage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The process's storage environment: the context, the storage's own background threads and the
 * parts that follow it. {@link #init} loads the MMKV engine once.
 */
final class AppEnvironment {
    static volatile Context context;
    static volatile Context appContext;
    /**
     * One thread runs storage work in submission order; as a daemon it does not keep the process
     * alive.
     */
    static final Executor executor = Executors.newSingleThreadExecutor(r -> daemon(r, "cips-io"));
    static final Scheduler scheduler = new Scheduler();
    /**
     * Copy-on-write, so a listener can be added while the list is iterated, without locking.
     */
    private static final List<EnvironmentListener> listeners = new CopyOnWriteArrayList<>();

    private AppEnvironment() {
    }

    static synchronized void init(Context c) {
        // Only the first call sets the context and loads the native library; later calls, with any
        // context, change nothing.
        if (appContext == null) {
            // Falls back to the given context when it has no application context.
            appContext = c.getApplicationContext() != null ? c.getApplicationContext() : c;
            context = appContext;
            // Loaded inside the synchronized block, so concurrent first calls load it only once.
            MMKV.loadNativeLibrary(appContext);
        }
    }

    static void registerListener(EnvironmentListener listener) {
        listeners.add(listener);
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    /**
     * A part of the storage that follows the environment.
     */
    interface EnvironmentListener {
    }

    /**
     * Runs work later, on the main thread or on the storage's own timer thread.
     */
    static final class Scheduler {
        private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> daemon(r, "cips-timer"));

        void schedule(Runnable task, long delayMillis, boolean onMainThread) {
            if (onMainThread) {
                // A delay on the main thread counts uptime, so time in deep sleep does not count
                // toward it.
                new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
            } else {
                // One timer thread runs delayed tasks one at a time, so a long task holds up the
                // ones after it.
                timer.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
            }
        }
    }
}
