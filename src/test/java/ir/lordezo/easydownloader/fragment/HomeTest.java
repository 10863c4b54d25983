/*
 * Robolectric tests of adding a link from the home screen. pickFirstVideo types the sample page
 * URL and taps download, then waits for the SelectFile activity that MainActivity starts for a
 * result. It builds SelectFile from that intent, taps the first of the page's two videos, and
 * hands result code 1000 and the result intent back to MainActivity, as the system would. The
 * tests then check the confirmation dialog, the Download rows in the box store and their folder,
 * the storage permission request and the snackbar on denial, and the title UrlAdapter shows for a
 * link with no title.
 */
package ir.lordezo.easydownloader.fragment;

import static ir.lordezo.easydownloader.TestSupport.confirmLatestDialog;
import static ir.lordezo.easydownloader.TestSupport.server;
import static ir.lordezo.easydownloader.TestSupport.signIn;
import static ir.lordezo.easydownloader.TestSupport.snackbarText;
import static ir.lordezo.easydownloader.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.ui.adapter.UrlAdapter;
import ir.lordezo.easydownloader.App;
import ir.lordezo.easydownloader.R;
import ir.lordezo.easydownloader.activity.MainActivity;
import ir.lordezo.easydownloader.activity.SelectFile;
import ir.lordezo.easydownloader.database.Download;
import ir.lordezo.easydownloader.model.UrlModel;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private MainActivity main;

    @Before
    public void setUp() throws IOException {
        server();
        main = signIn("09123330001");
    }

    /** Resolves the page through Home and picks its first video in SelectFile; returns the result. */
    private Intent pickFirstVideo() throws IOException {
        ((TextView) main.findViewById(R.id.url_field)).setText(server().baseUrl() + "sample/page.html");
        main.findViewById(R.id.download_btn).performClick();
        // One-element array so that the lambda can store the intent it found; a local that a
        // lambda captures must be effectively final.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // Each getNextStartedActivityForResult call takes the next started activity off
        // Robolectric's list, so entries that are not SelectFile are passed over until SelectFile
        // appears.
        waitFor(() -> (started[0] = shadowOf(main).getNextStartedActivityForResult()) != null
                && started[0].intent.getComponent().getClassName().equals(SelectFile.class.getName()));
        SelectFile select = Robolectric.buildActivity(SelectFile.class, started[0].intent).setup().get();
        waitFor(() -> true);
        RecyclerView list = select.findViewById(R.id.list);
        // The sample page yields two videos and the page title that SelectFile shows.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Sample clips", ((TextView) select.findViewById(R.id.page_title)).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.download).performClick();
        // Runs main-looper work due within one second, so SelectFile has finished and set its
        // result before it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(select.isFinishing());
        assertEquals(1000, shadowOf(select).getResultCode());
        Intent result = shadowOf(select).getResultIntent();
        // Delivers SelectFile's result to MainActivity's onActivityResult, keyed by the intent it
        // was started with.
        shadowOf(main).receiveResult(started[0].intent, 1000, result);
        waitFor(() -> true);
        return result;
    }

    private List<Download> rows() {
        return ((App) main.getApplication()).boxStore.boxFor(Download.class).query().build().find();
    }

    /** Confirms the dialog shown last; returns its type and content text. */
    private static String confirmed() {
        SweetAlertDialog dialog = confirmLatestDialog();
        // Joins the numeric alert type and the content text with a space, so a single assertion
        // checks both.
        return dialog.getAlertType() + " " + dialog.getContentText();
    }

    @Test
    public void aPickedVideoIsAddedOnceUnderTheAppsFolder() throws IOException {
        // Granting storage access in advance lets the add go through without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent result = pickFirstVideo();
        assertEquals(server().baseUrl() + "files/clip-720p.mp4", result.getStringExtra("url"));
        assertEquals("Sample clips clip 720p.mp4", result.getStringExtra("title"));
        // The success message for a new link; the row saved for it keeps the result's title and
        // URL and gets the app folder as its path.
        assertEquals("2 فایل مورد نظر با موفقیت به یست دانلود ها اضافه شد", confirmed());
        assertEquals(1, rows().size());
        assertEquals("Sample clips clip 720p.mp4", rows().get(0).title);
        assertEquals(result.getStringExtra("url"), rows().get(0).url);
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath() + "/EasyDownloader", rows().get(0).path);
        // The folder is created on disk, not only recorded in the row.
        assertTrue(new File(rows().get(0).path).isDirectory());

        // Picking the same link again shows the already-in-list message and adds no second row.
        pickFirstVideo();
        assertEquals("1 فایل مورد نظر در حال حاضر در لیست دانلود های شما قرار دارد", confirmed());
        assertEquals(1, rows().size());
    }

    @Test
    public void homeAsksForStoragePermissionAndADenialShowsItsSnackbar() throws IOException {
        // No permission is granted here, so the pick ends in a request for WRITE_EXTERNAL_STORAGE
        // instead of a new row.
        pickFirstVideo();
        // The Home fragment is the primary navigation fragment of the NavHostFragment in
        // nav_host_fragment.
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        assertTrue(Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions).containsAll(Arrays.asList(permissions)));
        // The test calls the callback directly with request code 105; a denial shows the snackbar
        // and saves nothing.
        home.onRequestPermissionsResult(105, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        waitFor(() -> snackbarText(main) != null);
        assertEquals("برنامه برای اجرای فایل نیاز به این اجازه دارد", snackbarText(main));
        assertTrue(rows().isEmpty());
        // A grant with the same code carries out the pending add, which gives exactly one row.
        home.onRequestPermissionsResult(105, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, rows().size());
    }

    @Test
    public void aLinkWithNoTitleAndNoDotInItsNameIsTitledByTheName() throws IOException {
        UrlModel.Url link = new UrlModel.Url();
        // An empty title and a last path segment with no dot make the adapter show that segment,
        // "readme", as the title.
        link.title = "";
        link.url = server().baseUrl() + "files/readme";
        UrlAdapter adapter = new UrlAdapter(Collections.singletonList(link));
        // A FrameLayout only serves as the parent for inflating the holder's view.
        UrlAdapter.UrlViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(main), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("readme", holder.title.getText().toString());
    }
}
