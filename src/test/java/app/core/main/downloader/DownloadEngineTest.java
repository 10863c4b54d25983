/*
 * Runs the download engine against a local HttpServer that serves a fixed 300,000-byte file and
 * can hold back the second half. The tests check completion, pausing and resuming with Range,
 * cancelling, HTTP failure and the thirty-day cleanup. Every task uses id 77 and reports into the
 * progress list and the outcome reference, which the tests poll with waitFor before they assert
 * anything.
 */
package app.core.main.downloader;

import static ir.lordezo.easydownloader.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.main.downloader.entity.DownloadEntry;
import app.core.main.downloader.executor.ExecutorHolder;
import app.core.main.downloader.manager.DownloadManager;
import app.core.main.downloader.manager.DownloadSettings;
import app.core.main.downloader.manager.DownloadWorker;
import app.core.main.downloader.network.ContextNetworkMonitor;
import app.ui.util.CommonUtils;
import n.a.a.a.file.DeleteDownloadFilesTask;
import n.a.a.a.task.DownloadTask;
import n.a.a.a.task.TaskParams;
import util.support.AdsBootstrap;

@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {
    private static final byte[] FILE = new byte[300_000];

    static {
        // The index-based pattern makes any byte written at a wrong offset differ, which an
        // all-zero file would hide.
        for (int i = 0; i < FILE.length; i++) FILE[i] = (byte) (i * 7 + i / 251);
    }

    private HttpServer server;
    private final List<String> ranges = new ArrayList<>();
    /** When set, the file's reply stops after half its bytes until the gate opens. */
    private CountDownLatch gate;
    private File dir;
    private final List<Long> progress = new ArrayList<>();
    /**
     * Holds "complete", "paused", "cancelled" or "error <message>", whichever listener fired last.
     */
    private final AtomicReference<String> outcome = new AtomicReference<>();

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system choose a free port, which is read back when the task url is
        // built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file.bin", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(range);
            // Strips the non-digits, so "bytes=150000-" gives 150000 and a missing header gives 0.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            if (from > 0) exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (FILE.length - 1) + "/" + FILE.length);
            // A resumed request gets 206 with the remaining length, e.g. 150000 bytes for a start
            // at 150000.
            exchange.sendResponseHeaders(from > 0 ? 206 : 200, FILE.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                // The midpoint of what is left: 150000 for a full request, 225000 for one starting
                // at 150000.
                int half = from + (FILE.length - from) / 2;
                out.write(FILE, from, half - from);
                out.flush();
                // Flushing before the wait lets the client receive and report the first half while
                // the rest is held back for up to 10 seconds.
                if (gate != null) gate.await(10, TimeUnit.SECONDS);
                out.write(FILE, half, FILE.length - half);
            } catch (InterruptedException | IOException e) {
                // the client went away
            }
        });
        server.start();
        dir = RuntimeEnvironment.getApplication().getFilesDir();
    }

    @After
    public void stopServer() {
        // Releases any handler still blocked on the gate.
        if (gate != null) gate.countDown();
        server.stop(0);
    }

    private DownloadTask task(String path) {
        DownloadTask task = new DownloadTask(new TaskParams("http://127.0.0.1:" + server.getAddress().getPort() + path, dir.getPath(), "file.bin"));
        task.downloadId = 77;
        task.progressListener = info -> progress.add(info.progress);
        task.stopListener = () -> outcome.set("paused");
        task.cancelListener = () -> outcome.set("cancelled");
        task.callback = new TaskListener() {
            public void onError(TaskException error) {
                outcome.set("error " + error.cause.getMessage());
            }

            public void onComplete() {
                outcome.set("complete");
            }
        };
        // Registering the task under id 77 lets cancelTask find it and lets the first test see it
        // removed.
        DownloadManager.getInstance().tasks.put(task.downloadId, task);
        return task;
    }

    private static void start(DownloadTask task) {
        task.future = ExecutorHolder.getInstance().pool.downloadExecutor.submit(new DownloadWorker(task));
    }

    @Test
    public void aDownloadCompletesWithProgressAndTheFileAtPathAndTitle() throws IOException {
        DownloadTask task = task("/file.bin");
        start(task);
        waitFor(() -> outcome.get() != null);
        assertEquals("complete", outcome.get());
        assertEquals(DownloadState.COMPLETED, task.status);
        assertArrayEquals(FILE, Files.readAllBytes(new File(dir, "file.bin").toPath()));
        assertFalse(new File(CommonUtils.tempFilePath(dir.getPath(), "file.bin")).exists());
        // The worker's last report after the stream ends makes the final progress the whole
        // length.
        assertEquals(FILE.length, (long) progress.get(progress.size() - 1));
        assertEquals(FILE.length, task.totalSize);
        // A completed task is expected to have left the manager's map.
        assertNull(DownloadManager.getInstance().tasks.get(77));
    }

    @Test
    public void aPausedDownloadKeepsItsTempFileAndResumesWithARange() throws IOException {
        // The gate stalls the first reply halfway, so the pause lands in the middle of the
        // download.
        gate = new CountDownLatch(1);
        DownloadTask task = task("/file.bin");
        File temp = new File(CommonUtils.tempFilePath(dir.getPath(), "file.bin"));
        start(task);
        waitFor(() -> !progress.isEmpty());
        task.setStatus(DownloadState.PAUSED);
        // Releasing the gate makes the worker read again, see PAUSED and stop; the chunk it has
        // just read is not written.
        gate.countDown();
        waitFor(() -> outcome.get() != null);
        assertEquals("paused", outcome.get());
        long kept = temp.length();
        // The temp file holds an exact prefix of the file, shorter than the whole.
        assertTrue(kept > 0 && kept < FILE.length);
        assertArrayEquals(Arrays.copyOf(FILE, (int) kept), Files.readAllBytes(temp.toPath()));

        // Clearing the outcome and requeueing the task make the next waitFor wait for the second
        // run.
        outcome.set(null);
        task.setStatus(DownloadState.QUEUED);
        start(task);
        waitFor(() -> outcome.get() != null);
        assertEquals("complete", outcome.get());
        // The second request asks for exactly the bytes kept, so the server replies 206 from that
        // point.
        assertEquals("bytes=" + kept + "-", ranges.get(1));
        assertArrayEquals(FILE, Files.readAllBytes(new File(dir, "file.bin").toPath()));
    }

    @Test
    public void cancelTaskRemovesTheTaskAndDeletesItsTempFile() throws IOException {
        DownloadTask task = task("/file.bin");
        File temp = new File(CommonUtils.tempFilePath(dir.getPath(), "file.bin"));
        // Three bytes create a temp file that the cancel must delete.
        Files.write(temp.toPath(), new byte[]{1, 2, 3});
        AdsBootstrap.cancelTask(77);
        assertNull(DownloadManager.getInstance().tasks.get(77));
        assertEquals(DownloadState.CANCELLED, task.status);
        // The deletion is awaited because the test expects it to finish after cancelTask returns.
        waitFor(() -> !temp.exists() && outcome.get() != null);
        assertEquals("cancelled", outcome.get());
    }

    @Test
    public void aFailingServerReachesOnError() {
        // No context serves this path, so the server answers 404.
        DownloadTask task = task("/missing.bin");
        start(task);
        waitFor(() -> outcome.get() != null);
        // The worker's IOException message, passed through TaskException.cause, starts with "HTTP
        // 404".
        assertTrue(outcome.get(), outcome.get().startsWith("error HTTP 404"));
        assertEquals(DownloadState.FAILED, task.status);
    }

    @Test
    public void cleanupRemovesEntriesOlderThanThirtyDaysWithTheirTempFiles() throws IOException {
        // The test expects the configured store to be the SQLite-backed monitor.
        ContextNetworkMonitor store = (ContextNetworkMonitor) DownloadSettings.instance.getDbInstance();
        File oldTemp = new File(CommonUtils.tempFilePath(dir.getPath(), "old.bin"));
        File newTemp = new File(CommonUtils.tempFilePath(dir.getPath(), "new.bin"));
        assertTrue(oldTemp.createNewFile() && newTemp.createNewFile());
        store.put(new DownloadEntry(1, dir.getPath(), "old.bin"));
        store.put(new DownloadEntry(2, dir.getPath(), "new.bin"));
        // Backdating entry 1 by 31 days puts it past the 30-day limit, while entry 2 stays fresh.
        store.database.execSQL("UPDATE entries SET last_modified = ? WHERE id = 1",
                new Object[]{System.currentTimeMillis() - TimeUnit.DAYS.toMillis(31)});
        new DeleteDownloadFilesTask(30).run();
        assertFalse(oldTemp.exists());
        assertTrue(newTemp.exists());
        // After cleanup no entry is older than 30 days; with 0 days every remaining row matches,
        // which leaves only new.bin.
        assertTrue(store.findEntries(30).isEmpty());
        assertEquals(1, store.findEntries(0).size());
        assertEquals("new.bin", store.findEntries(0).get(0).title);
    }
}
