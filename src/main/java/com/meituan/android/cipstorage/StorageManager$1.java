package com.meituan.android.cipstorage;

import java.io.File;

public class StorageManager$1 implements Runnable {
    StorageManager manager;

    @Override
    public void run() {
        // Unloads every config's maps before wiping both base directories.
        StorageManager.access$2500(manager, StorageConfig.all());
        StorageManager.clearDirectory(new File(PathUtils.baseDir(true)));
        StorageManager.clearDirectory(new File(PathUtils.baseDir(false)));
    }
}
