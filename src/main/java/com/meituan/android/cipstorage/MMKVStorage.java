/*
 * Implements the key-value storage API on one MMKV map, selected by a ConfigKey and an open mode.
 * The map handle is fetched lazily from StorageManager, which registers this object as a
 * Resettable listener on the map's registry. reset drops the handle, so the next access fetches it
 * again. Plain keys hold primitive or string values, while a key prefixed with "::Object::" holds
 * the path of a file whose text getAll returns and remove deletes. Every key-taking method refuses
 * keys that are empty or carry that prefix.
 */
package com.meituan.android.cipstorage;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MMKVStorage implements CipsStorage, Resettable {
    /**
     * volatile so that a handle set by one thread is seen fully built by others in the unlocked
     * fast path of mmkv().
     */
    private volatile MMKV mmkv;
    private final ConfigKey configKey;
    private final int mode;

    public MMKVStorage(ConfigKey configKey, int mode) {
        // A null key is rejected with ERR_ILL_ARG before any map is opened.
        if (configKey == null) {
            throw new CIPRuntimeException(CIPRuntimeException.ERR_ILL_ARG, "mapId can't be null");
        }
        this.configKey = configKey;
        this.mode = mode;
    }

    // lazily opened; cleared again by reset() when the map gets evicted
    private MMKV mmkv() {
        // Double-checked locking: the unlocked read serves the common case, and the second check
        // under the lock keeps two threads from both calling getMMKV. reset takes the same
        // monitor, so it cannot clear the field between the check and the assignment.
        MMKV m = mmkv;
        if (m == null) {
            synchronized (this) {
                m = mmkv;
                if (m == null) {
                    m = StorageManager.getInstance().getMMKV(configKey, mode, this);
                    mmkv = m;
                }
            }
        }
        return m;
    }

    /**
     * Rejects empty keys and keys with the object prefix, so callers cannot read or overwrite an
     * object slot through the plain accessors. For example, "::Object::a" gives false from
     * setString and the default from getString.
     */
    private boolean isValidKey(String key) {
        return !TextUtils.isEmpty(key) && !key.startsWith("::Object::");
    }

    @Override
    public ConfigKey getInfo() {
        return configKey;
    }

    @Override
    public boolean setBoolean(String key, boolean value) {
        // An invalid key reports false without calling mmkv(), so the map is not opened for it.
        if (!isValidKey(key)) {
            return false;
        }
        return mmkv().putBool(key, value);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        if (!isValidKey(key)) {
            return defaultValue;
        }
        return mmkv().getBool(key, defaultValue);
    }

    @Override
    public boolean setInt(String key, int value) {
        if (!isValidKey(key)) {
            return false;
        }
        return mmkv().putInt(key, value);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        if (!isValidKey(key)) {
            return defaultValue;
        }
        return mmkv().getInt(key, defaultValue);
    }

    @Override
    public boolean setLong(String key, long value) {
        if (!isValidKey(key)) {
            return false;
        }
        return mmkv().putLong(key, value);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        if (!isValidKey(key)) {
            return defaultValue;
        }
        return mmkv().getLong(key, defaultValue);
    }

    @Override
    public boolean setString(String key, String value) {
        if (!isValidKey(key)) {
            return false;
        }
        return mmkv().putString(key, value);
    }

    @Override
    public String getString(String key, String defaultValue) {
        if (!isValidKey(key)) {
            return defaultValue;
        }
        return mmkv().getString(key, defaultValue);
    }

    @Override
    public boolean remove(String key) {
        if (!isValidKey(key)) {
            return false;
        }
        // The object path is read before either entry is removed, because afterwards it can no
        // longer be looked up. The file is deleted only if removing the object entry reports
        // success.
        final String objectKey = objectKey(key);
        final String objectPath = mmkv().getString(objectKey);
        mmkv().remove(key, null);
        mmkv().remove(objectKey, new MMKV.ICallBack() {
            @Override
            public void callback(boolean success) {
                if (success) {
                    // Deletes the file at the path read before the entry was removed.
                    FileUtils2.delete(objectPath);
                }
            }
        });
        // Returns true for any valid key, whether or not it existed or the removals succeeded.
        return true;
    }

    @Override
    public boolean contains(String key) {
        if (!isValidKey(key)) {
            return false;
        }
        // A key counts as present if either its plain value or its object entry exists.
        return mmkv().contains(key) || mmkv().contains(objectKey(key));
    }

    @Override
    public void reset() {
        // Locks the same monitor as mmkv(), so a reset never interleaves with a lazy open.
        synchronized (this) {
            mmkv = null;
        }
    }

    private String objectKey(String key) {
        return "::Object::" + key;
    }

    @Override
    public Map<String, ?> getAll() {
        final HashMap result = new HashMap<>();
        mmkv().getAll(result, new MMKV.ICallBack() {
            @Override
            public void callback(boolean success) {
                if (!success) {
                    return;
                }
                // object entries hold a file path; replace them with the file's text under the plain key
                Iterator iterator = result.entrySet().iterator();
                // Object values are collected in a separate map and merged after the loop, because
                // adding to result while iterating it would throw ConcurrentModificationException;
                // iterator.remove is the removal a HashMap iterator permits mid-loop.
                HashMap objects = new HashMap<>();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    String key = (String) entry.getKey();
                    if (key.startsWith("::Object::")) {
                        objects.put(key.substring("::Object::".length()),
                                TextFileStore.readText(AppEnvironment.context, entry.getValue().toString()));
                        iterator.remove();
                    }
                }
                // If a plain key and its object entry both exist, the file text overwrites the
                // plain value here; a missing file yields null.
                result.putAll(objects);
            }
        });
        return result;
    }
}
