package app.parcel;

import app.collection.CacheMap;

import java.lang.reflect.Method;

/**
 * A section of tagged groups in a parcel; a section and its copies share the three caches.
 */
public abstract class ParcelBase {
    /**
     * CacheMap is a plain HashMap and the same instance is shared with copies: an entry one
     * section adds is seen by all of them, and none of the maps is synchronized.
     */
    public final CacheMap<String, Method> getterCache;
    public final CacheMap<String, Method> setterCache;
    public final CacheMap<String, Class> supportedSetterTypes;

    public ParcelBase(
            CacheMap<String, Method> getterCache,
            CacheMap<String, Method> setterCache,
            CacheMap<String, Class> supportedSetterTypes
    ) {
        this.getterCache = getterCache;
        this.setterCache = setterCache;
        this.supportedSetterTypes = supportedSetterTypes;
    }

    public abstract void beginGroup(int tag);

    public abstract void endGroup();

    /**
     * Should hand the same three cache instances to the copy; ParcelSectionTest asserts this.
     */
    public abstract ParcelBase copy();

    public abstract boolean hasField(int tag);
}
