/*
 * Handles a finished connect request for the Home fragment by turning the success response into a
 * SelectFile screen; failures are ignored.
 */
package app.callback;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import ir.lordezo.easydownloader.activity.SelectFile;
import ir.lordezo.easydownloader.api.OnConnectDone;
import ir.lordezo.easydownloader.fragment.Home;
import ir.lordezo.easydownloader.model.ServerResponse;
import ir.lordezo.easydownloader.model.UrlModel;

public class HomeConnectListener implements OnConnectDone {
    public final Home home;

    public HomeConnectListener(Home home) {
        this.home = home;
    }

    @Override
    public void onSuccess(ServerResponse serverResponse) {
        // The response is cast to UrlModel, so any other ServerResponse type throws
        // ClassCastException here.
        UrlModel urlModel = (UrlModel) serverResponse;
        Intent intent = new Intent(home.requireContext(), SelectFile.class);
        intent.putExtra("item-data", new Gson().toJson(urlModel));
        Fragment fragment = home;
        // Home must handle request code 104 in its result callback to receive what SelectFile
        // returns.
        fragment.startActivityForResult(intent, 104);
    }

    @Override
    public void onFailure(ServerResponse serverResponse) {
    }
}
