package app.core.main.downloader.entity;

/**
 * An unfinished download: its id and where its temp file lies.
 */
public class DownloadEntry {
    public final int id;
    /**
     * path is the directory; the temp file is CommonUtils.tempFilePath(path, title).
     */
    public final String path;
    public final String title;

    public DownloadEntry(int id, String path, String title) {
        this.id = id;
        this.path = path;
        this.title = title;
    }
}
