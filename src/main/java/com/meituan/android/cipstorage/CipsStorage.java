package com.meituan.android.cipstorage;

import java.util.Map;

/**
 * One key-value storage of the center: typed values under string keys.
 */
public interface CipsStorage {
    boolean setBoolean(String key, boolean value);

    boolean getBoolean(String key, boolean defaultValue);

    boolean setInt(String key, int value);

    int getInt(String key, int defaultValue);

    boolean setLong(String key, long value);

    long getLong(String key, long defaultValue);

    boolean setString(String key, String value);

    String getString(String key, String defaultValue);

    boolean remove(String key);

    boolean contains(String key);

    /**
     * The key and config the storage was opened with.
     */
    ConfigKey getInfo();

    Map<String, ?> getAll();
}
