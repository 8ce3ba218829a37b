package erp.sankuai.com.component.erppay.plantform.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the payment SDK's callbacks on the main thread.
 */
public final class TaskExecutor {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TaskExecutor() {
    }

    public static void execute(Runnable task) {
        // post always queues, even from the main thread, so the task runs later and never inline.
        MAIN.post(task);
    }
}
