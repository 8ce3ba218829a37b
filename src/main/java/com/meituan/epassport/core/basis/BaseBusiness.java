package com.meituan.epassport.core.basis;

/**
 * A part of a screen that binds its own views and runs its own requests.
 */
public abstract class BaseBusiness {
    /** Finds and binds the part's views in the host's root view. */
    public abstract void initViews();
}
