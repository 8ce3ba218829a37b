package com.meituan.metrics.speedmeter;

import android.os.SystemClock;

import com.meituan.metrics.util.MetricsLog;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Times the app start: named steps are recorded with the milliseconds elapsed since the current
 * measurement began. The first measurement begins when the meter is created.
 */
public class SpeedMeter {
    private static volatile SpeedMeter instance;

    /**
     * Keeps steps in first-recorded order for the report; re-recording a step updates its time but
     * keeps its place.
     */
    private final Map<String, Long> steps = new LinkedHashMap<>();

    /**
     * Empty until named, so such a report starts with ": ".
     */
    private String pageName = "";

    /**
     * elapsedRealtime, so wall-clock changes don't skew step times.
     */
    private long startTime;

    /**
     * Never cleared once set; the meter then records and reports nothing.
     */
    private boolean stopped;

    public static SpeedMeter getInstance() {
        if (instance == null) {
            synchronized (SpeedMeter.class) {
                if (instance == null) {
                    instance = new SpeedMeter();
                }
            }
        }
        return instance;
    }

    private SpeedMeter() {
        // The shared meter's time counts from the first getInstance call, not from process start.
        startTime = SystemClock.elapsedRealtime();
    }

    /**
     * A meter of its own for a task, reported under the task's name; it starts now.
     */
    public static SpeedMeter create(String name) {
        // A meter separate from the shared one, with its own steps and start time.
        SpeedMeter meter = new SpeedMeter();
        meter.pageName = name;
        return meter;
    }

    /**
     * A meter of its own for a page object (a fragment), reported under its class name.
     */
    public static SpeedMeter newInstance(Object page) {
        // A null page throws NullPointerException.
        return create(page.getClass().getName());
    }

    /**
     * Names the page that the current measurement is reported under.
     */
    public synchronized void setPageName(String pageName) {
        this.pageName = pageName;
    }

    /**
     * Records the step with the time elapsed since the measurement began; a repeated step keeps
     * its latest time.
     */
    public synchronized SpeedMeter recordStep(String step) {
        if (!stopped && step != null) {
            // For example, begun at 1000 ms and recorded at 1350 ms, the step stores 350.
            steps.put(step, SystemClock.elapsedRealtime() - startTime);
        }
        return this;
    }

    /**
     * Reports the running measurement under the current page name and begins a new one.
     */
    public synchronized void start() {
        if (stopped) {
            return;
        }
        // Reported before clearing so the finished measurement is logged; the new one counts from
        // the reset below.
        report();
        steps.clear();
        startTime = SystemClock.elapsedRealtime();
    }

    /**
     * Ends timing for good: the recorded steps are dropped and later calls record nothing.
     */
    public synchronized void stop() {
        stopped = true;
        steps.clear();
    }

    /**
     * Logs the page name, the time elapsed so far and each recorded step.
     */
    public synchronized void report() {
        if (stopped) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        // For example "Home: 820 ms, init=350 ms".
        sb.append(pageName).append(": ").append(SystemClock.elapsedRealtime() - startTime).append(" ms");
        for (Map.Entry<String, Long> step : steps.entrySet()) {
            sb.append(", ").append(step.getKey()).append("=").append(step.getValue()).append(" ms");
        }
        MetricsLog.i("SpeedMeter", sb.toString());
    }
}
