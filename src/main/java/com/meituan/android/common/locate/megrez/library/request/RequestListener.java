package com.meituan.android.common.locate.megrez.library.request;

/**
 * Told when the engine stops on an error while the request listens.
 */
public interface RequestListener {
    /**
     * BaseRequestWrapper calls this only when it holds a non-null listener.
     */
    void onError(int code);
}
