package com.meituan.epassport.libcore.modules.modifyaccount;

/**
 * Stateless, so a single shared instance serves every subscriber; it maps text to whether it is
 * non-empty.
 */
public final class ModifyAccountNotEmptyFunc implements rx.functions.f<CharSequence, Boolean> {
    private static final ModifyAccountNotEmptyFunc INSTANCE = new ModifyAccountNotEmptyFunc();

    private ModifyAccountNotEmptyFunc() {
    }

    public static rx.functions.f<CharSequence, Boolean> getInstance() {
        return INSTANCE;
    }

    @Override
    public Boolean call(CharSequence charSequence) {
        return EPassportModifyAccountFragment.isNotEmpty(charSequence);
    }
}
