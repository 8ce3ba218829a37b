package com.components.erp.lib.settle.bean;

/**
 * 最新协议: the page of the agreement and its number.
 */
public class ProtocolResp {
    /**
     * The same two values as ProtocolInfo, without its type.
     */
    public String url;
    public String protocolNo;
}
