/*
 * Launches Splash under Robolectric against the local ApiServer, then follows the chain of screens
 * it opens, building each started activity from its intent and printing its visible content, until
 * a screen starts nothing. Printing walks each window's view tree depth-first. It prints EditText
 * contents, non-empty text, and images that have a drawable. It asserts nothing.
 */
package ir.lordezo.easydownloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ir.lordezo.easydownloader.activity.Splash;

/**
 * The start command (README): starts the API server stand-in on this machine, points the app at
 * it, launches Splash as Android would, lets its two seconds pass, and prints each screen it
 * reaches with what that screen shows. Not one of the tests: run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Calling server() first starts ApiServer and sets the base URL system properties before
        // Splash is built.
        System.out.println("API server stand-in at " + TestSupport.server().baseUrl());
        Activity screen = Robolectric.buildActivity(Splash.class).setup().get();
        print(screen);
        // Advances Robolectric's clock by two seconds so that Splash's delayed step runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        while (true) {
            Activity current = screen;
            // The condition is already true, so this idles the main looper once and runs only the
            // tasks already queued.
            TestSupport.waitFor(() -> true);
            // getNextStartedActivity consumes the intent. A null result means the current screen
            // started nothing, and the loop ends.
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) break;
            @SuppressWarnings("unchecked")
            Class<Activity> type = (Class<Activity>) Class.forName(next.getComponent().getClassName());
            // The intent is passed in so the new screen receives its extras. setup() runs it
            // through create, start and resume.
            screen = Robolectric.buildActivity(type, next).setup().get();
            TestSupport.waitFor(() -> true);
            print(screen);
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Both GONE and INVISIBLE views are skipped along with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // EditText is tested before TextView because it is a TextView. A field prints even when it
        // is empty, unlike plain text.
        if (view instanceof EditText) {
            System.out.println("  [field] " + ((EditText) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            System.out.println("  [image]");
        } else if (view instanceof ViewGroup) {
            // A view that is neither shown text nor an image is printed only if it is a group,
            // through its children in index order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
