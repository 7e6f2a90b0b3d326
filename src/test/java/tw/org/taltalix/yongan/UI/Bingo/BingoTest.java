/*
 * Plays the bingo game end to end against the stub server, whose behaviour is steered by system
 * properties: stubs.bingo.start and stubs.bingo.date set the draw calendar, stubs.bingo.round the
 * active round, and stubs.fail an API that answers with a server error. drawOrder maps each
 * species' SeqNo to its draw day from the same JSON the server reads, so a test reaches the day a
 * species is drawn by setting stubs.bingo.date to START plus that offset. Helpers read the card
 * from the RecyclerView's drawable names, turning them into SeqNos through the app's book and into
 * marked positions through the _get names. clearClock restores the properties and the default time
 * zone after each test, since both are JVM-wide.
 */
package tw.org.taltalix.yongan.UI.Bingo;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import tw.org.taltalix.yongan.AnalyticsApplication;
import tw.org.taltalix.yongan.MainActivity;
import tw.org.taltalix.yongan.Model.Gson.MyBookObj;
import tw.org.taltalix.yongan.Phone;
import tw.org.taltalix.yongan.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bingo: the stand-in draws the species of bingo-species.json one a day from stubs.bingo.start. */
@RunWith(RobolectricTestRunner.class)
public class BingoTest {
    /**
     * Taken once when the class loads, so every test counts draw days from the same date, even
     * across midnight.
     */
    private static final LocalDate START = LocalDate.now();
    /**
     * The zone in force before any test changes it; clearClock puts it back.
     */
    private static final TimeZone ZONE = TimeZone.getDefault();
    /**
     * SeqNo to draw day, which is the species' index in bingo-species.json: the first row is drawn
     * on START and the third on START plus 2 days.
     */
    private final Map<Integer, Integer> dayOf = new HashMap<>();
    /**
     * Each test sets this through Phone.start before it calls open(), because open() taps the home
     * screen's bingo button.
     */
    private MainActivity main;

    @Before
    public void drawOrder() throws IOException {
        // Start and date are both today, so every test begins on the day of the file's first
        // species.
        System.setProperty("stubs.bingo.start", START.toString());
        System.setProperty("stubs.bingo.date", START.toString());
        int day = 0;
        for (JsonElement row : new JsonParser().parse(new FileReader("stubs/server/data/bingo-species.json")).getAsJsonArray())
            dayOf.put(row.getAsJsonObject().get("SeqNo").getAsInt(), day++);
    }

    @After
    public void clearClock() {
        TimeZone.setDefault(ZONE);
        System.clearProperty("stubs.bingo.start");
        System.clearProperty("stubs.bingo.date");
        // Some tests set the round and a failing API; clearing them here keeps one test's settings
        // from reaching the next.
        System.clearProperty("stubs.bingo.round");
        System.clearProperty("stubs.fail");
    }

    @Test
    public void lineFromTheHomeButtonGivesATicketThatTheLookupLists() {
        main = Phone.start();
        View button = main.findViewById(R.id.bottom_bingo_layout);
        Phone.waitFor(() -> button.getVisibility() == View.VISIBLE);
        Activity game = open();
        Dialog description = dialogWith(R.id.dialog_confirm2);
        assertTrue(Phone.shows(description.getWindow().getDecorView(), "連成一條直線"));
        // Ticking the box before confirming stops the description from opening by itself on later
        // visits, as the description test checks.
        Phone.tap(description.findViewById(R.id.checkBox));
        Phone.tap(description.findViewById(R.id.dialog_confirm2));

        Dialog today = dialogWith(R.id.play);
        assertEquals("楝樹", ((TextView) today.findViewById(R.id.tv_bingo_name)).getText().toString());
        assertEquals("ic_earth_get6", drawable((ImageView) today.findViewById(R.id.iv_bingo_img)));
        List<Integer> card = species(game);
        assertEquals(25, card.size());
        // Today's species is SeqNo 6 (image ic_earth_get6), so its card position is the only mark
        // at first.
        int first = card.indexOf(6);
        assertEquals(List.of(first), marked(game));
        Phone.tap(today.findViewById(R.id.play));
        assertTrue(Phone.shows(game.getWindow().getDecorView(), "春天開淡紫色小花"));
        Phone.tap(game, R.id.animal_back);

        // This is the start of the row holding that mark. Position 13 gives 13 / 5 * 5 = 10, so
        // positions 10 to 14 form the line, and each of them except 13 is visited on its own draw
        // day.
        int row = first / 5 * 5;
        // visit returns a new activity each time, so game must be reassigned.
        for (int i = row; i < row + 5; i++) if (i != first) game = visit(game, card.get(i));
        assertTrue(Phone.shows(game.getWindow().getDecorView(), "送出後即取得抽獎序號"));
        // nanoTime makes the email new on every run, so the later lookup lists only this ticket,
        // as entry 1.
        String email = "bingo" + System.nanoTime() + "@example.com";
        fill(game.getWindow().getDecorView(), R.id.et_input_name, "林小美", R.id.et_input_phone, "0912345678", R.id.et_input_email, email);
        Phone.tap(game, R.id.iv_input_confirm);
        Dialog got = dialogWith(R.id.tv_luckyNum);
        String code = ((TextView) got.findViewById(R.id.tv_luckyNum)).getText().toString();
        assertTrue(code, code.matches("T\\d+"));
        Phone.tap(got.findViewById(R.id.iv_bingo_success_confirm));
        assertTrue(game.isFinishing());

        // On reopening after the ticket, a dialog with the success confirm button shows first and
        // is closed before the lookup.
        game = open();
        tapInDialog(R.id.iv_bingo_success_confirm);
        Phone.tap(game, R.id.iv_bingo_list);
        Dialog lookup = dialogWith(R.id.et_email);
        fill(lookup.getWindow().getDecorView(), R.id.et_name, "林小美", R.id.et_phone, "0912345678", R.id.et_email, email);
        Phone.tap(lookup.findViewById(R.id.dialog_confirm));
        Activity shown = game;
        Phone.waitFor(() -> Phone.shows(shown.getWindow().getDecorView(), "1. " + code));
    }

    @Test
    public void linesCountWhenCompleteAndEachWonCardMakesWayForAnother() {
        // GMT-12 here and GMT+14 later are 26 hours apart, so the device's local date differs
        // between the two phases while only stubs.bingo.date moves the draw day.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-12:00"));
        main = Phone.start();
        Activity game = open();
        Dialog description = dialogWith(R.id.dialog_confirm2);
        Phone.tap(description.findViewById(R.id.checkBox));
        Phone.tap(description.findViewById(R.id.dialog_confirm2));
        lookAtToday(game);
        List<Integer> card = species(game);
        // This is the column of today's mark: position 13 gives 13 % 5 = 3, so the line is 3, 8,
        // 13, 18, 23.
        int column = card.indexOf(6) % 5;
        playLine(game, card, column, column + 5, column + 10, column + 15, column + 20);
        // Declining the form finishes the screen without giving a ticket.
        giveUp(game);

        game = open();
        // With the form declined, the next visit says the card updates tomorrow instead of
        // offering the game.
        Dialog waiting = dialogWith(R.id.tv_message);
        assertTrue(Phone.shows(waiting.getWindow().getDecorView(), "您已完成抽獎資料填寫，明日將更新賓果圖唷！"));
        Phone.tap(waiting.findViewById(R.id.iv_bingo_success_confirm));
        // The date moves to the day of a species absent from the card, and the card is expected to
        // change, as asserted below.
        nextDay(game, notOn(card));
        assertFalse(hitForm(game));
        List<Integer> second = species(game);
        assertNotEquals(card, second);
        // The main diagonal, at positions 0, 6, 12, 18 and 24.
        playLine(game, second, 0, 6, 12, 18, 24);
        giveUp(game);

        TimeZone.setDefault(TimeZone.getTimeZone("GMT+14:00"));
        // A new round, dated to the day of a species that is not on the second card.
        System.setProperty("stubs.bingo.round", "2");
        System.setProperty("stubs.bingo.date", START.plusDays(dayOf.get(notOn(second))).toString());
        game = open();
        // The first visit in this round only needs the description to show, and the screen is
        // closed without answering it; the next visit goes straight to today's species.
        dialogWith(R.id.dialog_confirm2);
        game.finish();
        game = open();
        lookAtToday(game);
        List<Integer> third = species(game);
        // The other diagonal: each step of 4 moves one row down and one column left, giving 4, 8,
        // 12, 16, 20.
        playLine(game, third, 4, 8, 12, 16, 20);
        giveUp(game);

        // A further day off the third card, with the description confirmed, must still bring a
        // different card.
        System.setProperty("stubs.bingo.date", START.plusDays(dayOf.get(notOn(third))).toString());
        game = open();
        tapInDialog(R.id.dialog_confirm2);
        lookAtToday(game);
        assertNotEquals(third, species(game));
    }

    @Test
    public void descriptionShowsOnEachVisitUntilTickedAndAlwaysFromItsButton() {
        main = Phone.start();
        // With the master API failing, opening the game is expected to end with no dialog showing;
        // the failure is lifted before the description button is tried.
        System.setProperty("stubs.fail", "/api/Bingo/GetBingoMaster");
        Activity game = open();
        settle();
        System.clearProperty("stubs.fail");
        Phone.tap(game, R.id.iv_bingo_description);
        tapInDialog(R.id.dialog_confirm2);
        lookAtToday(game);
        Phone.tap(game, R.id.iv_bingo_back);

        game = open();
        Dialog description = dialogWith(R.id.dialog_confirm2);
        // Confirming from the button did not tick the box, so on this visit the description shows
        // again, unticked.
        assertFalse(((CheckBox) description.findViewById(R.id.checkBox)).isChecked());
        Phone.tap(description.findViewById(R.id.checkBox));
        Phone.tap(description.findViewById(R.id.dialog_confirm2));
        settle();
        // Only today's mark is on the card.
        assertEquals(1, marked(game).size());
        Phone.tap(game, R.id.iv_bingo_back);

        game = open();
        // Once the box is ticked, the description no longer opens on entry, so settle finds no
        // dialog; its button still opens it, with the box ticked.
        settle();
        assertEquals(1, marked(game).size());
        Phone.tap(game, R.id.iv_bingo_description);
        assertTrue(((CheckBox) dialogWith(R.id.dialog_confirm2).findViewById(R.id.checkBox)).isChecked());
    }

    @Test
    public void closedGameSaysSoAndAnEndedRoundCloses() {
        main = Phone.start();
        // Round 0 makes the server report that the game is not open.
        System.setProperty("stubs.bingo.round", "0");
        Activity game = open();
        tapInDialog(R.id.dialog_confirm2);
        Dialog closed = dialogWith(R.id.tv_message);
        assertTrue(Phone.shows(closed.getWindow().getDecorView(), "遊戲尚未開放！"));
        Phone.tap(closed.findViewById(R.id.iv_bingo_success_confirm));
        assertEquals(View.VISIBLE, game.findViewById(R.id.iv_full_table).getVisibility());
        Phone.tap(game, R.id.iv_bingo_description);
        assertTrue(Phone.shows(dialogWith(R.id.tv_message).getWindow().getDecorView(), "遊戲尚未開放！"));
        // The message opened from the button is the latest dialog, so it is reached through
        // ShadowDialog.
        Phone.tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_bingo_success_confirm));
        Phone.tap(game, R.id.iv_bingo_back);

        System.setProperty("stubs.bingo.round", "2");
        game = open();
        tapInDialog(R.id.dialog_confirm2);
        Dialog newRound = dialogWith(R.id.tv_message);
        assertTrue(Phone.shows(newRound.getWindow().getDecorView(), "下一個活動時段已開啟"));
        Phone.tap(newRound.findViewById(R.id.iv_bingo_success_confirm));
        lookAtToday(game);
        assertEquals(1, marked(game).size());
        Phone.tap(game, R.id.iv_bingo_back);

        // dayOf holds days 0 to size - 1, so START plus size is the first day with no species left
        // to draw, and the round has ended.
        System.setProperty("stubs.bingo.date", START.plusDays(dayOf.size()).toString());
        game = open();
        tapInDialog(R.id.dialog_confirm2);
        Activity ended = game;
        // The screen closes by itself with a toast, and no dialog is left showing.
        Phone.waitFor(ended::isFinishing);
        assertEquals("活動已結束", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        main = Phone.start();
        settle();
        // After the end, a fresh start hides the home screen's bingo button.
        assertEquals(View.GONE, main.findViewById(R.id.bottom_bingo_layout).getVisibility());
    }

    @Test
    public void ticketLookupNeedsAllDetailsAndSaysWhenNoneAreFound() {
        main = Phone.start();
        Activity game = open();
        tapInDialog(R.id.dialog_confirm2);
        lookAtToday(game);
        Phone.tap(game, R.id.iv_bingo_list);
        Dialog lookup = dialogWith(R.id.et_email);
        fill(lookup.getWindow().getDecorView(), R.id.et_name, "陳大文", R.id.et_phone, "0987654321");
        Phone.tap(lookup.findViewById(R.id.dialog_confirm));
        // Without the email the lookup is not sent, and its dialog stays open.
        assertTrue(lookup.isShowing());
        fill(lookup.getWindow().getDecorView(), R.id.et_email, "nobody" + System.nanoTime() + "@example.com");
        Phone.tap(lookup.findViewById(R.id.dialog_confirm));
        Dialog none = dialogWith(R.id.tv_message);
        assertTrue(Phone.shows(none.getWindow().getDecorView(), "查無資料"));
        Phone.tap(none.findViewById(R.id.iv_bingo_success_confirm));
        assertTrue(((BingoGameActivity) game).getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof BingoTableFragment);
        BingoGameActivity turned = (BingoGameActivity) Phone.rotate(game);
        // Recreating the screen must restore the table fragment, not add a second one.
        assertEquals(1, turned.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BingoTableFragment).count());
    }

    /** Each day a species of the line is drawn, the card is looked at again; the ticket form opens with the last one. */
    private void playLine(Activity game, List<Integer> card, int... line) {
        // Positions already marked are skipped; the rest become their SeqNos, and each is drawn on
        // its own day.
        List<Integer> left = new ArrayList<>();
        for (int position : line) if (!marked(game).contains(position)) left.add(card.get(position));
        for (int seqNo : left) {
            // The form must not appear before the line's last species has been drawn.
            assertFalse(hitForm(game));
            nextDay(game, seqNo);
        }
        assertTrue(hitForm(game));
    }

    /** The screen stays open into the day the species is drawn, and the description is read again. */
    private void nextDay(Activity game, int seqNo) {
        // The screen stays open while the date moves to the species' draw day; confirming the
        // description from its button then brings up that day's dialog.
        System.setProperty("stubs.bingo.date", START.plusDays(dayOf.get(seqNo)).toString());
        Phone.tap(game, R.id.iv_bingo_description);
        tapInDialog(R.id.dialog_confirm2);
        lookAtToday(game);
    }

    private static void giveUp(Activity game) {
        // Cancel on the form, then confirm in the dialog that has the cancel button; the screen
        // must then finish.
        Phone.tap(game, R.id.iv_input_cancel);
        Phone.tap(dialogWith(R.id.iv_bingo_success_cancel).findViewById(R.id.iv_bingo_success_confirm));
        assertTrue(game.isFinishing());
    }

    private static boolean hitForm(Activity game) {
        // The confirm button is in the layout only while the ticket form is there.
        return game.findViewById(R.id.iv_input_confirm) != null;
    }

    private int notOn(List<Integer> card) {
        // HashMap order decides which absent species is chosen, so the only rule is that it is not
        // on the card; if every species is on it, an AssertionError is thrown.
        for (int seqNo : dayOf.keySet()) if (!card.contains(seqNo)) return seqNo;
        throw new AssertionError();
    }

    private Activity open() {
        Phone.tap(main, R.id.bottom_bingo_layout);
        return Phone.next();
    }

    /** Leaves the bingo and comes back on the day the species is drawn; its page is looked at, then the card. */
    private Activity visit(Activity game, int seqNo) {
        // Back ends this screen, and the date is set before reopening so that the new screen loads
        // that species' day.
        Phone.tap(game, R.id.iv_bingo_back);
        System.setProperty("stubs.bingo.date", START.plusDays(dayOf.get(seqNo)).toString());
        game = open();
        lookAtToday(game);
        return game;
    }

    /** Today's species: a new card's notice first if the card changed, then the species' page, then back to the card. */
    private static void lookAtToday(Activity game) {
        // Either dialog may come first: the new-card notice holds tv_message, and the species
        // dialog holds play.
        Dialog today = dialogWith(R.id.play, R.id.tv_message);
        if (today.findViewById(R.id.tv_message) != null) {
            assertTrue(Phone.shows(today.getWindow().getDecorView(), "活動賓果圖已更新"));
            Phone.tap(today.findViewById(R.id.iv_bingo_success_confirm));
            today = dialogWith(R.id.play);
        }
        Phone.tap(today.findViewById(R.id.play));
        // The species page opened by play is closed with its back button, which leaves the card in
        // front.
        Phone.tap(game, R.id.animal_back);
    }

    /** Taps the view with this id once the dialog holding it shows. */
    private static void tapInDialog(int id) {
        Phone.tap(dialogWith(id).findViewById(id));
    }

    private static Dialog dialogWith(int id) {
        return dialogWith(id, id);
    }

    private static Dialog dialogWith(int id, int orId) {
        // Only the latest dialog counts, and it must be showing and hold either view;
        // Phone.waitFor runs the looper between checks and fails after 20 seconds.
        Phone.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && (d.findViewById(id) != null || d.findViewById(orId) != null);
        });
        return ShadowDialog.getLatestDialog();
    }

    private static void fill(View screen, Object... idsAndTexts) {
        // Arguments alternate a view id and its text; an odd count fails on the missing text.
        for (int i = 0; i < idsAndTexts.length; i += 2)
            ((EditText) screen.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
    }

    /** Waits until no dialog shows: the loading spinner closes when the server's answer has arrived. */
    private static void settle() {
        // getShownDialogs lists every dialog shown so far, so this waits until none of them is
        // still showing.
        Phone.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    private static String drawable(ImageView view) {
        // Gives the name of the resource the drawable was built from, such as ic_earth_get6.
        return view.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    private static List<String> cells(Activity game) {
        RecyclerView card = game.findViewById(R.id.rv_content);
        // Sized by the adapter so that each cell lands at its adapter position; List.of rejects
        // nulls, so every position needs a laid-out child.
        String[] names = new String[card.getAdapter().getItemCount()];
        for (int i = 0; i < card.getChildCount(); i++)
            names[card.getChildAdapterPosition(card.getChildAt(i))] = drawable(card.getChildAt(i).findViewById(R.id.iv_bingo));
        return List.of(names);
    }

    /** The species on the card, by position. */
    private static List<Integer> species(Activity game) {
        Map<String, Integer> seqNo = new HashMap<>();
        for (MyBookObj.BookObj group : AnalyticsApplication.getInstance().getMyBookObj().getList())
            for (MyBookObj.AnimalObj animal : group.getAnimal()) {
                // Both images of a species map to its SeqNo, so a cell gives the species whether
                // or not it is marked.
                seqNo.put(animal.getImage(), Integer.valueOf(animal.getSeqNo()));
                seqNo.put(animal.getImage_Disable(), Integer.valueOf(animal.getSeqNo()));
            }
        List<Integer> species = new ArrayList<>();
        for (String name : cells(game)) species.add(seqNo.get(name));
        return species;
    }

    /** The positions marked on the card. */
    private static List<Integer> marked(Activity game) {
        List<Integer> marked = new ArrayList<>();
        List<String> cells = cells(game);
        // A marked cell's drawable name contains _get, as in ic_earth_get6.
        for (int i = 0; i < cells.size(); i++) if (cells.get(i).contains("_get")) marked.add(i);
        return marked;
    }
}
