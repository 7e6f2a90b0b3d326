/*
 * Robolectric tests of the traffic guide opened from the main screen's bottom-left control. One
 * test taps the guide's cards in turn, waits for each card's text to appear in the same list view,
 * and checks that earlier sections' headings are gone. The other makes the guide request fail
 * while the screen is turned, then expects an error toast and the screen finishing.
 */
package tw.org.taltalix.yongan.UI.Traffic;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tw.org.taltalix.yongan.MainActivity;
import tw.org.taltalix.yongan.Phone;
import tw.org.taltalix.yongan.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The traffic guide; each of the four cards shows its own list. */
@RunWith(RobolectricTestRunner.class)
public class TrafficTest {
    @Test
    public void eachCardShowsItsList() {
        MainActivity main = Phone.start();
        Phone.tap(main, R.id.bottom_left_layout);
        Activity traffic = Phone.next();
        View list = traffic.findViewById(R.id.traffic_view);
        // The guide's text arrives only after its reply, so the test waits before checking the
        // headings; the public-transport text is shown first with no card tapped.
        Phone.waitFor(() -> Phone.shows(list, "於中壢火車站搭乘5040路至永安漁港站，步行約十分鐘。"));
        assertTrue(Phone.shows(list, "大眾運輸"));
        assertTrue(Phone.shows(list, "公車"));

        Phone.tap(traffic, R.id.car_card);
        Phone.waitFor(() -> Phone.shows(list, "下中壢交流道，接台66線往觀音方向，轉台61線南下。"));
        assertFalse(Phone.shows(list, "大眾運輸"));
        Phone.tap(traffic, R.id.park_card);
        Phone.waitFor(() -> Phone.shows(list, "園區入口旁設有小客車停車場一百二十格。"));
        Phone.tap(traffic, R.id.bike_card);
        Phone.waitFor(() -> Phone.shows(list, "沿桃園濱海自行車道騎至永安段即可抵達。"));
        assertFalse(Phone.shows(list, "停車資訊"));
    }

    /** A server error on the guide, with the phone turned while it came: a toast, and the screen closes. */
    @Test
    public void serverErrorToastsAndGoesBack() {
        MainActivity main = Phone.start();
        Activity turned = Phone.turnBeforeTheReply("/api/GraphicText/GetTrafficGuides", () -> {
            Phone.tap(main, R.id.bottom_left_layout);
            return Phone.next();
        });
        Phone.waitFor(turned::isFinishing);
        assertEquals("網路發生錯誤，請再試一次。", ShadowToast.getTextOfLatestToast());
    }
}
