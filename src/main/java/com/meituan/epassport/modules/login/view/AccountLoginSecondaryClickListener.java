/*
 * Click listener tied to one AccountLoginFragment; each click passes the clicked View to the
 * fragment's lambda$onViewCreated$2.
 */
package com.meituan.epassport.modules.login.view;

import android.view.View;

/**
 * @see android.view.View.OnClickListener#onClick
 */
public final class AccountLoginSecondaryClickListener implements View.OnClickListener {
    private final AccountLoginFragment fragment;

    private AccountLoginSecondaryClickListener(AccountLoginFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call builds a new listener, and that listener holds the fragment for as long as it
     * stays attached to a view.
     */
    public static View.OnClickListener create(AccountLoginFragment fragment) {
        return new AccountLoginSecondaryClickListener(fragment);
    }

    @Override
    public void onClick(android.view.View arg) {
        fragment.lambda$onViewCreated$2(arg);
    }
}
