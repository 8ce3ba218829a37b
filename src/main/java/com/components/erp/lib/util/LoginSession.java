package com.components.erp.lib.util;

import com.components.erp.lib.bean.ProtocolInfo;
import com.meituan.epassport.modules.login.model.User;

/**
 * What the sign-in and sign-up screens hand each other: the account just signed in or signed up
 * (to fill the sign-in form) and the agreement the sign-up showed.
 */
public final class LoginSession {
    /**
     * Plain static fields with no synchronization; values last until overwritten or the process
     * ends.
     */
    public static User user;
    public static ProtocolInfo protocolInfo;

    private LoginSession() {
    }
}
