package com.meituan.android.common.locate.megrez.library.request;

import com.meituan.android.common.locate.megrez.library.RequestConfig;

/**
 * A request in auto (driving) mode; the engine also recognises floors for it.
 */
public class GpsDriveRequestWrapper extends BaseRequestWrapper {
    /**
     * Adds no behaviour; only its type tells it apart from an ordinary request.
     */
    public GpsDriveRequestWrapper(MegrezRequestController controller, RequestListener listener, RequestConfig requestConfig) {
        super(controller, listener, requestConfig);
    }
}
