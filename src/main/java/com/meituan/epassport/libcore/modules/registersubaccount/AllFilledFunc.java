/*
 * Stateless singleton FuncN that combineLatest uses to fold the latest text of every input into
 * one Boolean by delegating to the fragment's allFieldsFilled check.
 */
package com.meituan.epassport.libcore.modules.registersubaccount;

import rx.functions.FuncN;
public final class AllFilledFunc
        implements FuncN {
    public static FuncN getInstance() {
        return INSTANCE;
    }

    private AllFilledFunc() {
        // This constructor is intentionally empty, nothing special is needed here.
    }

    private static final AllFilledFunc INSTANCE = new AllFilledFunc();

    @Override
    public Object call(Object... args) {
        return EPassportRegisterSubAccountFragment.allFieldsFilled(args);
    }
}
