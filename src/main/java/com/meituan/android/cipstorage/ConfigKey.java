/*
 * Identifies a storage by its name plus the encrypted and multiProcess flags of its StorageConfig,
 * so that it can act as a map key. Other config fields and the creation time play no part in
 * equality.
 */
package com.meituan.android.cipstorage;

import java.util.concurrent.atomic.AtomicLong;

/**
 * identifies a storage by its key and its encrypted / multi-process flags
 */
public class ConfigKey {
    final String key;
    final StorageConfig config;
    /**
     * Creation time in milliseconds, set once when the key is built; equals and hashCode ignore
     * it.
     */
    private final AtomicLong createdAt = new AtomicLong(System.currentTimeMillis());

    ConfigKey(String key, StorageConfig config) {
        this.key = key;
        this.config = config;
    }

    long getCreatedAt() {
        return createdAt.get();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ConfigKey)) {
            return false;
        }
        ConfigKey other = (ConfigKey) o;
        return other.key.equals(this.key)
                && other.config.encrypted == this.config.encrypted
                && other.config.multiProcess == this.config.multiProcess;
    }

    @Override
    public int hashCode() {
        // Example: a key whose hashCode is 0, encrypted and not multiProcess, gives 17*31+0=527,
        // then 527*31+1=16338, then 16338*31+0=506478.
        int result = 17;
        result = 31 * result + key.hashCode();
        result = 31 * result + (config.encrypted ? 1 : 0);
        result = 31 * result + (config.multiProcess ? 1 : 0);
        return result;
    }
}
