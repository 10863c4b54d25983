package app.database;

import android.content.Context;

import io.objectbox.Cursor;

import ir.lordezo.easydownloader.App;

/**
 * Base for stored entities; holds the Context and box, both transient so they are not persisted.
 */
@SuppressWarnings("WeakerAccess")
public abstract class BaseEntity {
    public transient Context context;

    public transient m.a.a box;


    /**
     * Sets context before attach, which sets it again and looks up the box for the concrete class.
     */
    public void reattach(Context context){
        this.context=context;
        attach(context);
    }

    /**
     * Writes this entity through a cursor and commits; any exception yields false rather than
     * propagating.
     */
    public boolean save() {
        boolean result = true;
        try {
            m.a.a box = this.box;
            Cursor cursor = box.c();
            try {
                cursor.g(this);
                box.a(cursor);
            } finally {
                // Releases the cursor whether or not the write succeeded.
                box.f(cursor);
            }
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }
    public boolean remove() {
        // Reattaches only if box is null; context must already be set, or attach fails.
        if (box == null)
            attach(context);
        m.a.a box = this.box;
        Cursor cursor = box.c();
        boolean removed;
        try {
            // deletes the stored row with this entity's id
            long id = cursor.a(this);
            removed = Cursor.nativeDeleteEntity(cursor.f, id);
            box.a(cursor);
        } finally {
            box.f(cursor);
        }
        return removed;
    }

    public BaseEntity(Context context) {
        attach(context);
    }

    public void attach(Context context) {
        this.context = context;
        App app = (App) this.context.getApplicationContext();
        // Box is looked up by the runtime class, so subclasses get their own box.
        box = app.boxStore.g(getClass());
    }
}
