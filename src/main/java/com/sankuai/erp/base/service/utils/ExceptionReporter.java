package com.sankuai.erp.base.service.utils;

/**
 * Reports an exception that the app caught and went on from.
 */
public final class ExceptionReporter {
    private ExceptionReporter() {
    }

    public static void report(Throwable throwable) {
        // This only logs, at error level under this tag.
        PrintLogger.error("ExceptionReporter", throwable);
    }
}
