// Stand-in for the one-id SDK: no device-id service here, so no id is handed out.
package com.meituan.android.common.unionid.oneid;

import android.content.Context;

import com.meituan.android.common.unionid.oneid.cache.IOneIdCallback;

/**
 * Hands out the one-id of this device.
 */
public final class OneIdHandler {
    private static final OneIdHandler INSTANCE = new OneIdHandler();

    private OneIdHandler() {
    }

    public static OneIdHandler getInstance(Context context) {
        return INSTANCE;
    }

    /**
     * The id service can't be reached here: the callback is not called.
     */
    public void getOneId(IOneIdCallback callback) {
    }
}
