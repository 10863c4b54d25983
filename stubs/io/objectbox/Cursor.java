// Stand-in for ObjectBox, whose native engine is served for x64 Linux only, so it cannot run on
// Arm machines: the members the app calls, under their real names, over a store kept in memory
// and written to a file in the app's files directory.
package io.objectbox;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Writes entities of one class. Each open cursor is known by its handle, which the static put and
 * delete calls take, as the native ones do.
 */
public abstract class Cursor<T> {
    static final Map<Long, Cursor<?>> OPEN = new ConcurrentHashMap<>();

    public final long cursor;
    final EntityInfo<T> entityInfo;
    final BoxStore boxStore;

    protected Cursor(Transaction tx, long cursor, EntityInfo<T> entityInfo, BoxStore boxStore) {
        this.cursor = cursor;
        this.entityInfo = entityInfo;
        this.boxStore = boxStore;
        OPEN.put(cursor, this);
    }

    public abstract long getId(T entity);

    public abstract long put(T entity);

    /**
     * Stores one row: each value goes under the property id beside it; an id of 0 leaves that slot
     * out. A key of 0 asks for a new one. Returns the row's key.
     */
    public static long collect313311(long cursor, long keyIfComplete, int flags,
                                     int idStr1, String valueStr1, int idStr2, String valueStr2,
                                     int idStr3, String valueStr3, int idBA1, byte[] valueBA1,
                                     int idLong1, long valueLong1, int idLong2, long valueLong2,
                                     int idLong3, long valueLong3, int idInt1, int valueInt1,
                                     int idInt2, int valueInt2, int idInt3, int valueInt3,
                                     int idFloat1, float valueFloat1, int idDouble1, double valueDouble1) {
        Object[] values = {idStr1, valueStr1, idStr2, valueStr2, idStr3, valueStr3, idBA1, valueBA1,
                idLong1, valueLong1, idLong2, valueLong2, idLong3, valueLong3, idInt1, valueInt1,
                idInt2, valueInt2, idInt3, valueInt3, idFloat1, valueFloat1, idDouble1, valueDouble1};
        // flags is ignored and each call stores a whole row, unlike ObjectBox, where calls flagged
        // from first to complete fill one row together.
        HashMap<Integer, Object> row = new HashMap<>();
        for (int i = 0; i < values.length; i += 2) {
            int id = (Integer) values[i];
            if (id != 0) row.put(id, values[i + 1]);
        }
        Cursor<?> open = OPEN.get(cursor);
        return open.boxStore.putRow(open.entityInfo.getEntityName(), keyIfComplete, row);
    }

    public static boolean nativeDeleteEntity(long cursor, long key) {
        Cursor<?> open = OPEN.get(cursor);
        return open.boxStore.removeRow(open.entityInfo.getEntityName(), key);
    }
}
