package com.components.erp.lib.bean;

import java.io.Serializable;

/**
 * An agreement the user signs: its type, number and the page showing it.
 */
public class ProtocolInfo implements Serializable {
    /**
     * Serializable, so the agreement can be put in an Intent extra.
     */
    public int type;
    public String protocolNo;
    public String url;
}
