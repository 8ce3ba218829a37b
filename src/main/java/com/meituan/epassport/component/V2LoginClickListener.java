/*
 * Click listener holding a V2LoginActivity. Each click is forwarded, with the clicked view, to the
 * activity's _lambda$initViewAction$146 method.
 */
package com.meituan.epassport.component;

import android.view.View;

public final class V2LoginClickListener implements View.OnClickListener {
    private final V2LoginActivity activity;

    private V2LoginClickListener(V2LoginActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(V2LoginActivity activity) {
        return new V2LoginClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity._lambda$initViewAction$146(v);
    }
}
