/*
 * Func2 that turns two strings into a change-password request. call casts both arguments to String
 * and passes them, with the map captured at creation, to requestChangePassword, returning its
 * Observable.
 */
package com.meituan.epassport.component;

import java.util.HashMap;

import rx.functions.Func2;

public final class ChangePasswordFunc implements Func2 {
    private final HashMap params;

    private ChangePasswordFunc(HashMap hashMap) {
        this.params = hashMap;
    }

    public static Func2 create(HashMap hashMap) {
        return new ChangePasswordFunc(hashMap);
    }

    @Override
    public Object call(Object first, Object second) {
        return ChangePasswordPresenter.requestChangePassword(this.params, (String) first, (String) second);
    }
}
