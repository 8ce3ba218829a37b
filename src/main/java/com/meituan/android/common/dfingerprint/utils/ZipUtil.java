package com.meituan.android.common.dfingerprint.utils;

import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Gzip compression of the collected payload.
 */
public final class ZipUtil {
    private ZipUtil() {
    }

    /**
     * Returns null when the data is null or cannot be compressed.
     */
    public static byte[] compress(byte[] data) {
        if (data == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (Exception e) {
            return null;
        }
        return out.toByteArray();
    }
}
