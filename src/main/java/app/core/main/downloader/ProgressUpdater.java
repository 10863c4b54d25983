/*
 * Receives a progress snapshot; the worker calls it through the callback executor.
 */
package app.core.main.downloader;

public interface ProgressUpdater {
    void onProgress(DownloadProgressInfo progressInfo);
}
