/*
 * Holds one download's request settings, listeners and live state, shared by the manager's task
 * map, the worker and the UI. The constructor copies url, path, title and priority from TaskParams
 * and takes both timeouts from the global DownloadSettings. Error and start notices are posted to
 * the pool's callback executor and skipped once the status is CANCELLED. An error also sets FAILED
 * and then releases the task, which nulls every listener and removes it from
 * DownloadManager.tasks.
 */
package n.a.a.a.task;

import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Future;

import app.core.main.downloader.DownloadPriority;
import app.core.main.downloader.DownloadState;
import app.core.main.downloader.ProgressUpdater;
import app.core.main.downloader.StartListener;
import app.core.main.downloader.StopListener;
import app.core.main.downloader.TaskAction;
import app.core.main.downloader.TaskException;
import app.core.main.downloader.TaskListener;
import app.core.main.downloader.executor.ExecutorHolder;
import app.core.main.downloader.executor.ExecutorPool;
import app.core.main.downloader.manager.DownloadManager;
import app.core.main.downloader.manager.DownloadSettings;

public class DownloadTask
{
    public String url;
    public String path;
    public String title;
    public String extraInfo;
    public HashMap<String, List<String>> headers;
    public DownloadPriority priority;
    public int connectTimeout;
    public int readTimeout;
    public TaskListener callback;
    public ProgressUpdater progressListener;
    public TaskAction startListener;
    public StartListener stopListener;
    public StopListener cancelListener;
    public long totalSize;
    public long progress;
    public Future future;
    /**
     * Taken from the manager's counter at registration, so a larger value means the task was
     * registered later.
     */
    public int queueOrder;
    /**
     * Key into DownloadManager.tasks; release removes by this value, so it must not change while
     * the task is registered.
     */
    public int downloadId;
    public DownloadState status;

    public DownloadTask(TaskParams params)
    {
        Class<DownloadSettings> settingsClass = DownloadSettings.class;
        this.url = params.url;
        this.path = params.path;
        this.title = params.title;
        this.headers = null;
        this.priority = params.priority;
        // Unset timeouts fall back to 20 seconds
        DownloadSettings connectSettings = DownloadSettings.instance;
        // Double-checked under the DownloadSettings class lock: the second test keeps two threads
        // from both writing the default, while later tasks read the shared value without locking.
        if (connectSettings.connectTimeout == 0)
        {
            synchronized (settingsClass)
            {
                if (connectSettings.connectTimeout == 0)
                    connectSettings.connectTimeout = 20000;
            }
        }
        // Each task copies the timeout at construction, so later changes to DownloadSettings do
        // not reach existing tasks.
        this.connectTimeout = connectSettings.connectTimeout;
        DownloadSettings readSettings = DownloadSettings.instance;
        if (readSettings.readTimeout == 0)
        {
            synchronized (settingsClass)
            {
                if (readSettings.readTimeout == 0)
                    readSettings.readTimeout = 20000;
            }
        }
        this.readTimeout = readSettings.readTimeout;
        this.extraInfo = null;
    }

    /**
     * FAILED is set at once on the calling thread, while the listener call and the release run
     * later on the callback executor; a cancelled task reports nothing and stays registered.
     */
    public void onError(final TaskException error)
    {
        if (this.status != DownloadState.CANCELLED)
        {
            this.setStatus(DownloadState.FAILED);
            ((ExecutorPool) ExecutorHolder.getInstance().pool).callbackExecutor
                    .execute(() -> {
                        TaskListener listener = DownloadTask.this.callback;
                        if (listener != null)
                            listener.onError(error);
                        DownloadTask.release(DownloadTask.this);
                    });
        }
    }

    /**
     * The listener is read inside the runnable, so a release that runs first turns this into a
     * no-op.
     */
    public void notifyStart()
    {
        if (this.status != DownloadState.CANCELLED)
        {
            ((ExecutorPool) ExecutorHolder.getInstance().pool).callbackExecutor
                    .execute(
                            () -> {
                                TaskAction listener = DownloadTask.this.startListener;
                                if (listener != null)
                                    listener.execute();
                            }
                    );
        }
    }

    /**
     * Only assigns and logs under the tag "status"; no listener hears of the change.
     */
    public void setStatus(DownloadState status)
    {
        this.status = status;
        Log.d("status", "" + status);
    }

    /**
     * Clearing the listeners drops the task's references to the adapter, rows and contexts, so
     * runnables that run later find null and do nothing; once removed from the map, lookups by
     * downloadId miss until something registers the task again.
     */
    public static void release(DownloadTask task)
    {
        task.callback = null;
        task.startListener = null;
        task.stopListener = null;
        task.cancelListener = null;
        task.progressListener = null;
        DownloadManager.getInstance()
                .tasks
                .remove(task.downloadId);
    }
}
