/*
 * Click listener holding a WeakPasswordFragment. Each click calls the fragment's static
 * access$2600 method, passing the fragment and the clicked view.
 */
package com.meituan.epassport.component;

import android.view.View;

public final class WeakPasswordAccessClickListener implements View.OnClickListener {
    private final WeakPasswordFragment fragment;

    private WeakPasswordAccessClickListener(WeakPasswordFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(WeakPasswordFragment fragment) {
        return new WeakPasswordAccessClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        WeakPasswordFragment.access$2600(fragment, v);
    }
}
