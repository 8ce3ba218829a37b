// Stand-in for the thread-pool SDK (Jarvis): plain JDK executors that run the work.
package com.sankuai.android.jarvis;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Hands out the executors the SDKs run their background work on.
 */
public final class Jarvis {
    private static final ExecutorService SHARED = Executors.newCachedThreadPool();

    private Jarvis() {
    }

    /**
     * A new single-thread executor whose thread carries the name.
     */
    public static ExecutorService a(final String name) {
        return Executors.newSingleThreadExecutor(r -> new Thread(r, name));
    }

    /**
     * The shared executor.
     */
    public static ExecutorService b() {
        return SHARED;
    }
}
