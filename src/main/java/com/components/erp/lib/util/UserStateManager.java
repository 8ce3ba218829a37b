package com.components.erp.lib.util;

import com.meituan.epassport.modules.login.model.User;

/**
 * An account whose token the settle requests carry in place of the signed-in account's; while
 * none is set, the signed-in account's token goes.
 */
public final class UserStateManager {
    /**
     * Setting this back to null makes the settle requests carry the signed-in account's token
     * again.
     */
    public static User userInfo;

    private UserStateManager() {
    }
}
