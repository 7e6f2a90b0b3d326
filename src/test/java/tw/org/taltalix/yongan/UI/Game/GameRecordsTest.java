/*
 * Checks the map's badge, book and rank panels against records seeded over HTTP with Game.collect
 * before login. Each test opens the game and map through Game, taps a panel icon, waits for the
 * RecyclerView to fill, then reads the drawable resources or texts. The help buttons are checked
 * by taking the last fragment in the support manager with top. The rank test also makes the rank
 * request fail and expects the generic error toast.
 */
package tw.org.taltalix.yongan.UI.Game;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import tw.org.taltalix.yongan.Phone;
import tw.org.taltalix.yongan.UI.Member.MemberSteps;
import tw.org.taltalix.yongan.R;
import tw.org.taltalix.yongan.UI.Game.Badge.BadgeQuestionFragment;
import tw.org.taltalix.yongan.UI.Game.Book.BookQuestionFragment;
import tw.org.taltalix.yongan.UI.Game.Book.CardFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The map's badge, book and rank icons show the member's records from the server. */
@RunWith(RobolectricTestRunner.class)
public class GameRecordsTest {
    @Test
    public void badgesShowEarnedSeriesAndHelp() {
        String account = MemberSteps.newAccount("徽章");
        // Ten collects of 14 are the seeded record that makes the first badge tile the earned
        // drawable, while the second stays plain.
        Game.collect(account, "14", "14", "14", "14", "14", "14", "14", "14", "14", "14");
        GameActivity game = Game.open(Game.login(account));
        Game.play(game);
        Phone.tap(game, R.id.game_badge);
        RecyclerView tiles = game.findViewById(R.id.rank_view);
        // The tiles come from a server reply, so the test waits for more than one child before
        // reading any of them.
        Phone.waitFor(() -> tiles.getChildCount() > 1);
        assertEquals(R.drawable.ic_badge_get1, resOf(tiles.getChildAt(0)));
        assertEquals(R.drawable.ic_badge2, resOf(tiles.getChildAt(1)));
        Phone.tap(game, R.id.book_q);
        assertTrue(top(game) instanceof BadgeQuestionFragment);
        assertTrue(Phone.shows(top(game).getView(), "成就說明"));
    }

    private static int resOf(View tile) {
        // The tile is identified by the resource id its background drawable was created from, as
        // Robolectric records it.
        return shadowOf(tile.findViewById(R.id.badge_img).getBackground()).getCreatedFromResId();
    }

    private static Fragment top(GameActivity game) {
        List<Fragment> shown = game.getSupportFragmentManager().getFragments();
        // The last fragment in the manager's list is taken as the one on top, which is where the
        // help and card fragments land.
        return shown.get(shown.size() - 1);
    }

    @Test
    public void bookShowsCountsCardsAndHelp() {
        String account = MemberSteps.newAccount("圖鑑");
        // Three collects of two objects: the title reads 2 found and 3 caught, which the wait
        // below keys on before comparing the whole text.
        Game.collect(account, "15", "15", "14");
        GameActivity game = Game.open(Game.login(account));
        Game.play(game);
        Phone.tap(game, R.id.game_book);
        TextView title = game.findViewById(R.id.badge_title_text);
        Phone.waitFor(() -> title.getText().toString().contains("已捕捉: 3"));
        assertEquals("已找到： 2          已捕捉: 3\n目前積分：820", title.getText().toString());
        assertEquals("1", ((TextView) game.findViewById(R.id.badge_text1)).getText().toString());
        assertEquals("0", ((TextView) game.findViewById(R.id.badge_text2)).getText().toString());
        RecyclerView gold = game.findViewById(R.id.animal_view);
        // Counts 1 and 2 for the first two cells match one 14 and two 15s. The third cell has no
        // collects, so tapping it below must not open a card.
        assertEquals("1", ((TextView) gold.getChildAt(0).findViewById(R.id.count)).getText().toString());
        assertEquals("2", ((TextView) gold.getChildAt(1).findViewById(R.id.count)).getText().toString());
        Phone.tap(gold.getChildAt(2).findViewById(R.id.img));
        assertFalse(top(game) instanceof CardFragment);
        Phone.tap(gold.getChildAt(1).findViewById(R.id.img));
        assertTrue(top(game) instanceof CardFragment);
        ImageView card = top(game).getView().findViewById(R.id.img);
        assertEquals(R.drawable.ic_gold2_card, shadowOf(card.getDrawable()).getCreatedFromResId());
        // Back closes the card. Idling lets the pop finish before the help button is tapped.
        game.onBackPressed();
        Phone.idle();
        Phone.tap(game, R.id.book_q);
        assertTrue(top(game) instanceof BookQuestionFragment);
        assertTrue(Phone.shows(top(game).getView(), "圖鑑說明"));
    }

    @Test
    public void rankListsMembersByScore() {
        String first = MemberSteps.newAccount("排行甲"), second = MemberSteps.newAccount("排行乙");
        // The first member has one more object than the second, so the first must be listed above
        // the second.
        Game.collect(first, "15", "40", "24", "26", "39", "34");
        Game.collect(second, "15", "40", "24", "26", "39");
        GameActivity game = Game.open(Game.login(second));
        Game.play(game);
        Phone.tap(game, R.id.game_rank);
        RecyclerView rows = game.findViewById(R.id.rank_view);
        // The rows come from a server reply. Both names must be present, with the first member's
        // index lower.
        Phone.waitFor(() -> rows.getChildCount() > 1);
        List<String> names = Phone.texts(rows);
        assertTrue(names.indexOf("排行甲") >= 0 && names.indexOf("排行甲") < names.indexOf("排行乙"));

        Phone.tap(game, R.id.rank_cancel);
        // The second open goes through Phone.turnBeforeTheReply on the rank list request. What
        // follows has to be the generic error toast.
        Phone.turnBeforeTheReply("/api/Users/GetUsersRankList", () -> {
            Phone.tap(game, R.id.game_rank);
            return game;
        });
        assertEquals("發生未知錯誤，請重新嘗試。", ShadowToast.getTextOfLatestToast());
    }
}
