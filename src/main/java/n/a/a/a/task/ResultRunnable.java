/*
 * Calls onCancel on the task's cancelListener if set, reading it at run time so a released task
 * does nothing.
 */
package n.a.a.a.task;

import app.core.main.downloader.StopListener;

public class ResultRunnable implements Runnable
{
    public final DownloadTask task;

    public ResultRunnable(DownloadTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        StopListener listener = task.cancelListener;
        if (listener != null)
            listener.onCancel();
    }
}
