package app.database;

import ir.lordezo.easydownloader.database.Download;
import ir.lordezo.easydownloader.database.DownloadCursor;

import m.a.f;

/**
 * Describes how Download is stored, with eight properties whose indexes and ids are independent
 * numbers.
 */
public final class DownloadEntityInfo implements m.a.c<Download> {

    public static final Class<Download> entityClass = Download.class;
    public static final m.a.h.a<Download> cursorFactory = new DownloadCursor.DownloadCursorFactory();

    public static final DownloadIdGetter binderFactory = new DownloadIdGetter();

    public static final class DownloadIdGetter implements m.a.h.b<Download> {
    }

    public static final DownloadEntityInfo entityInfo = new DownloadEntityInfo();

    public static final f<Download> idProperty = new f<Download>(entityInfo, 0, 1, Long.class, "id", true, "id");

    /**
     * The second number is the property id, not its position: downloadId sits at index 1 but has
     * id 4.
     */
    public static final f<Download> downloadIdProperty = new f<Download>(entityInfo, 1, 4, int.class, "downloadId");

    public static final f<Download> titleProperty = new f<Download>(entityInfo, 2, 2, String.class, "title");

    /**
     * Index 5 but id 3; keep both numbers when moving fields, or stored values land in the wrong
     * property.
     */
    public static final f<Download> sizeProperty = new f<Download>(entityInfo, 5, 3, long.class, "size");

    public static final f<Download> progressProperty = new f<Download>(entityInfo, 6, 5, long.class, "progress");

    public static final f<Download> urlProperty = new f<Download>(entityInfo, 3, 6, String.class, "url");

    public static final f<Download> pathProperty = new f<Download>(entityInfo, 4, 7, String.class, "path");

    /**
     * Id 11 leaves gaps after 7, so ids need not be contiguous.
     */
    public static final f<Download> completedProperty = new f<Download>(entityInfo, 7, 11, boolean.class, "completed");

    /**
     * Listed by index 0 to 7, which is not the order the fields are declared in above.
     */
    @SuppressWarnings("unchecked")
    public static final f<Download>[] allProperties = new f[]{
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
    public Class<Download> p() {
        return entityClass;
    }

    @Override
    public String i() {
        return "Download";
    }

    @Override
    public f<Download>[] n() {
        return allProperties;
    }

    @Override
    public m.a.h.a<Download> j() {
        return cursorFactory;
    }

    @Override
    public m.a.h.b<Download> m() {
        return binderFactory;
    }
}
