/*
 * Runs one download task on a pool thread: it resumes from the temp file's length with an HTTP
 * Range request, writes the reply into that file and renames it to path/title at the end. The task
 * is listed in the settings' store of unfinished downloads until the rename succeeds. Pause and
 * cancel are seen between reads through the task's status, and any IOException or RuntimeException
 * reaches task.onError.
 */
package app.core.main.downloader.manager;

import app.core.main.downloader.DownloadProgressInfo;
import app.core.main.downloader.DownloadState;
import app.core.main.downloader.ProgressUpdater;
import app.core.main.downloader.TaskException;
import app.core.main.downloader.entity.DownloadEntry;
import app.core.main.downloader.executor.ExecutorHolder;
import app.core.main.downloader.executor.ExecutorPool;
import app.ui.util.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import n.a.a.a.storage.RandomFileWriter;
import n.a.a.a.task.CompleteRunnable;
import n.a.a.a.task.DownloadTask;
import n.a.a.a.task.ProgressRunnable;

/**
 * Downloads a task's url into its temp file, continuing what an earlier run left there, and
 * renames it to path/title at the end. Stops when the task turns PAUSED or CANCELLED.
 */
public class DownloadWorker implements Runnable {
    /**
     * 100,000,000 ns, so at most ten progress reports a second.
     */
    private static final long PROGRESS_INTERVAL_NANOS = 100_000_000L;

    public final DownloadTask task;

    public DownloadWorker(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.setStatus(DownloadState.RUNNING);
        task.notifyStart();
        ExecutorPool pool = ExecutorHolder.getInstance().pool;
        File temp = new File(CommonUtils.tempFilePath(task.path, task.title));
        HttpURLConnection connection = null;
        try {
            long downloaded = temp.exists() ? temp.length() : 0;
            connection = (HttpURLConnection) new URL(task.url).openConnection();
            connection.setConnectTimeout(task.connectTimeout);
            connection.setReadTimeout(task.readTimeout);
            if (downloaded > 0) connection.setRequestProperty("Range", "bytes=" + downloaded + "-");
            int code = connection.getResponseCode();
            if (code >= 400) throw new IOException("HTTP " + code + " from " + task.url);
            // A server that ignores the range sends the whole file again.
            if (code != HttpURLConnection.HTTP_PARTIAL) downloaded = 0;
            long length = connection.getContentLengthLong();
            // -1 when the server sends no length; e.g. 150000 bytes kept plus a 206 body of 150000
            // gives 300000.
            task.totalSize = length < 0 ? -1 : downloaded + length;
            task.progress = downloaded;
            DownloadSettings.instance.getDbInstance().put(new DownloadEntry(task.downloadId, task.path, task.title));

            RandomFileWriter writer = new RandomFileWriter(temp);
            try (InputStream in = connection.getInputStream()) {
                // Truncating to the resume point empties the file when a 200 reply has reset
                // downloaded to zero, so no stale bytes remain.
                writer.file.setLength(downloaded);
                writer.file.seek(downloaded);
                byte[] buffer = new byte[DownloadSettings.instance.bufferSize];
                long reported = 0;
                for (int read; (read = in.read(buffer)) != -1; ) {
                    // Cancel returns with no callback; the finally blocks still close the file and
                    // disconnect.
                    if (task.status == DownloadState.CANCELLED) return;
                    // Status is checked after a read but before its bytes are written, so a pause
                    // drops that chunk and the next run resumes from the file's length.
                    if (task.status == DownloadState.PAUSED) {
                        writer.output.flush();
                        pool.callbackExecutor.execute(new ProgressRunnable(task));
                        return;
                    }
                    writer.output.write(buffer, 0, read);
                    task.progress += read;
                    if (System.nanoTime() - reported >= PROGRESS_INTERVAL_NANOS) {
                        reportProgress(pool);
                        reported = System.nanoTime();
                    }
                }
                writer.output.flush();
                // Syncing forces the bytes to storage before the rename.
                writer.fileDescriptor.sync();
            } finally {
                writer.file.close();
            }
            if (task.status == DownloadState.CANCELLED) return;
            // This last report, outside the throttle, makes the final progress equal the bytes
            // received.
            reportProgress(pool);
            if (!temp.renameTo(new File(task.path, task.title))) {
                throw new IOException("Cannot rename " + temp);
            }
            // The entry is removed only after the rename, so a failed download stays listed for
            // cleanup.
            DownloadSettings.instance.getDbInstance().remove(task.downloadId);
            task.setStatus(DownloadState.COMPLETED);
            pool.callbackExecutor.execute(new CompleteRunnable(task));
        } catch (IOException | RuntimeException e) {
            task.onError(new TaskException(e));
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    private void reportProgress(ExecutorPool pool) {
        DownloadProgressInfo info = new DownloadProgressInfo(task.progress, task.totalSize);
        // The numbers are fixed on the worker thread; the listener is read when the callback runs
        // and is skipped if null.
        pool.callbackExecutor.execute(() -> {
            ProgressUpdater listener = task.progressListener;
            if (listener != null) listener.onProgress(info);
        });
    }
}
