package com.meituan.android.common.locate.megrez.library.request;

import com.meituan.android.common.locate.megrez.library.model.InertialLocation;

/**
 * What a request wrapper asks of the request manager.
 */
public interface MegrezRequestController {
    /**
     * BaseRequestWrapper calls these from start and stop, passing itself.
     */
    void startRealListener(BaseRequestWrapper wrapper);

    void stopRealListener(BaseRequestWrapper wrapper);

    InertialLocation getCurrentLocation();
}
