/*
 * Global download configuration read by the worker and by the executor pool. Its store starts as a
 * DefaultNetworkMonitor, which keeps nothing until another monitor is assigned to the field.
 */
package app.core.main.downloader.manager;

import app.core.main.downloader.network.DefaultNetworkMonitor;

public class DownloadSettings {
    public static final DownloadSettings instance = new DownloadSettings();

    public int connectTimeout;
    public int readTimeout;
    public int threadCount = 3;
    public int retryLimit;
    public int bufferSize = 8192;
    public String cacheDir;
    /**
     * The store of unfinished downloads.
     */
    public DefaultNetworkMonitor networkMonitor = new DefaultNetworkMonitor();

    public DefaultNetworkMonitor getDbInstance() {
        return networkMonitor;
    }
}
