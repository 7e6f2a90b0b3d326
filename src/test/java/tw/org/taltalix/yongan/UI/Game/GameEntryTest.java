/*
 * Checks the home game button's version check on the game screen. With no latest-version property,
 * the game screen stays open with its progress dialog gone, and its error row opens the AR help
 * screen. With the property set to 1.1, reopening the game shows an update dialog whose positive
 * button starts a market link and finishes the game screen.
 */
package tw.org.taltalix.yongan.UI.Game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import tw.org.taltalix.yongan.MainActivity;
import tw.org.taltalix.yongan.Phone;
import tw.org.taltalix.yongan.UI.Member.MemberSteps;
import tw.org.taltalix.yongan.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home game button opens the game screen, which checks the app's version; the AR help page. */
@RunWith(RobolectricTestRunner.class)
public class GameEntryTest {
    /**
     * System properties last for the whole JVM, so clearing the version here keeps the update
     * dialog out of later tests.
     */
    @After
    public void clear() {
        System.clearProperty("stubs.latest.version");
    }

    @Test
    public void versionCheckKeepsOrSendsToUpdateAndArHelpOpens() {
        MainActivity main = Game.login(MemberSteps.newAccount("入口"));
        GameActivity game = Game.open(main);
        assertFalse(game.isFinishing());
        // The latest dialog is the version check's progress dialog, which Game.open already waited
        // to close; no update dialog followed it.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Phone.tap(game, R.id.error_layout);
        Activity help = Phone.next();
        assertTrue(help instanceof ARErrorActivity);
        assertTrue(Phone.shows(help.findViewById(R.id.content), "AR支援說明"));

        // The help screen and the game screen are closed and the home screen resumed first, so the
        // second Game.open taps a live home screen.
        help.finish();
        game.onBackPressed();
        Phone.returnTo(main);
        System.setProperty("stubs.latest.version", "1.1");
        game = Game.open(main);
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("有新版本囉", shadowOf(update).getTitle());
        // The dialog's positive button must both start the store link and finish the game, which
        // the next two asserts check.
        Phone.tap(update.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("market", shadowOf(game).getNextStartedActivity().getData().getScheme());
        assertTrue(game.isFinishing());
    }
}
