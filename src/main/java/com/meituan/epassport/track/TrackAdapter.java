package com.meituan.epassport.track;

/**
 * The host's statistics, to which the SDK reports its screens and clicks.
 */
public interface TrackAdapter {
    void trackEvent(String category, String action, String label);

    /**
     * Tracker forwards each call with its arguments unchanged.
     */
    void trackClick(String pageId, String cid, String bid);

    void trackPageView(String pageId, String cid);

    void trackPageDisappear(String pageId, String cid);
}
