// Stand-in for the update SDK's download listener: told the download's steps and progress on the main thread.
package com.meituan.android.uptodate.interfac;

import com.meituan.android.uptodate.model.VersionInfo;

/**
 * Download steps: 2 = the package is already downloaded, 4 = the download started,
 * 5 = the download finished.
 */
public interface c {
    /** Whether the listener wants the download's progress. */
    boolean a();

    void a(int type, VersionInfo versionInfo);

    void a(long progress, long total);
}
