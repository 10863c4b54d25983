/*
 * TaskListener that ties a task's outcome to one adapter row. An error shows a short toast with
 * the app's error message and prints the cause. Completion sets completed on the Download, saves
 * it, and asks the adapter to redraw the stored position, which then shows the check icon.
 */
package app.ui.adapter;

import android.content.Context;
import android.widget.Toast;

import ir.lordezo.easydownloader.R;
import ir.lordezo.easydownloader.database.Download;

import app.core.main.downloader.TaskException;
import app.core.main.downloader.TaskListener;

public class DownloadCallback implements TaskListener
{
    public final DownloadAdapter adapter;
    public final Download download;
    public final int position;
    public final Context context;

    public DownloadCallback(DownloadAdapter adapter, Download download, int position, Context context)
    {
        this.adapter = adapter;
        this.download = download;
        this.position = position;
        this.context = context;
    }

    @Override
    public void onError(TaskException error)
    {
        Toast.makeText(context, R.string.error_message, Toast.LENGTH_SHORT).show();
        error.cause.printStackTrace();
    }

    @Override
    public void onComplete()
    {
        download.completed = true;
        download.save();
        adapter.notifyItemChanged(position);
    }
}
