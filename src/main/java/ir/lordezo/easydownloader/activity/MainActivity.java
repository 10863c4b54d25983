/*
 * Hosts the main screen: a logo loaded with Glide, a toolbar used as the action bar without a
 * title, and a SmoothBottomBar tied to the Navigation component. onCreate must run first, because
 * it stores the NavController and bottom bar that onCreateOptionsMenu later links. That link makes
 * bar taps navigate and reports destination changes back to the bar.
 */
package ir.lordezo.easydownloader.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import bottombar.nav.link.NavDestinationListener;
import bottombar.nav.link.NavItemSelectedListener;

import com.bumptech.glide.Glide;

import ir.lordezo.easydownloader.R;

import java.lang.ref.WeakReference;

import me.ibrahimsn.lib.SmoothBottomBar;

public class MainActivity extends AppCompatActivity {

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
        // Looks up the controller through the nav host view; if none is found, startup aborts with
        // an exception.
        NavController controller = Navigation.findNavController(ActivityCompat.requireViewById(this, R.id.nav_host_fragment));
        if (controller == null) {
            throw new IllegalStateException("Activity " + this + " does not have a NavController set on 2131297925");
        }
        navController = controller;
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Install the toolbar as the activity's action bar
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The home icon is enabled only on API 21 and above.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP )
            getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated here rather than in onCreate because both listeners below take it.
        getMenuInflater().inflate(R.menu.menu, menu);
        // Link the bottom bar with the navigation controller
        SmoothBottomBar bar = this.bottomBar;
        NavController controller = navController;
        bar.setOnItemSelectedListener(new NavItemSelectedListener(menu, controller));
        WeakReference reference = new WeakReference<>(bar);
        NavDestinationListener listener = new NavDestinationListener(reference, controller, menu, bar);
        // Each destination change now reaches NavDestinationListener, which holds the bar both
        // directly and through a weak reference.
        controller.addOnDestinationChangedListener(listener);
        bottomBar.setItemFontFamily(R.font.iransans);
        return true;
    }
}
