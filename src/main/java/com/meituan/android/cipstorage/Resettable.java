/*
 * Lets a storage drop its cached map handle when asked.
 */
package com.meituan.android.cipstorage;

public interface Resettable {
    void reset();
}
