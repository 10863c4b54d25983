/*
 * Runnable that takes every DownloadEntry the settings database returns for an id, removes each
 * entry's record and deletes its temp file at the CommonUtils.tempFilePath location. A null result
 * does nothing. Each file is deleted only if it exists, and the result of the delete is ignored.
 */
package n.a.a.a.file;

import java.io.File;
import java.util.List;

import app.ui.util.CommonUtils;
import app.core.main.downloader.entity.DownloadEntry;
import app.core.main.downloader.manager.DownloadSettings;

public final class DeleteDownloadFilesTask implements Runnable
{
    public final int id;

    public DeleteDownloadFilesTask(final int id)
    {
        this.id = id;
    }

    @Override
    public void run()
    {
        List<DownloadEntry> downloadEntries = DownloadSettings.instance
                .getDbInstance()
                .findEntries(this.id);

        if (downloadEntries != null)
        {
            for (DownloadEntry download : downloadEntries)
            {
                String file_path = CommonUtils.tempFilePath(download.path, download.title);
                DownloadSettings.instance
                        .getDbInstance()
                        .remove(download.id);

                File file = new File(file_path);
                if (file.exists())
                    file.delete();
            }
        }
    }
}
