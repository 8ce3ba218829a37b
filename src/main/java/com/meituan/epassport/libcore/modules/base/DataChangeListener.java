/*
 * Adapts the dialog's data-changed event to an Rx Action1. Whatever the dialog reports is cast to
 * Map and passed to the callback, so a value that is not a Map throws ClassCastException.
 */
package com.meituan.epassport.libcore.modules.base;

import com.meituan.epassport.core.basis.SimpleDialogFragment;

import java.util.Map;

import rx.functions.Action1;

public final class DataChangeListener implements SimpleDialogFragment.OnDataChangedListener {

    private final Action1 callback;

    private DataChangeListener(Action1 callback) {
        this.callback = callback;
    }

    public static SimpleDialogFragment.OnDataChangedListener create(Action1 callback) {
        return new DataChangeListener(callback);
    }

    @Override
    public void onChanged(Object values) {
        callback.call((Map) values);
    }
}
