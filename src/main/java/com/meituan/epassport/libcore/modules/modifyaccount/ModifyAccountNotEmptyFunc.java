/*
 * Stateless Rx mapping from input text to whether the text is non-empty, delegating to the
 * fragment's static isNotEmpty. Because it holds no state, one shared instance serves every
 * subscriber.
 */
package com.meituan.epassport.libcore.modules.modifyaccount;

import rx.functions.Func1;
public final class ModifyAccountNotEmptyFunc implements Func1<CharSequence, Boolean> {
    private static final ModifyAccountNotEmptyFunc INSTANCE = new ModifyAccountNotEmptyFunc();

    private ModifyAccountNotEmptyFunc() {
    }

    public static Func1<CharSequence, Boolean> getInstance() {
        return INSTANCE;
    }

    @Override
    public Boolean call(CharSequence charSequence) {
        return EPassportModifyAccountFragment.isNotEmpty(charSequence);
    }
}
