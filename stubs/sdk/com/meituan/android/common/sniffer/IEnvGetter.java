// Stand-in for the business-monitor SDK's environment callback: the monitor asks it who and where the user is.
package com.meituan.android.common.sniffer;

/**
 * User and city the monitor's events are tagged with.
 */
public interface IEnvGetter {
    String getUserId();

    String getCityId();
}
