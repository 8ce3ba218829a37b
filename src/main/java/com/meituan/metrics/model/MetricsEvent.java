package com.meituan.metrics.model;

/**
 * A metrics event passed to interceptors at its start and end.
 */
public class MetricsEvent {
}
