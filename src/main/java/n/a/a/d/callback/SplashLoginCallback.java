/*
 * Handles the login issued from the splash screen. Success saves Config entries for the login
 * flag, the user as JSON and the API token, but not the phone or password. It then sets
 * CurrentUser.user, opens MainActivity and finishes the splash screen. A failure does nothing.
 */
package n.a.a.d.callback;

import android.content.Intent;

import com.google.gson.Gson;

import ir.lordezo.easydownloader.activity.MainActivity;
import ir.lordezo.easydownloader.activity.Splash;
import ir.lordezo.easydownloader.api.OnConnectDone;
import ir.lordezo.easydownloader.database.Config;
import ir.lordezo.easydownloader.model.LoginModel;
import ir.lordezo.easydownloader.model.ServerResponse;

import app.util.CurrentUser;

public class SplashLoginCallback implements OnConnectDone
{
    public final Splash splashActivity;

    public SplashLoginCallback(Splash splashActivity)
    {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onFailure(ServerResponse response)
    {

    }

    @Override
    public void onSuccess(ServerResponse response)
    {
        // This cast throws ClassCastException if the response is not a LoginModel.
        LoginModel model = (LoginModel) response;
        // Copied before serialization so that both userData and CurrentUser include the expired
        // flag.
        model.getUser().setExpired(model.isExpired());
        Config isLogin = new Config(splashActivity);
        isLogin.title = "isLogin";
        isLogin.content = "true";
        isLogin.save();
        Config userData = new Config(splashActivity);
        userData.title = "userData";
        userData.content = new Gson().toJson(model.getUser());
        userData.save();
        Config apiToken = new Config(splashActivity);
        apiToken.title = "apiToken";
        apiToken.content = model.getToken().getToken();
        apiToken.save();
        CurrentUser.user = model.getUser();

        Intent intent = new Intent(splashActivity, MainActivity.class);
        splashActivity.startActivity(intent);
        // Finishing keeps the splash screen off the back stack, so Back from MainActivity does not
        // reopen it.
        splashActivity.finish();
    }
}
