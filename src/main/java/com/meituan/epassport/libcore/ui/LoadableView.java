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
     * Implementations decide what is repeated; this interface only declares the hook.
     */
    void retry();
}
