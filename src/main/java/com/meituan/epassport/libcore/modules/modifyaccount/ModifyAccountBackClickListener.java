/*
 * Lets the action bar's back image call the fragment's finishIfDetached. That method closes the
 * hosting activity while it is still valid.
 */
package com.meituan.epassport.libcore.modules.modifyaccount;

import android.view.View;

public final class ModifyAccountBackClickListener implements View.OnClickListener {
    private final EPassportModifyAccountFragment fragment;

    private ModifyAccountBackClickListener(EPassportModifyAccountFragment fragment) {
        this.fragment = fragment;

    }

    public static View.OnClickListener create(EPassportModifyAccountFragment fragment) {
        return new ModifyAccountBackClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.finishIfDetached(v);
    }
}
