// Stand-in for the shared utility library's I/O helper (com.sankuai.common.utils): closes a stream
// and ignores the failure.
package com.sankuai.common.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Quiet closing.
 */
public final class IoUtils {
    private IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
