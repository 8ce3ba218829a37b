/*
 * Gson-mapped envelope for image upload responses, holding the payload under "data" and a
 * "success" flag that callers of StaffApiManager.upload check themselves.
 */
package com.meituan.erp.staffsdk.net.bean;

import com.google.gson.annotations.SerializedName;

public class StaffVenusResultBean<T> {
    
    @SerializedName("data")
    private T mData;
    
    /**
     * If the response omits "success", the field stays false.
     */
    @SerializedName("success")
    private boolean mSuccess;

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        this.mData = data;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    public void setSuccess(boolean success) {
        this.mSuccess = success;
    }

    @Override
    public String toString() {
        return "StaffVenusResultBean{" +
                "mData=" + mData +
                ", mSuccess=" + mSuccess +
                '}';
    }
}
