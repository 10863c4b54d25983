/*
 * Runs the task's completion callback, if any, then releases the task; the callback is read before
 * release clears it and drops the task from the manager.
 */
package n.a.a.a.task;

import app.core.main.downloader.TaskListener;

public class CompleteRunnable implements Runnable
{
    public final DownloadTask task;

    public CompleteRunnable(DownloadTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        TaskListener listener = this.task.callback;
        if (listener != null)
            listener.onComplete();
        DownloadTask.release(this.task);
    }
}
