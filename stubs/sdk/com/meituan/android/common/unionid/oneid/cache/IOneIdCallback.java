// Stand-in for the one-id SDK's callback type.
package com.meituan.android.common.unionid.oneid.cache;

/**
 * Receives the one-id.
 */
public interface IOneIdCallback {
    void call(String oneId);
}
