/*
 * Robolectric checks on resources: every file in the drawable folder keeps the number that
 * DrawableIds gives it, nav_host_fragment keeps a fixed id, and the custom text views and Button
 * use the iransans or lato fonts.
 */
package ir.lordezo.easydownloader.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;

import androidx.core.content.res.ResourcesCompat;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resources.DrawableIds;
import ir.lordezo.easydownloader.R;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void shippedDrawablesKeepTheirDrawableIdsNumbers() throws Exception {
        // Relative path, resolved against the working directory of the test run.
        String[] files = new File("src/main/res/drawable").list();
        assertNotNull(files);
        for (String file : files) {
            // The resource name is the part before the first dot, so selected_tab.xml gives
            // selected_tab.
            String name = file.substring(0, file.indexOf('.'));
            // Each DrawableIds constant must equal the generated R.drawable value of the same
            // name; the name is the failure message.
            assertEquals(name, DrawableIds.class.getField(name).getInt(null), R.drawable.class.getField(name).getInt(null));
        }
        // Pins the generated id of nav_host_fragment to a fixed literal.
        assertEquals(2131297925, R.id.nav_host_fragment);
    }

    @Test
    public void viewsShowTextInTheirFonts() {
        Context context = RuntimeEnvironment.getApplication();
        context.setTheme(R.style.AppTheme);
        android.graphics.Typeface iransans = ResourcesCompat.getFont(context, R.font.iransans);
        assertNotNull(iransans);
        // assertSame requires each view to hold the very Typeface instance that ResourcesCompat
        // returns, not just an equal font.
        assertSame(iransans, new IranSansText(context).getTypeface());
        assertSame(iransans, new IranSansEdit(context).getTypeface());
        assertSame(iransans, new Button(context).getTypeface());
        android.graphics.Typeface lato = new LatoText(context).getTypeface();
        assertSame(ResourcesCompat.getFont(context, R.font.lato), lato);
        assertNotSame(iransans, lato);
    }
}
