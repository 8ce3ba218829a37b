/*
 * A serializable holder for an old and a new phone number, with plain setters and getters and no
 * validation. Both fields stay null until they are set.
 */
package com.sankuai.erp.retail.admin.ui.presenter;

import java.io.Serializable;

public class ReBindPhoneInfo implements Serializable {
    private String oldPhone;
    private String newPhone;

    public ReBindPhoneInfo() {
    }

    public void setOldPhone(String phone) {
        oldPhone = phone;
    }

    public String getOldPhone() {
        return oldPhone;
    }

    public void setNewPhone(String phone) {
        newPhone = phone;
    }

    public String getNewPhone() {
        return newPhone;
    }
}
