/*
 * Plain click listener that sends complete-button clicks to the fragment's onCompleteClicked. That
 * method runs the same validate-and-submit path as the throttled Rx action.
 */
package com.meituan.epassport.libcore.modules.modifyaccount;

import android.view.View;

public final class ModifyAccountSubmitClickListener implements View.OnClickListener {
    private final EPassportModifyAccountFragment fragment;

    private ModifyAccountSubmitClickListener(EPassportModifyAccountFragment fragment) {
        this.fragment = fragment;

    }

    public static View.OnClickListener create(EPassportModifyAccountFragment fragment) {
        return new ModifyAccountSubmitClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onCompleteClicked(v);
    }
}
