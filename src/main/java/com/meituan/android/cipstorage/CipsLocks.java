/*
 * Holds one static read-write lock that the package shares within a process.
 */
package com.meituan.android.cipstorage;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class CipsLocks {
    /*
    * 进程内共享的读写锁
    * */
    static final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
}
