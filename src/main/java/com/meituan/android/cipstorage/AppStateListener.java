package com.meituan.android.cipstorage;

/**
 * Marks a part of the storage that follows the app's state; the app has no state events to
 * hand on yet.
 */
public interface AppStateListener {
}
