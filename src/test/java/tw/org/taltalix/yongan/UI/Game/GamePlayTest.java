/*
 * Plays captures from start to finish through the Game helpers: log in, open the game, bring up
 * the map with Game.play, feed beacons through the Game.BEACONS property, then drive the capture
 * dialog and the reveal screen. The reveal screen depends on device set-up: Game.glEs3 alone gives
 * ARActivity, while no glEs3, or stubs.arcore set to unsupported, gives CameraActivity. Each
 * capture is checked over HTTP in the member's badge counts. The cards the map slides in
 * afterwards are checked in order.
 */
package tw.org.taltalix.yongan.UI.Game;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import tw.org.taltalix.yongan.Phone;
import tw.org.taltalix.yongan.UI.Guide.GuideTest;
import tw.org.taltalix.yongan.UI.Member.MemberSteps;
import tw.org.taltalix.yongan.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map hears a game beacon, the capture plays through the AR or the plain reveal, the cards. */
@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {
    /**
     * These three properties are JVM-wide. Clearing them after each test stops beacons, the AR
     * setting or a failing endpoint from leaking into the next test, even one that failed midway.
     */
    @After
    public void clear() {
        System.clearProperty(Game.BEACONS);
        System.clearProperty("stubs.arcore");
        System.clearProperty("stubs.fail");
    }

    @Test
    public void gameBeaconOpensCaptureDialog() {
        GameActivity game = Game.open(Game.login(MemberSteps.newAccount("地圖")));
        Game.play(game);
        // The beacon lookup is made to fail while beacon 15 is in range for ten seconds. Clearing
        // the property afterwards lets the next lookup go through.
        System.setProperty("stubs.fail", "/api/GraphicText/GetObjInfoByBeacon");
        System.setProperty(Game.BEACONS, "E2C56DB5-DFFB-48D2-B060-D0F5A71096E0,233,15,-60");
        long failed = SystemClock.uptimeMillis() + 10000;
        Phone.waitFor(() -> SystemClock.uptimeMillis() > failed);
        System.clearProperty("stubs.fail");
        // Game.near waits for a dialog other than the latest one before it, so this proves a
        // capture dialog still opens for 15 after the failed lookups.
        Dialog capture = Game.near(15);
        assertTrue(capture.isShowing());
        assertTrue(Phone.shows(capture.getWindow().getDecorView(), "發現生物"));
        // Cancelling the dialog and feeding 15 again must give a new showing dialog, so a
        // dismissed capture can be met again.
        capture.cancel();
        assertTrue(Game.near(15).isShowing());
    }

    @Test
    public void onlyGameBeaconsCountAndTheStrongestIsCaught() {
        // With GL ES 3.2 but the arcore property set to unsupported, the reveal falls back to
        // CameraActivity, as asserted below.
        System.setProperty("stubs.arcore", "unsupported");
        Game.glEs3();
        GameActivity game = Game.open(Game.login(MemberSteps.newAccount("掃描")));
        Game.play(game);
        Dialog before = ShadowDialog.getLatestDialog();
        // Each entry reads UUID, 233, minor, signal, as in Game.near. These three each differ from
        // that form in one field: the UUID, 234 instead of 233, or minor 99. None may open a
        // dialog during the 15 seconds, so the latest dialog stays the same object.
        System.setProperty(Game.BEACONS, "11111111-2222-3333-4444-555555555555,233,15,-40;"
                + "E2C56DB5-DFFB-48D2-B060-D0F5A71096E0,234,15,-40;E2C56DB5-DFFB-48D2-B060-D0F5A71096E0,233,99,-50");
        long until = SystemClock.uptimeMillis() + 15000;
        Phone.waitFor(() -> SystemClock.uptimeMillis() > until);
        assertSame(before, ShadowDialog.getLatestDialog());
        // Game.near(30, 16) sends 30 at -60 and 16 at -70. The stronger 30 is caught, and its
        // collect extra names 黑翅鳶, the same subject the plain reveal shows for 30.
        Phone.tap(Game.near(30, 16).findViewById(R.id.play));
        Intent reveal = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), reveal.getComponent().getClassName());
        assertTrue(reveal.getStringExtra("collect").contains("黑翅鳶"));
    }

    @Test
    public void arRevealCollectsAndShowsDetail() {
        String account = MemberSteps.newAccount("擴增");
        // GL ES 3.2 with no arcore property set is the case that starts ARActivity.
        Game.glEs3();
        GameActivity game = Game.open(Game.login(account));
        Game.play(game);
        AppCompatActivity reveal = Game.revealAwayDuringTheWait(Game.near(15));
        assertTrue(reveal instanceof ARActivity);
        assertDetailOf(reveal, "臺灣窗螢");
        // The badge list must show object 15 with a count of exactly 1, so a single capture is
        // stored once.
        assertTrue(Phone.post("Users/GetUserCollectItemsBadges", "Account", account).contains("{\"objSeqNo\":\"15\",\"count\":\"1\"}"));
    }

    @Test
    public void plainRevealCollectsAndReturnsToMap() {
        String account = MemberSteps.newAccount("相機");
        // No Game.glEs3 call, so the device reports GL ES 0.0 and the reveal is CameraActivity.
        GameActivity game = Game.open(Game.login(account));
        Game.play(game);
        AppCompatActivity reveal = Game.revealAwayDuringTheWait(Game.near(30));
        assertTrue(reveal instanceof CameraActivity);
        assertDetailOf(reveal, "黑翅鳶");
        assertTrue(Phone.post("Users/GetUserCollectItemsBadges", "Account", account).contains("{\"objSeqNo\":\"30\",\"count\":\"1\"}"));
        // Game.back checks that the reveal finishes while the game screen stays open, then returns
        // to the map.
        Game.back(game, reveal);
    }

    /** The game tutorial, from the reveal screen's help button. */
    @Test
    public void revealHelpShowsGameTutorial() {
        GameActivity game = Game.open(Game.login(MemberSteps.newAccount("說明")));
        Game.play(game);
        // The reveal screen is taken before its start button is tapped, so its help button opens
        // the game tutorial, pages guide_5 to guide_8.
        Phone.tap(Game.revealScreen(Game.near(30)), R.id.question);
        GuideTest.turnPages(Phone.next(), R.drawable.guide_5, R.drawable.guide_6, R.drawable.guide_7, R.drawable.guide_8);
    }

    /**
     * Checks the title, then that the share button opens a chooser whose wrapped intent carries a
     * stream extra.
     */
    private static void assertDetailOf(AppCompatActivity reveal, String subject) {
        assertEquals(subject, ((TextView) reveal.findViewById(R.id.title)).getText().toString());
        Phone.tap(reveal, R.id.btn_share);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).hasExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void collectShowsTitleRareAndSeriesCards() {
        String account = MemberSteps.newAccount("成就");
        // Six 14s plus 16, 17 and 18 are collected beforehand, so the single capture of 15 brings
        // all three cards in one sequence, title card first.
        Game.collect(account, "14", "14", "14", "14", "14", "14", "16", "17", "18");
        GameActivity game = Game.open(Game.login(account));
        Game.play(game);
        Game.back(game, Game.reveal(Game.near(15)));
        assertEquals(Arrays.asList("達成金系成就！", "收集到稀有生物！", "收集到所有金系生物！"), Game.cards(game));
    }

    @Test
    public void eachCardComesOnceWithTheCollectThatEarnsIt() {
        String account = MemberSteps.newAccount("收集");
        GameActivity game = Game.open(Game.login(account));
        Game.play(game);
        // The first 14 earns no card. The first 15 then earns the rare card alone.
        Game.back(game, Game.reveal(Game.near(14)));
        assertEquals(Collections.emptyList(), Game.cards(game));
        Game.back(game, Game.reveal(Game.near(15)));
        assertEquals(Collections.singletonList("收集到稀有生物！"), Game.cards(game));
        // Together with 14, 15 and 18, collecting 16 and 17 brings the series card on the capture
        // of 18, and the rare card does not come again.
        Game.collect(account, "16", "17");
        Game.back(game, Game.reveal(Game.near(18)));
        assertEquals(Collections.singletonList("收集到所有金系生物！"), Game.cards(game));
        // Count of 14 here: one capture, four collects and this capture make six, the same count
        // that led to the title card above.
        Game.collect(account, "14", "14", "14", "14");
        Game.back(game, Game.reveal(Game.near(14)));
        assertEquals(Collections.singletonList("達成金系成就！"), Game.cards(game));
    }
}
