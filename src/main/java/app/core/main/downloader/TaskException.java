/*
 * Checked wrapper that also keeps the failure in a public field for listeners.
 */
package app.core.main.downloader;

/**
 * Why a download failed.
 */
public class TaskException extends Exception {
    public final Exception cause;

    public TaskException(Exception cause) {
        super(cause);
        this.cause = cause;
    }
}
