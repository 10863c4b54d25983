// Stand-in for the SmoothBottomBar library's link to navigation (the library is not served).
package bottombar.nav.link;

import android.os.Bundle;
import android.view.Menu;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import java.lang.ref.WeakReference;

import me.ibrahimsn.lib.SmoothBottomBar;

/**
 * Marks the bar's item whose id is the new destination; removes itself once the bar is gone.
 */
public class NavDestinationListener implements NavController.OnDestinationChangedListener {
    private final WeakReference<SmoothBottomBar> weakBar;
    private final Menu menu;

    public NavDestinationListener(WeakReference<SmoothBottomBar> weakBar, NavController controller, Menu menu, SmoothBottomBar bar) {
        this.weakBar = weakBar;
        this.menu = menu;
    }

    @Override
    public void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        SmoothBottomBar bar = weakBar.get();
        if (bar == null) {
            controller.removeOnDestinationChangedListener(this);
            return;
        }
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getItemId() == destination.getId()) bar.setItemActiveIndex(i);
        }
    }
}
