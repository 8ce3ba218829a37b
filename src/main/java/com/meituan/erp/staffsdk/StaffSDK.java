package com.meituan.erp.staffsdk;

import android.app.Application;
import android.content.Context;

import com.meituan.erp.staffsdk.env.StaffENV;

/**
 * 员工SDK: holds the host's application, callback and facts. The host calls {@link #init} at its
 * start, then {@link #setEnv} for its server environment.
 */
public final class StaffSDK {
    public static final StaffSDK INSTANCE = new StaffSDK();

    private Application application;
    private a callback;
    private StaffSDKInfoProvider infoProvider;

    private StaffSDK() {
    }

    /**
     * Only stores the three references. Every getter returns null until this runs, so a rank jump
     * made before it does nothing.
     */
    public void init(Application application, a callback, StaffSDKInfoProvider infoProvider) {
        this.application = application;
        this.callback = callback;
        this.infoProvider = infoProvider;
    }

    /**
     * Picks the server environment: 0 Beta, 1 Test, 2 Staging, 3 Online.
     */
    public void setEnv(int env) {
        // A value outside 0 to 3 leaves the current environment in place, which is Online from the
        // start.
        StaffENV.INSTANCE.setEnv(env);
    }

    /**
     * Null before init.
     */
    public Context getAppContext() {
        return application;
    }

    public a getCallback() {
        return callback;
    }

    public StaffSDKInfoProvider getStaffSDKInfoProvider() {
        return infoProvider;
    }

    /**
     * Whether staff requests go over the long link; the host turns it on for none, so they go
     * over plain HTTP.
     */
    public boolean isSharkEnable() {
        return false;
    }
}
