// Stand-in for the update SDK's check listener: told the server's answer on the main thread.
package com.meituan.android.uptodate.interfac;

import com.meituan.android.uptodate.model.VersionInfo;

/**
 * Gets the answer of one update check; null when the server could not be asked.
 */
public interface VersionInfoListener {
    void onVersionInfo(VersionInfo versionInfo);
}
