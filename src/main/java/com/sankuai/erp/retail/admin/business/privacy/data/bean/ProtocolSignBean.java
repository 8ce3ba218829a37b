/*
 * Request body that ProtocolApi.signProtocol posts when signing a protocol. It carries only the
 * protocol number, which stays null until setProtocolNo is called.
 */
package com.sankuai.erp.retail.admin.business.privacy.data.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ProtocolSignBean {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 协议编号protocolNo
     */
    private String protocolNo;

    /**
     * The patch hook has no return, so even a dispatched call falls through to this empty body,
     * and protocolNo starts null either way.
     */
    public ProtocolSignBean() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e5c42616a0eee2e506cecd13d45c8d9e", 6917529027641081856L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e5c42616a0eee2e506cecd13d45c8d9e", new Class[0], Void.TYPE);
        }
    }

    public String getProtocolNo() {
        return protocolNo;
    }

    public void setProtocolNo(String protocolNo) {
        this.protocolNo = protocolNo;
    }
}
