package com.meituan.android.cipstorage;

import java.util.Arrays;
import java.util.List;

/**
 * How a storage is kept: encrypted or not, shared between processes or not.
 */
public final class StorageConfig {
    final boolean encrypted;
    final boolean multiProcess;

    StorageConfig(boolean encrypted, boolean multiProcess) {
        this.encrypted = encrypted;
        this.multiProcess = multiProcess;
    }

    /**
     * Every config a storage can have.
     */
    static List<StorageConfig> all() {
        return Arrays.asList(new StorageConfig(false, false), new StorageConfig(false, true),
                new StorageConfig(true, false), new StorageConfig(true, true));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StorageConfig && ((StorageConfig) o).encrypted == encrypted
                && ((StorageConfig) o).multiProcess == multiProcess;
    }

    @Override
    public int hashCode() {
        return (encrypted ? 2 : 0) + (multiProcess ? 1 : 0);
    }
}
