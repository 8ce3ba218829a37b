/*
 * Response of ProtocolApi.protocolExist: a flag saying whether the requested protocol exists, plus
 * a nested Protocol holding its number and URL. Both classes are plain mutable holders with
 * no-argument constructors and getter/setter pairs, so a converter can fill them field by field.
 * Until set, exist is false and protocol is null, so callers should check the flag or test for
 * null before reading the nested values.
 */
package com.sankuai.erp.retail.admin.business.privacy.data.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RetailExistProtocol {

    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * true是否存在，false不存在
     */
    private boolean exist;


    /**
     * protocol
     */
    private Protocol protocol;

    /**
     * A patched call does not return early, so construction always finishes with the default field
     * values.
     */
    public RetailExistProtocol() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "347655ce97a4b033a356171a2e4d7b03", 6917529027641081856L,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "347655ce97a4b033a356171a2e4d7b03", new Class[0], Void.TYPE);
        }
    }

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }

    public Protocol getProtocol() {
        return protocol;
    }

    public void setProtocol(Protocol protocol) {
        this.protocol = protocol;
    }

    /**
     * Static nested class, so it can be created without an enclosing RetailExistProtocol. Its
     * protocolNo and url both start null and are only filled through the setters.
     */
    public static class Protocol {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 协议编号protocolNo,url
         */
        private String protocolNo;

        private String url;

        public Protocol() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7f7712d20b688ddc2b6e5ae8200308a7", 6917529027641081856L,
                    new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7f7712d20b688ddc2b6e5ae8200308a7", new Class[0], Void.TYPE);
            }
        }

        public String getProtocolNo() {
            return protocolNo;
        }

        public void setProtocolNo(String protocolNo) {
            this.protocolNo = protocolNo;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
