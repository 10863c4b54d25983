// Stand-in for ObjectBox, whose native engine is served for x64 Linux only, so it cannot run on
// Arm machines: the members the app calls, under their real names, over a store kept in memory
// and written to a file in the app's files directory.
package io.objectbox.query;

import io.objectbox.Box;
import io.objectbox.Property;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects equality conditions on properties.
 */
public class QueryBuilder<T> {
    final Box<T> box;
    final Map<Integer, Object> conditions = new HashMap<>();

    public QueryBuilder(Box<T> box) {
        this.box = box;
    }

    public QueryBuilder<T> equal(Property<T> property, String value) {
        conditions.put(property.id, value);
        return this;
    }

    public QueryBuilder<T> equal(Property<T> property, boolean value) {
        conditions.put(property.id, value ? 1L : 0L);
        return this;
    }

    /**
     * Unlike ObjectBox, later equal calls still change this query.
     */
    public Query<T> build() {
        return new Query<>(box, conditions);
    }
}
