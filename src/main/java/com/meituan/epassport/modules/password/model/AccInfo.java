package com.meituan.epassport.modules.password.model;

import java.util.List;

/**
 * The accounts bound to a mobile: each with its tenant and login name.
 */
public class AccInfo {
    /**
     * Null or empty when the mobile has no account; FindPassWordActivity shows its no-account text
     * for both.
     */
    private List<Account> accounts;

    public List<Account> getAccounts() {
        return accounts;
    }

    /**
     * One account bound to the mobile.
     */
    public static class Account {
        private String partKey;
        private String login;

        public String getPartKey() {
            return partKey;
        }

        public String getLogin() {
            return login;
        }
    }
}
