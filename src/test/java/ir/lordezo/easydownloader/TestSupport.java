package ir.lordezo.easydownloader;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ir.lordezo.easydownloader.activity.MainActivity;
import ir.lordezo.easydownloader.activity.Splash;
import ir.lordezo.easydownloader.database.Config;

import server.ApiServer;
import server.SmsGateway;

/**
 * Helpers shared by the app tests. One server serves the whole JVM, so its state carries from test
 * to test.
 */
public final class TestSupport {
    private static ApiServer server;

    /**
     * The API server stand-in on a free port of this machine, with the app pointed at it. The host
     * reports Android's VM name, so that Retrofit hands its callbacks to the main thread.
     */
    public static synchronized ApiServer server() throws IOException {
        // Started on the first call only; later calls return the same server.
        if (server == null) {
            // Must be set before Retrofit is first used, or callbacks would not reach the main
            // thread.
            System.setProperty("java.vm.name", "Dalvik");
            // Port 0 lets the system pick a free port.
            server = ApiServer.start(0);
            // Set after start, since the base URL is known only once the port is bound.
            System.setProperty("api.base.url", server.baseUrl());
            System.setProperty("media.base.url", server.baseUrl() + "storage/");
        }
        return server;
    }

    /**
     * Runs the main looper until the condition holds, while background threads work.
     */
    public static void waitFor(BooleanSupplier condition) {
        // Gives up after 15 seconds with "timed out".
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Runs the main-thread work posted so far; the 5 ms sleep leaves background threads
            // time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // A last drain runs what was posted as the condition became true. With () -> true, this is
        // the only drain.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static JsonObject get(String path) throws IOException {
        try (InputStream in = new URL(server().baseUrl() + path).openStream()) {
            // The body is read as UTF-8 and must be a JSON object.
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    /**
     * The code last sent to phone by the SMS stand-in.
     */
    public static String lastCode(String phone) throws IOException {
        String code = null;
        // The last message to phone wins, and every non-digit is stripped, so "code: 123456" gives
        // "123456". Returns null if none was sent.
        for (SmsGateway.Message message : server().sms.outbox) {
            if (message.phone.equals(phone)) code = message.text.replaceAll("\\D", "");
        }
        return code;
    }

    /**
     * Signs phone up on the server, as the Login screen does; returns the password it issued.
     */
    public static String register(String phone) throws IOException {
        get("api/loginViaPhone?phone=" + phone);
        // Verifies with the code from the outbox; the response's user carries the issued password.
        return get("api/loginSession/verify?phone=" + phone + "&code=" + lastCode(phone))
                .getAsJsonObject("user").get("password").getAsString();
    }

    /**
     * The text of the snackbar the activity shows, or null.
     */
    public static String snackbarText(Activity activity) {
        // Drains the looper first so a snackbar that was just posted is already in the view tree.
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    public static void store(String title, String content) {
        Config config = new Config(RuntimeEnvironment.getApplication());
        config.title = title;
        config.content = content;
        config.save();
    }

    /**
     * The screen an activity opens next, waiting for it while the main looper runs.
     */
    public static Intent nextScreen(Activity activity) {
        Intent[] next = new Intent[1];
        // The lambda cannot assign a local, so the array holds the result. The intent is kept at
        // the first non-null read.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Launches Splash, lets its two seconds pass, and returns the screen it opens.
     */
    public static Intent startFromSplash() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Splash starts its next screen only after two seconds of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return nextScreen(splash);
    }

    /**
     * Signs phone up, stores its login as Login does, and starts the app: Splash logs in through
     * the server and opens MainActivity.
     */
    public static MainActivity signIn(String phone) throws IOException {
        String password = register(phone);
        // Stored before Splash launches, since Splash reads these to log in.
        store("isLogin", "true");
        store("userPhone", phone);
        store("userPass", password);
        // Builds MainActivity from the very intent Splash started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, startFromSplash()).setup().get();
        waitFor(() -> true);
        return main;
    }

    /**
     * Taps the bottom bar's item at index and returns the screen it shows.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T openTab(MainActivity main, int index) {
        main.bottomBar.getChildAt(index).performClick();
        waitFor(() -> true);
        // Unchecked: the caller picks T, so a wrong tab fails with ClassCastException at the call
        // site.
        return (T) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * Presses the confirm button of the dialog shown last; returns the dialog once it has closed.
     */
    public static SweetAlertDialog confirmLatestDialog() {
        return pressOnLatestDialog(cn.pedant.SweetAlert.R.id.confirm_button);
    }

    public static SweetAlertDialog cancelLatestDialog() {
        return pressOnLatestDialog(cn.pedant.SweetAlert.R.id.cancel_button);
    }

    private static SweetAlertDialog pressOnLatestDialog(int button) {
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        // One second of looper time lets the dialog finish closing before it is asserted closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(dialog.isShowing());
        return dialog;
    }
}
