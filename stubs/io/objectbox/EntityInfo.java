// Stand-in for ObjectBox, whose native engine is served for x64 Linux only, so it cannot run on
// Arm machines: the members the app calls, under their real names, over a store kept in memory
// and written to a file in the app's files directory.
package io.objectbox;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Describes how one entity class is stored.
 */
public interface EntityInfo<T> {
    Class<T> getEntityClass();

    String getEntityName();

    Property<T>[] getAllProperties();

    CursorFactory<T> getCursorFactory();

    IdGetter<T> getIdGetter();
}
