package app.core.main.downloader.network;

import app.core.main.downloader.entity.DownloadEntry;

import java.util.List;

/**
 * The store of unfinished downloads when none is kept.
 */
public class DefaultNetworkMonitor {

    public void put(DownloadEntry entry) {
    }

    /**
     * Entries not touched for the given number of days; null when none are kept.
     */
    public List<DownloadEntry> findEntries(int days) {
        // Callers must handle null here, unlike ContextNetworkMonitor, which returns a list.
        return null;
    }

    public void remove(int id) {
    }
}
