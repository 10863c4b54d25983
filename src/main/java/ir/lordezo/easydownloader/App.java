package ir.lordezo.easydownloader;

import android.app.Application;
import android.os.StrictMode;

import com.project.core.data.local.store.MyObjectBox;

import io.objectbox.BoxStore;

import module.main.common.config.InitConfig;

import storage.box.StoreBuilder;

public class App extends Application {

    public BoxStore boxStore;

    @Override
    public void onCreate() {
        super.onCreate();
        // Installs an empty VM policy, which replaces any VM checks set earlier in the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        StoreBuilder storeBuilder = MyObjectBox.builder();
        storeBuilder.androidContext(this);
        boxStore = storeBuilder.build();
        InitConfig.Builder configBuilder = InitConfig.newBuilder();
        configBuilder.setEnabled(true);
        InitConfig config = configBuilder.build();
        // Runs after the store is built, using a config with enabled set to true.
        MyObjectBox.initialize(getApplicationContext(), config);
    }

}
