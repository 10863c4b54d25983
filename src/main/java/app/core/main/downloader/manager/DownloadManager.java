/*
 * Process-wide registry of download tasks keyed by download id. The map is a ConcurrentHashMap, so
 * callers on different threads can add, read and remove tasks without locking. The AtomicInteger
 * counter can be advanced by any thread without races.
 */
package app.core.main.downloader.manager;

import n.a.a.a.task.DownloadTask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The tasks by download id, and the counter that orders the queue.
 */
public class DownloadManager {
    public static DownloadManager instance;

    public final Map<Integer, DownloadTask> tasks = new ConcurrentHashMap<>();
    public final AtomicInteger idCounter = new AtomicInteger();

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) instance = new DownloadManager();
            }
        }
        return instance;
    }
}
