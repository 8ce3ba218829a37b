package com.meituan.android.cipstorage;

import java.io.File;

/**
 * Where the storage keeps its files: one folder for single-process and one for multi-process
 * maps under the app's files directory.
 */
final class PathUtils {
    private PathUtils() {
    }

    static String baseDir(boolean multiProcess) {
        return AppEnvironment.appContext.getFilesDir() + File.separator + "cips" + File.separator
                + (multiProcess ? "mp" : "sp");
    }

    static String mmkvFile(ConfigKey key) {
        return baseDir(key.config.multiProcess) + File.separator + (key.config.encrypted ? "e_" : "") + key.key;
    }

    static String mmkvMetaFile(ConfigKey key) {
        return mmkvFile(key) + ".meta";
    }

    static String mmkvLockFile(ConfigKey key) {
        return mmkvFile(key) + ".lock";
    }

    static String mmkvCrcFile(ConfigKey key) {
        return mmkvFile(key) + ".crc";
    }

    /**
     * The abi the package manager installed the app's native libraries for, in the apk's folder
     * naming, or null when it can't be told.
     */
    static String getPreferredAbi(android.content.Context context) {
        String dir = context.getApplicationInfo().nativeLibraryDir;
        String name = dir == null ? "" : new File(dir).getName();
        switch (name) {
            case "arm64":
                return "arm64-v8a";
            case "arm":
                return "armeabi-v7a";
            case "x86":
            case "x86_64":
                return name;
            default:
                return null;
        }
    }
}
