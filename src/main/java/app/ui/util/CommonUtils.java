package app.ui.util;

import android.app.Activity;
import android.content.Context;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import io.objectbox.BoxStore;

import ir.lordezo.easydownloader.App;

import java.io.File;
import java.util.Locale;

public class CommonUtils {

    public static void showSnackbar(String message, Activity activity) {
        Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    public static void showSnackbar(int message, Activity activity) {
        showSnackbar(activity.getString(message), activity);
    }

    public static BoxStore getBoxStore(Context context) {
        // Throws ClassCastException unless the application object is an App.
        return ((App) context.getApplicationContext()).boxStore;
    }

    /**
     * The last path segment of the url, without its query; empty when the url ends with '/'.
     */
    public static String getFileNameFromUrl(String url) {
        int query = url.indexOf('?');
        String path = query < 0 ? url : url.substring(0, query);
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static int getColor2(int colorRes, Context context) {
        return ContextCompat.getColor(context, colorRes);
    }

    /**
     * Where a download writes until it completes, beside its file path/title.
     */
    public static String tempFilePath(String path, String title) {
        // ("/d", "a.zip") gives "/d/a.zip.temp"; DownloadWorker and the tests build the temp path
        // through this method.
        return path + File.separator + title + ".temp";
    }

    /**
     * count units of unitBytes bytes each, e.g. (1536, 1) as "1.5 KB".
     */
    public static String formatSize(long count, long unitBytes) {
        // Multiplying as a double avoids long overflow; (3, 1048576) gives "3.0 MB".
        double size = (double) count * unitBytes;
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Locale.US keeps '.' as the decimal mark. Plain bytes show no decimals, e.g. "1023 B",
        // and sizes past 1024 TB stay in TB.
        return String.format(Locale.US, unit == 0 ? "%.0f %s" : "%.1f %s", size, units[unit]);
    }
}
