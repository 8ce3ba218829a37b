/*
 * Creates every CipsStorage as an MMKVStorage for the given key and mode.
 */
package com.meituan.android.cipstorage;

public class StorageFactory {
    static CipsStorage create(ConfigKey configKey, int mode) {
        return new MMKVStorage(configKey, mode);
    }
}
