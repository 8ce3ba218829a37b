package com.meituan.erp.staffsdk.utls;

import android.util.Log;

import com.meituan.erp.staffsdk.StaffSDK;
import com.meituan.erp.staffsdk.a;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands a message {"action": ...} to the web pages through the host.
 */
final class StaffMessages {
    private StaffMessages() {
    }

    static void send(String action) {
        a callback = StaffSDK.INSTANCE.getCallback();
        // With no host callback the message is dropped without a log.
        if (callback == null) {
            return;
        }
        try {
            callback.a(new JSONObject().put("action", action));
        } catch (JSONException e) {
            Log.w("StaffSDK", "message " + action, e);
        }
    }
}
