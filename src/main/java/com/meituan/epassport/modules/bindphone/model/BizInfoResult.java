package com.meituan.epassport.modules.bindphone.model;

/**
 * The signed-in account's phone: whether one is bound (1) and which.
 */
public class BizInfoResult {
    /**
     * Any value but 1, including the 0 Gson leaves when the field is absent, means no phone is
     * bound.
     */
    private int bindMobile;
    private int intercode;
    private String phone;

    public int getBindMobile() {
        return bindMobile;
    }

    public int getIntercode() {
        return intercode;
    }

    public String getPhone() {
        return phone;
    }
}
