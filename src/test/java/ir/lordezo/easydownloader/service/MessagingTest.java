/*
 * Robolectric tests of the Firebase messaging service: onMessageReceived posts a notification only
 * when the message has a body, and onNewToken stores the token as the firebase_id config row.
 */
package ir.lordezo.easydownloader.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ir.lordezo.easydownloader.activity.Splash;
import ir.lordezo.easydownloader.database.Config;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
    /**
     * JUnit creates a new test instance for each test, so each test gets its own service set up by
     * Robolectric.
     */
    private final MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);

    /**
     * Builds a RemoteMessage from FCM's notification keys; "gcm.n.e" set to "1" marks it as a
     * notification message, so getNotification() carries the title and body. The body key is left
     * out when body is null.
     */
    private static RemoteMessage message(String title, String body) {
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", title);
        if (body != null) bundle.putString("gcm.n.body", body);
        return new RemoteMessage(bundle);
    }

    @Test
    public void aMessageWithABodyPostsNotification101AndOneWithoutPostsNone() {
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // A message with only a title posts nothing.
        service.onMessageReceived(message("Title only", null));
        assertEquals(0, shadowOf(manager).size());

        service.onMessageReceived(message("New plans", "Plans are cheaper this week"));
        // A message with a body posts notification id 101 on channel my_channel_01, and tapping it
        // opens Splash.
        Notification notification = shadowOf(manager).getNotification(101);
        assertEquals("New plans", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Plans are cheaper this week", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("my_channel_01", notification.getChannelId());
        assertEquals(1, shadowOf(manager).size());
        assertEquals(Splash.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aNewTokenIsStoredAsFirebaseId() {
        // No firebase_id row exists before the first token arrives.
        assertNull(Config.findByTitle(service, "firebase_id"));
        service.onNewToken("token-1");
        assertEquals("token-1", Config.findByTitle(service, "firebase_id").content);
    }
}
