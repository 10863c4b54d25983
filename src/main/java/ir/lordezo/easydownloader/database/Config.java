/*
 * Stores title/content pairs in ObjectBox as a small keyed settings table. findByTitle reads the
 * first row with a given title, and save writes this entity so each title keeps one row by reusing
 * an existing row's id.
 */
package ir.lordezo.easydownloader.database;

import android.content.Context;

import io.objectbox.Box;
import io.objectbox.Cursor;
import io.objectbox.annotation.Entity;
import io.objectbox.query.QueryBuilder;

import ir.lordezo.easydownloader.App;

import app.database.BaseEntity;
import app.database.ConfigEntityInfo;
import app.ui.util.CommonUtils;

@Entity
public class Config extends BaseEntity {

    public Long id;
    public String title;
    public String content;

    /**
     * Returns null when no row has this title.
     */
    public static Config findByTitle(Context context, String title) {
        QueryBuilder<Config> queryBuilder = ((App) context.getApplicationContext()).boxStore.boxFor(Config.class).query();
        queryBuilder.equal(ConfigEntityInfo.titleProperty, title);
        return queryBuilder.build().findFirst();
    }

    @Override
    public boolean save() {
        QueryBuilder<Config> queryBuilder = CommonUtils.getBoxStore(context).boxFor(Config.class).query();
        queryBuilder.equal(ConfigEntityInfo.titleProperty, title);
        Config exist = queryBuilder.build().findFirst();
        // Reuse the stored id so an existing entry with the same title is overwritten
        if (exist != null)
            id = exist.id;
        // The writer cursor is committed and then released in finally, so it is released even when
        // put or commit throws; true is returned only after a commit that did not throw.
        Box<Config> box = CommonUtils.getBoxStore(context).boxFor(Config.class);
        Cursor<Config> cursor = box.getWriter();
        try {
            cursor.put(this);
            box.commitWriter(cursor);
        } finally {
            box.releaseWriter(cursor);
        }
        return true;
    }

    public Config(Context context) {
        super(context);
    }

    public Config() {
    }
}
