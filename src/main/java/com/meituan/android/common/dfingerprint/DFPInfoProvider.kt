package com.meituan.android.common.dfingerprint

/**
 * What the host app tells the fingerprint SDK about itself; each value goes into the collected
 * payload, a null one as an empty string.
 */
interface DFPInfoProvider {
    val UUID: String?
    val magicNumber: String?
    val channel: String?
    val pushToken: String?
    fun business(): String?
    fun source(): String?
    fun dpid(): String?
    fun optional(): String?
}
