/*
 * Singleton that starts React Native once and tracks its state: NONE, then STARTING, then START or
 * START_FAIL. startEngine runs loadNativeResources on an io thread through EngineStartAction,
 * which loads the native library and initialises the bundle. On success it emits true, and
 * LoadResultAction passes that on the main thread to createReactContext, which registers this
 * engine with the instance manager and asks it to build the context. The manager's
 * onReactContextInitialized callback, or a direct call with null from any failure path, settles
 * the state. It then runs or drops the queued start modules, notifies go-down listeners on
 * failure, and reports the startup trace.
 */
package com.sankuai.erp.base.rn;

import android.view.KeyEvent;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.ReactBridge;
import com.facebook.react.bridge.ReactContext;
import com.sankuai.erp.base.rn.config.ReactNativeConfigManager;
import com.sankuai.erp.base.rn.core.AppReactNativeHost;
import com.sankuai.erp.base.rn.core.ReactBundleManager;
import com.sankuai.erp.base.rn.core.ReactHost;
import com.sankuai.erp.base.rn.core.ReactLifecycle;
import com.sankuai.erp.base.rn.core.ReactExceptionHandler;
import com.sankuai.erp.base.rn.upgrade.ReactUpgradeWorker;
import com.sankuai.erp.base.rn.utils.JsErrorReporter;
import com.sankuai.erp.base.service.sington.SingletonHolder;
import com.sankuai.erp.base.service.utils.AppUtils;
import com.sankuai.erp.base.service.utils.ListenerList;
import com.sankuai.erp.base.service.utils.PreferenceUtils;
import com.sankuai.erp.base.service.utils.PrintLogger;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class ReactNativeEngine implements ReactApplication, ReactInstanceManager.ReactInstanceEventListener {

    /**
     * 启动成功
     */
    private static final int START = 2;

    /**
     * 启动失败
     */
    private static final int START_FAIL = 3;

    /**
     * Volatile so that a fully built engine is seen by threads passing the unlocked null check in
     * getInstance.
     */
    private static volatile ReactNativeEngine instance;

    private static final Object instanceLock;

    /**
     * Every get() here supplies the host used by getReactNativeHost and startEngine; create builds
     * it from the application.
     */
    private static final SingletonHolder<AppReactNativeHost> engineHolder;

    /**
     * Volatile because loadNativeResources writes it on an io thread while main-thread callers
     * read it.
     */
    private volatile int state;

    /**
     * Stored only on a successful onReactContextInitialized; together with state START it makes
     * isEngineReady true.
     */
    private ReactContext reactContext;

    /**
     * Captured in startEngine and nulled on any failure or release, after which handleDevMenuKey
     * and handleBackPressed return false.
     */
    private AppReactNativeHost rnEngine;

    /**
     * Modules waiting for startup; finishStart runs them on success and clears the list on either
     * outcome.
     */
    private ListenerList<ReactLifecycle> startModules;

    private ListenerList<ReactHost> goDownModules;

    /**
     * Receives steps load_so, load_bundle and create_content, then is reported and nulled in
     * onReactContextInitialized.
     */
    private com.meituan.metrics.speedmeter.SpeedMeter startupTrace;

    /**
     * Double-checked locking: the outer check skips the lock once built, and the inner one stops
     * two threads that both saw null from creating two engines.
     */
    public static ReactNativeEngine getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new ReactNativeEngine();
                }
            }
        }
        return instance;
    }

    /**
     * Nothing loads here; work begins only when startEngine finds state NONE.
     */
    public ReactNativeEngine() {
        this.state = NONE;
        this.startModules = new ListenerList<>();
        this.goDownModules = new ListenerList<>();
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        // Reads the holder rather than the rnEngine field, so it still returns a host after
        // rnEngine is nulled.
        return engineHolder.get();
    }

    public boolean isEngineReady() {
        return state == START && reactContext != null;
    }

    public boolean isFailed() {
        return state == START_FAIL;
    }

    /**
     * If the engine is ready, perform runs right away on the caller's thread. Otherwise the module
     * is queued and runs in finishStart on success. On failure it is dropped without a call.
     */
    public void addStartModule(ReactLifecycle module) {
        if (isEngineReady()) {
            module.perform();
        } else {
            // startEngine returns at once unless state is NONE, so repeated calls while starting
            // only queue modules.
            startModules.add(module);
            //尝试开启引擎
            startEngine();
        }
    }

    public void addGoDownListener(ReactHost listener) {
        goDownModules.add(listener);
    }

    public void removeGoDownListener(ReactHost listener) {
        goDownModules.remove(listener);
    }

    /**
     * 启动引擎，已开始启动时直接返回
     */
    public void startEngine() {
        // No code sets state back to NONE, so a start is attempted at most once per instance; a
        // failed engine stays failed.
        if (state != NONE) {
            return;
        }
        // Set before any async work so a second caller sees STARTING and returns.
        state = STARTING;
        // Getting the host or building the pipeline can throw; the catch then reports failure
        // through onReactContextInitialized(null).
        try {
            rnEngine = engineHolder.get();
            startupTrace = com.meituan.metrics.speedmeter.SpeedMeter.create("rn.engine");

            //加载原生资源
            //bundle初始化
            Observable.create(new EngineStartAction(this), Emitter.BackpressureMode.NONE)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new LoadResultAction(this));

        } catch (Throwable e) {
            // With rnEngine null the failure branch runs: STARTING becomes START_FAIL and go-down
            // listeners are told.
            this.rnEngine = null;
            onReactContextInitialized(null);
            PrintLogger.error(TAG, "RN初始化异常", e);
        }
    }

    /**
     * Runs on the io scheduler. Each of the two stages marks START_FAIL on failure, calls
     * onReactContextInitialized(null) on this thread and completes without emitting, so
     * createReactContext is only reached through emitting true.
     */
    public final void loadNativeResources(Emitter emitter) {
        /**
         * ReactBridge ReactNative源码中涉及到调用so的都在这个对象中
         * 加载so库
         */
        try {
            ReactBridge.staticInit();
            JsErrorReporter.rnLogger.logNormal("rn_LoadSo");
            startupTrace.recordStep("load_so");
        } catch (Throwable e) {
            PrintLogger.error(TAG, "so加载失败", e);
            // Set before the callback, so its STARTING check leaves START_FAIL unchanged.
            state = START_FAIL;
            JsErrorReporter.rnLogger.logSmell("rn_LoadSo", e);
            JsErrorReporter.reportError("so加载失败", e, "");
            ReactNativeEngine.getInstance().onReactContextInitialized(null);
            emitter.onCompleted();
            return;
        }
        //bundle初始化
        try {
            // A false result fails the start like an exception but is logged only as a smell, not
            // sent to reportError.
            if (ReactBundleManager.getInstance().initBundle()) {
                JsErrorReporter.rnLogger.logNormal("rn_initBundle");
                startupTrace.recordStep("load_bundle");
                //创建ReactContext
                emitter.onNext(true);
            } else {
                state = START_FAIL;
                JsErrorReporter.rnLogger.logSmell("rn_initBundle", "上次Crash强制H5");
                ReactNativeEngine.getInstance().onReactContextInitialized(null);
                emitter.onCompleted();
            }
        } catch (Throwable e) {
            PrintLogger.error(TAG, "bundle加载失败", e);
            state = START_FAIL;
            JsErrorReporter.rnLogger.logSmell("rn_initBundle", e);
            JsErrorReporter.reportError("bundle加载失败", e, "");
            ReactNativeEngine.getInstance().onReactContextInitialized(null);
            emitter.onCompleted();
        }
    }

    /**
     * Runs on the main thread once the bundle is ready.
     */
    public final void createReactContext(Boolean needCreateReactContext) {
        try {
            // 监听rn的生命周期。
            ReactInstanceManager manager = this.getReactNativeHost().getReactInstanceManager();
            // Removing first keeps the engine registered once even if this runs again.
            manager.removeReactInstanceEventListener(ReactNativeEngine.getInstance());
            manager.addReactInstanceEventListener(ReactNativeEngine.getInstance());
            // If creation has already begun, nothing more is done here and the result still
            // arrives through the listener callback.
            if (!manager.hasStartedCreatingInitialContext()) {
                try {
                    // 会初始化ReactApplicationContext
                    manager.createReactContextInBackground();
                } catch (Exception e) {
                    this.rnEngine = null;
                    PrintLogger.error(TAG, "RN初始化异常", e);
                    onReactContextInitialized(null);
                }
            }
        } catch (Exception e) {
            // The outer catch covers getting the manager and registering; both catches clear the
            // host and report failure the same way.
            this.rnEngine = null;
            PrintLogger.error(TAG, "RN初始化异常", e);
            onReactContextInitialized(null);
        }
    }

    /**
     * Success needs both a context and a non-null rnEngine; any other case, including a disabled
     * switch, takes the failure branch, and the trace is reported in both.
     */
    @Override
    public void onReactContextInitialized(ReactContext reactContext) {
        //RNctx是否开启
        if (!PreferenceUtils.getCommonPreferences().getBoolean("SP_KEY_RN_ENGINE_ON", true)) {
            // Assigns the parameter, not the field, so a switched-off engine turns a real context
            // into a failure.
            reactContext = null;
        }

        if (reactContext != null && rnEngine != null) {
            JsErrorReporter.rnLogger.logNormal("rn_LoadRnEngine");
            PrintLogger.info(TAG, "on ReactNative context initialized");
            this.reactContext = reactContext;
            // The custom native-call exception handler is installed only when developer support is
            // off.
            if (rnEngine != null && !rnEngine.getUseDeveloperSupport()) {
                this.reactContext.setNativeModuleCallExceptionHandler(new ReactExceptionHandler());
            }
            state = START;
            finishStart(true);
        } else {
            JsErrorReporter.rnLogger.logSmell("rn_LoadRnEngine");
            PrintLogger.info(TAG, "on ReactNative context initialized failed");
            rnEngine = null;
            this.reactContext = null;
            // Only STARTING is changed; the loadNativeResources and release paths have already set
            // START_FAIL.
            if (state == STARTING) {
                state = START_FAIL;
            }
            finishStart(false);
        }

        //trace上报
        try {
            // Nulled after reporting, so later callbacks skip it.
            if (startupTrace != null) {
                startupTrace.recordStep("create_content");
                startupTrace.report();
                startupTrace = null;
            }
        } catch (Exception ex) {
            PrintLogger.error(TAG, ex);
        }
    }

    /**
     * START_FAIL has no case, so releasing a failed engine does nothing. Releasing while STARTING
     * makes a later context callback fail on the null rnEngine, and that notifies go-down
     * listeners.
     */
    public void release() {
        switch (state) {
            case NONE:
            case STARTING:
                rnEngine = null;
                reactContext = null;
                state = START_FAIL;
                break;
            case START:
                rnEngine = null;
                reactContext = null;
                state = START_FAIL;
                notifyGoDown();
                break;
        }
    }

    private void finishStart(boolean isSuccess) {
        if (isSuccess) {
            for (ReactLifecycle module : startModules.getListeners()) {
                // Each module has its own try so one throwing module does not stop the rest.
                try {
                    module.perform();
                    PrintLogger.debug(TAG, "load module success " + module.toString());
                } catch (Exception e) {
                    PrintLogger.error(TAG, "startReact", e);
                }
            }
        } else {
            notifyGoDown();
        }
        // Cleared on both outcomes, so failed-start modules are dropped without a call.
        startModules.clear();

        // Runs after both success and failure.
        afterStart();
    }

    private void afterStart() {
        ReactUpgradeWorker.getInstance().checkUpdate();
        ReactNativeConfigManager.getInstance().release();
    }

    private void notifyGoDown() {
        for (ReactHost goDownModule : goDownModules.getListeners()) {
            // One throwing listener does not keep the others from being told.
            try {
                goDownModule.onGoDown();
            } catch (Exception e) {
                PrintLogger.error(TAG, "goDown", e);
            }
        }
    }

    /**
     * Returns true, consuming the key, only for menu or volume keys while a host instance exists
     * with developer support on; it then opens the dev options dialog.
     */
    public boolean handleDevMenuKey(int keyCode, KeyEvent event) {
        if (rnEngine == null) {
            return false;
        }

        // RN调试
        if (rnEngine.hasInstance() && rnEngine.getUseDeveloperSupport()) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_MENU:
                case KeyEvent.KEYCODE_VOLUME_UP:
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    rnEngine.getReactInstanceManager().showDevOptionsDialog();
                    return true;
            }
        }
        return false;
    }

    public boolean handleBackPressed() {
        try {
            // Ordered so that null fields short-circuit before the catalyst instance is read; a
            // destroyed instance counts as not handled.
            if (rnEngine != null && reactContext != null && rnEngine.hasInstance() && !reactContext.getCatalystInstance().isDestroyed()) {
                rnEngine.getReactInstanceManager().onBackPressed();
                return true;
            }
            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    private static final String TAG = "ReactNativeEngine";

    private static final int NONE = 0;

    private static final int STARTING = 1;

    static {
        // Runs at class initialisation, before getInstance can first use the lock.
        instanceLock = new Object();
        engineHolder = new SingletonHolder<AppReactNativeHost>() {
            @Override
            public AppReactNativeHost create() {
                return createEngine();
            }

            public AppReactNativeHost createEngine() {
                // Builds the single host from the application object returned by AppUtils.
                return new AppReactNativeHost(AppUtils.getApplication());
            }
        };
    }

}
