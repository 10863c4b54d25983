package app.collection;

import java.util.HashMap;

/**
 * Lookup cache shared by a parcel section and the sections copied from it.
 */
public class CacheMap<K, V> extends HashMap<K, V> {
}
