package app.core.main.downloader;

/**
 * Told when a download starts.
 */
public interface TaskAction {
    void execute();
}
