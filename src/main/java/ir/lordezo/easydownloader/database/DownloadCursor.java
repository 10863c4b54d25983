/*
 * Maps Download entities to ObjectBox storage: getId reports the key, put writes all seven fields
 * in one native call and copies the assigned key back, and the nested factory builds a cursor
 * bound to a transaction.
 */
package ir.lordezo.easydownloader.database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import app.database.DownloadEntityInfo;

public final class DownloadCursor extends Cursor<Download> {
    public final static DownloadEntityInfo.DownloadIdGetter PROPERTIES = DownloadEntityInfo.binderFactory;
    public final static int DOWNLOAD_ID_PROP = DownloadEntityInfo.downloadIdProperty.id;
    public final static int TITLE_ID = DownloadEntityInfo.titleProperty.id;
    public final static int URL_ID = DownloadEntityInfo.urlProperty.id;
    public final static int PATH_ID = DownloadEntityInfo.pathProperty.id;
    public final static int SIZE_ID = DownloadEntityInfo.sizeProperty.id;
    public final static int PROGRESS_ID = DownloadEntityInfo.progressProperty.id;
    public final static int COMPLETED_ID = DownloadEntityInfo.completedProperty.id;

    public DownloadCursor(Transaction tx, long id, BoxStore store) {
        super(tx, id, DownloadEntityInfo.entityInfo, store);
    }

    @Override
    public long getId(Download entity) {
        Long id = entity.id;
        // A null id becomes 0, which ObjectBox treats as a new object to insert.
        return id == null ? 0 : id;
    }

    @Override
    public long put(Download entity) {
        Long id = entity.id;
        String title = entity.title;
        // Each of the three strings gets property id 0 when null, so that slot is skipped instead
        // of written.
        int idx2 = title != null ? TITLE_ID : 0;
        String url = entity.url;
        int idx3 = url != null ? URL_ID : 0;
        String path = entity.path;
        int idx4 = path != null ? PATH_ID : 0;

        // Unlike the strings, the numeric ids are always passed, so size, progress, downloadId and
        // completed are written even when zero; completed is stored as 1 or 0.
        long pk = Cursor.collect313311(this.cursor, id == null ? 0 : id, 3,
                idx2, title, idx3, url, idx4, path, 0, null, SIZE_ID,
                entity.size, PROGRESS_ID, entity.progress,
                DOWNLOAD_ID_PROP, entity.downloadId, COMPLETED_ID,
                entity.completed ? 1 : 0, 0, 0, 0, 0, 0, 0.0F,
                0, 0.0);
        // The stored key goes back into the entity so a later save updates this row.
        entity.id = pk;
        return pk;
    }

    public final static class DownloadCursorFactory implements CursorFactory<Download> {
        @Override
        public Cursor<Download> createCursor(Transaction tx, long cursor, BoxStore store) {
            return new DownloadCursor(tx, cursor, store);
        }
    }
}
