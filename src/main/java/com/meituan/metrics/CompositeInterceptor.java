/*
 * Forwards each metrics event's start and end callbacks to every non-null interceptor in its list,
 * in list order, and drops a null event without calling any of them.
 */
package com.meituan.metrics;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.meituan.metrics.interceptor.MetricsInterceptor;
import com.meituan.metrics.model.MetricsEvent;

public class CompositeInterceptor implements MetricsInterceptor {

    private final List<MetricsInterceptor> interceptors;

    public CompositeInterceptor() {
        // A copy-on-write list lets the loops below iterate over a snapshot, so interceptors added
        // or removed at the same time never cause a ConcurrentModificationException.
        interceptors = new CopyOnWriteArrayList<>();
    }

    @Override
    public void onEventStart(MetricsEvent e) {
        if (interceptors != null && e != null ) {
            for (MetricsInterceptor interceptor : interceptors) {
                if (interceptor == null) {
                    continue;
                }
                interceptor.onEventStart(e);
            }
        }
    }

    @Override
    public void onEventEnd(MetricsEvent e) {
        if (interceptors != null && e != null ) {
            for (MetricsInterceptor interceptor : interceptors) {
                if (interceptor == null) {
                    continue;
                }
                interceptor.onEventEnd(e);
            }
        }
    }
}
