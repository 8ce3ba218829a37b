/*
 * Holds the process-wide metrics singleton, which wires the application context and local config
 * into the monitoring subsystems. init sets up the cache, crash reporting and environment on the
 * calling thread. It then uses a background pool to initialize traffic, apply the remote config
 * and trigger a network report. Features start only where both local and remote flags allow them.
 * The remaining methods are chainable pass-throughs to the speed meter, sampler and crash
 * reporter.
 */
package com.meituan.metrics;

import android.content.Context;
import android.os.AsyncTask;

import com.meituan.android.common.babel.Babel;
import com.meituan.metrics.anr.AnrStatisticsManager;
import com.meituan.metrics.cache.MetricsCacheManager;
import com.meituan.metrics.config.MetricsConfig;
import com.meituan.metrics.config.MetricsConfigManager;
import com.meituan.metrics.config.MetricsRemoteConfig;
import com.meituan.metrics.crash.CrashReporter;
import com.meituan.metrics.laggy.LaggyMonitor;
import com.meituan.metrics.net.report.NetReporter;
import com.meituan.metrics.sampler.Sampler;
import com.meituan.metrics.speedmeter.SpeedMeter;
import com.meituan.metrics.traffic.TrafficManager;
import com.meituan.metrics.traffic.image.BigImageInterceptor;
import com.meituan.metrics.util.MetricsLog;
import com.meituan.snare.SnareFactory;
import com.meituan.snare.SnareImpl;

/**
 * Process-wide entry point for metrics. It holds the application context and local config once
 * init has run.
 */
public class Metrics {

    /**
     * Created lazily by getInstance; the private constructor keeps this the only instance.
     */
    private static Metrics instance;

    /**
     * Static, so setDebugEnabled changes it process-wide; here it only gates logging of the
     * applied remote config.
     */
    public static boolean debugEnabled = false;

    private Context context;

    /**
     * Static, and null until init builds it from the application context and config.
     */
    private static Environment environment;

    private MetricsConfig config;

    private final CompositeInterceptor interceptor = new CompositeInterceptor();

    private final SpeedMeter speedMeter;

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet.
     */
    public static Metrics getInstance() {
        if (instance == null) {
            synchronized (Metrics.class) {
                if (instance == null) {
                    instance = new Metrics();
                }
            }
        }
        return instance;
    }

    private Metrics() {
        speedMeter = SpeedMeter.getInstance();
    }

    public Context getContext() {
        return context;
    }

    public static Environment getEnvironment() {
        return environment;
    }

    public CompositeInterceptor getInterceptor() {
        return interceptor;
    }

    public Metrics init(Context context, MetricsConfig config) {
        // A non-null context marks init as done, so any later call only logs a warning and keeps
        // the first context and config.
        if (this.context != null) {
            MetricsLog.w("Metrics", "Metrics already initialized.");
            return this;
        }
        // Keeping the application context instead of the one passed in stops the singleton from
        // holding an activity for the life of the process.
        context = context.getApplicationContext();
        this.context = context;
        Babel.init(context);
        this.config = config;
        environment = new Environment(context.getApplicationContext(), config);

        // The cache and crash reporter are set up on the calling thread, so crash reporting is
        // active before init returns.
        MetricsCacheManager.getInstance().init(context);
        if (this.config.isCrashEnabled()) {
            CrashReporter.getInstance().init(context);
        }

        // Order matters: traffic is initialized before applyRemoteConfig, which may add a
        // big-image interceptor to the traffic manager, and the report is sent only after the
        // config is applied.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                TrafficManager.getInstance().init();
                applyRemoteConfig();
                NetReporter.getInstance().report();
            }
        });
        return this;
    }

    private void applyRemoteConfig() {
        MetricsRemoteConfig remoteConfig = MetricsConfigManager.getInstance().getConfig();
        // With no remote config, nothing is started and the speed meter is left running.
        if (remoteConfig == null) {
            return;
        }
        MetricsCacheManager.getInstance().setConfig(remoteConfig);
        if (config.isLaggyEnabled() && remoteConfig.isLagEnable()) {
            LaggyMonitor.getInstance().start(remoteConfig.lagThreshold, remoteConfig.maxReportCallstackTimes);
        }

        // The threshold must also be positive; for example, a remote threshold of 0 skips the
        // interceptor even when both flags are on.
        if (config.isBigImageEnabled() && remoteConfig.isBigImageEnable() && remoteConfig.bigImageThreshold > 0) {
            TrafficManager.getInstance().addInterceptor(new BigImageInterceptor(remoteConfig.bigImageThreshold));
        }

        // The speed meter stops if either the local or the remote startup-timer flag is off, and
        // keeps running only when both are on.
        if (!config.isStartupTimerEnabled() || !remoteConfig.isAppStartupTimerEnabled()) {
            speedMeter.stop();
        }

        if (config.isAnrEnabled() && remoteConfig.isAnrEnable()) {
            AnrStatisticsManager.getInstance().start(context);
        }

        // Sampling depends only on the local flag; the remote config supplies its settings
        // together with the local sampling rate.
        if (config.isSamplerEnabled()) {
            Sampler.getInstance().init(remoteConfig, config.getSamplingRate());
        }

        if (debugEnabled) {
            MetricsLog.i("Metrics", "initialized with " + remoteConfig.toString());
        }
    }

    public Metrics setDebugEnabled(boolean debugEnabled) {
        Metrics.debugEnabled = debugEnabled;
        return this;
    }

    /**
     * Before init this returns a default config with an empty app key, version and channel. It is
     * cached until init replaces it.
     */
    public MetricsConfig getConfig() {
        if (config == null) {
            config = new MetricsConfig() {
                @Override
                public SnareFactory getSnareFactory() {
                    return new SnareImpl();
                }

                @Override
                public String getAppKey() {
                    return "";
                }

                @Override
                public String getAppVersion() {
                    return "";
                }

                @Override
                public String getChannel() {
                    return "";
                }
            };
        }
        return config;
    }

    public Metrics startSpeedMeter() {
        if (speedMeter != null) {
            speedMeter.start();
        }
        return this;
    }

    public Metrics setPageName(String pageName) {
        if (speedMeter != null) {
            speedMeter.setPageName(pageName);
        }
        return this;
    }

    /**
     * Records a named step of the app start on the app-start speed meter.
     */
    public Metrics recordStep(String step) {
        if (speedMeter != null) {
            speedMeter.recordStep(step);
        }
        return this;
    }

    public Metrics startSampling(String tag) {
        Sampler.getInstance().start(tag);
        return this;
    }

    public Metrics stopSampling(String tag) {
        Sampler.getInstance().stop(tag);
        return this;
    }

    /**
     * Static, so callers can report without going through the instance; it only forwards to the
     * crash reporter.
     */
    public static void handleException(Throwable throwable, int source, String soVersion, boolean isInMainThread) {
        CrashReporter.getInstance().report(throwable, source, soVersion, isInMainThread);
    }
}
