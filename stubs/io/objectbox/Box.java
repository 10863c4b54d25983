// Stand-in for ObjectBox, whose native engine is served for x64 Linux only, so it cannot run on
// Arm machines: the members the app calls, under their real names, over a store kept in memory
// and written to a file in the app's files directory.
package io.objectbox;

import io.objectbox.query.QueryBuilder;

import java.util.List;
import java.util.Map;

/**
 * The store's access to one entity class.
 */
public class Box<T> {
    final BoxStore store;
    final EntityInfo<T> entityInfo;

    Box(BoxStore store, EntityInfo<T> entityInfo) {
        this.store = store;
        this.entityInfo = entityInfo;
    }

    public QueryBuilder<T> query() {
        return new QueryBuilder<>(this);
    }

    public Cursor<T> getWriter() {
        return entityInfo.getCursorFactory().createCursor(new Transaction(), store.nextHandle(), store);
    }

    /**
     * Writes the whole store file, unlike ObjectBox, which commits the cursor's transaction.
     */
    public void commitWriter(Cursor<T> cursor) {
        store.save();
    }

    public void releaseWriter(Cursor<T> cursor) {
        Cursor.OPEN.remove(cursor.cursor);
    }

    /**
     * The entities, at most limit, whose rows hold each condition's value under its property id.
     */
    public List<T> find(Map<Integer, Object> conditions, int limit) {
        return store.find(entityInfo, conditions, limit);
    }
}
