/*
 * Reaches the about page from its drawer row and checks its body text, its date and its toolbar
 * title.
 */
package tw.org.taltalix.yongan.UI.About;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.org.taltalix.yongan.MainActivity;
import tw.org.taltalix.yongan.Phone;
import tw.org.taltalix.yongan.R;

import static org.junit.Assert.assertTrue;

/** The about page. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    @Test
    public void aboutPageShowsText() {
        MainActivity main = Phone.start();
        Phone.tap(Phone.drawerRow(main, "關於桃園市政府"));
        Activity about = Phone.next();
        View body = about.findViewById(R.id.content_frame);
        // The body text comes from the server, so the test waits for it; the date and title checks
        // after it then need no waiting.
        Phone.waitFor(() -> Phone.shows(body, "桃園市政府致力打造宜居城市，濱海植物園是海岸生態教育的重要據點。"));
        assertTrue(Phone.shows(body, "2026.01.01"));
        assertTrue(Phone.shows(about.findViewById(R.id.toolbar_title), "關於桃園市政府"));
    }
}
