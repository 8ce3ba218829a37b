package com.meituan.android.common.locate.megrez.library.request;

import com.meituan.android.common.locate.megrez.library.RequestConfig;

/**
 * One added location request: while started it counts as a listener of the engine.
 */
public abstract class BaseRequestWrapper {
    private final MegrezRequestController controller;
    private final RequestListener listener;
    private final RequestConfig requestConfig;

    BaseRequestWrapper(MegrezRequestController controller, RequestListener listener, RequestConfig requestConfig) {
        this.controller = controller;
        this.listener = listener;
        this.requestConfig = requestConfig;
    }

    /**
     * Start and stop only hand this wrapper to the controller; pairing them is left to the caller.
     */
    public void start() {
        controller.startRealListener(this);
    }

    public void stop() {
        controller.stopRealListener(this);
    }

    public RequestListener getListener() {
        return listener;
    }

    public RequestConfig getRequestConfig() {
        return requestConfig;
    }

    /**
     * With a null listener the error is dropped without notice.
     */
    public void onInnerErrorHappend(int code) {
        if (listener != null) {
            listener.onError(code);
        }
    }
}
