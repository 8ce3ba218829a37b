package com.meituan.metrics.util.thread;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs the metrics module's tasks one after another on a single background thread.
 */
public class TaskExecutor {
    /**
     * This is volatile so that the double-checked lock never hands another thread a half-built
     * instance.
     */
    private static volatile TaskExecutor instance;

    /**
     * This is the executor's own work queue, kept here so that runPending can drain it.
     */
    private final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();

    private final ThreadPoolExecutor executor;

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    private TaskExecutor() {
        // One thread over an unbounded queue means tasks are never rejected for capacity, and they
        // run one at a time in the order given.
        executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, queue, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "metrics-task");
                // As a daemon thread, it does not keep the process alive for pending tasks.
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    /**
     * Tasks run in the order they were passed in; a null task is ignored.
     */
    public void execute(Task task) {
        if (task == null) {
            return;
        }
        executor.execute(task);
    }

    /**
     * Runs the tasks still waiting for the thread on the calling thread, so none waits longer.
     */
    public void runPending() {
        Runnable task;
        // A task polled here leaves the queue, so the background thread never runs it too. A task
        // already running there may still be in progress.
        while ((task = queue.poll()) != null) {
            task.run();
        }
    }
}
