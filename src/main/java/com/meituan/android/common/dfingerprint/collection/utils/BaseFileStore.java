package com.meituan.android.common.dfingerprint.collection.utils;

import android.content.Context;

import com.meituan.android.cipstorage.d;

/**
 * file store base for commons
 */
public class BaseFileStore {
    /**
     * The context
     */
    protected Context mContext = null;
    /**
     * The file path
     */
    private String mPath = null;

    /**
     * The backing key-value storage
     */
    private d settings = null;

    /**
     * Instantiates a new Base file store.
     *
     * @param context     the context
     * @param storagePath the storage path
     */
    protected BaseFileStore(final Context context, final String storagePath) {
        // With a null context, settings stay null and every read or write becomes a no-op
        // returning defaults.
        if (null == context) {
            return;
        }
        // An empty path is treated like null and leaves mPath unset.
        if (null != storagePath && !"".equals(storagePath)) {
            this.mPath = storagePath;
        }
        this.mContext = context;
        // All subclasses share the one "sec_dfp_settings" store, so key names must not collide.
        settings = d.a(mContext, "sec_dfp_settings", 2);
    }

    /**
     * Clear file value.
     */
    protected synchronized void clear(final String keyName) {
        if (null == settings || null == keyName) {
            return;
        }
        settings.a(keyName);
    }

    /**
     * Write file value.
     *
     * @param value file value
     */
    protected synchronized void writeString(final String keyName, final String value) {
        // Null values are ignored rather than stored, so a key cannot be cleared by writing null;
        // use clear instead.
        if (null == settings || null == keyName || null == value) {
            return;
        }
        settings.a(keyName, value);
    }

    protected synchronized void writeLong(String keyName, Long value) {
        if (null == settings || null == keyName) {
            return;
        }
        settings.a(keyName, value.longValue());
    }

    /**
     * Read file string.
     *
     * @return file string
     */
    protected String readString(final String keyName) {
        if (null != settings && null != keyName) {
            return settings.b(keyName, (String) null);
        }
        return null;
    }

    /**
     * -1 doubles as "missing" and as a stored -1, so callers cannot tell them apart.
     */
    protected long readLong(final String keyName) {
        if (null != settings && null != keyName) {
            return settings.b(keyName, -1L);
        }
        return -1;
    }

}
