/*
 * Robolectric tests that drive the downloads tab of the main screen end to end against the shared
 * test server. setUp signs a user in and makes sure the app's download folder exists. Each test
 * then seeds one Download row with row(), opens tab 1 and taps or long-presses the first list
 * item. It checks the running state, the temp and final files, the row read back by stored(), and
 * the list's views. Downloads run in the background, so each result is awaited with waitFor
 * polling rather than assumed after a click.
 */
package ir.lordezo.easydownloader.fragment;

import static ir.lordezo.easydownloader.TestSupport.cancelLatestDialog;
import static ir.lordezo.easydownloader.TestSupport.confirmLatestDialog;
import static ir.lordezo.easydownloader.TestSupport.openTab;
import static ir.lordezo.easydownloader.TestSupport.server;
import static ir.lordezo.easydownloader.TestSupport.signIn;
import static ir.lordezo.easydownloader.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.core.main.downloader.manager.DownloadManager;
import app.ui.util.CommonUtils;
import ir.lordezo.easydownloader.App;
import ir.lordezo.easydownloader.R;
import ir.lordezo.easydownloader.activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private MainActivity main;
    /**
     * Folder under external storage where seeded rows keep their files; HomeTest expects new rows
     * to get this same EasyDownloader path.
     */
    private File dir;

    @Before
    public void setUp() throws IOException {
        server();
        main = signIn("09124440001");
        dir = new File(Environment.getExternalStorageDirectory(), "EasyDownloader");
        // mkdirs runs before any row is saved so that downloads and the temp files written by
        // tests have an existing directory.
        dir.mkdirs();
    }

    private ir.lordezo.easydownloader.database.Download row(String file, int downloadId, boolean completed) throws IOException {
        ir.lordezo.easydownloader.database.Download row = new ir.lordezo.easydownloader.database.Download(main);
        row.url = server().baseUrl() + "files/" + file;
        row.title = file;
        row.path = dir.getPath();
        row.downloadId = downloadId;
        row.completed = completed;
        row.save();
        return row;
    }

    /**
     * findViewHolderForAdapterPosition returns null until the RecyclerView has laid out and bound
     * that position, so this polls first; without the wait, itemView would throw a
     * NullPointerException.
     */
    private static View item(Download screen, int position) {
        RecyclerView list = screen.rootView.findViewById(R.id.list);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first stored Download, or null when the box is empty; findFirst on an empty
     * result gives null, which the long-press test relies on after the row is deleted.
     */
    private ir.lordezo.easydownloader.database.Download stored() {
        return ((App) main.getApplication()).boxStore.boxFor(ir.lordezo.easydownloader.database.Download.class).query().build().findFirst();
    }

    @Test
    public void aQueuedRowDownloadsPausesAndResumesOnTapsAndMovesToCompleted() throws IOException {
        row("clip-720p.mp4", 0, false);
        Download screen = openTab(main, 1);
        // Path of the partial file that the download writes before it becomes the final
        // clip-720p.mp4 in dir.
        File temp = new File(CommonUtils.tempFilePath(dir.getPath(), "clip-720p.mp4"));
        // The first tap starts the download; the wait needs both the running flag and bytes on
        // disk, so the pause below really stops mid-file.
        item(screen, 0).performClick();
        waitFor(() -> screen.downloads.get(0).isRunning() && temp.length() > 0);
        // The second tap on the same item pauses; the wait then needs the item to show a current
        // size.
        item(screen, 0).performClick();
        waitFor(() -> !screen.downloads.get(0).isRunning() && text(item(screen, 0), R.id.current_size).length() > 0);
        long kept = temp.length();
        // The partial file is non-empty and shorter than the 2,400,000-byte clip, which shows the
        // pause kept a part of the file.
        assertTrue(kept > 0 && kept < 2_400_000);
        // 2,400,000 bytes is about 2.29 MiB, which the full-size label shows as "2.3 MB".
        assertEquals("2.3 MB", text(item(screen, 0), R.id.full_size));

        // The third tap resumes from the kept part and runs until the row is marked completed.
        item(screen, 0).performClick();
        waitFor(() -> stored().completed);
        // The saved file must match, byte for byte, a fresh fetch of the same URL, so resuming
        // neither lost nor duplicated data.
        try (InputStream in = new URL(stored().url).openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(new File(dir, "clip-720p.mp4").toPath()));
        }
        // Completion removes the temp file and records the full byte count as progress.
        assertFalse(temp.exists());
        assertEquals(2_400_000, stored().progress);

        // The completed tab is chosen by its button, and each tab's background is checked through
        // the drawable resource it was created from.
        screen.rootView.findViewById(R.id.completed).performClick();
        assertEquals(R.drawable.selected_tab, shadowOf(screen.completedTab.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.unselected_tab, shadowOf(screen.queueTab.getBackground()).getCreatedFromResId());
        assertEquals("clip-720p.mp4", text(item(screen, 0), R.id.title));
    }

    @Test
    public void aCompletedRowOpensItsFileOrSaysNoAppCan() throws IOException {
        row("talk.mp3", 0, true);
        // Robolectric's MimeTypeMap does not know .mp3 here, so the mapping is added before the
        // app looks up the type of talk.mp3.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp3", "audio/mpeg");
        Download screen = openTab(main, 1);
        screen.rootView.findViewById(R.id.completed).performClick();
        item(screen, 0).performClick();
        // Reads the intent the tap launched: a VIEW of a content URI with the file's MIME type.
        Intent open = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("content", open.getData().getScheme());
        assertEquals("audio/mpeg", open.getType());

        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // nothing resolves, so this second tap takes the path where no app can open the file.
        shadowOf(main.getApplication()).checkActivities(true);
        item(screen, 0).performClick();
        // Expects the app's toast for the case where no installed app can open the file.
        assertEquals("\u0647\u06cc\u0686 \u0628\u0631\u0646\u0627\u0645\u0647 \u0627\u06cc \u062c\u0647\u062a \u0627\u062c\u0631\u0627 \u0627\u06cc\u0646 \u0641\u0627\u06cc\u0644 \u062f\u0631 \u06af\u0648\u0634\u06cc \u0634\u0645\u0627 \u0646\u0635\u0628 \u0646\u0645\u06cc \u0628\u0627\u0634\u062f", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDownloadResumedOnANewScreenReportsToIt() throws IOException {
        row("clip-720p.mp4", 0, false);
        Download first = openTab(main, 1);
        // Starts and pauses the download on the first screen and waits until progress has been
        // saved to the row.
        item(first, 0).performClick();
        waitFor(() -> first.downloads.get(0).isRunning());
        item(first, 0).performClick();
        waitFor(() -> !first.downloads.get(0).isRunning() && stored().progress > 0);
        // Switching to tab 0 and back creates a new downloads screen; resuming there must update
        // this new screen's model, not only the old one.
        openTab(main, 0);
        Download screen = openTab(main, 1);
        item(screen, 0).performClick();
        waitFor(() -> stored().completed);
        assertEquals(2_400_000, screen.downloads.get(0).progress);
    }

    @Test
    public void aLongPressAsksThenCancelsTheTaskAndDeletesFilesAndRow() throws IOException {
        // Seeds task id 31 and a 1000-byte temp file so that the long press has a task, a file and
        // a row to remove.
        row("clip-360p.mp4", 31, false);
        File temp = new File(CommonUtils.tempFilePath(dir.getPath(), "clip-360p.mp4"));
        Files.write(temp.toPath(), new byte[1000]);
        Download screen = openTab(main, 1);
        // Opening the tab has already registered a task for id 31 in the DownloadManager
        // singleton.
        assertTrue(DownloadManager.getInstance().tasks.containsKey(31));
        item(screen, 0).performLongClick();
        // Cancelling the confirmation must leave the temp file and the row in place.
        cancelLatestDialog();
        assertTrue(temp.exists() && stored() != null);
        item(screen, 0).performLongClick();
        // Confirming the warning dialog removes the task, the temp file and the row, and empties
        // the list adapter.
        assertEquals(SweetAlertDialog.WARNING_TYPE, confirmLatestDialog().getAlertType());
        assertFalse(DownloadManager.getInstance().tasks.containsKey(31));
        assertFalse(temp.exists());
        assertNull(stored());
        assertEquals(0, screen.adapter.getItemCount());
    }

    @Test
    public void aFailedDownloadSaysSo() throws IOException {
        // The test expects the download of missing.mp4 to fail.
        row("missing.mp4", 32, false);
        Download screen = openTab(main, 1);
        item(screen, 0).performClick();
        // Waits for any toast, then checks that it is the generic error_message string and that
        // the row stays incomplete.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.error_message), ShadowToast.getTextOfLatestToast());
        assertFalse(stored().completed);
    }
}
