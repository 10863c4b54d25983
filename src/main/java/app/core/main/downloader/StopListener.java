package app.core.main.downloader;

/**
 * A task's cancel listener.
 */
public interface StopListener {
    void onCancel();
}
