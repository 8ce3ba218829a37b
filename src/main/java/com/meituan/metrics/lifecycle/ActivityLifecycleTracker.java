/*
 * Registers itself for activity lifecycle callbacks on the metrics Application context and keeps a
 * bounded log of the last 20 activity events. It turns starts and stops of the visible activity
 * into foreground and background signals, forwards resume, pause and stop to the registered
 * listeners, and updates the static currentPage on resume. While SysManager is not initialized,
 * each created activity schedules its init as a task; after that, activity creation runs pending
 * tasks instead. The constructor throws unless Metrics already holds an Application context.
 */
package com.meituan.metrics.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.metrics.Metrics;
import com.meituan.metrics.sys.SysManager;
import com.meituan.metrics.util.ActivityUtils;
import com.meituan.metrics.util.thread.Task;
import com.meituan.metrics.util.thread.TaskExecutor;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private static ActivityLifecycleTracker instance;

    /**
     * Page name of the most recently resumed activity; empty until the first resume.
     */
    public static String currentPage = "";

    // 当前可见的Activity，为了判断应用前后台; null until the first start, so that start counts as
    // the move to the foreground.
    private WeakReference<Activity> visibleActivity = null;

    /**
     * Copy-on-write lists let callbacks iterate while listeners are added from other threads.
     */
    private final List<ActivityLifecycleListener> listeners = new CopyOnWriteArrayList<>();
    private final List<ForegroundCallback> foregroundListeners = new CopyOnWriteArrayList<>();

    /**
     * Holds at most 20 entries of the form ClassName_event, guarded by the class lock in
     * pushHistory and getHistory.
     */
    private static LinkedList<String> recentHistory = new LinkedList<>();

    public static ActivityLifecycleTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityLifecycleTracker.class) {
                if (instance == null) {
                    instance = new ActivityLifecycleTracker();
                }
            }
        }
        return instance;
    }

    private ActivityLifecycleTracker() {
        Context context = Metrics.getInstance().getContext();

        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(this);
        } else {
            throw new IllegalArgumentException("context参数必须是Application类型");
        }
    }

    public void addListener(ActivityLifecycleListener listener) {
        if (listener == null) {
            return;
        }
        listeners.add(listener);
    }

    public void addForegroundListener(ForegroundCallback listener) {
        if (listener == null) {
            return;
        }
        foregroundListeners.add(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // With data d and one extra id=5 this builds "create{data=d(extras=id:5,),
        // flags=0x10000000}"; without data it is "create(extras=id:5,)", and the braces and flags
        // appear only when data was found.
        StringBuilder sb = new StringBuilder();
        sb.append("create");
        Intent intent = activity.getIntent();
        String intentData = "";
        // A null intent or null data throws here and is swallowed, leaving intentData empty; flags
        // are read further down only when data was found, so the intent is non-null there.
        try {
            intentData = intent.getData().toString();
        } catch (Throwable e) {
        }
        if (!TextUtils.isEmpty(intentData)) {
            sb.append("{data=");
            sb.append(intentData);
        }
        StringBuilder bundle = new StringBuilder();
        try {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    bundle.append(key);
                    bundle.append(":");
                    bundle.append(extras.get(key));
                    bundle.append(",");
                }
            }
        } catch (Throwable e) {
        }
        if (!TextUtils.isEmpty(bundle.toString())) {
            sb.append("(extras=");
            sb.append(bundle.toString());
            sb.append(")");
        }

        if (!TextUtils.isEmpty(intentData)) {
            sb.append(", flags=0x");
            sb.append(Integer.toHexString(intent.getFlags()));
            sb.append("}");
        }
        recordActivityEvent(activity, sb.toString());

        // Until SysManager reports initialized, every created activity queues another init task.
        if (!SysManager.getInstance().isInitialized()) {
            final Context applicationContext = activity.getApplicationContext();
            // 在子线程中初始化
            TaskExecutor.getInstance().execute(new Task() {
                @Override
                public void run() {
                    SysManager.getInstance().init(applicationContext);
                }
            });
        } else {
            TaskExecutor.getInstance().runPending();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        recordActivityEvent(activity, "start");
        // Also null after the visible activity has stopped, so a start after that counts as
        // returning to the foreground.
        if (visibleActivity == null) {
            notifyForeground();
        }
        // Each start replaces the visible activity, so when A opens B, B starts before A stops and
        // A's stop does not signal background.
        visibleActivity = new WeakReference(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        recordActivityEvent(activity, "resume");
        currentPage = ActivityUtils.getPageName(activity);

        if (listeners != null && listeners.size() > 0) {
            for (ActivityLifecycleListener listener : listeners) {
                listener.onActivityResumed(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        recordActivityEvent(activity, "pause");

        if (listeners != null && listeners.size() > 0) {
            for (ActivityLifecycleListener listener : listeners) {
                listener.onActivityPaused(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        recordActivityEvent(activity, "stop");

        if (listeners != null && listeners.size() > 0) {
            for (ActivityLifecycleListener listener : listeners) {
                listener.onActivityStopped(activity);
            }
        }

        // Only the stop of the most recently started activity means nothing is visible; resetting
        // to null makes the next start signal foreground again.
        if (visibleActivity != null && visibleActivity.get() == activity) {
            notifyBackground();
            visibleActivity = null;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        recordActivityEvent(activity, "destroy");

    }

    private void notifyForeground() {
        for (ForegroundCallback listener : foregroundListeners) {
            listener.onForeground();
        }
    }

    private void notifyBackground() {
        for (ForegroundCallback listener : foregroundListeners) {
            listener.onBackground();
        }
    }

    /**
     * Events for a null activity are dropped.
     */
    private static void recordActivityEvent(Activity activity, String event) {
        if (activity != null) {
            pushHistory(activity.getClass().getName() + "_" + event);
        }
    }

    public static void pushHistory(String history) {
        synchronized (ActivityLifecycleTracker.class) {
            // Drops the oldest entries first so that after offer the list holds at most 20.
            while (recentHistory.size() >= 20) {
                recentHistory.poll();
            }
            recentHistory.offer(history);
        }
    }

    public static String getHistory() {
        try {
            // Entries come out oldest first, each followed by ';', e.g.
            // "MainActivity_create;MainActivity_start;"; empty when nothing has been recorded.
            StringBuilder history = new StringBuilder("");
            synchronized (ActivityLifecycleTracker.class) {
                for (String inner : recentHistory) {
                    history.append(inner).append(";");
                }
            }
            return history.toString();
        } catch (Throwable e) {
        }

        return "";
    }
}
