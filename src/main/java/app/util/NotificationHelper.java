package app.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;

import i.g.e.i_2;
import i.g.e.j_2;

import ir.lordezo.easydownloader.R;

public class NotificationHelper {

    public Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    /**
     * Builds and posts a big-text notification; each call replaces the previous one because the id
     * is always 101.
     */
    public final void showNotification(i_2 builder, int icon, String title, String text, PendingIntent pendingIntent) {

        j_2 bigTextStyle = new j_2();
        bigTextStyle.e.add(i_2.b(text));

        builder.u.icon = icon;
        builder.u.tickerText = i_2.b(title);
        builder.u.when = 0;

        builder.c(true);
        builder.e(title);
        builder.f = pendingIntent;
        builder.u.defaults = Notification.DEFAULT_SOUND;
        builder.h(bigTextStyle);
        String my_channel_id = "my_channel_01";
        builder.q = my_channel_id;

        // Overrides the small icon set above with the launcher icon; the passed icon is only
        // decoded as the large image.
        builder.u.icon = R.mipmap.ic_launcher;
        builder.f(BitmapFactory.decodeResource(context.getResources(), icon));
        builder.d(text);

        Notification notification = builder.a();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26; creating an existing channel again is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            manager.createNotificationChannel(new NotificationChannel(my_channel_id, "MediaStore_Channel", NotificationManager.IMPORTANCE_HIGH));
        manager.notify(101, notification);
    }
}
