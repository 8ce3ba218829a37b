// Stand-in for the request-signing SDK's versions (Candy).
package com.meituan.android.common.candy;

/**
 * Version of the signature scheme.
 */
public enum CandyVersion {
    Ver1_1
}
