package com.meituan.metrics.util.thread;

/**
 * A unit of work run by TaskExecutor off the caller's thread.
 */
public interface Task extends Runnable {
}
