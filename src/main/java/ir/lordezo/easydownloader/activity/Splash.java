/*
 * Entry screen that waits two seconds, then either logs in again with saved credentials or sends
 * the user to Login. checkLogin reads the isLogin, userPhone and userPass Config entries. It calls
 * verifyAccount only when isLogin is exactly "true" and both credentials exist, and leaves the
 * next screen to SplashLoginCallback.
 */
package ir.lordezo.easydownloader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import ir.lordezo.easydownloader.R;
import ir.lordezo.easydownloader.api.ApiConnection;
import ir.lordezo.easydownloader.database.Config;

import n.a.a.d.callback.SplashLoginCallback;

public class Splash extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Splash
        Handler handler = new Handler();
        // checkLogin runs on the main thread after the 2000 ms splash delay.
        handler.postDelayed(() -> checkLogin(this), 2000L);
    }

    // Check Login
    public static void checkLogin(Splash splash) {
        Config config = Config.findByTitle(splash, "isLogin");

        if (config != null && config.content.equals("true")) {
            Config userPhone = Config.findByTitle(splash, "userPhone");
            Config userPass = Config.findByTitle(splash, "userPass");

            if (userPhone != null && userPass != null) {
                // Passing the activity selects the Activity overload of getInstance, so a loading
                // dialog is shown and a rejected login can redirect to Login.
                ApiConnection.getInstance(splash)
                        .setOnConnectDone(new SplashLoginCallback(splash))
                        .verifyAccount(userPhone.content, userPass.content);

            } else {
                splash.startActivity(new Intent(splash, Login.class));
                splash.finish();
            }
        } else {
            splash.startActivity(new Intent(splash, Login.class));
            splash.finish();
        }
    }
}
