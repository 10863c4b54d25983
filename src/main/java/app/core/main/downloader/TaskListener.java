/*
 * Final outcome listener: either a failure with its TaskException, or completion.
 */
package app.core.main.downloader;

public interface TaskListener {
    void onError(TaskException error);

    void onComplete();
}
