package com.meituan.android.cipstorage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The host's stand-in for MMKV's native engine (libmmkv.so, which can't run on the JVM), the way
 * Robolectric supplies Android's own native parts: each opened id is a map kept in the file at
 * its path, written through on every change. Registered with robolectric.properties
 * (instrumentedPackages + shadows); the Java side of MMKV runs as it is.
 */
@Implements(className = "com.meituan.android.cipstorage.MMKV", isInAndroidSdk = false)
public class ShadowMMKV {
    /** How often each path was opened, for the tests. */
    static final Map<String, Integer> OPENS = new ConcurrentHashMap<>();
    private static final Map<Long, String> PATHS = new ConcurrentHashMap<>();
    private static final Map<Long, HashMap<String, Object>> MAPS = new ConcurrentHashMap<>();
    /**
     * Handles start at 1 and only grow, so an unloaded handle is never handed out again.
     * Increments happen under the class lock of getMMKVWithID.
     */
    private static long nextHandle = 1;

    @RealObject
    private Object real;

    @Implementation
    protected static void initialize() {
    }

    @Implementation
    @SuppressWarnings("unchecked")
    protected static synchronized long getMMKVWithID(String id, int mode, String cryptKey) {
        // A missing file opens as an empty map. An unreadable one fails the open instead of
        // silently starting empty.
        HashMap<String, Object> map = new HashMap<>();
        if (new File(id).exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(id))) {
                map = (HashMap<String, Object>) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        // Counted on every open, including reopens of a path already open under another handle.
        OPENS.merge(id, 1, Integer::sum);
        // Each open gets a new handle with its own map, so two handles on one path do not see each
        // other's writes until the path is reopened.
        PATHS.put(nextHandle, id);
        MAPS.put(nextHandle, map);
        return nextHandle++;
    }

    /**
     * Shares the class lock with getMMKVWithID and removeValueForKey, so a map is never changed
     * while another thread writes it out.
     */
    private static synchronized boolean put(long handle, String key, Object value) {
        MAPS.get(handle).put(key, value);
        // Writes the whole map through on every change. False means only that the file write
        // failed; the in-memory change stays.
        return save(handle);
    }

    private static boolean save(long handle) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(PATHS.get(handle)))) {
            out.writeObject(MAPS.get(handle));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Values keep their boxed type, so decoding a key with another type's decoder throws
     * ClassCastException. A missing key yields the default.
     */
    private static Object get(long handle, String key, Object defaultValue) {
        Object value = MAPS.get(handle).get(key);
        return value != null ? value : defaultValue;
    }

    @Implementation
    protected long totalSize(long handle) {
        // The file's length reflects what was written through, not the map in memory.
        return new File(PATHS.get(handle)).length();
    }

    @Implementation
    protected void unload(MMKV.ICallBack callback) {
        // No handle is passed in, so it is read from the real object's nativeHandle field.
        long handle = ReflectionHelpers.getField(real, "nativeHandle");
        // Only the in-memory map is dropped; the file stays, so a later open reads the values
        // back.
        MAPS.remove(handle);
        PATHS.remove(handle);
        if (callback != null) {
            callback.callback(true);
        }
    }

    @Implementation
    protected boolean encodeBool(long handle, String key, boolean value) {
        return put(handle, key, value);
    }

    @Implementation
    protected boolean decodeBool(long handle, String key, boolean defaultValue) {
        return (Boolean) get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeInt(long handle, String key, int value) {
        return put(handle, key, value);
    }

    @Implementation
    protected int decodeInt(long handle, String key, int defaultValue) {
        return (Integer) get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeLong(long handle, String key, long value) {
        return put(handle, key, value);
    }

    @Implementation
    protected long decodeLong(long handle, String key, long defaultValue) {
        return (Long) get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeString(long handle, String key, String value, MMKV.ICallBack callBack) {
        return put(handle, key, value);
    }

    @Implementation
    protected String decodeString(long handle, String key, String defaultValue, MMKV.ICallBack callBack) {
        return (String) get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean containsKey(long handle, String key) {
        return MAPS.get(handle).containsKey(key);
    }

    @Implementation
    protected void removeValueForKey(long handle, String key, MMKV.ICallBack callBack) {
        boolean removed;
        synchronized (ShadowMMKV.class) {
            // Saved only when the key existed. A missing key reports false and leaves the file as
            // it was.
            removed = MAPS.get(handle).remove(key) != null && save(handle);
        }
        if (callBack != null) {
            callBack.callback(removed);
        }
    }

    @Implementation
    protected void fillAll(long handle, HashMap<String, Object> map, MMKV.ICallBack callBack) {
        // Copies into the caller's map, overwriting any entries it already has under the same
        // keys.
        map.putAll(MAPS.get(handle));
        if (callBack != null) {
            callBack.callback(true);
        }
    }
}
