/*
 * Action1 tied to one AccountLoginFragment that passes each emission, cast to Void, to the
 * fragment's lambda$setupSecondaryEventBind$10.
 */
package com.meituan.epassport.modules.login.view;

/**
 * @see rx.functions.Action1#call
 */
public final class AccountLoginVoidSecondAction implements rx.functions.Action1 {
    private final AccountLoginFragment fragment;

    private AccountLoginVoidSecondAction(AccountLoginFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(AccountLoginFragment fragment) {
        return new AccountLoginVoidSecondAction(fragment);
    }

    @Override
    public void call(java.lang.Object arg) {
        // Void has no public constructor, so in practice only null passes this cast.
        fragment.lambda$setupSecondaryEventBind$10((Void) arg);
    }
}
