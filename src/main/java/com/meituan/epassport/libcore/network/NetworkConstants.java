/*
 * Holds constant tables. EnvHostInterceptor checks alternateHostAccountTypes, and an account type
 * from 10 to 13 sends requests to the secondary host.
 */
package com.meituan.epassport.libcore.network;

public class NetworkConstants {

    public static final int[] alternateHostAccountTypes = new int[]{10, 11, 12, 13};

    public static final String[] hosts = new String[]{
            "auth-beta.example",
            "auth-test.example",
            "auth-dev.example",
            "auth-staging.example",
            "auth-primary.example"
    };

    public static final int[] typeCodes = new int[]{
            4,
            5,
            3,
            2,
            1

    };
}
