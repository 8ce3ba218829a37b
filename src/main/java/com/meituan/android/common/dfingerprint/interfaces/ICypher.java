package com.meituan.android.common.dfingerprint.interfaces;

/**
 * Encrypts the upload and the stored dfp id; the host app supplies it.
 */
public interface ICypher {
    byte[] encrypt(byte[] data);

    byte[] decrypt(byte[] data);
}
