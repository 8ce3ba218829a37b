package com.components.erp.lib.settle.bean;

/**
 * 入驻接口的统一响应: code 200 is success, with the payload in data; any other code carries the
 * message to show in error.
 */
public class Result<T> {
    /**
     * Read data only when code is 200; otherwise show error.
     */
    public int code;
    public T data;
    public String error;
}
