package com.meituan.epassport.libcore.ui;

/**
 * Represents a loadable view.
 */
public interface LoadableView {

    /**
     * Shows/Hides the progress of loading.
     */
    void setLoading(boolean show);

    void hideLoading();

    /**
     * Cancels every pending request for good; called when the screen is destroyed.
     */
    void unsubscribe();
}
