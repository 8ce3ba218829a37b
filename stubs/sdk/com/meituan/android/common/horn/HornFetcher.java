// Stand-in for the remote-configuration SDK's fetcher: no configuration is fetched here; it only
// names the answer of the log upload.
package com.meituan.android.common.horn;

/**
 * Fetches configurations from the remote-configuration service.
 */
public final class HornFetcher {

    private HornFetcher() {
    }

    /** The answer of the log upload; status 200 means the logs were taken. */
    public static final class ReportResponse {
        public int status;
    }
}
