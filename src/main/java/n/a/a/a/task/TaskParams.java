/*
 * Inputs for a download task. The url, path and title are fixed at construction, while priority
 * starts at MEDIUM and may be changed.
 */
package n.a.a.a.task;

import app.core.main.downloader.DownloadPriority;

/**
 * What a DownloadTask is made from.
 */
public class TaskParams {
    public final String url;
    public final String path;
    public final String title;
    public DownloadPriority priority = DownloadPriority.MEDIUM;

    public TaskParams(String url, String path, String title) {
        this.url = url;
        this.path = path;
        this.title = title;
    }
}
