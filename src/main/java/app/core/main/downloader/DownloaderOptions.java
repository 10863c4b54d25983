package app.core.main.downloader;

/**
 * What AdsBootstrap.initDownloader copies into DownloadSettings.
 */
public class DownloaderOptions {
    /**
     * Once copied, a threadCount below 1 still gives ExecutorPool one thread.
     */
    public int threadCount = 3;
    public int retryLimit = 3;
    public int bufferSize = 8192;
    public String cacheDir;
    /**
     * Keeps unfinished downloads in a database, so that stale temp files are cleaned up.
     */
    public boolean useContextMonitor;
}
