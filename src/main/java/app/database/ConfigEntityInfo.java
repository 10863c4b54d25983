package app.database;

import ir.lordezo.easydownloader.database.Config;
import ir.lordezo.easydownloader.database.ConfigCursor;

import m.a.f;

/**
 * Describes how Config is stored: its class, cursor factory, id getter and property list. Property
 * order and ids must stay consistent with the stored schema.
 */
public final class ConfigEntityInfo implements m.a.c<Config> {

    public static final Class<Config> entityClass = Config.class;
    public static final m.a.h.a<Config> cursorFactory = new ConfigCursor.ConfigCursorFactory();

    public static final ConfigIdGetter binderFactory = new ConfigIdGetter();

    public static final class ConfigIdGetter implements m.a.h.b<Config> {
    }

    public static final ConfigEntityInfo entityInfo = new ConfigEntityInfo();

    /**
     * Index 0 with id 1; the extra true flag marks this long as the entity's id property.
     */
    public static final f<Config> idProperty = new f<Config>(entityInfo, 0, 1, Long.class, "id", true, "id");

    public static final f<Config> titleProperty = new f<Config>(entityInfo, 1, 2, String.class, "title");

    public static final f<Config> contentProperty = new f<Config>(entityInfo, 2, 3, String.class, "content");

    /**
     * Returned by n(); the array order must match the property indexes 0, 1 and 2 given above.
     */
    @SuppressWarnings("unchecked")
    public static final f<Config>[] allProperties = new f[]{
            idProperty,
            titleProperty,
            contentProperty
    };

    @Override
    public Class<Config> p() {
        return entityClass;
    }

    @Override
    public String i() {
        // Entity name used for the stored type; renaming it would no longer match existing data.
        return "Config";
    }

    @Override
    public f<Config>[] n() {
        return allProperties;
    }

    @Override
    public m.a.h.a<Config> j() {
        return cursorFactory;
    }

    @Override
    public m.a.h.b<Config> m() {
        return binderFactory;
    }
}
