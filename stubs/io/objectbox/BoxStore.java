// Stand-in for ObjectBox, whose native engine is served for x64 Linux only, so it cannot run on
// Arm machines: the members the app calls, under their real names, over a store kept in memory
// and written to a file in the app's files directory.
package io.objectbox;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps each entity's rows by key, each row its values by property id, and writes them all to
 * one file on every commit; a store opened later on the same directory reads them back.
 */
public class BoxStore {
    private final File file;
    private final Map<Class<?>, Box<?>> boxes = new HashMap<>();
    private final AtomicLong handles = new AtomicLong();
    private HashMap<String, TreeMap<Long, HashMap<Integer, Object>>> rows = new HashMap<>();
    private HashMap<String, Long> lastKeys = new HashMap<>();

    @SuppressWarnings("unchecked")
    public BoxStore(File directory, Set<String> entityNames, Collection<EntityInfo<?>> entityInfos) {
        file = new File(directory, "data.store");
        for (EntityInfo<?> info : entityInfos) {
            if (entityNames.contains(info.getEntityName())) boxes.put(info.getEntityClass(), new Box<>(this, info));
        }
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                rows = (HashMap<String, TreeMap<Long, HashMap<Integer, Object>>>) in.readObject();
                lastKeys = (HashMap<String, Long>) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                throw new IllegalStateException("Cannot read " + file, e);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T> Box<T> boxFor(Class<T> entityClass) {
        Box<T> box = (Box<T>) boxes.get(entityClass);
        if (box == null) throw new IllegalArgumentException(entityClass + " is not an entity of this store");
        return box;
    }

    long nextHandle() {
        return handles.incrementAndGet();
    }

    synchronized long putRow(String entity, long key, HashMap<Integer, Object> row) {
        if (key == 0) key = lastKeys.getOrDefault(entity, 0L) + 1;
        lastKeys.put(entity, Math.max(key, lastKeys.getOrDefault(entity, 0L)));
        rows.computeIfAbsent(entity, name -> new TreeMap<>()).put(key, row);
        return key;
    }

    synchronized boolean removeRow(String entity, long key) {
        TreeMap<Long, HashMap<Integer, Object>> table = rows.get(entity);
        return table != null && table.remove(key) != null;
    }

    /**
     * Rewrites every entity's rows to the file each time, unlike ObjectBox, which writes only what
     * a transaction changed.
     */
    synchronized void save() {
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(rows);
            out.writeObject(lastKeys);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }

    synchronized <T> List<T> find(EntityInfo<T> info, Map<Integer, Object> conditions, int limit) {
        List<T> found = new ArrayList<>();
        TreeMap<Long, HashMap<Integer, Object>> table = rows.getOrDefault(info.getEntityName(), new TreeMap<>());
        for (Map.Entry<Long, HashMap<Integer, Object>> row : table.entrySet()) {
            if (found.size() == limit) break;
            if (matches(row.getValue(), conditions)) found.add(toEntity(info, row.getKey(), row.getValue()));
        }
        return found;
    }

    private static boolean matches(Map<Integer, Object> row, Map<Integer, Object> conditions) {
        for (Map.Entry<Integer, Object> condition : conditions.entrySet()) {
            Object value = row.get(condition.getKey());
            Object wanted = condition.getValue();
            boolean equal = wanted instanceof Number
                    ? value instanceof Number && ((Number) value).longValue() == ((Number) wanted).longValue()
                    : wanted.equals(value);
            if (!equal) return false;
        }
        return true;
    }

    /**
     * Rebuilds an entity through its no-argument constructor, setting each property's field from
     * the row (the id property from the key), converted to the property's type.
     */
    private static <T> T toEntity(EntityInfo<T> info, long key, Map<Integer, Object> row) {
        try {
            T entity = info.getEntityClass().getDeclaredConstructor().newInstance();
            for (Property<T> property : info.getAllProperties()) {
                Object value = property.isId ? Long.valueOf(key) : row.get(property.id);
                if (value instanceof Number) {
                    Number number = (Number) value;
                    if (property.type == int.class || property.type == Integer.class) value = number.intValue();
                    else if (property.type == long.class || property.type == Long.class) value = number.longValue();
                    else if (property.type == boolean.class || property.type == Boolean.class) value = number.longValue() != 0;
                }
                // Only public fields are set, since getField finds no others, unlike ObjectBox,
                // which also fills fields that are merely not private.
                if (value != null) info.getEntityClass().getField(property.name).set(entity, value);
            }
            return entity;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot rebuild " + info.getEntityName(), e);
        }
    }
}
