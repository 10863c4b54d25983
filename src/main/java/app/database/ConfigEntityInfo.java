/*
 * Describes the Config entity to ObjectBox: its class, the name "Config", a cursor factory
 * building ConfigCursor instances, an id getter, and the id, title and content properties. Every
 * Property receives the shared entityInfo instance, and the id property is the only one flagged as
 * the key.
 */
package app.database;

import ir.lordezo.easydownloader.database.Config;
import ir.lordezo.easydownloader.database.ConfigCursor;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class ConfigEntityInfo implements EntityInfo<Config> {

    public static final Class<Config> entityClass = Config.class;
    public static final CursorFactory<Config> cursorFactory = new ConfigCursor.ConfigCursorFactory();

    public static final ConfigIdGetter binderFactory = new ConfigIdGetter();

    public static final class ConfigIdGetter implements IdGetter<Config> {
    }

    /**
     * Must stay declared before the properties, because their constructors receive it; static
     * fields initialise in order, so placed below them it would still be null when they are built.
     */
    public static final ConfigEntityInfo entityInfo = new ConfigEntityInfo();

    /**
     * After entityInfo the arguments are the property's ordinal and then its property id; here
     * both run 0, 1, 2 and 1, 2, 3.
     */
    public static final Property<Config> idProperty = new Property<Config>(entityInfo, 0, 1, Long.class, "id", true, "id");

    public static final Property<Config> titleProperty = new Property<Config>(entityInfo, 1, 2, String.class, "title");

    public static final Property<Config> contentProperty = new Property<Config>(entityInfo, 2, 3, String.class, "content");

    /**
     * Returned by getAllProperties(); the array order must match the property indexes 0, 1 and 2 given above.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Config>[] allProperties = new Property[]{
            idProperty,
            titleProperty,
            contentProperty
    };

    @Override
    public Class<Config> getEntityClass() {
        return entityClass;
    }

    @Override
    public String getEntityName() {
        return "Config";
    }

    @Override
    public Property<Config>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public CursorFactory<Config> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public IdGetter<Config> getIdGetter() {
        return binderFactory;
    }
}
