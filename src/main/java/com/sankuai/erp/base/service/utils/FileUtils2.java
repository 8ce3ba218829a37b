package com.sankuai.erp.base.service.utils;

import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.Closeable;
import java.io.IOException;

/**
 * File helpers.
 */
public final class FileUtils2 {
    private FileUtils2() {
    }

    /** Closes the stream, if any, and ignores a failure to close. */
    public static void closeQuietly(Closeable closeable) {
        // A null stream is accepted, so a finally block can pass whatever it opened, even if
        // opening failed.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // nothing to do
        }
    }

    /**
     * Adds the image to the device's gallery.
     *
     * @return whether the gallery took it
     */
    public static boolean saveImageToGallery(Bitmap bitmap, String name, String description) {
        // insertImage returns the new item's URI, or null when the insert fails; only that null
        // turns into false.
        return MediaStore.Images.Media.insertImage(AppUtils.getContext().getContentResolver(), bitmap, name, description) != null;
    }
}
