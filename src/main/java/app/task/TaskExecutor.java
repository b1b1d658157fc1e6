/*
 * Runs each submitted task on one shared cached thread pool, which reuses idle threads and adds
 * threads as needed.
 */
package app.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void submit(BaseTask task) {
        executor.execute(task);
    }
}
