/*
 * Signs a user in through Splash and checks MainActivity's bottom bar and Service tab. Tapping
 * each bar item must move navigation to its destination and mark only that item as selected.
 * Navigating in code must also update the mark. The Service tab must list the six services the
 * server returns, with their icons loaded.
 */
package ir.lordezo.easydownloader.activity;

import static ir.lordezo.easydownloader.TestSupport.openTab;
import static ir.lordezo.easydownloader.TestSupport.server;
import static ir.lordezo.easydownloader.TestSupport.signIn;
import static ir.lordezo.easydownloader.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ir.lordezo.easydownloader.R;
import ir.lordezo.easydownloader.fragment.Service;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void theBottomBarSwitchesScreensAndMarksTheCurrentOne() throws IOException {
        server();
        MainActivity main = signIn("09122220001");
        assertEquals(R.id.homeFragment, main.navController.getCurrentDestination().getId());
        // Entry i is the destination expected after tapping item (i + 1) % 4. For example, i = 0
        // taps item 1, which is downloadFragment, and i = 3 taps item 0, which brings the user
        // back home.
        int[] destinations = {R.id.downloadFragment, R.id.serviceFragment, R.id.accountFragment, R.id.homeFragment};
        for (int i = 0; i < 4; i++) {
            int index = (i + 1) % 4;
            main.bottomBar.getChildAt(index).performClick();
            waitFor(() -> true);
            assertEquals(destinations[i], main.navController.getCurrentDestination().getId());
            // Exactly one item, the tapped one, may be selected after each tap.
            for (int item = 0; item < 4; item++) assertEquals(item == index, main.bottomBar.getChildAt(item).isSelected());
        }
        // Navigating through the controller, not by tapping, must still mark item 2, so the
        // selection follows the destination.
        main.navController.navigate(R.id.serviceFragment);
        waitFor(() -> true);
        assertTrue(main.bottomBar.getChildAt(2).isSelected());
        assertEquals("سرویس ها", ((TextView) main.bottomBar.getChildAt(2)).getText().toString());
    }

    @Test
    public void theServiceScreenListsTheServersServices() throws IOException {
        server();
        MainActivity main = signIn("09122220002");
        Service service = openTab(main, 2);
        // The services arrive from the server asynchronously. This waits until all six are in the
        // fragment's list.
        waitFor(() -> service.services.size() == 6);
        RecyclerView list = service.view.findViewById(R.id.list);
        // A view holder stays null until RecyclerView has laid out that position.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("یوتیوب | YouTube", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title)).getText().toString());
        // Only rows that have been laid out are checked. Each icon gets up to 15 seconds to
        // receive its drawable.
        for (int row = 0; row < list.getChildCount(); row++) {
            ImageView icon = list.getChildAt(row).findViewById(R.id.icon);
            waitFor(() -> icon.getDrawable() != null);
        }
    }
}
