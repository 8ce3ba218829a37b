package com.meituan.metrics.traffic;

import android.net.TrafficStats;
import android.os.Process;

import com.meituan.metrics.util.MetricsLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Interceptor;

/**
 * Keeps the OkHttp interceptors that the metrics module adds to the app's HTTP clients, and logs
 * the app's network traffic when it is initialized.
 */
public class TrafficManager {
    private static volatile TrafficManager instance;

    private final List<Interceptor> interceptors = new CopyOnWriteArrayList<>();

    private boolean initialized;

    public static TrafficManager getInstance() {
        if (instance == null) {
            synchronized (TrafficManager.class) {
                if (instance == null) {
                    instance = new TrafficManager();
                }
            }
        }
        return instance;
    }

    private TrafficManager() {
    }

    /**
     * Only the first call acts: it logs the bytes this app's uid has received and sent so far.
     */
    public synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        int uid = Process.myUid();
        MetricsLog.i("TrafficManager", "rx=" + TrafficStats.getUidRxBytes(uid) + " tx=" + TrafficStats.getUidTxBytes(uid));
    }

    /**
     * A null interceptor is ignored.
     */
    public void addInterceptor(Interceptor interceptor) {
        if (interceptor != null) {
            interceptors.add(interceptor);
        }
    }
}
