package com.meituan.android.cipstorage;

import android.content.Context;

/**
 * The storage center: a named channel of key-value storage. Every instance of a channel works on
 * the same open map, which {@link StorageManager} keeps (and may evict and reopen from its file).
 */
public final class d {
    /** The mode that shares the channel between processes. */
    private static final int MULTI_PROCESS = 2;

    private final CipsStorage storage;

    private d(CipsStorage storage) {
        this.storage = storage;
    }

    /**
     * Opens the channel; mode 2 shares it between processes.
     */
    public static d a(Context context, String channel, int mode) {
        AppEnvironment.init(context);
        ConfigKey key = new ConfigKey(channel, new StorageConfig(false, mode == MULTI_PROCESS));
        return new d(StorageFactory.create(key, mode));
    }

    /** Removes the key. */
    public boolean a(String key) {
        return storage.remove(key);
    }

    public boolean a(String key, String value) {
        return storage.setString(key, value);
    }

    public boolean a(String key, long value) {
        return storage.setLong(key, value);
    }

    public String b(String key, String defaultValue) {
        return storage.getString(key, defaultValue);
    }

    public long b(String key, long defaultValue) {
        return storage.getLong(key, defaultValue);
    }
}
