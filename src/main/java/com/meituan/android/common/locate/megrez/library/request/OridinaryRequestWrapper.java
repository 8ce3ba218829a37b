package com.meituan.android.common.locate.megrez.library.request;

import com.meituan.android.common.locate.megrez.library.RequestConfig;

/**
 * An ordinary (walking) request.
 */
public class OridinaryRequestWrapper extends BaseRequestWrapper {
    /**
     * Adds no behaviour; only its type tells it apart from a drive request.
     */
    public OridinaryRequestWrapper(MegrezRequestController controller, RequestListener listener, RequestConfig requestConfig) {
        super(controller, listener, requestConfig);
    }
}
