package ir.lordezo.easydownloader.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.Window;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;

import app.core.content.ActivityHelper;
import app.nav.StackEntry;
import app.support.activity.ActivityDelegate;
import app.support.activity.AppBar;
import app.support.activity.BaseActivity;
import app.support.activity.DecorAppBar;
import app.support.activity.NavHelper;
import app.support.activity.ToolbarAppBar;

import bottombar.nav.link.NavDestinationListener;
import bottombar.nav.link.NavItemSelectedListener;

import com.bumptech.glide.Glide;

import ir.lordezo.easydownloader.R;

import java.lang.ref.WeakReference;

import me.ibrahimsn.lib.SmoothBottomBar;

public class MainActivity extends BaseActivity {

    public NavController navController;

    public SmoothBottomBar bottomBar;

    @SuppressLint ( "RestrictedApi" )
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Glide
                .with(this)
                .load(R.drawable.logo_type)
                .into(((AppCompatImageView) findViewById(R.id.logo)));

        bottomBar = findViewById(R.id.bottomBar);
        // A missing NavController is fatal because onCreateOptionsMenu relies on navController
        // being set.
        NavController controller = NavHelper.findNavController(ActivityHelper.requireViewById(this, R.id.nav_host_fragment));
        if (controller == null) {
            throw new IllegalStateException("Activity " + this + " does not have a NavController set on 2131297925");
        }
        navController = controller;
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Install the toolbar as the activity's action bar
        ActivityDelegate delegate = (ActivityDelegate) getDelegate();
        if (delegate.host instanceof Activity) {
            delegate.initDecor();
            AppBar currentBar = delegate.appBar;
            if (currentBar instanceof DecorAppBar) {
                // A bar supplied by the window decor cannot be replaced, so this is a hard failure
                // rather than a silent override.
                throw new IllegalStateException("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
            }
            // Clearing the cached inflater lets the next menu inflation use the new bar.
            delegate.menuInflater = null;
            if (currentBar != null) {
                // The old bar is released before the window callback is swapped.
                currentBar.release();
            }
            Window window;
            Window.Callback callback;
            if (toolbar != null) {
                Object host;
                // The toolbar title comes from the Activity when there is one, otherwise from the
                // delegate's stored title.
                ToolbarAppBar toolbarBar = new ToolbarAppBar(toolbar, (host = delegate.host) instanceof Activity ? ((Activity) host).getTitle() : delegate.title,
                        delegate.windowCallback);
                delegate.appBar = toolbarBar;
                window = delegate.window;
                callback = toolbarBar.callback;
            } else {
                delegate.appBar = null;
                window = delegate.window;
                callback = delegate.windowCallback;
            }
            window.setCallback(callback);
            // The options menu is rebuilt so it attaches to the bar just installed.
            delegate.refreshOptionsMenu();
        }
        // Called after the block above; it relies on a support bar being in place by now.
        getSupportBar().setTitleVisible(false);
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP )
            getSupportBar().setHomeVisible(true);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        // Link the bottom bar with the navigation controller
        SmoothBottomBar bar = this.bottomBar;
        NavController controller = navController;
        // Item taps on the bottom bar go through the navigation controller, using the inflated
        // menu to map items.
        bar.setOnItemSelectedListener(new NavItemSelectedListener(menu, controller));
        // The listener holds the bar only weakly.
        WeakReference reference = new WeakReference<>(bar);
        NavDestinationListener listener = new NavDestinationListener(reference, controller, menu, bar);
        // If a destination is already on the back stack, the listener is given it at once so the
        // bar shows the current item before any later change.
        if (!controller.h.isEmpty()) {
            StackEntry entry = controller.h.peekLast();
            listener.onDestinationChanged(controller, entry.destination, entry.arguments);
        }
        controller.l.add(listener);
        bottomBar.setItemFontFamily(R.font.iransans);
        return true;
    }
}
