/*
 * Click listener bound to one fragment and set on the action bar's left image; each click forwards
 * the view to onBackClick, which finishes the hosting activity.
 */
package com.meituan.epassport.libcore.modules.registersubaccount;

import android.view.View;

public final class BackClickListener
        implements View.OnClickListener {
    private final EPassportRegisterSubAccountFragment fragment;

    private BackClickListener(EPassportRegisterSubAccountFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(EPassportRegisterSubAccountFragment fragment) {
        return new BackClickListener(fragment);
    }

    @Override
    public void onClick(View p1) {
        fragment.onBackClick(p1);
    }
}
