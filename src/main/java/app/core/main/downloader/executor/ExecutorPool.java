package app.core.main.downloader.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Downloads run on a pool; listeners are told on the main thread; files are deleted on a thread
 * of their own.
 */
public class ExecutorPool {
    private static final ThreadFactory DAEMON = runnable -> {
        Thread thread = new Thread(runnable, "downloader");
        // Daemon threads do not keep the process alive on their own.
        thread.setDaemon(true);
        return thread;
    };

    public final ExecutorService downloadExecutor;
    public final Executor callbackExecutor;
    public final Executor resultExecutor;
    public final Executor fileExecutor;

    public ExecutorPool(int threadCount) {
        // newFixedThreadPool rejects a count below 1, so 0 or less becomes one thread.
        downloadExecutor = Executors.newFixedThreadPool(Math.max(1, threadCount), DAEMON);
        Handler mainThread = new Handler(Looper.getMainLooper());
        callbackExecutor = mainThread::post;
        resultExecutor = callbackExecutor;
        // A single thread, so file deletions run one after another in the order they were
        // submitted.
        fileExecutor = Executors.newSingleThreadExecutor(DAEMON);
    }
}
