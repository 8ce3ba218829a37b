package com.meituan.epassport.base;

import android.content.Context;

/**
 * A screen a presenter of the SDK drives.
 */
public interface BaseView {
    /**
     * True shows the waiting indicator, false hides it.
     */
    void showProgress(boolean show);

    /** The screen's context, for messages and dialogs. */
    Context getHostContext();
}
