/*
 * Launches the app as a user would and checks that the splash gives way to the home fragment once
 * the server's data fills the title and temperature.
 */
package tw.org.taltalix.yongan;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.org.taltalix.yongan.UI.Home.HomeFragment;

import static org.junit.Assert.assertTrue;

/** The start: launcher -> splash -> home. Also the README's start command, which prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensHome() {
        MainActivity main = Phone.start();
        TextView title = main.findViewById(R.id.home_title_text), degrees = main.findViewById(R.id.temperature);
        // Both texts fill in only after replies arrive on other threads, so waiting until both are
        // non-empty keeps the printout and the fragment check from running too early.
        Phone.waitFor(() -> title.length() > 0 && degrees.length() > 0);
        System.out.println("Reached " + main.getClass().getSimpleName() + ", showing: "
                + Phone.texts(main.getWindow().getDecorView()));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
    }
}
