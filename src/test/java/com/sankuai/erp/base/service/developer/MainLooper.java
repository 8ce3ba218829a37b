package com.sankuai.erp.base.service.developer;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.Supplier;

/**
 * Waits for work that ends on the main thread after a request to the stand-in server.
 */
public final class MainLooper {
    private MainLooper() {
    }

    /** Runs the main looper's due tasks until {@code found} answers, for up to five seconds. */
    public static <T> T await(Supplier<T> found) throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = found.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(20);
        }
        return null;
    }
}
