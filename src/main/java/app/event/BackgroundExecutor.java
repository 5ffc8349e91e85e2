package app.event;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One background thread pool for small jobs off the main thread. */
public final class BackgroundExecutor {
    private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static BackgroundExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        pool.execute(task);
    }
}
