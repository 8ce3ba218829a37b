package com.dianping.nvnetwork;

import android.content.Context;

/**
 * Process-wide settings of the NV network: the debug switch, the app id and the source of the
 * union id given at init, and whether the app is in the background.
 */
public final class NetworkEnvironment {

    /**
     * Volatile, so a value set on one thread is seen by requests on others without locking.
     */
    private static volatile boolean debug;
    private static volatile Context context;
    private static volatile int appId;
    private static volatile UnionIdCallback unionIdCallback;
    private static volatile boolean background;

    /**
     * Asked for the union id each time a request needs it.
     */
    public interface UnionIdCallback {
        String getUnionId();
    }

    private NetworkEnvironment() {
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * Sets up the network once for the app; mode, channel, the switch and the version are taken for
     * the long link, which this replacement does not keep.
     */
    public static void init(Context appContext, int id, int mode, String channel, boolean enabled, String version,
            UnionIdCallback callback) {
        appId = id;
        unionIdCallback = callback;
        // The application context is kept, not the caller's, so this static field does not hold a
        // screen alive; setting it last marks init as done.
        context = appContext.getApplicationContext();
    }

    public static boolean isInitialized() {
        // Before init, appId is 0 and unionId is null.
        return context != null;
    }

    public static int appId() {
        return appId;
    }

    /** The union id from the callback given at init, or null before it. */
    public static String unionId() {
        // Read once into a local, so the null check and the call use the same callback even if
        // init runs meanwhile.
        UnionIdCallback callback = unionIdCallback;
        return callback == null ? null : callback.getUnionId();
    }

    public static void setBackground(boolean inBackground) {
        background = inBackground;
    }
}
