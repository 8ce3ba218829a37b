package com.meituan.android.common.dfingerprint;

/**
 * Receives the dfp id, from the local store or from the server, or the reason it could not be had.
 */
public interface DFPIdCallBack {
    void onSuccess(String dfp, long expireTime, String message);

    void onFailed(int code, String message);
}
