/*
 * Filter predicate for the mobile-login chain; each BizApiResponse is checked by
 * validateMobileLoginResponse, and a false result drops the item, so the success subscriber never
 * sees it.
 */
package com.meituan.epassport.libcore.modules.waimaiverify;

import com.meituan.epassport.network.model.BizApiResponse;

import rx.functions.Func1;

public final class MobileLoginResponseCheck implements Func1 {
    private final WaimaiVerifyPresenterImpl presenter;

    private MobileLoginResponseCheck(WaimaiVerifyPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Func1 create(WaimaiVerifyPresenterImpl presenter) {
        return new MobileLoginResponseCheck(presenter);
    }

    @Override
    public Object call(Object p1) {
        return presenter.validateMobileLoginResponse((BizApiResponse) p1);
    }
}
