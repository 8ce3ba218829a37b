package com.meituan.epassport.libcore.modules.registersubaccount;

/**
 * Stateless combiner shared by every caller; returns whether all latest input texts are non-empty.
 */
public final class AllFilledFunc
        implements rx.functions.i {
    public static rx.functions.i getInstance() {
        return INSTANCE;
    }

    private AllFilledFunc() {
        // This constructor is intentionally empty, nothing special is needed here.
    }

    private static final AllFilledFunc INSTANCE = new AllFilledFunc();

    @Override
    public Object a(Object[] args) {
        return EPassportRegisterSubAccountFragment.allFieldsFilled(args);
    }
}
