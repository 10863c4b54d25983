/*
 * Fills a caller-supplied NotificationCompat.Builder with title, text, click intent, default sound
 * and an inbox style, then posts it. The fixed id 101 means each call replaces the notification
 * posted by the previous one.
 */
package app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import ir.lordezo.easydownloader.R;

public class NotificationHelper {

    public Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    public final void showNotification(NotificationCompat.Builder builder, int icon, String title, String text, PendingIntent pendingIntent) {

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.addLine(text);

        builder.setSmallIcon(icon);
        builder.setTicker(title);
        builder.setWhen(0);

        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setContentIntent(pendingIntent);
        builder.setDefaults(Notification.DEFAULT_SOUND);
        builder.setStyle(inboxStyle);
        // The same channel id is set on the builder and registered below, so on Android O and
        // later the notification has a channel to post into.
        String my_channel_id = "my_channel_01";
        builder.setChannelId(my_channel_id);

        // Overrides the small icon set above with the launcher icon; the icon argument is then
        // used only as the large icon.
        builder.setSmallIcon(R.mipmap.ic_launcher);
        // decodeResource returns null for a resource that is not a bitmap, such as a vector
        // drawable, leaving no large icon.
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon));
        builder.setContentText(text);

        Notification notification = builder.build();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Runs on every call before notify; registering an existing channel id again does not
        // create a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            manager.createNotificationChannel(new NotificationChannel(my_channel_id, "MediaStore_Channel", NotificationManager.IMPORTANCE_HIGH));
        manager.notify(101, notification);
    }
}
