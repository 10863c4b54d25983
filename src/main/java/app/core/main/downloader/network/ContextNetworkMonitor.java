/*
 * Keeps the list of unfinished downloads in a private SQLite table, one row per download id with
 * the time of its last put. put replaces any row with the same id and refreshes that time.
 * findEntries returns the rows at least the given number of days old, and remove deletes one id;
 * an absent id changes nothing.
 */
package app.core.main.downloader.network;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.core.main.downloader.entity.DownloadEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Keeps unfinished downloads in a database of the context, with the time each was last written.
 */
public class ContextNetworkMonitor extends DefaultNetworkMonitor {
    public final SQLiteDatabase database;

    public ContextNetworkMonitor(Context context) {
        database = context.openOrCreateDatabase("downloader.db", Context.MODE_PRIVATE, null);
        // The table is created only if absent, so rows from earlier runs remain.
        database.execSQL("CREATE TABLE IF NOT EXISTS entries (id INTEGER PRIMARY KEY, path TEXT, title TEXT, last_modified INTEGER)");
    }

    @Override
    public void put(DownloadEntry entry) {
        database.execSQL("INSERT OR REPLACE INTO entries (id, path, title, last_modified) VALUES (?, ?, ?, ?)",
                new Object[]{entry.id, entry.path, entry.title, System.currentTimeMillis()});
    }

    @Override
    public List<DownloadEntry> findEntries(int days) {
        // E.g. days 30 returns a row written 31 days ago but not one written today; days 0 returns
        // every row written up to now.
        long before = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days);
        List<DownloadEntry> entries = new ArrayList<>();
        try (Cursor cursor = database.rawQuery("SELECT id, path, title FROM entries WHERE last_modified <= ?",
                new String[]{String.valueOf(before)})) {
            while (cursor.moveToNext()) {
                entries.add(new DownloadEntry(cursor.getInt(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        return entries;
    }

    @Override
    public void remove(int id) {
        database.execSQL("DELETE FROM entries WHERE id = ?", new Object[]{id});
    }
}
