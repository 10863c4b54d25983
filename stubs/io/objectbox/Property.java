// Stand-in for ObjectBox, whose native engine is served for x64 Linux only, so it cannot run on
// Arm machines: the members the app calls, under their real names, over a store kept in memory
// and written to a file in the app's files directory.
package io.objectbox;

/**
 * One stored field of an entity: rows keep its value under its id.
 */
public class Property<ENTITY> {
    public final int id;
    public final Class<?> type;
    public final String name;
    public final boolean isId;

    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name) {
        this(entity, ordinal, id, type, name, false, name);
    }

    /**
     * Unlike ObjectBox, drops entity, ordinal and dbName.
     */
    public Property(EntityInfo<ENTITY> entity, int ordinal, int id, Class<?> type, String name, boolean isId, String dbName) {
        this.id = id;
        this.type = type;
        this.name = name;
        this.isId = isId;
    }
}
