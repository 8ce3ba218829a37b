package com.components.erp.lib.util;

import com.meituan.epassport.modules.login.model.User;

/**
 * The account a flow works for before it is the signed-in one (a delivery merchant's new
 * account): its token goes with the settle requests in place of the signed-in account's.
 */
public final class UserStateManager {
    public static User userInfo;

    private UserStateManager() {
    }
}
