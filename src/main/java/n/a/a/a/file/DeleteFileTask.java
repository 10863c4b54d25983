/*
 * Runnable that removes the database entry with the given id, then deletes the file at path if it
 * exists, ignoring whether the delete succeeds.
 */
package n.a.a.a.file;

import java.io.File;

import app.core.main.downloader.manager.DownloadSettings;

public final class DeleteFileTask implements Runnable
{
    public final int id;
    public final String path;

    public DeleteFileTask(final int id, final String path)
    {
        this.id = id;
        this.path = path;
    }

    @Override
    public void run()
    {
        DownloadSettings.instance
                .getDbInstance()
                .remove(this.id);

        File file = new File(this.path);

        if (file.exists())
            file.delete();
    }
}
