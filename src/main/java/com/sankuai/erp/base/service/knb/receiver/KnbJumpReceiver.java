package com.sankuai.erp.base.service.knb.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the web container's requests to open a link that is not a web page (an app route);
 * the app registers a subclass for {@link #ACTION_JUMP} and opens the link in {@link #jump}.
 */
public abstract class KnbJumpReceiver extends BroadcastReceiver {
    /**
     * The container sends this with setPackage set to its own app, so only receivers in this app
     * get it.
     */
    public static final String ACTION_JUMP = "com.sankuai.erp.knb.action.JUMP";
    public static final String EXTRA_URL = "url";

    @Override
    public void onReceive(Context context, Intent intent) {
        // getStringExtra gives null when the extra is missing, so jump must cope with a null url.
        jump(intent.getStringExtra(EXTRA_URL));
    }

    public abstract void jump(String url);
}
