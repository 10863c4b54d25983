package ir.lordezo.easydownloader.database;

import android.content.Context;

import io.objectbox.annotation.Entity;

import app.database.BaseEntity;
import app.main.core.download.DownloadState;
import app.main.core.download.manager.DownloadManager;
import app.main.core.download.task.DownloadTask;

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
        return downloadId != 0;
    }

    public boolean isRunning() {
        // A task missing from the manager counts as UNKNOWN, so this returns false rather than
        // failing.
        DownloadTask task = DownloadManager.getInstance().tasks.get(downloadId);
        return (task != null ? task.state : DownloadState.UNKNOWN) == DownloadState.RUNNING;
    }

    public Download(Context context) {
        super(context);
    }
}
