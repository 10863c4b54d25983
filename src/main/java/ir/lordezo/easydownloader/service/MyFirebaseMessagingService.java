/*
 * Receives push messages and token refreshes. For a message with a notification payload and a
 * non-empty body, it builds a PendingIntent that opens Splash. It then shows the title and body
 * through NotificationHelper on the "my_channel_01" channel. A new token is written to Config
 * under the title "firebase_id".
 */
package ir.lordezo.easydownloader.service;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import ir.lordezo.easydownloader.R;
import ir.lordezo.easydownloader.activity.Splash;
import ir.lordezo.easydownloader.database.Config;

import app.util.NotificationHelper;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public NotificationHelper mNotificationHelper;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String body = "";
        String title = "";

        // Data-only messages carry no notification part, so body stays empty and no notification
        // is shown for them.
        if (remoteMessage.getNotification() != null) {
            body = remoteMessage.getNotification().getBody();
            title = remoteMessage.getNotification().getTitle();
        }

        Log.d("notif", title + " " + body);
        long currentTime = System.currentTimeMillis() / 1000L;

        Intent activityIntent = new Intent();
        activityIntent.setClass(this, Splash.class);
        mNotificationHelper = new NotificationHelper(this);

        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        NotificationHelper helper = mNotificationHelper;
        if (!TextUtils.isEmpty(body)) {
            // setFlags replaces rather than adds, so inside this branch the intent carries only
            // CLEAR_TOP and SINGLE_TOP.
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 0 is reused, so CANCEL_CURRENT drops the previous PendingIntent before
            // a new one is made; IMMUTABLE is required when targeting Android 12 and later.
            PendingIntent pendingIntent = PendingIntent.getActivity(helper.context, 0, activityIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(helper.context, "my_channel_01");
            // Notification sound URI; the result is not used
            Uri.parse("android.resource://" + helper.context.getPackageName() + "/raw/notification");
            if (TextUtils.isEmpty(null)) {
                helper.showNotification(builder, R.mipmap.ic_launcher, title, body, pendingIntent);
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        // Fills a Config entry's title and content and then saves it, with the token as the
        // content.
        Config config = new Config(MyFirebaseMessagingService.this);
        config.title = "firebase_id";
        config.content = token;
        config.save();
    }
}
