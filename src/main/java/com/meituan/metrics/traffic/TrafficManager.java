package com.meituan.metrics.traffic;

import android.net.TrafficStats;
import android.os.Process;

import com.meituan.metrics.util.MetricsLog;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Keeps the OkHttp interceptors that the metrics module adds to the app's HTTP clients, runs them
 * in the clients hooked through {@link #interceptor()}, and logs the app's network traffic.
 */
public class TrafficManager {
    private static volatile TrafficManager instance;

    /**
     * Interceptors may be added while calls run; none are removed, so an index below a size read
     * earlier stays valid, and a call under way may also run one added during it.
     */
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
        // Set before logging, so a failure in the log call still keeps init from running twice.
        initialized = true;
        int uid = Process.myUid();
        // Either total is TrafficStats.UNSUPPORTED (-1) where the device doesn't count per uid.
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

    /**
     * Logs the bytes one request sent and received (-1 when unknown).
     */
    public void record(String host, long sent, long received) {
        // -1 means the length was unknown.
        MetricsLog.d("TrafficManager", host + " sent=" + sent + " received=" + received);
    }

    /**
     * The interceptor hooked into the app's OkHttp 3 clients: it runs the interceptors added
     * here, in order, around the call and records its traffic.
     */
    public Interceptor interceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // Index 0 starts the added interceptors; each one's proceed moves to the next, and
                // past the last the real chain proceeds.
                Response response = proceed(chain, request, 0);
                // Sizes come from the original request, not one an added interceptor replaced. A
                // missing body counts as 0; contentLength gives -1 when the length is not known in
                // advance.
                record(request.url().host(), request.body() == null ? 0 : request.body().contentLength(),
                        response.body() == null ? 0 : response.body().contentLength());
                return response;
            }
        };
    }

    private Response proceed(final Interceptor.Chain chain, final Request request, final int index) throws IOException {
        // With interceptors A and B added, a call runs A, then B, then the real chain, and returns
        // through B and A.
        if (index >= interceptors.size()) {
            return chain.proceed(request);
        }
        // Each level's request() returns the request handed to it, so a rewritten request reaches
        // the next interceptor.
        return interceptors.get(index).intercept(new Interceptor.Chain() {
            @Override
            public Request request() {
                return request;
            }

            @Override
            public Response proceed(Request next) throws IOException {
                return TrafficManager.this.proceed(chain, next, index + 1);
            }

            // Connection, call and timeouts come from the outer chain.
            @Override
            public Connection connection() {
                return chain.connection();
            }

            @Override
            public Call call() {
                return chain.call();
            }

            @Override
            public int connectTimeoutMillis() {
                return chain.connectTimeoutMillis();
            }

            @Override
            public Interceptor.Chain withConnectTimeout(int timeout, TimeUnit unit) {
                return chain.withConnectTimeout(timeout, unit);
            }

            @Override
            public int readTimeoutMillis() {
                return chain.readTimeoutMillis();
            }

            @Override
            public Interceptor.Chain withReadTimeout(int timeout, TimeUnit unit) {
                return chain.withReadTimeout(timeout, unit);
            }

            @Override
            public int writeTimeoutMillis() {
                return chain.writeTimeoutMillis();
            }

            @Override
            public Interceptor.Chain withWriteTimeout(int timeout, TimeUnit unit) {
                return chain.withWriteTimeout(timeout, unit);
            }
        });
    }
}
