package com.meituan.epassport.modules.password;

/**
 * The verify_event the server files an SMS code under, for each scene of the forgot flow
 * (the launch type of the forgot screen).
 */
public final class VerifyEvents {
    public static final int SCENE_FORGET_ACCOUNT = 1;
    public static final int SCENE_FORGET_PASSWORD = 2;
    public static final int SCENE_FORGET_TENANT = 3;

    private VerifyEvents() {
    }

    public static String forScene(int scene) {
        switch (scene) {
            case SCENE_FORGET_ACCOUNT:
                return "2";
            case SCENE_FORGET_TENANT:
                return "4";
            // Every scene but 1 and 3, the password scene included, is filed under "3":
            // forScene(1) gives "2", forScene(2) gives "3", forScene(3) gives "4".
            default:
                return "3";
        }
    }
}
