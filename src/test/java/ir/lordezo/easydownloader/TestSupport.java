package ir.lordezo.easydownloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import server.ApiServer;
import server.SmsGateway;

public final class TestSupport {
    private static ApiServer server;

    /**
     * The API server stand-in on a free port of this machine, with the app pointed at it. The host
     * reports Android's VM name, so that Retrofit hands its callbacks to the main thread.
     */
    public static synchronized ApiServer server() throws IOException {
        if (server == null) {
            System.setProperty("java.vm.name", "Dalvik");
            server = ApiServer.start(0);
            System.setProperty("api.base.url", server.baseUrl());
        }
        return server;
    }

    /**
     * Runs the main looper until the condition holds, while background threads work.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static JsonObject get(String path) throws IOException {
        try (InputStream in = new URL(server().baseUrl() + path).openStream()) {
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
        }
    }

    /**
     * The code last sent to phone by the SMS stand-in.
     */
    public static String lastCode(String phone) throws IOException {
        String code = null;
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
        return get("api/loginSession/verify?phone=" + phone + "&code=" + lastCode(phone))
                .getAsJsonObject("user").get("password").getAsString();
    }

    /**
     * The text of the snackbar the activity shows, or null.
     */
    public static String snackbarText(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View view = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return view == null ? null : ((TextView) view).getText().toString();
    }
}
