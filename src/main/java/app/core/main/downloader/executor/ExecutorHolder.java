/*
 * Lazily made, process-wide holder of one ExecutorPool. Its download thread count is read from
 * DownloadSettings only once, at the first getInstance(), so later changes to the setting do not
 * resize the pool.
 */
package app.core.main.downloader.executor;

import app.core.main.downloader.manager.DownloadSettings;

public class ExecutorHolder {
    public static ExecutorHolder instance;

    public final ExecutorPool pool = new ExecutorPool(DownloadSettings.instance.threadCount);

    public static ExecutorHolder getInstance() {
        if (instance == null) {
            synchronized (ExecutorHolder.class) {
                if (instance == null) instance = new ExecutorHolder();
            }
        }
        return instance;
    }
}
