package com.meituan.metrics.anr;

/**
 * Told when a file in the ANR traces directory changes.
 */
public interface AnrListener {

    /**
     * Called on the file observer's thread with the name of the changed file.
     */
    void onTracesChanged(String path);
}
