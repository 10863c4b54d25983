// Stand-in for the SmoothBottomBar library's link to navigation (the library is not served).
package bottombar.nav.link;

import android.view.Menu;

import androidx.navigation.NavController;
import androidx.navigation.NavOptions;

import me.ibrahimsn.lib.OnItemSelectedListener;

/**
 * Navigates to the destination whose id is the tapped item's, over the start destination.
 */
public class NavItemSelectedListener implements OnItemSelectedListener {
    private final Menu menu;
    private final NavController controller;

    public NavItemSelectedListener(Menu menu, NavController controller) {
        this.menu = menu;
        this.controller = controller;
    }

    @Override
    public boolean onItemSelect(int pos) {
        NavOptions options = new NavOptions.Builder()
                .setLaunchSingleTop(true)
                .setPopUpTo(controller.getGraph().getStartDestination(), false)
                .build();
        controller.navigate(menu.getItem(pos).getItemId(), null, options);
        return true;
    }
}
