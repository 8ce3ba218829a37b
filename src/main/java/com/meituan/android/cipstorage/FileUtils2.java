package com.meituan.android.cipstorage;

import java.io.File;

/**
 * File helpers of the storage.
 */
final class FileUtils2 {
    private FileUtils2() {
    }

    /**
     * Deletes the file, or the folder with everything in it; a missing path is left alone.
     */
    static void delete(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child.getPath());
            }
        }
        file.delete();
    }
}
