// Stand-in for ObjectBox, whose native engine is served for x64 Linux only, so it cannot run on
// Arm machines: the members the app calls, under their real names, over a store kept in memory
// and written to a file in the app's files directory.
package io.objectbox.query;

import io.objectbox.Box;

import java.util.List;
import java.util.Map;

/**
 * Finds the entities, in key order, whose rows meet every condition.
 */
public class Query<T> {
    final Box<T> box;
    final Map<Integer, Object> conditions;

    Query(Box<T> box, Map<Integer, Object> conditions) {
        this.box = box;
        this.conditions = conditions;
    }

    public List<T> find() {
        return box.find(conditions, Integer.MAX_VALUE);
    }

    public T findFirst() {
        List<T> found = box.find(conditions, 1);
        return found.isEmpty() ? null : found.get(0);
    }
}
