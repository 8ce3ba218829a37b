/*
 * Lets the action bar's back image call the fragment's onBackClicked. That method closes the
 * hosting activity while it is still valid.
 */
package com.meituan.epassport.libcore.modules.modifypassword;

import android.view.View;

public final class ModifyPasswordBackClickListener implements View.OnClickListener {
    private final EPassportModifyPasswordFragment fragment;

    private ModifyPasswordBackClickListener(EPassportModifyPasswordFragment fragment) {
        this.fragment = fragment;

    }

    public static View.OnClickListener create(EPassportModifyPasswordFragment fragment) {
        return new ModifyPasswordBackClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onBackClicked(v);
    }
}
