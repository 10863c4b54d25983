/*
 * Handles the login request's result for the Login screen. On success it records the user as
 * logged in by saving Config entries for the login flag, the user as JSON, the API token, phone
 * and password. It then sets CurrentUser.user, opens MainActivity and finishes the login screen. A
 * failure does nothing.
 */
package n.a.a.d.callback;

import android.content.Intent;

import com.google.gson.Gson;

import ir.lordezo.easydownloader.activity.Login;
import ir.lordezo.easydownloader.activity.MainActivity;
import ir.lordezo.easydownloader.api.OnConnectDone;
import ir.lordezo.easydownloader.database.Config;
import ir.lordezo.easydownloader.model.LoginModel;
import ir.lordezo.easydownloader.model.ServerResponse;

import app.util.CurrentUser;

public class LoginCallback implements OnConnectDone
{
    public final Login loginActivity;

    public LoginCallback(Login loginActivity)
    {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onFailure(ServerResponse response)
    {

    }

    @Override
    public void onSuccess(ServerResponse response)
    {
        // The response must be a LoginModel, or this cast throws ClassCastException.
        LoginModel model = (LoginModel) response;
        // The expired flag is copied onto the user before Gson serializes it, so the stored JSON
        // and CurrentUser both carry it.
        model.getUser().setExpired(model.isExpired());
        // Each key gets its own Config object, saved at once, with the activity as its context.
        Config isLogin = new Config(loginActivity);
        isLogin.title = "isLogin";
        isLogin.content = "true";
        isLogin.save();
        Config userData = new Config(loginActivity);
        userData.title = "userData";
        userData.content = new Gson().toJson(model.getUser());
        userData.save();
        Config apiToken = new Config(loginActivity);
        apiToken.title = "apiToken";
        apiToken.content = model.getToken().getToken();
        apiToken.save();
        Config userPhone = new Config(loginActivity);
        userPhone.title = "userPhone";
        userPhone.content = model.getUser().getPhone();
        userPhone.save();
        Config userPass = new Config(loginActivity);
        userPass.title = "userPass";
        userPass.content = model.getUser().getPassword();
        userPass.save();

        CurrentUser.user = model.getUser();

        Intent intent = new Intent(loginActivity, MainActivity.class);
        loginActivity.startActivity(intent);
        // Finishing takes the login screen off the back stack, so Back from MainActivity does not
        // return to it.
        loginActivity.finish();
    }
}
