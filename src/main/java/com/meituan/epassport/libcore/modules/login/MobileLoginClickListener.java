/*
 * Click listener that forwards to the mobile login fragment's interCode handler, passing the
 * clicked view through.
 */
package com.meituan.epassport.libcore.modules.login;

import android.view.View;

final public class MobileLoginClickListener implements View.OnClickListener {
    private final EPassportMobileLoginFragment fragment;

    private MobileLoginClickListener(EPassportMobileLoginFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(EPassportMobileLoginFragment fragment) {
        return new MobileLoginClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onInterCodeClick(view);
    }
}
