/*
 * Turns a throwable into its printed stack trace text and hands it, with the metrics environment,
 * the option and the thread flag, to a CrashWriter held by a lazily created singleton. Reports are
 * dropped until init has run, because init both sets enabled and builds the writer.
 */
package com.meituan.metrics.crash;

import android.content.Context;

import com.meituan.metrics.Metrics;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashReporter {
    private static volatile CrashReporter instance;
    private boolean enabled;
    private CrashWriter writer;

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static CrashReporter getInstance() {
        if (instance == null) {
            synchronized (CrashReporter.class) {
                if (instance == null) {
                    instance = new CrashReporter();
                }
            }
        }
        return instance;
    }

    private CrashReporter() {
    }

    public void init(Context context) {
        enabled = true;
        writer = new CrashWriter(context);
        writer.init();
    }

    /**
     * Null throwables are ignored. Only option and isMainThread reach the writer; source is never used.
     */
    public void report(Throwable throwable, int source, String option, boolean isMainThread) {
        if (enabled && writer != null && throwable != null) {
            StringWriter stringWriter = new StringWriter();
            throwable.printStackTrace(new PrintWriter(stringWriter));
            this.writer.write(stringWriter.toString(), Metrics.getEnvironment(), option, isMainThread, true);
        }
    }
}
