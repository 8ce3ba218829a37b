/*
 * Provides process-wide Android helpers built around a lazily found Application: main-thread
 * posting, package version lookups, resource and system service access, an APK header check, and
 * per-Activity lifecycle callbacks. init, or the first registerCallback, installs one lifecycle
 * listener. That listener passes each event to the ActivityCallback objects stored for that
 * Activity in a two-level weak map, and the resumed event also updates a weak top-Activity
 * reference. When no Application was supplied, getApplication and getActivities read
 * framework-internal fields by reflection, and getTopActivity falls back to that scan when its
 * weak reference is empty. Nearly every method first asks PatchProxy whether a replacement exists
 * and, if so, forwards the call and skips its own body.
 */
package com.sankuai.erp.base.service.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 应用相关辅助工具类.
 */
public final class AppUtils {
    /**
     * Passed to the PatchProxy guards of the outer class's static and instance methods; it is
     * public, so it can be set from outside this class.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * The single listener installed by registerLifecycleCallbacks. Each event looks up the
     * callbacks registered for that Activity and calls the matching ActivityCallback hook. It
     * works on a copied set, so hooks may register or unregister callbacks without disturbing the
     * loop.
     */
    private static class MyActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        public static ChangeQuickRedirect quickRedirect;

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            // When PatchProxy reports a replacement for this method, the call goes to
            // accessDispatch and the dispatch loop below is skipped; the same guard opens nearly
            // every method in this file.
            if (PatchProxy.isSupport(new Object[]{activity, bundle}, this, quickRedirect, false, "cf61e7176529fe6a1c6f472af536ba2f", 4611686018427387904L, new Class[]{Activity.class, Bundle.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{activity, bundle}, this, quickRedirect, false, "cf61e7176529fe6a1c6f472af536ba2f", new Class[]{Activity.class, Bundle.class}, Void.TYPE);
                return;
            }
            // A callback registered while this loop runs is missing from the snapshot, so it first
            // hears the next event for this Activity.
            Set<ActivityCallback> callbacks = getCallbacks(activity);
            for (ActivityCallback callback : callbacks) {
                callback.create(bundle);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (PatchProxy.isSupport(new Object[]{activity}, this, quickRedirect, false, "e5559fec0d3095486b48ae1f929e0e73", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{activity}, this, quickRedirect, false, "e5559fec0d3095486b48ae1f929e0e73", new Class[]{Activity.class}, Void.TYPE);
                return;
            }
            Set<ActivityCallback> callbacks = getCallbacks(activity);
            for (ActivityCallback callback : callbacks) {
                callback.start();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (PatchProxy.isSupport(new Object[]{activity}, this, quickRedirect, false, "e34172d4b9c42928441ad24f0e4c8eef", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{activity}, this, quickRedirect, false, "e34172d4b9c42928441ad24f0e4c8eef", new Class[]{Activity.class}, Void.TYPE);
                return;
            }
            // Recorded before the hooks run, so getTopActivity called from a resume hook already
            // returns this Activity; only a weak reference is kept, so the Activity can still be
            // garbage collected.
            AppUtils.setTopActivityRef(new WeakReference<>(activity));
            Set<ActivityCallback> callbacks = getCallbacks(activity);
            for (ActivityCallback callback : callbacks) {
                callback.resume();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (PatchProxy.isSupport(new Object[]{activity}, this, quickRedirect, false, "501172e52829277ec59fead7eeee8fe0", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{activity}, this, quickRedirect, false, "501172e52829277ec59fead7eeee8fe0", new Class[]{Activity.class}, Void.TYPE);
                return;
            }
            // Pausing does not clear topActivityRef; it keeps pointing at this Activity until
            // another Activity resumes or this one is collected.
            Set<ActivityCallback> callbacks = getCallbacks(activity);
            for (ActivityCallback callback : callbacks) {
                callback.pause();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (PatchProxy.isSupport(new Object[]{activity}, this, quickRedirect, false, "754a0bb9700476675dc2c6c5c49be591", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{activity}, this, quickRedirect, false, "754a0bb9700476675dc2c6c5c49be591", new Class[]{Activity.class}, Void.TYPE);
                return;
            }
            Set<ActivityCallback> callbacks = getCallbacks(activity);
            for (ActivityCallback callback : callbacks) {
                callback.stop();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            if (PatchProxy.isSupport(new Object[]{activity, bundle}, this, quickRedirect, false, "d46a92407b370825bc06652a63673180", 4611686018427387904L, new Class[]{Activity.class, Bundle.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{activity, bundle}, this, quickRedirect, false, "d46a92407b370825bc06652a63673180", new Class[]{Activity.class, Bundle.class}, Void.TYPE);
                return;
            }
            Set<ActivityCallback> callbacks = getCallbacks(activity);
            for (ActivityCallback callback : callbacks) {
                // Every hook receives the same Bundle instance, so entries written by one hook are
                // visible to the hooks that run after it.
                callback.saveState(bundle);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (PatchProxy.isSupport(new Object[]{activity}, this, quickRedirect, false, "436477b81746d9260e7b3b088a36a467", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{activity}, this, quickRedirect, false, "436477b81746d9260e7b3b088a36a467", new Class[]{Activity.class}, Void.TYPE);
                return;
            }
            Set<ActivityCallback> callbacks = getCallbacks(activity);
            for (ActivityCallback callback : callbacks) {
                callback.destroy();
            }
            // Removed only after the destroy hooks have run; removing first would make
            // getCallbacks return an empty set, and no destroy hook would fire.
            AppUtils.unregisterActivity(activity);
        }
    }

    /**
     * 程序句柄
     */
    @SuppressLint("StaticFieldLeak")
    private static Application application;
    /**
     * 主线程Handler
     */
    private static Handler mainHandler;
    /**
     * 当前活跃的Activity
     */
    private static WeakReference<Activity> topActivityRef;
    /**
     * Activity与注册回调的映射关系
     */
    private static WeakHashMap<Activity, WeakHashMap<ActivityCallback, Object>> activityCallbacks;
    /**
     * 是否已执行初始化
     */
    private static boolean initialized;

    static {
        // Runs once at class load, so mainHandler exists before init and the posting helpers work
        // even if init is never called.
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "8d4d909992c49e1dbbc5b0a2ec2772e9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "8d4d909992c49e1dbbc5b0a2ec2772e9", new Class[0], Void.TYPE);
        } else {
            initialized = true;
            mainHandler = createMainHandler();
        }
    }

    /**
     * Instances carry no state; every helper here is static.
     */
    public AppUtils() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "d501d47a81b20a758c28a00c502e687d", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "d501d47a81b20a758c28a00c502e687d", new Class[0], Void.TYPE);
            return;
        }
    }

    /**
     * 初始化入口
     *
     * @param app 程序句柄
     */
    public static void init(Application app) {
        if (PatchProxy.isSupport(new Object[]{app}, null, quickRedirect, true, "d6c18d03fbebf7c5617052eaa7b9dc3b", 4611686018427387904L, new Class[]{Application.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{app}, null, quickRedirect, true, "d6c18d03fbebf7c5617052eaa7b9dc3b", new Class[]{Application.class}, Void.TYPE);
            return;
        }
        // Any earlier Application is overwritten. With null, getApplication refills the same
        // static field through its reflective lookup, so its return value is not needed here.
        AppUtils.application = app;
        if (app == null) {
            getApplication();
        }
        // activityCallbacks also serves as the installed flag: it stays null until
        // registerLifecycleCallbacks runs. The second check under the class lock stops two first
        // callers from installing two listeners, which would deliver every event twice.
        if (activityCallbacks == null) {
            synchronized (AppUtils.class) {
                if (activityCallbacks == null) {
                    registerLifecycleCallbacks();
                }
            }
        }
    }

    /**
     * 注册Activity生命周期监听器
     */
    private static void registerLifecycleCallbacks() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "d75d73863b063a86262215c9ff96ee4a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "d75d73863b063a86262215c9ff96ee4a", new Class[0], Void.TYPE);
            return;
        }
        // Assigned before the listener is installed. Outer keys are Activities held weakly and
        // inner keys are callbacks held weakly, so entries disappear once either is garbage
        // collected.
        activityCallbacks = new WeakHashMap<>();
        // Requires getApplication to return non-null; otherwise this line throws
        // NullPointerException out of init.
        getApplication().registerActivityLifecycleCallbacks(new MyActivityLifecycleCallbacks());
    }

    /**
     * 查找注册的回调对象
     *
     * @param activity Activity对象
     * @return 注册的回调对象
     */
    private static Set<ActivityCallback> findCallbacks(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, quickRedirect, true, "fd56684c8be83c68edc5b98d02814f9d", 4611686018427387904L, new Class[]{Activity.class}, Set.class)) {
            return (Set) PatchProxy.accessDispatch(new Object[]{activity}, null, quickRedirect, true, "fd56684c8be83c68edc5b98d02814f9d", new Class[]{Activity.class}, Set.class);
        }
        // Before init, or for a null Activity, returns an immutable empty set, so callers can
        // iterate without null checks but must not add to it.
        if (activityCallbacks == null || activity == null) {
            return Collections.emptySet();
        }
        WeakHashMap<ActivityCallback, Object> callbacks = activityCallbacks.get(activity);
        if (callbacks != null) {
            // Copied into a new HashSet so the caller iterates a stable snapshot; iterating the
            // live WeakHashMap key set while a hook registered a callback would throw
            // ConcurrentModificationException.
            return new HashSet<>(callbacks.keySet());
        }
        return Collections.emptySet();
    }

    /**
     * 注册Activity的回调对象
     *
     * @param activity Activity对象
     * @param callback 回调对象
     */
    public static synchronized void registerCallback(Activity activity, ActivityCallback callback) {
        if (PatchProxy.isSupport(new Object[]{activity, callback}, null, quickRedirect, true, "68e892455cd3f4467d3839205731a72a", 4611686018427387904L, new Class[]{Activity.class, ActivityCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, callback}, null, quickRedirect, true, "68e892455cd3f4467d3839205731a72a", new Class[]{Activity.class, ActivityCallback.class}, Void.TYPE);
            return;
        }
        // With a null Activity, the registration is dropped and no callback will fire.
        if (activity == null) {
            return;
        }
        // Installs the listener on first use, so activityCallbacks is non-null at the next line
        // even if init was never called. This method already holds the class lock, so the
        // synchronized block inside init simply re-enters it.
        AppUtils.init(activity.getApplication());
        WeakHashMap<ActivityCallback, Object> callbacks = activityCallbacks.get(activity);
        if (callbacks == null) {
            callbacks = new WeakHashMap<>();
            activityCallbacks.put(activity, callbacks);
        }
        // Callbacks are weak keys, so a callback that nothing else references can be collected and
        // silently stop receiving events; callers must keep their own reference. Registering the
        // same callback again for this Activity replaces its entry instead of adding a second one,
        // and lookups read only the keys.
        callbacks.put(callback, activity.getClass());
    }

    /**
     * 设置Activity
     *
     * @param topActivityRef Activity对象
     */
    public static WeakReference setTopActivityRef(WeakReference topActivityRef) {
        // No null check or locking is done. Passing null makes getTopActivity fall back to the
        // reflective scan. The raw parameter type accepts a reference to any object, and one that
        // does not hold an Activity makes getTopActivity fail with ClassCastException.
        AppUtils.topActivityRef = topActivityRef;
        return topActivityRef;
    }

    /**
     * 查找注册的回调对象
     *
     * @param activity Activity对象
     * @return 注册的回调对象
     */
    public static Set getCallbacks(Activity activity) {
        // Returns the snapshot from findCallbacks as a raw Set whose elements are ActivityCallback
        // instances.
        return findCallbacks(activity);
    }

    /**
     * 反注册Activity对象
     *
     * @param activity Activity对象
     */
    public static void unregisterActivity(Activity activity) {
        // Goes through the synchronized removeActivity, so a removal cannot interleave with the
        // get-then-put in registerCallback.
        removeActivity(activity);
    }

    /**
     * 反注册Activity对象
     *
     * @param activity Activity对象
     */
    private static synchronized void removeActivity(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, quickRedirect, true, "86f812b44f7bbd40662b61da82ff89ec", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, quickRedirect, true, "86f812b44f7bbd40662b61da82ff89ec", new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        if (activityCallbacks == null) {
            return;
        }
        // Drops every callback stored for this Activity; a later registerCallback for the same
        // Activity starts a new inner map.
        activityCallbacks.remove(activity);
    }

    /**
     * 获取Application对象
     *
     * @return 返回Application对象
     */
    public static Application getApplication() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "65f82765fddc9b01a8cfd36ae5dd1199", 4611686018427387904L, new Class[0], Application.class)) {
            return (Application) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "65f82765fddc9b01a8cfd36ae5dd1199", new Class[0], Application.class);
        }
        // Reflection runs only while the field is null. A found Application is cached, and a
        // failed lookup is logged and tried again on the next call.
        if (application == null) {
            try {
                // Reads RuntimeInit's mApplicationObject field, takes the object that
                // FieldSetter's outer() returns for it, then reads that object's
                // mInitialApplication field. These are framework-internal names, so if any of them
                // is absent the lookup lands in the catch and the result stays null.
                Object appThread = FieldSetter.on("com.android.internal.os.RuntimeInit").get("mApplicationObject");
                Object activityThread = FieldSetter.on(appThread).outer();
                application = (Application) FieldSetter.on(activityThread).get("mInitialApplication");
            } catch (Exception e) {
                // After a failure, callers receive null. getPackageName checks for null and the
                // version lookups catch the resulting exception, but getString, getResources and
                // getSystemService throw NullPointerException.
                Log.e("AppUtils", e.getMessage(), e);
            }
        }
        return application;
    }

    /**
     * 创建主线程Handler
     *
     * @return 返回主线程Handler
     */
    public static Handler createMainHandler() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "4557c7c913a0b9a8a36cb63bdd068336", 4611686018427387904L, new Class[0], Handler.class)) {
            return (Handler) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "4557c7c913a0b9a8a36cb63bdd068336", new Class[0], Handler.class);
        }
        // Bound to the main Looper, so posted work runs on the UI thread whichever thread posts
        // it.
        return new Handler(Looper.getMainLooper());
    }

    /**
     * 在UI线程上运行
     *
     * @param runnable 任务
     */
    public static void runOnUiThread(Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, null, quickRedirect, true, "3b1f4f6770264b7fda0c48081d20cc74", 4611686018427387904L, new Class[]{Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, null, quickRedirect, true, "3b1f4f6770264b7fda0c48081d20cc74", new Class[]{Runnable.class}, Void.TYPE);
            return;
        }
        if (runnable == null) {
            return;
        }
        // On the main thread the task runs synchronously before this method returns; on any other
        // thread it is queued, so the caller cannot assume it has finished on return.
        if (isMainThread()) {
            runnable.run();
        } else {
            postToMainThread(runnable);
        }
    }

    /**
     * 在UI线程上执行
     *
     * @param runnable 执行任务
     */
    public static void postToMainThread(Runnable runnable) {
        if (PatchProxy.isSupport(new Object[]{runnable}, null, quickRedirect, true, "ae845519a43953578874a3c8a214770c", 4611686018427387904L, new Class[]{Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, null, quickRedirect, true, "ae845519a43953578874a3c8a214770c", new Class[]{Runnable.class}, Void.TYPE);
            return;
        }
        if (runnable == null) {
            return;
        }
        // Always queues, even when called on the main thread, so the task runs only after the
        // current message has finished.
        mainHandler.post(runnable);
    }

    /**
     * 在UI线程上延迟执行
     *
     * @param runnable    执行任务
     * @param delayMillis 延迟的毫秒数
     */
    public static void postToMainThreadDelayed(Runnable runnable, long delayMillis) {
        if (PatchProxy.isSupport(new Object[]{runnable, new Long(delayMillis)}, null, quickRedirect, true, "7375786188bb70773f31ff1f9472c3df", 4611686018427387904L, new Class[]{Runnable.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{runnable, new Long(delayMillis)}, null, quickRedirect, true, "7375786188bb70773f31ff1f9472c3df", new Class[]{Runnable.class, Long.TYPE}, Void.TYPE);
            return;
        }
        if (runnable == null) {
            return;
        }
        // The delay is counted from now on the Handler's uptime clock; a zero or negative delay
        // behaves like an immediate post.
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * 当前是否主线程
     *
     * @return 主线程返回true，否则false
     */
    public static boolean isMainThread() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "81cc601a476fa9bedd4d7a9bc3ef791b", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "81cc601a476fa9bedd4d7a9bc3ef791b", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // A thread with no Looper gets null from myLooper and therefore counts as not the main
        // thread.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * 获取应用版本
     *
     * @return 返回apk的versionCode
     */
    public static int getAppVersionCode() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "aa3acff1dd0f19e4514d427ef0f2e850", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "aa3acff1dd0f19e4514d427ef0f2e850", new Class[0], Integer.TYPE)).intValue();
        }
        // Looks up this app's own package. If no Application is found, getPackageName gives an
        // empty string, the lookup throws, and the result is 0.
        return getVersionCode(getPackageName());
    }

    /**
     * 获取应用版本名称
     *
     * @return 返回apk的versionName
     */
    public static String getAppVersionName() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "decc4ee1742ed374de466d85c4933cfc", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "decc4ee1742ed374de466d85c4933cfc", new Class[0], String.class);
        }
        return getVersionName(getPackageName());
    }

    /**
     * 根据包名获取版本code<br/>
     *
     * @param packageName 包名
     * @return 版本code
     */
    public static int getVersionCode(String packageName) {
        if (PatchProxy.isSupport(new Object[]{packageName}, null, quickRedirect, true, "d839b54b6ee07c5fa2c47fc36104bb60", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{packageName}, null, quickRedirect, true, "d839b54b6ee07c5fa2c47fc36104bb60", new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        try {
            // Any exception, such as an unknown package name or an unresolved Application, yields
            // 0, so a failed lookup also returns 0.
            return getApplication().getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 根据包名获取版本号名称
     *
     * @param packageName 包名
     * @return 版本名称
     */
    public static String getVersionName(String packageName) {
        if (PatchProxy.isSupport(new Object[]{packageName}, null, quickRedirect, true, "0876738deb77d25f358dd7d5473b15aa", 4611686018427387904L, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{packageName}, null, quickRedirect, true, "0876738deb77d25f358dd7d5473b15aa", new Class[]{String.class}, String.class);
        }
        try {
            // Failures yield an empty string; versionName can also be null when the package
            // declares no version name.
            return getApplication().getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取程序包名
     *
     * @return 返回程序包名
     */
    public static String getPackageName() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "2584823913b0ce97be797f78a78e34a1", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "2584823913b0ce97be797f78a78e34a1", new Class[0], String.class);
        }
        // Returns an empty string rather than null when no Application can be found; the second
        // getApplication call reads the cached field once the first one succeeds.
        if (getApplication() != null) {
            return getApplication().getPackageName();
        }
        return "";
    }

    /**
     * 通过反射获取当前进程中的所有activity
     *
     * @return 所有activity
     */
    public static Set<Activity> getActivities() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "e26dd2b70aad83c262a4c1aa1a140dec", 4611686018427387904L, new Class[0], Set.class)) {
            return (Set) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "e26dd2b70aad83c262a4c1aa1a140dec", new Class[0], Set.class);
        }
        Set<Activity> activities = new HashSet<>();
        try {
            // Follows the same internal chain as getApplication to the object whose mActivities
            // map holds one record per Activity.
            Object appThread = FieldSetter.on("com.android.internal.os.RuntimeInit").get("mApplicationObject");
            Object activityThread = FieldSetter.on(appThread).outer();
            Collection records = ((Map) FieldSetter.on(activityThread).get("mActivities")).values();
            if (records.size() == 0) {
                return activities;
            }
            for (Object record : records) {
                // Reads each record's activity field; the HashSet merges duplicates and keeps no
                // order.
                Activity activity = (Activity) FieldSetter.on(record).get("activity");
                activities.add(activity);
            }
        } catch (Exception e) {
            // On any failure, the Activities gathered so far are returned, possibly an empty set.
            Log.e("AppUtils", e.getMessage(), e);
        }
        return activities;
    }

    /**
     * 获取Resumed Activity(当前活动Activity)
     *
     * @return 返回Resumed Activity(当前活动Activity)
     */
    private static Activity findResumedActivity() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "fad6d62de6f8de1f6a5846ba55b43876", 4611686018427387904L, new Class[0], Activity.class)) {
            return (Activity) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "fad6d62de6f8de1f6a5846ba55b43876", new Class[0], Activity.class);
        }
        // HashSet order is unspecified, so if more than one Activity reports being resumed, which
        // one is returned is arbitrary.
        for (Activity activity : getActivities()) {
            boolean isResumed = false;
            try {
                // isResumed is called by reflection; any failure, including a null result that
                // cannot be unboxed, is logged and treated as not resumed.
                isResumed = (Boolean) FieldSetter.on(activity).call("isResumed").get();
            } catch (Exception e) {
                Log.e("AppUtils", e.getMessage(), e);
            }
            if (isResumed) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 获取TopActivity(当前活动Activity)
     *
     * @return 返回TopActivity(当前活动Activity)
     */
    public static Activity getTopActivity() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "a9ac5d12b300a431685fd876080eae3a", 4611686018427387904L, new Class[0], Activity.class)) {
            return (Activity) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "a9ac5d12b300a431685fd876080eae3a", new Class[0], Activity.class);
        }
        // The weak reference set on each resume is preferred. The reflective scan runs only when
        // no Activity has resumed since class load, the last one was collected, or the reference
        // was set to null.
        if (topActivityRef != null) {
            Activity activity = topActivityRef.get();
            if (activity != null) {
                return activity;
            }
        }
        return findResumedActivity();
    }

    /**
     * 获取Context对象（优选获取topActivity对象）
     *
     * @return 返回Context对象
     */
    public static Context getContext() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "c3b71c3bc0f2cd79da7d9ed17ed23f7b", 4611686018427387904L, new Class[0], Context.class)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "c3b71c3bc0f2cd79da7d9ed17ed23f7b", new Class[0], Context.class);
        }
        // Example: from a background service with no Activity alive, the scan finds nothing and
        // the Application is returned. The result is null only when both lookups fail.
        Context topActivity = getTopActivity();
        if (topActivity == null) {
            topActivity = AppUtils.getApplication();
        }
        return topActivity;
    }

    /**
     * 结束全部的Activity
     */
    public static void finishAllActivities() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "9e9c6854cefcc523399c9af864f09898", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "9e9c6854cefcc523399c9af864f09898", new Class[0], Void.TYPE);
            return;
        }
        Set<Activity> activities = getActivities();
        for (Activity activity : activities) {
            // finish only asks the framework to close each Activity; the actual destruction, and
            // with it the destroy callbacks, happens later.
            activity.finish();
        }
    }

    /**
     * 退出应用
     */
    public static void exitApp() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "ed112a3b943c5c2c3b54588482cbbe78", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "ed112a3b943c5c2c3b54588482cbbe78", new Class[0], Void.TYPE);
            return;
        }
        // Both tasks go to the same main-thread Handler. The finish task is queued now and the
        // exit task 500 ms later, so the finish task runs first and the Activities get that long
        // to begin closing before the process ends.
        postToMainThread(new Runnable() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "4f8f77b7b1c2150fc04a812082099500", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "4f8f77b7b1c2150fc04a812082099500", new Class[0], Void.TYPE);
                } else {
                    finishAllActivities();
                }
            }
        });
        postToMainThreadDelayed(new Runnable() {
            public static ChangeQuickRedirect quickRedirect;

            @Override
            public void run() {
                if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "78b7848cd2c9f20944d608b3c05116c0", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "78b7848cd2c9f20944d608b3c05116c0", new Class[0], Void.TYPE);
                } else {
                    //退出JVM(杀死当前的进程)
                    System.exit(0);
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        }, 500L);
    }

    /**
     * getString
     *
     * @param resId      String Id
     * @param formatArgs 格式化参数
     * @return String值
     */
    public static String getString(int resId, Object... formatArgs) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId), formatArgs}, null, quickRedirect, true, "51836f7f4d4e92f054861cfb4a1f3ebd", 4611686018427387904L, new Class[]{Integer.TYPE, Object[].class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(resId), formatArgs}, null, quickRedirect, true, "51836f7f4d4e92f054861cfb4a1f3ebd", new Class[]{Integer.TYPE, Object[].class}, String.class);
        }
        // Formats with the Application's resources, so the Application's configuration applies
        // rather than any Activity's; an unknown resId throws Resources.NotFoundException.
        return getApplication().getString(resId, formatArgs);
    }

    /**
     * getResources
     *
     * @return 返回资源信息
     */
    public static Resources getResources() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "b056ea4f331f9a3849e68b3bd610ee3f", 4611686018427387904L, new Class[0], Resources.class)) {
            return (Resources) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "b056ea4f331f9a3849e68b3bd610ee3f", new Class[0], Resources.class);
        }
        return getApplication().getResources();
    }

    /**
     * getSystemService
     *
     * @param name 服务名称
     * @param <T>  返回类型
     * @return 服务对象
     */
    public static <T> T getSystemService(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, null, quickRedirect, true, "d43e5c054db7fd5174e0e36f8cdd006e", 4611686018427387904L, new Class[]{String.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{name}, null, quickRedirect, true, "d43e5c054db7fd5174e0e36f8cdd006e", new Class[]{String.class}, Object.class);
        }
        // The cast is unchecked, so a wrong T shows up as ClassCastException where the caller
        // assigns the result; an unknown service name returns null.
        return (T) getApplication().getSystemService(name);
    }

    /**
     * 检测apk文件头是否为zip格式(PK\3\4),读取出现异常时视为有效
     */
    public static boolean isApkValid() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "1e41df6fbfea8105fe4df622d3d83205", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "1e41df6fbfea8105fe4df622d3d83205", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Starts true, so the result is false only when one of the header bytes read differs from
        // what is expected.
        boolean isLegalApk = true;
        FileInputStream apkStream = null;
        try {
            String apkPath = getApplication().getApplicationInfo().sourceDir;
            File file = new File(apkPath);
            apkStream = new FileInputStream(file);
            // Bytes are compared one at a time, and the chain stops at the first mismatch. At end
            // of file read returns -1, which matches none of the expected values, so a file
            // shorter than four bytes is invalid. Example: a file beginning P, K, 5, 6 fails at
            // the third read.
            if (apkStream.read() != 'P') {
                isLegalApk = false;
            } else if (apkStream.read() != 'K') {
                isLegalApk = false;
            } else if (apkStream.read() != 3) {
                isLegalApk = false;
            } else if (apkStream.read() != 4) {
                isLegalApk = false;
            }
        } catch (Exception e) {
            // Read failures, such as a missing or unreadable sourceDir, are reported and counted
            // as valid.
            ExceptionReporter.report(e);
            return true;
        } finally {
            // Runs on every path, including the early return from the catch block.
            FileUtils2.closeQuietly(apkStream);
        }
        return isLegalApk;
    }

    /**
     * Activity生命周期回调
     */
    public static class ActivityCallback {
        /**
         * The hooks are empty, so a subclass overrides only the events it needs. Instances are
         * WeakHashMap keys, so a subclass that overrides equals and hashCode makes equal callbacks
         * share one registration per Activity.
         */
        public static ChangeQuickRedirect quickRedirect;

        public ActivityCallback() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "eb5d55b42bb6788f48b4a6a5fa2363c8", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "eb5d55b42bb6788f48b4a6a5fa2363c8", new Class[0], Void.TYPE);
            }
        }

        /**
         * create
         *
         * @param savedInstanceState Activity的存储状态
         */
        public void create(Bundle savedInstanceState) {
        }

        /**
         * start
         */
        public void start() {
        }

        /**
         * resume
         */
        public void resume() {
        }

        /**
         * pause
         */
        public void pause() {
        }

        /**
         * stop
         */
        public void stop() {
        }

        /**
         * 保存状态
         *
         * @param outState 存储的状态
         */
        public void saveState(Bundle outState) {
        }

        /**
         * destroy
         */
        public void destroy() {
        }
    }
}
