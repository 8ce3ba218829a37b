package com.meituan.epassport.track;

import com.meituan.epassport.EPassportSDK;

/**
 * Hands the SDK's statistics to the host's adapter; without one they are dropped.
 */
public final class Tracker {
    private Tracker() {
    }

    /**
     * Nothing is queued: events sent before an adapter is set are lost.
     */
    public static void trackEvent(String category, String action, String label) {
        // Looked up on every call, so an adapter set or removed later applies from the next event
        // on.
        TrackAdapter adapter = EPassportSDK.getInstance().getTrackAdapter();
        if (adapter != null) {
            adapter.trackEvent(category, action, label);
        }
    }

    public static void trackClick(String pageId, String cid, String bid) {
        TrackAdapter adapter = EPassportSDK.getInstance().getTrackAdapter();
        if (adapter != null) {
            adapter.trackClick(pageId, cid, bid);
        }
    }

    public static void trackPageView(String pageId, String cid) {
        TrackAdapter adapter = EPassportSDK.getInstance().getTrackAdapter();
        if (adapter != null) {
            adapter.trackPageView(pageId, cid);
        }
    }

    public static void trackPageDisappear(String pageId, String cid) {
        TrackAdapter adapter = EPassportSDK.getInstance().getTrackAdapter();
        if (adapter != null) {
            adapter.trackPageDisappear(pageId, cid);
        }
    }
}
