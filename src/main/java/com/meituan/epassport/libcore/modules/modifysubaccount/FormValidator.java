/*
 * A stateless shared Func4 that combineLatest uses to turn the latest password, confirm, mobile
 * and nickname text into one Boolean. Every call is delegated to the fragment's static
 * isFormValid.
 */
package com.meituan.epassport.libcore.modules.modifysubaccount;

import rx.functions.Func4;

public final class FormValidator implements Func4<CharSequence,CharSequence,CharSequence,CharSequence,Boolean> {

    private static final FormValidator INSTANCE = new FormValidator();
    private FormValidator() {
    }

    public static Func4<CharSequence,CharSequence,CharSequence,CharSequence,Boolean> getInstance() {
        return INSTANCE;
    }

    @Override
    public Boolean call(CharSequence password, CharSequence confirmPassword, CharSequence mobile, CharSequence nickname) {
        return EPassportModifySubAccountFragment.isFormValid(password,confirmPassword,mobile,nickname);
    }
}
