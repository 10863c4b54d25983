package app.core.main.downloader;

/**
 * A task's stop listener: told when its download has paused.
 */
public interface StartListener {
    void onStart();
}
