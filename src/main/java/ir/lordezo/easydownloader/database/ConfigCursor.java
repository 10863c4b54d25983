/*
 * Maps Config entities to ObjectBox storage: getId reports the key, put writes the title and
 * content strings in one native call and stores the assigned key back, and the nested factory
 * builds a cursor for a given transaction.
 */
package ir.lordezo.easydownloader.database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

import app.database.ConfigEntityInfo;

public final class ConfigCursor extends Cursor<Config> {
    public final static ConfigEntityInfo.ConfigIdGetter PROPERTIES = ConfigEntityInfo.binderFactory;
    public final static int TITLE_ID = ConfigEntityInfo.titleProperty.id;
    public final static int CONTENT_ID = ConfigEntityInfo.contentProperty.id;

    public ConfigCursor(Transaction tx, long id, BoxStore store) {
        super(tx, id, ConfigEntityInfo.entityInfo, store);
    }

    @Override
    public long getId(Config entity) {
        // A null id is reported as 0, which ObjectBox treats as not yet stored.
        Long id = entity.id;
        return id == null ? 0 : id;
    }

    @Override
    public long put(Config entity) {
        Long id = entity.id;
        String title = entity.title;
        // A null string gets property id 0, so the call skips that slot instead of writing the
        // value.
        int idx2 = title != null ? TITLE_ID : 0;
        String content = entity.content;
        int idx3 = content != null ? CONTENT_ID : 0;

        long pk = Cursor.collect313311(this.cursor, id == null ? 0 : id,
                3, idx2, title, idx3, content, 0, null, 0, null,
                0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);
        // Writing the key back lets a later put of the same object update this row.
        entity.id = pk;

        return pk;
    }

    public final static class ConfigCursorFactory implements CursorFactory<Config> {
        @Override
        public Cursor<Config> createCursor(Transaction tx, long cursor, BoxStore store) {
            return new ConfigCursor(tx, cursor, store);
        }
    }
}
