/*
 * Shows a list of Download records as RecyclerView rows and drives their downloads from the UI.
 * Binding a row fills its title, sizes, type icon and play/pause/done indicator. For an unfinished
 * download with an id, binding also finds or rebuilds its DownloadTask in DownloadManager.tasks
 * and points that task's listeners at this adapter and row. A tap opens a finished file, pauses a
 * running task, or queues a new or stopped task on the download executor, and a long press asks to
 * delete. Task listeners write progress back to the Download, save it, and redraw the row by the
 * position captured when it was bound.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;

import ir.lordezo.easydownloader.R;
import ir.lordezo.easydownloader.database.Download;
import ir.lordezo.easydownloader.view.IranSansText;

import app.resources.DrawableIds;
import cn.pedant.SweetAlert.SweetAlertDialog;

import app.ui.util.CommonUtils;

import util.support.AdsBootstrap;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import app.core.main.downloader.DownloadPriority;
import app.core.main.downloader.DownloadProgressInfo;
import app.core.main.downloader.DownloadState;
import app.core.main.downloader.TaskException;
import app.core.main.downloader.TaskListener;
import app.core.main.downloader.executor.ExecutorHolder;
import app.core.main.downloader.executor.ExecutorPool;
import app.core.main.downloader.manager.DownloadManager;
import app.core.main.downloader.manager.DownloadWorker;
import n.a.a.a.task.DownloadTask;
import n.a.a.a.task.TaskParams;

import net.steamcrafted.materialiconlib.MaterialDrawableBuilder;
import net.steamcrafted.materialiconlib.MaterialIconView;

public class DownloadAdapter extends RecyclerView.Adapter
{
    /**
     * Backing list; every position handed to a listener indexes into it, and onDeleteConfirmed
     * removes entries from it.
     */
    public List<Download> downloads;
    /**
     * The constructor never sets this, so it must be assigned before any long press, since the
     * delete dialog, file deletion and error snackbar all use it.
     */
    public Activity activity;

    public DownloadAdapter(List<Download> downloads)
    {
        this.downloads = downloads;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout's params resolve against it.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_download, parent, false);
        return new DownloadViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
        DownloadViewHolder viewHolder = (DownloadViewHolder) holder;
        final Download download = downloads.get(position);
        viewHolder.titleView.setText(download.title);

        // Sizes and progress are written only once some bytes exist; with progress 0 these views
        // keep the blank state that onViewRecycled left or the inflated layout's defaults.
        if (download.progress > 0)
        {
            viewHolder.currentSizeView.setText(CommonUtils.formatSize(download.progress,
                    1L));
            viewHolder.fullSizeView.setText(CommonUtils.formatSize(download.size, 1L));
            viewHolder.progressView.setMax(download.size);
            viewHolder.progressView.setProgress(download.progress);
        }

        // The extension is the text after the last dot, e.g. "clip.mp4" gives "mp4"; with no dot
        // lastIndexOf returns -1, so the whole title is used.
        String ext = download.title.substring(download.title.lastIndexOf('.') + 1);

        try
        {
            // Looks up a public static int field named ic_<ext> on DrawableIds by reflection, so
            // "mp4" needs a field ic_mp4; any failure, such as no such field, lands in the catch
            // and shows the generic icon.
            Field field = DrawableIds.class.getField("ic_" + ext);
            field.setAccessible(true);
            int resID = field.getInt(null);
            viewHolder.iconView.setImageResource(resID);
        }
        catch (Exception e)
        {
            e.printStackTrace();

            viewHolder.iconView.setImageResource(R.drawable.ic_general);
        }

        MaterialDrawableBuilder.IconValue val;
        // Completed is tested before running, so a finished download always shows the check icon,
        // and any download neither finished nor running shows play.
        if (download.completed)
        {
            val = MaterialDrawableBuilder.IconValue.CHECK_CIRCLE;
        }
        else if (download.isRunning())
        {
            val = MaterialDrawableBuilder.IconValue.PAUSE;
        }
        else
        {
            val = MaterialDrawableBuilder.IconValue.PLAY;
        }
        viewHolder.indicatorView.setIcon(val);

        // The lambda captures the position at bind time, so it stays correct only as long as rows
        // are rebound after the list changes.
        viewHolder.itemView.setOnClickListener(v -> onItemClick(position, v.getContext()));

        // Only unfinished downloads that already have an id are reconnected to a task here; a
        // download without an id gets its task on its first tap in onItemClick.
        if (download.hasDownloadId() && download.completed == false)
        {
            final Context context = viewHolder.itemView.getContext();
            final DownloadState status = DownloadState.QUEUED;
            Download downloader = downloads.get(position);
            downloader.context = context;
            downloader.attach(context);

            boolean createTask = false;

            // Tasks live in DownloadManager.tasks keyed by downloadId, and release removes a task
            // after it completes or fails, so a missing entry is rebuilt here from the saved url,
            // path and title.
            DownloadTask task = DownloadManager.getInstance()
                    .tasks
                    .get(downloader.downloadId);

            final int id = downloader.downloadId;

            if (task == null)
            {
                createTask = true;
                TaskParams params = new TaskParams(downloader.url, downloader.path, downloader.title);
                task = new DownloadTask(params);
            }

            // A freshly built task still has the int default 0 as its id, so this copies the id,
            // saved size and progress and sets QUEUED; a task found in the map already carries the
            // id and is left as it is.
            if (task.downloadId != id)
            {
                task.downloadId = downloader.downloadId;
                task.priority = DownloadPriority.HIGH;
                task.totalSize = downloader.size;
                task.progress = downloader.progress;
                task.setStatus(status);
            }
            // Every bind hands the task this row's listeners, so a task that already exists reports
            // to the adapter and position shown now.
            {
                // @formatter:off
                task.progressListener = (progressInfo) -> updateDownloadSize(downloader, position, progressInfo);
                task.startListener = () -> notifyItemChanged(position);
                task.stopListener = () -> notifyItemChanged(position);
                // The callback keeps this adapter, Download, position and context, replacing
                // whatever callback a tap or an earlier bind installed.
                task.callback = new DownloadCallback(DownloadAdapter.this, downloader, position, context);
                // @formatter:on
            }

            // A rebuilt task is only registered and given a queue order here, not submitted, so it
            // starts only when a tap sends it through the resume branch of onItemClick.
            if (createTask)
            {
                DownloadManager manager = DownloadManager.getInstance();
                manager.tasks
                        .put(task.downloadId, task);
                task.setStatus(status);
                // Each registration takes the next value of the manager's shared counter, so later
                // registrations get larger queueOrder values.
                task.queueOrder = manager.idCounter.incrementAndGet();
            }
        }

        // Returns showDeleteDialog's true, which marks the long press as consumed so no ordinary
        // click follows it.
        viewHolder.itemView.setOnLongClickListener(view -> showDeleteDialog(
                position,
                view
        ));
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder)
    {
        // Clears what a reused holder showed: the next bind rewrites sizes only when progress is
        // above 0, so without this a new row could show an old row's numbers and title.
        DownloadViewHolder viewHolder = (DownloadViewHolder) holder;
        viewHolder.fullSizeView.setText("");
        viewHolder.progressView.setProgress(0);
        viewHolder.currentSizeView.setText("");
        viewHolder.titleView.setText("");
    }

    @Override
    public int getItemCount()
    {
        return downloads.size();
    }

    /**
     * Dispatches on the download's state. A completed download opens its file and returns, and a
     * running one asks its task to pause. Otherwise a download without an id gets a new task and
     * returns, while one with an id has its stored task queued again; the pause and resume paths
     * end with a row redraw.
     */
    public final void onItemClick(int position, Context context)
    {
        final DownloadState STATUS = DownloadState.QUEUED;
        Download download = downloads.get(position);
        download.context = context;
        download.attach(context);
        if (download.completed)
        {
            //region Open File
            String fileNmae;
            String type;

            // The file is expected at path + "/" + title, the same pair the task was built from.
            fileNmae = download.path + "/" + download.title;
            MimeTypeMap myMime = MimeTypeMap.getSingleton();
            Intent newIntent = new Intent(Intent.ACTION_VIEW);

            String filenameArray;
            // Everything from the first '?' on is dropped, so "/d/a.pdf?x=1" becomes "/d/a.pdf";
            // the search covers the whole path, directories included.
            if (fileNmae.indexOf("?") > -1)
            {
                filenameArray = fileNmae.substring(0, fileNmae.indexOf("?"));
            }
            else
            {
                filenameArray = fileNmae;
            }

            String extension;

            // The extension follows the last dot, is cut at a '%' or '/', and is lower-cased:
            // "/d/Report.PDF" gives "pdf", while "/d/v1.2/file" gives "2" because its last dot is
            // in a directory name; with no dot it is null.
            if (filenameArray.lastIndexOf(".") == -1)
            {
                extension = null;
            }
            else
            {
                String fileExtension = filenameArray.substring(filenameArray.lastIndexOf(".") + 1);
                if (fileExtension.indexOf("%") > -1)
                {
                    fileExtension = fileExtension.substring(0, fileExtension.indexOf("%"));
                }
                if (fileExtension.indexOf("/") > -1)
                {
                    fileExtension = fileExtension.substring(0, fileExtension.indexOf("/"));
                }
                extension = fileExtension.toLowerCase();

            }
            String type2 = myMime.getMimeTypeFromExtension(extension);
            type = type2;

            // FileProvider builds a content URI under the authority packageName + ".provider",
            // which must match a provider declared in the manifest; getUriForFile throws
            // IllegalArgumentException for a file outside that provider's configured paths.
            newIntent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(fileNmae)), type);
            // The read grant lets the chosen viewer open the content URI, and NEW_TASK permits
            // starting the activity from a context that is not an Activity.
            newIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try
            {
                context.startActivity(newIntent);
            }
            catch (ActivityNotFoundException e)
            {
                // When no installed app handles this type, a long toast is shown instead of
                // letting the exception propagate.
                Toast.makeText(context, "\u0647\u06cc\u0686 \u0628\u0631\u0646\u0627\u0645\u0647 \u0627\u06cc \u062c\u0647\u062a \u0627\u062c\u0631\u0627 \u0627\u06cc\u0646 \u0641\u0627\u06cc\u0644 \u062f\u0631 \u06af\u0648\u0634\u06cc \u0634\u0645\u0627 \u0646\u0635\u0628 \u0646\u0645\u06cc \u0628\u0627\u0634\u062f", Toast.LENGTH_LONG).show();
            }
            //endregion
            return;
        }
        else if (download.isRunning())
        {
            // Pausing only sets the task's status; no future is cancelled here, and a task missing
            // from the map leaves nothing to pause.
            DownloadTask task = DownloadManager.getInstance()
                    .tasks
                    .get(download.downloadId);
            if (task != null)
            {
                task.setStatus(DownloadState.PAUSED);
            }
        }
        else
        {
            if (!download.hasDownloadId())
            {
                final String url = download.url;
                final String path = download.path;
                final String title = download.title;
                TaskParams params = new TaskParams(url, path, title);
                DownloadTask task = new DownloadTask(params);
                // Tasks started by a tap run at HIGH priority, overriding the priority TaskParams
                // supplied.
                task.priority = DownloadPriority.HIGH;
                // @formatter:off
                task.progressListener = (progressInfo) -> updateDownloadProgress(download, position, progressInfo);
                task.startListener = () -> refreshOnStart(position);
                task.stopListener = () -> refreshOnError(position);
                task.callback = new TaskListener()
                {
                    @Override
                    public void onError(TaskException error)
                    {
                        error.cause.printStackTrace();
                    }

                    @Override
                    public void onComplete()
                    {
                        // The Download is flagged and saved before the redraw, so the rebind reads
                        // completed and shows the check icon.
                        download.completed = true;
                        download.save();
                        DownloadAdapter.this.notifyItemChanged(position);
                    }
                };
                // @formatter:on
                String value = task.url + File.separator + task.path + File.separator + task.title;
                byte[] hash;
                try
                {
                    MessageDigest md = MessageDigest.getInstance("MD5");
                    hash = md.digest(value.getBytes("UTF-8"));
                }
                catch (NoSuchAlgorithmException e)
                {
                    throw new RuntimeException("NoSuchAlgorithmException", e);
                }
                catch (UnsupportedEncodingException e)
                {
                    throw new RuntimeException("UnsupportedEncodingException", e);
                }
                StringBuilder hex = new StringBuilder(hash.length * 2);

                for (byte hashByte : hash)
                {
                    // Masks to 0-255 because Java bytes are signed; values under 0x10 get a
                    // leading zero so each byte gives two digits, e.g. 0x0a becomes "0a", and the
                    // 16-byte digest gives 32 characters.
                    int b = hashByte & 0xFF;
                    if (b < 0x10)
                    {
                        hex.append('0');
                    }
                    hex.append(Integer.toHexString(b));
                }

                task.downloadId = hex.toString()
                        .hashCode();

                // Registering under the id lets the pause, resume and bind lookups find this task
                // while it runs.
                DownloadManager manager = DownloadManager.getInstance();
                manager.tasks
                        .put(task.downloadId, task);
                task.setStatus(STATUS);
                task.queueOrder = manager.idCounter
                        .incrementAndGet();

                task.future = ((ExecutorPool) ExecutorHolder.getInstance().pool).downloadExecutor
                        .submit(new DownloadWorker(task));
                // The id is saved on the Download so that later binds and taps look the task up by
                // it; the early return skips the redraw at the end of this method.
                download.downloadId = task.downloadId;
                download.save();
                return;
            }
            else
            {
                DownloadTask task = DownloadManager.getInstance()
                        .tasks
                        .get(download.downloadId);
                // A task missing from the map, for example one that release removed with no rebind
                // since, is not resubmitted, and only the row is redrawn.
                if (task != null)
                {
                    task.setStatus(STATUS);
                    task.future = ((ExecutorPool) ExecutorHolder.getInstance().pool).downloadExecutor
                            .submit(new DownloadWorker(task));
                }
            }
        }

        notifyItemChanged(position);
    }

    /**
     * Copies the total size and progress from the info onto the Download, persists it, then
     * redraws the row; tasks started by a tap use this until a bind swaps in updateDownloadSize,
     * which does the same.
     */
    public void updateDownloadProgress(Download download, int position, DownloadProgressInfo info)
    {
        download.size = info.totalSize;
        download.progress = info.progress;
        download.save();
        notifyItemChanged(position);
    }

    /**
     * Only redraws the row, which re-reads isRunning to choose the indicator icon.
     */
    public void refreshOnStart(int position)
    {
        notifyItemChanged(position);
    }

    /**
     * Same as refreshOnStart: the redraw alone lets the row reflect the stopped state.
     */
    public void refreshOnError(int position)
    {
        notifyItemChanged(position);
    }

    /**
     * Deletes in this order: the downloaded file, then the task via AdsBootstrap.cancelTask when
     * there is an id, then the temp file of an unfinished download, then the database record; the
     * list entry goes only if the record delete succeeds.
     */
    public void onDeleteConfirmed(final int position, final SweetAlertDialog dialog)
    {
        final Download download = this.downloads.get(position);
        download.deleteFile(this.activity);
        if (download.hasDownloadId())
        {
            AdsBootstrap.cancelTask(download.downloadId);
        }

        if (!download.completed)
        {
            // Only unfinished downloads still have a temp file at the CommonUtils.tempFilePath
            // location built from path and title.
            File file = new File(CommonUtils.tempFilePath(download.path, download.title));
            if (file.exists())
            {
                file.delete();
            }
        }
        boolean deleted = download.delete();
        if (deleted)
        {
            this.downloads.remove(position);
            // A full refresh is used because every later row's click, long-press and task
            // listeners captured their old positions and must be rebound.
            notifyDataSetChanged();
        }
        else
        {
            // When the record delete fails, the list entry and row stay and a snackbar shows the
            // error message.
            CommonUtils.showSnackbar(R.string.error_message, this.activity);
        }
        // The dialog closes after either outcome.
        dialog.dismiss();
    }

    /**
     * Builds a warning dialog whose confirm button runs onDeleteConfirmed for this position and
     * whose cancel button uses the shared DialogDismissListener; it needs activity set and returns
     * true so the long press counts as handled.
     */
    public boolean showDeleteDialog(final int position, final View view)
    {
        final SweetAlertDialog dialog = new SweetAlertDialog(this.activity, SweetAlertDialog.WARNING_TYPE);
        dialog.setTitle("\u0622\u06cc\u0627 \u0645\u0637\u0645\u0626\u0646 \u0647\u0633\u062a\u06cc\u062f\u061f");
        dialog.setContentText("\u0628\u0639\u062f \u0627\u0632 \u062d\u0630\u0641 \u0641\u0627\u06cc\u0644\u060c\u0642\u0627\u062f\u0631 \u0628\u0647 \u0628\u0631\u06af\u0631\u062f\u0627\u0646\u062f\u0646 \u0641\u0627\u06cc\u0644 \u0646\u062e\u0648\u0627\u0647\u06cc\u062f \u0628\u0648\u062f!");
        dialog.setCancelText("\u0646\u0647\u060c \u0645\u0646\u0635\u0631\u0641 \u0634\u062f\u0645!");
        dialog.setConfirmText("\u0628\u0640\u0640\u0644\u0647");
        dialog.setConfirmClickListener((final SweetAlertDialog confirmDialog) -> onDeleteConfirmed(position, confirmDialog));
        dialog.showCancelButton(true);
        dialog.setCancelClickListener(DialogDismissListener.INSTANCE);
        dialog.show();
        return true;
    }

    /**
     * Holds the row's views, looked up once per inflated layout so that binds avoid repeated
     * findViewById calls.
     */
    public class DownloadViewHolder extends RecyclerView.ViewHolder
    {
        public IranSansText titleView;
        public AppCompatImageView iconView;
        public IranSansText currentSizeView;
        public IranSansText fullSizeView;
        public MaterialIconView indicatorView;
        public RoundCornerProgressBar progressView;

        public DownloadViewHolder(View view)
        {
            super(view);
            titleView = view.findViewById(R.id.title);
            iconView = view.findViewById(R.id.icon);
            currentSizeView = view.findViewById(R.id.current_size);
            fullSizeView = view.findViewById(R.id.full_size);
            indicatorView = view.findViewById(R.id.indicator);
            progressView = view.findViewById(R.id.progress);
        }
    }

    /**
     * Does the same work as updateDownloadProgress; the bind-time progress listener calls this
     * one.
     */
    public void updateDownloadSize(final Download download, final int position, final DownloadProgressInfo info)
    {
        download.size = info.totalSize;
        download.progress = info.progress;
        download.save();
        DownloadAdapter.this.notifyItemChanged(position);
    }
}
