package ir.lordezo.easydownloader.activity;

import static ir.lordezo.easydownloader.TestSupport.register;
import static ir.lordezo.easydownloader.TestSupport.server;
import static ir.lordezo.easydownloader.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import app.util.CurrentUser;
import ir.lordezo.easydownloader.database.Config;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() throws IOException {
        server();
        CurrentUser.user = null;
    }

    private static void store(String title, String content) {
        Config config = new Config(RuntimeEnvironment.getApplication());
        config.title = title;
        config.content = content;
        config.save();
    }

    /** Launches Splash, lets its two seconds pass, and returns the screen it opens. */
    private static Intent next() {
        Splash activity = Robolectric.buildActivity(Splash.class).setup().get();
        ShadowActivity splash = shadowOf(activity);
        assertNull(splash.getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = splash.getNextStartedActivity()) != null);
        assertTrue(activity.isFinishing());
        return next[0];
    }

    @Test
    public void withNothingStoredSplashOpensLogin() {
        assertEquals(Login.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void storedCredentialsLogInThroughTheServer() throws IOException {
        String password = register("09120000001");
        store("isLogin", "true");
        store("userPhone", "09120000001");
        store("userPass", password);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("09120000001", CurrentUser.user.getPhone());
        assertTrue(CurrentUser.user.isExpired());
        assertTrue(Config.findByTitle(RuntimeEnvironment.getApplication(), "apiToken").content.length() > 0);
    }

    @Test
    public void theServersLoginErrorLogsOutToLogin() throws IOException {
        register("09120000002");
        store("isLogin", "true");
        store("userPhone", "09120000002");
        store("userPass", "not-the-password");
        assertEquals(Login.class.getName(), next().getComponent().getClassName());
        assertEquals("false", Config.findByTitle(RuntimeEnvironment.getApplication(), "isLogin").content);
        assertNull(CurrentUser.user);
    }
}
