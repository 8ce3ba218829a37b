// Stand-in for the uuid SDK (GetUUID): the uuid is made on this device and kept in its preferences.
package com.meituan.uuid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Hands out the install's uuid.
 */
public final class e {
    private static final e INSTANCE = new e();

    private e() {
    }

    public static e a() {
        return INSTANCE;
    }

    /** Listens for the uuid; it is known at once here, so the listener is not needed. */
    public void a(m listener) {
    }

    public synchronized String a(Context context) {
        SharedPreferences sp = context.getSharedPreferences("uuid_sdk", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }
}
