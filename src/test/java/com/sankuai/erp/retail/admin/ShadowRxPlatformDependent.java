package com.sankuai.erp.retail.admin;

import android.os.Build;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1 detects Android with Class.forName("android.os.Build$VERSION", true, systemClassLoader).
 * Under Maven the system class loader holds the raw android-all jar (it is 'provided'), whose
 * android.os.Build static initializer calls a native method and throws ExceptionInInitializerError,
 * which RxJava does not catch. Answer from the sandbox's Build instead, as on a device.
 * Registered with robolectric.properties (instrumentedPackages + shadows).
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowRxPlatformDependent {
    /**
     * Answers with the sandbox's SDK level, so RxJava takes its Android path without loading the
     * raw Build class.
     */
    @Implementation
    protected static int resolveAndroidApiVersion() {
        return Build.VERSION.SDK_INT;
    }
}
