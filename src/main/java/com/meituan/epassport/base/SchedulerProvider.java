package com.meituan.epassport.base;

import rx.Scheduler;

/**
 * The threads presenters run their work and their view updates on.
 */
public interface SchedulerProvider {
    /** Where the view is told. */
    Scheduler ui();

    /** Where requests run. */
    Scheduler io();
}
