package com.meituan.metrics.util.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs the metrics module's tasks one after another on a single background thread.
 */
public class TaskExecutor {
    private static volatile TaskExecutor instance;

    private final ExecutorService executor;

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
        executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "metrics-task");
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
}
