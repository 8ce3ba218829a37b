package com.meituan.epassport.libcore.modules.login;

import android.view.View;

/**
 * Click listener that forwards to the fragment's register handler and passes the clicked view
 * through.
 */
final public class LoginFragmentClickAction implements View.OnClickListener {
    private final EPassportLoginFragment fragment;

    private LoginFragmentClickAction(EPassportLoginFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(EPassportLoginFragment fragment) {
        return new LoginFragmentClickAction(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onRegisterClick(view);
    }
}
