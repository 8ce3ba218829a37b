package com.meituan.metrics.interceptor;

import com.meituan.metrics.model.MetricsEvent;

/**
 * Receives metrics events when they start and when they end.
 */
public interface MetricsInterceptor {

    /**
     * Called when the event starts; onEventEnd follows when it ends.
     */
    void onEventStart(MetricsEvent e);

    void onEventEnd(MetricsEvent e);
}
