// Stand-in for ObjectBox, whose native engine is served for x64 Linux only, so it cannot run on
// Arm machines: the members the app calls, under their real names, over a store kept in memory
// and written to a file in the app's files directory.
package io.objectbox.internal;

/**
 * Reads an entity's id; the store reads ids through the entity's cursor instead.
 */
public interface IdGetter<T> {
}
