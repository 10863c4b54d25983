package ir.lordezo.easydownloader.database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import app.database.ConfigEntityInfo;

/**
 * Maps Config fields onto the store's native put call; property ids come from the entity info.
 */
public final class ConfigCursor extends Cursor<Config> {
    public final static ConfigEntityInfo.ConfigIdGetter PROPERTIES = ConfigEntityInfo.binderFactory;
    public final static int TITLE_ID = ConfigEntityInfo.titleProperty.e;
    public final static int CONTENT_ID = ConfigEntityInfo.contentProperty.e;

    public ConfigCursor(Transaction tx, long id, BoxStore store) {
        super(tx, id, ConfigEntityInfo.entityInfo, store);
    }

    @Override
    public long a(Config entity) {
        Long id = entity.id;
        return id == null ? 0 : id;
    }

    @Override
    public long g(Config entity) {
        Long id = entity.id;
        String title = entity.title;
        int idx2 = title != null ? TITLE_ID : 0;
        String content = entity.content;
        int idx3 = content != null ? CONTENT_ID : 0;

        // An id of 0 asks the store to assign a new key; the returned key is written back so later
        // saves update the same row.
        long pk = Cursor.collect313311(this.f, id == null ? 0 : id,
                3, idx2, title, idx3, content, 0, null, 0, null,
                0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);
        entity.id = pk;

        return pk;
    }

    public final static class ConfigCursorFactory implements m.a.h.a<Config> {
        @Override
        public Cursor<Config> a(Transaction tx, long cursor, BoxStore store) {
            return new ConfigCursor(tx, cursor, store);
        }
    }
}
