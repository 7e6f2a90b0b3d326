/*
 * Forwards the notification's data string to BeaconActivity and ignores intents of any other type.
 */
package tw.org.taltalix.yongan.UI.Main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tw.org.taltalix.yongan.UI.Content.BeaconActivity;

/**
 * Receives the tap on a nearby-spot notification (type 3) and opens that spot's page.
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing type reads as 0 and opens nothing.
        if (intent.getIntExtra("type", 0) == 3) {
            Intent beacon = new Intent(context, BeaconActivity.class);
            beacon.putExtra("data", intent.getStringExtra("data"));
            // A receiver's context has no activity task, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            beacon.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(beacon);
        }
    }
}
