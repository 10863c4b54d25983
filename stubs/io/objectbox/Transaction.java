// Stand-in for ObjectBox, whose native engine is served for x64 Linux only, so it cannot run on
// Arm machines: the members the app calls, under their real names, over a store kept in memory
// and written to a file in the app's files directory.
package io.objectbox;

/**
 * A write of the stand-in store: puts apply at once, and Box.commitWriter saves the store.
 */
public class Transaction {
}
