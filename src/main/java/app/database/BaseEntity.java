/*
 * Base for ObjectBox-stored entities: attach finds the app-wide BoxStore through the Context's
 * application, which must be App, and caches this class's Box; save and remove then write through
 * that Box's writer cursor.
 */
package app.database;

import android.content.Context;

import io.objectbox.Box;
import io.objectbox.Cursor;

import ir.lordezo.easydownloader.App;

@SuppressWarnings("WeakerAccess")
public abstract class BaseEntity {
    public transient Context context;

    public transient Box box;


    public void reattach(Context context){
        this.context=context;
        attach(context);
    }

    /**
     * Returns false instead of throwing when any step fails, including a null box because attach
     * was never called; the stack trace is printed.
     */
    public boolean save() {
        boolean result = true;
        try {
            Box box = this.box;
            Cursor cursor = box.getWriter();
            try {
                cursor.put(this);
                box.commitWriter(cursor);
            } finally {
                // Releasing in finally frees the writer even when put or commit throws.
                box.releaseWriter(cursor);
            }
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }
    public boolean remove() {
        // Attaches lazily with the stored context, so a context must already have been set by the
        // constructor, attach or reattach.
        if (box == null)
            attach(context);
        Box box = this.box;
        Cursor cursor = box.getWriter();
        boolean removed;
        try {
            // deletes the stored row with this entity's id
            long id = cursor.getId(this);
            removed = Cursor.nativeDeleteEntity(cursor.cursor, id);
            box.commitWriter(cursor);
        } finally {
            box.releaseWriter(cursor);
        }
        return removed;
    }

    public BaseEntity(Context context) {
        attach(context);
    }

    public BaseEntity() {
    }

    public void attach(Context context) {
        this.context = context;
        App app = (App) this.context.getApplicationContext();
        box = app.boxStore.boxFor(getClass());
    }
}
