/*
 * Exercises the ObjectBox entities Config and Download through the App's boxStore. The tests check
 * that a Config is looked up by title and that saving the same title again replaces it. They check
 * that Downloads are queried by their completed flag and keep their values. A second BoxStore on
 * the same directory must read saved rows, and a Download's file and row must be removable.
 */
package ir.lordezo.easydownloader.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.project.core.data.local.store.MyObjectBox;

import io.objectbox.BoxStore;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.database.ConfigEntityInfo;
import app.database.DownloadEntityInfo;
import ir.lordezo.easydownloader.App;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    /**
     * Robolectric supplies the App. The first assertion below shows the store starts without an
     * apiToken entry.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();

    private void saveConfig(String title, String content) {
        Config config = new Config(app);
        config.title = title;
        config.content = content;
        config.save();
    }

    private Download saveDownload(String title, boolean completed) {
        Download download = new Download(app);
        download.title = title;
        download.url = "http://127.0.0.1/" + title;
        // The path is the app's files directory, so the deletion test can create a real file
        // there.
        download.path = app.getFilesDir().getPath();
        // Three billion exceeds the int maximum of 2,147,483,647, so reading it back checks that
        // size is stored as a long. The negative downloadId is checked the same way.
        download.size = 3_000_000_000L;
        download.downloadId = -42;
        download.completed = completed;
        download.save();
        return download;
    }

    @Test
    public void configIsFoundByTitleAndASecondSaveReplacesIt() {
        assertNull(Config.findByTitle(app, "apiToken"));
        saveConfig("apiToken", "first");
        saveConfig("userPhone", "9120000000");
        assertEquals("first", Config.findByTitle(app, "apiToken").content);
        // The second save of apiToken replaces the first, so the two titles leave two rows, not
        // three.
        saveConfig("apiToken", "second");
        assertEquals("second", Config.findByTitle(app, "apiToken").content);
        assertEquals(2, app.boxStore.boxFor(Config.class).query().build().find().size());
    }

    @Test
    public void downloadsAreFoundByTheCompletedFlag() {
        saveDownload("a.mp4", false);
        saveDownload("b.mp4", true);
        saveDownload("c.mp4", false);
        List<Download> queued = app.boxStore.boxFor(Download.class).query()
                .equal(DownloadEntityInfo.completedProperty, false).build().find();
        assertEquals(2, queued.size());
        assertEquals("a.mp4", queued.get(0).title);
        assertEquals("c.mp4", queued.get(1).title);
        Download done = app.boxStore.boxFor(Download.class).query()
                .equal(DownloadEntityInfo.completedProperty, true).build().findFirst();
        assertEquals("b.mp4", done.title);
        assertEquals(3_000_000_000L, done.size);
        assertEquals(-42, done.downloadId);
        assertTrue(done.completed);
    }

    @Test
    public void aSecondStoreOnTheSameDirectoryReadsWhatTheFirstSaved() {
        saveConfig("isLogin", "true");
        saveDownload("a.mp4", true);
        // A store built from the same Android context opens the same default directory, so it sees
        // rows the App's store already committed.
        BoxStore second = MyObjectBox.builder().androidContext(app).build();
        assertEquals("true", second.boxFor(Config.class).query()
                .equal(ConfigEntityInfo.titleProperty, "isLogin").build().findFirst().content);
        assertEquals("a.mp4", second.boxFor(Download.class).query().build().findFirst().title);
    }

    @Test
    public void deleteFileAndDeleteRemoveTheFileAndTheRow() throws Exception {
        saveDownload("a.mp4", true);
        Download stored = app.boxStore.boxFor(Download.class).query().build().findFirst();
        // The file lives at the download's path under its title, which is the file deleteFile is
        // expected to remove.
        File file = new File(stored.path, stored.title);
        assertTrue(file.createNewFile());
        assertFalse(stored.isRunning());
        // deleteFile takes an Activity. A bare built Activity is enough here.
        stored.deleteFile(Robolectric.buildActivity(Activity.class).get());
        // delete reports true once the row is removed, and the query below confirms that no
        // Download remains.
        assertTrue(stored.delete());
        assertFalse(file.exists());
        assertNull(app.boxStore.boxFor(Download.class).query().build().findFirst());
    }
}
