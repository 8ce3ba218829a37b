/*
 * Wraps the fragment as a View.OnClickListener for the action bar's left image. Each click calls
 * onCloseClicked, which finishes the host activity unless ActivityUtils reports it invalid.
 */
package com.meituan.epassport.libcore.modules.modifysubaccount;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {

    private final EPassportModifySubAccountFragment fragment;

    private CloseClickListener(EPassportModifySubAccountFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(EPassportModifySubAccountFragment fragment) {
        return new CloseClickListener(fragment);
    }

    @Override public void onClick(View view) {
        fragment.onCloseClicked(view);
    }
}
