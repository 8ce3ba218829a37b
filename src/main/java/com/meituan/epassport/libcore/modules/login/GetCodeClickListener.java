/*
 * Forwards clicks on the mobile page's get-code button, with the clicked view, to that page's
 * onGetCodeClick, holding the fragment for as long as the button holds this listener.
 */
package com.meituan.epassport.libcore.modules.login;

import android.view.View;

public final class GetCodeClickListener implements View.OnClickListener {

    private final EPassportMobileLoginFragment fragment;

    private GetCodeClickListener(EPassportMobileLoginFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(EPassportMobileLoginFragment fragment) {
        return new GetCodeClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onGetCodeClick(v);
    }
}
