package tw.org.taltalix.yongan.UI.Game;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import tw.org.taltalix.yongan.MainActivity;
import tw.org.taltalix.yongan.Phone;
import tw.org.taltalix.yongan.R;
import tw.org.taltalix.yongan.UI.Member.MemberSteps;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Plays the game as a member: set-up over HTTP, then from the app's start through its screens. */
class Game {
    static final String BEACONS = "stubs.ble.beacons";

    /** Set-up: the member collects these objects over HTTP. */
    static void collect(String account, String... seqNos) {
        for (String seqNo : seqNos) Phone.post("Users/GetUserCollectsInfo", "Account", account, "objSeqNo", seqNo);
    }

    /** From the launcher: logs in through the drawer's member row; returns the home screen. */
    static MainActivity login(String account) {
        for (int music : new int[]{R.raw.music3, R.raw.music4, R.raw.music5, R.raw.music6})
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://tw.org.taltalix.yongan/" + music),
                    new ShadowMediaPlayer.MediaInfo(3600000, 0));
        MainActivity main = Phone.start();
        MemberSteps.logIn(main, account, MemberSteps.PASSWORD);
        return main;
    }

    /** The home game button: the game screen, once its version check is answered. */
    static GameActivity open(MainActivity main) {
        Phone.tap(main, R.id.bottom_right_layout);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main); // covered by the game screen
        GameActivity game = (GameActivity) Phone.next();
        Phone.waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
        return game;
    }

    /** A device whose GL ES version is 3.2 (else it is "0.0"). */
    static void glEs3() {
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x00030002;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
    }

    /** Bluetooth, location and its permission on, then the play button: the map. */
    static void play(GameActivity game) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Phone.tap(game, R.id.game_play);
        assertTrue(game.getSupportFragmentManager().findFragmentById(R.id.game_content) instanceof GameMapFragment);
    }

    /** Game beacons with these minors come in range (the first the strongest); gives the capture dialog the map opens. */
    static Dialog near(int... minors) {
        Dialog before = ShadowDialog.getLatestDialog();
        StringBuilder beacons = new StringBuilder();
        for (int i = 0; i < minors.length; i++) beacons.append("E2C56DB5-DFFB-48D2-B060-D0F5A71096E0,233,").append(minors[i]).append(',').append(-60 - 10 * i).append(';');
        System.setProperty(BEACONS, beacons.toString());
        Phone.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().findViewById(R.id.play) != null);
        System.clearProperty(BEACONS);
        return ShadowDialog.getLatestDialog();
    }

    /** The capture dialog's play: the reveal screen (ARActivity or CameraActivity), before its start. */
    static AppCompatActivity revealScreen(Dialog capture) {
        Phone.tap(capture.findViewById(R.id.play));
        // the head's two swings start each other: frames must wait for the clock
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(50));
        return (AppCompatActivity) Phone.next();
    }

    /** Plays the capture: the reveal screen's start button, until the item's detail shows. */
    static AppCompatActivity reveal(Dialog capture) {
        return detail(start(revealScreen(capture)));
    }

    /** The reveal screen's start button, which takes one tap. */
    static AppCompatActivity start(AppCompatActivity reveal) {
        Phone.tap(reveal, R.id.start_anim);
        assertFalse(reveal.findViewById(R.id.start_anim).isEnabled());
        return reveal;
    }

    /** Plays the capture as reveal does, with the home button once the start has faded in and back a while later. */
    static AppCompatActivity revealAwayDuringTheWait(Dialog capture) {
        AppCompatActivity reveal = start(revealScreen(capture));
        long faded = SystemClock.uptimeMillis() + 1000;
        Phone.waitFor(() -> SystemClock.uptimeMillis() > faded);
        Phone.away(reveal, Duration.ofSeconds(5));
        return detail(reveal);
    }

    /** Waits until the item's detail shows. */
    static AppCompatActivity detail(AppCompatActivity reveal) {
        Phone.waitFor(() -> reveal.getSupportFragmentManager().findFragmentById(R.id.game_content) instanceof DetailFragment
                && reveal.findViewById(R.id.share_view).getWidth() > 0);
        return reveal;
    }

    /** The detail's back button: the reveal screen closes and the map comes back. */
    static void back(GameActivity game, AppCompatActivity reveal) {
        Phone.tap(reveal, R.id.animal_back);
        assertTrue(reveal.isFinishing());
        assertFalse(game.isFinishing());
        Phone.returnTo(game);
    }

    /** The cards the map slides in, in order, until none has shown for a second. */
    static List<String> cards(GameActivity game) {
        View card = game.findViewById(R.id.dialog_get_new);
        TextView text = game.findViewById(R.id.get_text);
        List<String> shown = new ArrayList<>();
        long end = SystemClock.uptimeMillis() + 40000, seen[] = {SystemClock.uptimeMillis()};
        Phone.waitFor(() -> {
            if (card.getVisibility() == View.VISIBLE) {
                seen[0] = SystemClock.uptimeMillis();
                if (shown.isEmpty() || !shown.get(shown.size() - 1).contentEquals(text.getText())) shown.add(text.getText().toString());
            }
            return SystemClock.uptimeMillis() > Math.min(end, seen[0] + 1000);
        });
        return shown;
    }
}
