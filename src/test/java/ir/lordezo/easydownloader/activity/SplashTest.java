/*
 * Checks where Splash goes two seconds after launch. With nothing stored, it opens Login. With
 * stored credentials that the server accepts, it logs in, fills CurrentUser, stores an apiToken
 * and opens MainActivity. With a stored password that the server rejects, it marks the login
 * false, clears CurrentUser and opens Login.
 */
package ir.lordezo.easydownloader.activity;

import static ir.lordezo.easydownloader.TestSupport.nextScreen;
import static ir.lordezo.easydownloader.TestSupport.register;
import static ir.lordezo.easydownloader.TestSupport.server;
import static ir.lordezo.easydownloader.TestSupport.startFromSplash;
import static ir.lordezo.easydownloader.TestSupport.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.CurrentUser;
import ir.lordezo.easydownloader.database.Config;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() throws IOException {
        server();
        // CurrentUser.user is static and would carry one test's user into the next, so it is reset
        // here.
        CurrentUser.user = null;
    }

    @Test
    public void withNothingStoredSplashOpensLoginAfterTwoSeconds() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // At 1900 ms no screen has been started yet. The next 100 ms brings the total to 2000, and
        // Login starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Login.class.getName(), nextScreen(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void storedCredentialsLogInThroughTheServer() throws IOException {
        // register returns the password the server issued. Storing it as userPass is what lets
        // Splash's login succeed.
        String password = register("09120000001");
        store("isLogin", "true");
        store("userPhone", "09120000001");
        store("userPass", password);
        assertEquals(MainActivity.class.getName(), startFromSplash().getComponent().getClassName());
        assertEquals("09120000001", CurrentUser.user.getPhone());
        // A freshly registered user is reported as expired.
        assertTrue(CurrentUser.user.isExpired());
        assertTrue(Config.findByTitle(RuntimeEnvironment.getApplication(), "apiToken").content.length() > 0);
    }

    @Test
    public void theServersLoginErrorLogsOutToLogin() throws IOException {
        register("09120000002");
        store("isLogin", "true");
        store("userPhone", "09120000002");
        // The server rejects the stored password, so Splash must log out and send the user to
        // Login.
        store("userPass", "not-the-password");
        assertEquals(Login.class.getName(), startFromSplash().getComponent().getClassName());
        assertEquals("false", Config.findByTitle(RuntimeEnvironment.getApplication(), "isLogin").content);
        assertNull(CurrentUser.user);
    }
}
