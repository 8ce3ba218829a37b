package com.meituan.epassport;

import com.meituan.epassport.libcore.network.EPassportEnv;

/**
 * The swim lane's passport host, which the app's StaffSdkInit sets (its SwimLane branch) once
 * BusinessInit is in the build: the stand-in server. The SDK itself is installed by the app's
 * start (PassportInit, PassportManager.installSdk).
 */
public final class SignInHost {
    private SignInHost() {
    }

    public static void install(String serverUrl) {
        EPassportEnv.INSTANCE.setScheme("http");
        EPassportEnv.INSTANCE.setHost(serverUrl.replace("http://", ""));
    }
}
