package com.meituan.android.common.dfingerprint;

/**
 * Receives the encoded fingerprint data collected in the background.
 */
public interface DFPDataCallBack {
    void onSuccess(String data);

    void onFailed(int code, String message);
}
