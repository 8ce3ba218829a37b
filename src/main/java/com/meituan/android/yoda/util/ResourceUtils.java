package com.meituan.android.yoda.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Resources of the verification UI, read through the running application.
 */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static int getColor(int resId) {
        // Nothing is caught here; a missing resource throws, unlike getDrawable.
        return ContextCompat.getColor(application(), resId);
    }

    /**
     * Null when the resource can't be loaded.
     */
    public static Drawable getDrawable(int resId) {
        try {
            return ContextCompat.getDrawable(application(), resId);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Context application() {
        try {
            // The running application is read through the hidden
            // ActivityThread.currentApplication, so no context has to be passed in.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
