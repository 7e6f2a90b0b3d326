/*
 * Tests that the app, started at home with Bluetooth on and three beacons given through
 * stubs.ble.beacons, posts a notification for a spot. Sending that notification's intent must open
 * BeaconActivity on the spot's page. The property is cleared in finally so later tests in the JVM
 * do not hear these beacons.
 */
package tw.org.taltalix.yongan.UI.Main;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import tw.org.taltalix.yongan.Phone;
import tw.org.taltalix.yongan.UI.Content.BeaconActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** At home a travel beacon is heard, its spot is notified, and the notification opens the spot. */
@RunWith(RobolectricTestRunner.class)
public class NearbySpotTest {
    private static final String GARDEN_UUID = "E2C56DB5-DFFB-48D2-B060-D0F5A71096E0";

    /** The loudest beacon is the game's (major 233), which is not a travel beacon: the strongest travel one counts. */
    @Test
    public void travelBeaconNotifiesSpot() throws PendingIntent.CanceledException {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Each entry is the UUID, the major, a second number and the signal. The 233 entry is
        // loudest at -40. Of the two major 101 entries, the one at -60 beats the one at -75.
        System.setProperty("stubs.ble.beacons", GARDEN_UUID + ",233,5,-40;" + GARDEN_UUID + ",101,2,-75;" + GARDEN_UUID + ",101,1,-60");
        try {
            Phone.start();
            ShadowNotificationManager notices = shadowOf((NotificationManager)
                    RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
            Phone.waitFor(() -> notices.size() > 0);
            Notification notice = notices.getAllNotifications().get(0);
            assertEquals("永安漁港", notice.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

            // The intent is sent and the looper idled, so the started activity exists before
            // Phone.next reads it.
            notice.contentIntent.send();
            Phone.idle();
            Activity spot = Phone.next();
            assertTrue(spot instanceof BeaconActivity);
            View page = spot.getWindow().getDecorView();
            assertTrue(Phone.shows(page, "景點精華"));
            assertTrue(Phone.shows(page, "彩虹橋與海鮮市場，傍晚可賞夕陽。"));
            assertTrue(Phone.shows(page, "2026.07.01"));
        } finally {
            System.clearProperty("stubs.ble.beacons");
        }
    }
}
