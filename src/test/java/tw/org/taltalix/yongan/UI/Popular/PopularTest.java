/*
 * Robolectric tests of the popular-spots screen opened from the drawer. They cover its hot and
 * nearby lists, a spot's page that must survive a rotation, and the map intent started from the
 * spot's coordinates. They also cover the toast and close after a server error on the spot list.
 */
package tw.org.taltalix.yongan.UI.Popular;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tw.org.taltalix.yongan.MainActivity;
import tw.org.taltalix.yongan.Phone;
import tw.org.taltalix.yongan.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Popular spots, hot and nearby; a spot's page, whose address opens a map. */
@RunWith(RobolectricTestRunner.class)
public class PopularTest {
    /**
     * Both lists are awaited together, and a spot listed only as nearby must not show in the hot
     * list.
     */
    @Test
    public void spotsOpenDetailAndMap() {
        MainActivity main = Phone.start();
        Phone.tap(Phone.drawerRow(main, "熱門景點x觀光旅遊"));
        Activity popular = Phone.next();
        View hot = popular.findViewById(R.id.hot_rcview);
        View around = popular.findViewById(R.id.around_rcview);
        Phone.waitFor(() -> Phone.shows(hot, "綠色隧道") && Phone.shows(around, "牽罟文化館"));
        assertTrue(Phone.shows(hot, "永安漁港"));
        assertTrue(Phone.shows(around, "後湖溪自行車道"));
        assertFalse(Phone.shows(hot, "後湖溪自行車道"));

        View body = popular.findViewById(R.id.content_frame);
        Phone.tap(hot, "永安漁港");
        assertTrue(Phone.shows(body, "彩虹橋與海鮮市場，傍晚可賞夕陽。"));
        // Phone.rotate gives the recreated activity, whose content frame must still hold the
        // spot's page.
        View turned = Phone.rotate(popular).findViewById(R.id.content_frame);
        assertTrue(Phone.shows(turned, "彩虹橋與海鮮市場，傍晚可賞夕陽。"));
        Phone.tap(turned, "24.9876,121.0145");
        Intent map = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The geo URI holds the coordinates, with the spot's name, URI-encoded, as its query.
        assertEquals("geo:24.9876,121.0145?q=" + Uri.encode("永安漁港"), map.getData().toString());
    }

    /** A server error on the spots, with the phone turned while it came: a toast, and the screen closes. */
    @Test
    public void serverErrorToastsAndGoesBack() {
        MainActivity main = Phone.start();
        // The failing reply belongs to this API path. The screen turned before it must still toast
        // and finish.
        Activity turned = Phone.turnBeforeTheReply("/api/GraphicText/GetTravelInfoList", () -> {
            Phone.tap(Phone.drawerRow(main, "熱門景點x觀光旅遊"));
            return Phone.next();
        });
        Phone.waitFor(turned::isFinishing);
        assertEquals("網路發生錯誤，請再試一次。", ShadowToast.getTextOfLatestToast());
    }
}
