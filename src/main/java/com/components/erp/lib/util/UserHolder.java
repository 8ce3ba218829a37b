package com.components.erp.lib.util;

import com.meituan.epassport.modules.login.model.User;

/**
 * The account the delivery merchant's bind step signed up, kept for the rest of the flow.
 */
public final class UserHolder {
    /**
     * Null until set; the value lasts until overwritten or the process ends.
     */
    public static User user;

    private UserHolder() {
    }
}
