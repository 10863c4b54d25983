/*
 * Runs onStart on the task's stopListener if one is set; the field is read at run time, so a
 * released task does nothing.
 */
package n.a.a.a.task;

import app.core.main.downloader.StartListener;

public class ProgressRunnable implements Runnable
{
    public final DownloadTask task;

    public ProgressRunnable(DownloadTask task)
    {
        this.task = task;
    }

    @Override
    public void run()
    {
        StartListener listener = this.task.stopListener;
        if (listener != null)
            listener.onStart();
    }
}
