/*
 * Three priority levels for a download task; TaskParams starts at MEDIUM.
 */
package app.core.main.downloader;

public enum DownloadPriority {
    LOW, MEDIUM, HIGH
}
