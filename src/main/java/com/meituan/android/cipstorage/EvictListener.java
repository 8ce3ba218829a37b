/*
 * Callback that EvictingCache invokes with each key and registry it evicts.
 */
package com.meituan.android.cipstorage;

public interface EvictListener {
    void onEvict(ConfigKey key, ListenerRegistry listenerRegistry);
}
