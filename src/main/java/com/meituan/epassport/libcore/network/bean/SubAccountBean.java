package com.meituan.epassport.libcore.network.bean;

/**
 * The answer to creating a staff sub-account: the account as the server keeps it.
 */
public class SubAccountBean {
    /**
     * Filled only by Gson from the response; with no setter it stays null when the server leaves
     * it out.
     */
    private BizAcctInfoTOBean bizAcctInfoTO;

    public BizAcctInfoTOBean getBizAcctInfoTO() {
        return bizAcctInfoTO;
    }

    /**
     * A staff sub-account: id, login name, phone with its country code, and display name.
     */
    public static class BizAcctInfoTOBean {
        /**
         * Gson leaves this at 0 when the server sends no id.
         */
        private long id;
        private String login;
        private String interCode;
        private String phone;
        private String name;

        public long getId() {
            return id;
        }

        public String getLogin() {
            return login;
        }

        public String getInterCode() {
            return interCode;
        }

        public String getPhone() {
            return phone;
        }

        public String getName() {
            return name;
        }
    }
}
