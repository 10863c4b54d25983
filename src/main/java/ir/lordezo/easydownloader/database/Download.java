/*
 * Represents one download as an ObjectBox row with its name, URL, target directory, size and
 * progress counters, downloader task id and completed flag, plus helpers for the task state and
 * for deleting the file or the row.
 */
package ir.lordezo.easydownloader.database;

import android.app.Activity;
import android.content.Context;

import io.objectbox.annotation.Entity;

import app.database.BaseEntity;
import app.core.main.downloader.DownloadState;
import app.core.main.downloader.manager.DownloadManager;

import java.io.File;

import n.a.a.a.task.DownloadTask;

@Entity
public class Download extends BaseEntity {

    public Long id;
    public String title;
    public String url;
    public String path;
    public long size;
    public long progress;
    public int downloadId;
    public boolean completed;


    public boolean hasDownloadId() {
        // An unset int field is 0, so 0 means no task id has been assigned.
        return downloadId != 0;
    }

    public boolean isRunning() {
        DownloadTask task = DownloadManager.getInstance().tasks.get(downloadId);
        // A task missing from the manager's map counts as UNKNOWN, so only a task present in
        // RUNNING state gives true.
        return (task != null ? task.status : DownloadState.UNKNOWN) == DownloadState.RUNNING;
    }

    /**
     * Deletes the downloaded file path/title, and attaches this row to the activity so that it
     * can be removed.
     */
    public void deleteFile(Activity activity) {
        reattach(activity);
        new File(path, title).delete();
    }

    public boolean delete() {
        return remove();
    }

    public Download(Context context) {
        super(context);
    }

    public Download() {
    }
}
