package app.core.main.downloader;

/**
 * Bytes downloaded so far and the whole size, -1 while unknown.
 */
public class DownloadProgressInfo {
    /**
     * Example: progress 150000 with totalSize 300000 is half done; check totalSize for -1 before
     * dividing.
     */
    public final long progress;
    public final long totalSize;

    public DownloadProgressInfo(long progress, long totalSize) {
        this.progress = progress;
        this.totalSize = totalSize;
    }
}
