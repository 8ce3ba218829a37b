/*
 * Bridges JavaScript to native performance tracing: named SpeedMeter tasks held by
 * PerformanceTaskManager measure steps, and Metrics sampling is started and stopped under a task
 * name. A task is meant to be created with createTask, then marked with taskRecord and sent with
 * taskReport; record and report look the meter up by name and skip the call when none is found.
 * Every method catches exceptions, logs them and reports them, so JS never sees a failure.
 */
package com.sankuai.erp.base.rn.modules;

import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.speedmeter.SpeedMeter;
import com.sankuai.erp.base.rn.utils.JsErrorReporter;
import com.sankuai.erp.base.rn.utils.PerformanceTaskManager;
import com.sankuai.erp.base.service.utils.PrintLogger;

public class PerformanceServiceModule extends ReactContextBaseJavaModule {

    private static final String TAG = "PerformanceService";

    public PerformanceServiceModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "PerformanceService";
    }

    @ReactMethod
    public void createTask(String taskName) {
        try {
            if (TextUtils.isEmpty(taskName)) {
                return;
            }
            // The meter is not kept here; later calls fetch it again from the manager by the same
            // name.
            PerformanceTaskManager.getInstance().getOrCreateMeter(taskName);
        } catch (Exception e) {
            PrintLogger.error(TAG, e);
            JsErrorReporter.reportError("Performance.createTask", e, "");
        }
    }

    @ReactMethod
    public void taskRecord(String taskName, String childTaskName) {
        try {
            SpeedMeter task = PerformanceTaskManager.getInstance().getMeter(taskName);
            if (task != null) {
                // If the manager returns no meter for the name, the step is dropped without error.
                task.recordStep(childTaskName);
            }
        } catch (Exception e) {
            PrintLogger.error(TAG, e);
            JsErrorReporter.reportError("Performance.taskRecord", e, "");
        }
    }

    @ReactMethod
    public void taskReport(String taskName) {
        try {
            SpeedMeter task = PerformanceTaskManager.getInstance().getMeter(taskName);
            if (task != null) {
                task.report();
            }
        } catch (Exception e) {
            PrintLogger.error(TAG, e);
            JsErrorReporter.reportError("Performance.taskReport", e, "");
        }
    }

    @ReactMethod
    public void startFPSRecord(String taskName) {
        try {
            // Start and stop are paired only by taskName, and unlike createTask no empty-name
            // check is made before sampling.
            Metrics.getInstance().startSampling(taskName);
        } catch (Exception e) {
            PrintLogger.error(TAG, e);
            JsErrorReporter.reportError("Performance.startFPSRecord", e, "");
        }
    }

    @ReactMethod
    public void stopFPSRecord(String taskName) {
        try {
            Metrics.getInstance().stopSampling(taskName);
        } catch (Exception e) {
            PrintLogger.error(TAG, e);
            JsErrorReporter.reportError("Performance.stopFPSRecord", e, "");
        }
    }
}
