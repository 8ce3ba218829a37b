/*
 * Callback that receives a slow message's duration, its monitor label and sampled stacks.
 */
package com.meituan.metrics.laggy;

import java.util.List;

public interface LaggyListener {

    void onLaggy(long duration, String label, List<StackTraceElement[]> stacks);

}
