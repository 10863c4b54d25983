/*
 * Describes the Download entity to ObjectBox: its class, the name "Download", a cursor factory
 * building DownloadCursor instances, an id getter, and eight properties. Each Property receives
 * the shared entityInfo instance, an ordinal, a property id, its Java type and its name.
 */
package app.database;

import ir.lordezo.easydownloader.database.Download;
import ir.lordezo.easydownloader.database.DownloadCursor;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class DownloadEntityInfo implements EntityInfo<Download> {

    public static final Class<Download> entityClass = Download.class;
    public static final CursorFactory<Download> cursorFactory = new DownloadCursor.DownloadCursorFactory();

    public static final DownloadIdGetter binderFactory = new DownloadIdGetter();

    public static final class DownloadIdGetter implements IdGetter<Download> {
    }

    /**
     * Must precede the properties, since static fields initialise in order and each property
     * constructor receives this instance.
     */
    public static final DownloadEntityInfo entityInfo = new DownloadEntityInfo();

    public static final Property<Download> idProperty = new Property<Download>(entityInfo, 0, 1, Long.class, "id", true, "id");

    /**
     * The ordinal (1) and the property id (4) differ: ordinals give the position in allProperties,
     * while ids are separate numbers and need not be contiguous, as completed uses id 11.
     */
    public static final Property<Download> downloadIdProperty = new Property<Download>(entityInfo, 1, 4, int.class, "downloadId");

    public static final Property<Download> titleProperty = new Property<Download>(entityInfo, 2, 2, String.class, "title");

    public static final Property<Download> sizeProperty = new Property<Download>(entityInfo, 5, 3, long.class, "size");

    public static final Property<Download> progressProperty = new Property<Download>(entityInfo, 6, 5, long.class, "progress");

    public static final Property<Download> urlProperty = new Property<Download>(entityInfo, 3, 6, String.class, "url");

    public static final Property<Download> pathProperty = new Property<Download>(entityInfo, 4, 7, String.class, "path");

    public static final Property<Download> completedProperty = new Property<Download>(entityInfo, 7, 11, boolean.class, "completed");

    /**
     * Ordered by ordinal rather than by declaration, so url (3) and path (4) come before size (5)
     * and progress (6); every property sits at the index equal to its ordinal.
     */
    @SuppressWarnings("unchecked")
    public static final Property<Download>[] allProperties = new Property[]{
            idProperty,
            downloadIdProperty,
            titleProperty,
            urlProperty,
            pathProperty,
            sizeProperty,
            progressProperty,
            completedProperty
    };

    @Override
    public Class<Download> getEntityClass() {
        return entityClass;
    }

    @Override
    public String getEntityName() {
        return "Download";
    }

    @Override
    public Property<Download>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public CursorFactory<Download> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public IdGetter<Download> getIdGetter() {
        return binderFactory;
    }
}
