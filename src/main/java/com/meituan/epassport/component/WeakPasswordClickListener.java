/*
 * Click listener holding a WeakPasswordFragment. Each click is forwarded, with the clicked view,
 * to the fragment's handleClick method.
 */
package com.meituan.epassport.component;

import android.view.View;

public final class WeakPasswordClickListener implements View.OnClickListener {
    private final WeakPasswordFragment fragment;

    private WeakPasswordClickListener(WeakPasswordFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(WeakPasswordFragment fragment) {
        return new WeakPasswordClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.handleClick(v);
    }
}
