package com.sankuai.erp.base.service.init.passport;

import com.components.erp.lib.base.AccountManager2;
import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.modules.login.model.User;
import com.sankuai.erp.base.service.utils.AppUtils;

/**
 * The signed-in account: the user and tenant of the sign-in SDK's stored user, and the store the
 * account works in.
 */
public final class PassportManager {
    /**
     * This is one stateless instance. Every getter asks the SDK for the stored user again, so the
     * values follow sign-in and sign-out without a refresh.
     */
    private static final Passport PASSPORT = new Passport() {
        @Override
        public String getUserId() {
            User user = EPassportSDK.getInstance().getUser(AppUtils.getApplication());
            // The numeric account id becomes a string, e.g. 123 gives "123".
            return user == null ? null : String.valueOf(user.getBizAcctId());
        }

        @Override
        public String getTenantNum() {
            User user = EPassportSDK.getInstance().getUser(AppUtils.getApplication());
            return user == null ? null : user.getPartKey();
        }

        @Override
        public String getPoiId() {
            User user = EPassportSDK.getInstance().getUser(AppUtils.getApplication());
            // The store comes from AccountManager2, but it is null whenever the SDK has no user.
            return user == null ? null : AccountManager2.getInstance().getPoiId();
        }
    };

    private PassportManager() {
    }

    public static Passport getPassport() {
        return PASSPORT;
    }
}
