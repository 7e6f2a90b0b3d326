/*
 * Checks push registration: starting the instance-id service with the refresh event must send this
 * install's Firebase token to the server. The test asks the device-token list over HTTP until it
 * contains the token.
 */
package tw.org.taltalix.yongan.UI.Game;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tw.org.taltalix.yongan.Model.FCM.MyFirebaseInstanceIDService;
import tw.org.taltalix.yongan.Phone;

/** The system asks the instance-id service to refresh, and this install's token reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {
    @Test
    public void tokenRefreshSendsTokenToServer() {
        // The service is built with the refresh action, created and given one start command, which
        // is what the system would send.
        Robolectric.buildService(MyFirebaseInstanceIDService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT")).create().startCommand(0, 1);
        String token = FirebaseInstanceId.getInstance().getToken();
        // Sending the token is asynchronous, so the test polls the device-token list until the
        // reply contains it.
        Phone.waitFor(() -> Phone.post("MsgPushServ/GetDeviceTokens", "platform", "Android", "pstoken", "probe").contains(token));
    }
}
