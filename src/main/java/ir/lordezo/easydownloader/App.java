/*
 * Sets up process-wide services at application start. It replaces the VM StrictMode policy with
 * one built with no checks, builds the ObjectBox store into the public boxStore field for other
 * components, and starts the downloader with context monitoring turned on.
 */
package ir.lordezo.easydownloader;

import android.app.Application;
import android.os.StrictMode;

import app.core.main.downloader.DownloaderOptions;

import com.project.core.data.local.store.MyObjectBox;

import data.schema.ProtoMessage;

import io.objectbox.BoxStore;

import util.support.AdsBootstrap;

public class App extends Application {

    public BoxStore boxStore;

    @Override
    public void onCreate() {
        super.onCreate();
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        ProtoMessage storeBuilder = MyObjectBox.builder();
        storeBuilder.androidContext(this);
        boxStore = storeBuilder.build();
        DownloaderOptions options = new DownloaderOptions();
        options.useContextMonitor = true;
        AdsBootstrap.initDownloader(getApplicationContext(), options);
    }

}
