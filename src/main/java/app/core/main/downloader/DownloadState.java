/*
 * Life-cycle states of a download; the worker itself sets RUNNING and COMPLETED.
 */
package app.core.main.downloader;

public enum DownloadState {
    QUEUED, RUNNING, PAUSED, COMPLETED, CANCELLED, FAILED, UNKNOWN
}
