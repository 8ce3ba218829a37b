package com.meituan.android.common.dfingerprint.utils.log;

/**
 * Where the host app wants the SDK's caught errors reported.
 */
public interface IMTGuardCrashLogReporter {
    void report(Throwable throwable);
}
