package com.sankuai.erp.component.appinit.api;

import android.app.Application;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.SystemClock;

import com.sankuai.erp.component.appinit.common.ChildInitTable;
import com.sankuai.erp.component.appinit.common.c;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The start-up manager: runs every module's steps in table order when the application is created
 * and hands the application's lifecycle on to them.
 */
public final class o {
    /**
     * Created eagerly. Its steps list keeps every step for the later lifecycle calls.
     */
    private static final o INSTANCE = new o();

    private final List<SimpleAppInit> steps = new ArrayList<>();
    /**
     * Synchronized because the background thread adds items while the main thread copies them.
     */
    private final List<c> items = Collections.synchronizedList(new ArrayList<c>());

    private o() {
    }

    public static o a() {
        return INSTANCE;
    }

    /**
     * Runs the start-up: the callback first, then each step's onCreate on this thread, then the
     * background work of the steps that have some, in the same order, on one background thread.
     */
    public void a(Application application, com.sankuai.erp.component.appinit.common.a callback) {
        // Application.getProcessName is only available from API 28.
        String processName = Application.getProcessName();
        // False in a secondary process, yet every step still runs there; only the callback is
        // told.
        boolean isMainProcess = application.getPackageName().equals(processName);
        callback.a(isMainProcess, processName);
        List<ChildInitTable> tables = InitTables.all();
        for (ChildInitTable table : tables) {
            for (Class<? extends SimpleAppInit> type : table.steps) {
                SimpleAppInit step = newStep(type);
                step.attach(application);
                long start = SystemClock.uptimeMillis();
                // Only onCreate is timed. A step that throws ends the start-up, and no later step
                // is created.
                step.onCreate();
                items.add(new c(type.getName(), false, SystemClock.uptimeMillis() - start));
                // Kept in creation order, which both the background pass and
                // onConfigurationChanged follow.
                steps.add(step);
            }
        }
        // the finished steps as they stand now: the background ones keep adding to items
        List<c> mainThreadItems = new ArrayList<>(items);
        final List<SimpleAppInit> asyncSteps = new ArrayList<>();
        for (SimpleAppInit step : steps) {
            // isEnabled is asked only after every onCreate has run, so a step can decide from
            // state set there.
            if (step.isEnabled()) {
                asyncSteps.add(step);
            }
        }
        if (!asyncSteps.isEmpty()) {
            // A single task runs the steps one after another, so their background work keeps table
            // order. Nothing waits for it to finish.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    for (SimpleAppInit step : asyncSteps) {
                        long start = SystemClock.uptimeMillis();
                        step.onAsyncCreate();
                        items.add(new c(step.getClass().getName(), true, SystemClock.uptimeMillis() - start));
                    }
                }
            });
        }
        // Called before the background work ends, so the items passed hold only main-thread
        // timings.
        callback.a(isMainProcess, processName, tables, mainThreadItems);
    }

    private static SimpleAppInit newStep(Class<? extends SimpleAppInit> type) {
        try {
            // Each step needs an accessible no-argument constructor; otherwise the start-up fails
            // with IllegalStateException.
            return type.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot create init step " + type.getName(), e);
        }
    }

    /** onTerminate: nothing to hand on. */
    public void d() {
    }

    public void a(Configuration newConfig) {
        for (SimpleAppInit step : steps) {
            step.onConfigurationChanged(newConfig);
        }
    }

    /** onLowMemory: nothing to hand on. */
    public void e() {
    }

    /** onTrimMemory: nothing to hand on. */
    public void a(int level) {
    }
}
