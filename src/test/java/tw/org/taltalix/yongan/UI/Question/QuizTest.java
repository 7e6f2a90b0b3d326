/*
 * Robolectric tests of the quiz opened from the drawer after a login through MemberSteps. play
 * reads the grade's answer key from bingo-exam.json and taps the level. It then answers ten pages
 * in order, right or wrong as a string of o and x says, and returns the score screen. The tests
 * check the score picture, message, grade text, answer list and share intent. The main field lets
 * the guest check and the later login share one activity.
 */
package tw.org.taltalix.yongan.UI.Question;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.HashMap;
import java.util.Map;

import tw.org.taltalix.yongan.MainActivity;
import tw.org.taltalix.yongan.Phone;
import tw.org.taltalix.yongan.R;
import tw.org.taltalix.yongan.UI.Member.MemberSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The quiz 生態金頭腦: ten questions of the grade picked, from the stand-in's bingo-exam.json. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    /**
     * Set by the guest test. openLoggedIn starts a new activity only while this is null.
     */
    private MainActivity main;

    @Test
    public void quizFromTheDrawerScoresTheAnswersAndShares() throws FileNotFoundException {
        Activity quiz = openLoggedIn();
        // Seven o's give seven right answers, shown by ic_q_score7.
        View score = play(quiz, R.id.level2, "2", "oxooxooxoo");
        assertEquals("陳園丁 同學", text(score, R.id.name));
        assertEquals("4-6年級", text(score, R.id.level_text));
        assertEquals("ic_q_score7", drawable(score.findViewById(R.id.score_10)));
        assertEquals("再加油！有朝一日植物園學霸會是你", text(score, R.id.text));

        Phone.tap(score.findViewById(R.id.score_view));
        assertEquals(View.GONE, score.findViewById(R.id.main_score_view).getVisibility());
        RecyclerView answers = score.findViewById(R.id.rcview);
        // Row 1 holds the first question, answered rightly, so its x is hidden. The second
        // question was answered wrongly, so its x shows.
        assertEquals("1.木麻黃在海岸最常被種來做什麼？", text(row(answers, 1), R.id.question));
        assertEquals(View.GONE, row(answers, 1).findViewById(R.id.x).getVisibility());
        assertEquals("B.花冠只有半邊", text(row(answers, 2), R.id.ans));
        assertEquals(View.VISIBLE, row(answers, 2).findViewById(R.id.x).getVisibility());
        Phone.tap(score.findViewById(R.id.dialog_cancel));

        Phone.tap(score.findViewById(R.id.share));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("我的推薦碼："));
        assertTrue(send.hasExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void guestsAreSentToLogInAndScoresPickPictureAndMessage() throws FileNotFoundException {
        main = Phone.start();
        Phone.tap(Phone.drawerRow(main, "生態金頭腦"));
        assertEquals("請先至會員專區登入會員。", ShadowToast.getTextOfLatestToast());

        Activity quiz = openLoggedIn();
        View score = play(quiz, R.id.level1, "1", "oooooooooo");
        // Ten right answers show score_100. The all-wrong round below hides it and shows
        // ic_q_score0.
        assertEquals(View.VISIBLE, score.findViewById(R.id.score_100).getVisibility());
        assertEquals("好棒棒！植物園小博士非你莫屬", text(score, R.id.text));
        Phone.tap(score.findViewById(R.id.close));

        score = play(quiz, R.id.level4, "4", "xxxxxxxxxx");
        assertEquals(View.GONE, score.findViewById(R.id.score_100).getVisibility());
        assertEquals("ic_q_score0", drawable(score.findViewById(R.id.score_10)));
        assertEquals("沒關係！多看多聽遲早你也能得高分", text(score, R.id.text));
        assertEquals("10-12年級", text(score, R.id.level_text));
    }

    private Activity openLoggedIn() {
        if (main == null) main = Phone.start();
        MemberSteps.logIn(main, MemberSteps.newAccount(), MemberSteps.PASSWORD);
        Phone.tap(Phone.drawerRow(main, "生態金頭腦"));
        return Phone.next();
    }

    /** Picks the level and answers its ten questions, rightly where answers has an o; gives the score screen. */
    private static View play(Activity quiz, int level, String grade, String answers) throws FileNotFoundException {
        Map<String, Integer> key = new HashMap<>();
        // The path is relative to the working directory. The key maps each question's text to its
        // CorretAnswer number.
        JsonObject exam = new JsonParser().parse(new FileReader("stubs/server/data/bingo-exam.json")).getAsJsonObject();
        for (JsonElement q : exam.getAsJsonArray(grade))
            key.put(q.getAsJsonObject().get("Question").getAsString(), q.getAsJsonObject().get("CorretAnswer").getAsInt());
        Phone.tap(quiz, level);
        // The pager appears only after the level is picked.
        Phone.waitFor(() -> quiz.findViewById(R.id.viewpager) != null);
        ViewPager pager = quiz.findViewById(R.id.viewpager);
        int[] cards = {R.id.ans_card1, R.id.ans_card2, R.id.ans_card3};
        for (int i = 0; i < 10; i++) {
            // Each answer must move the pager on by exactly one page.
            assertEquals(i, pager.getCurrentItem());
            // Pages are found by their index text, not by child position.
            View page = page(pager, "" + (i + 1));
            int answer = key.get(text(page, R.id.Q));
            // Answers are 1-based. For answer 2, a right tap hits card index 1, while a wrong tap
            // hits 2 % 3 = 2. answer % 3 gives 1, 2 and 0 for answers 1, 2 and 3, never the right
            // card.
            Phone.tap(page.findViewById(cards[answers.charAt(i) == 'o' ? answer - 1 : answer % 3]));
        }
        return quiz.findViewById(R.id.content_frame);
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling and idling let the list bind the row, so a holder exists for the position.
        list.scrollToPosition(position);
        Phone.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View page(ViewPager pager, String index) {
        for (int i = 0; i < pager.getChildCount(); i++)
            if (text(pager.getChildAt(i), R.id.index).equals(index)) return pager.getChildAt(i);
        // Fails the test when no child shows that index.
        throw new AssertionError("no page " + index);
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String drawable(ImageView view) {
        // Gives the name of the resource the drawable was created from, so pictures are compared
        // by name.
        return view.getResources().getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId());
    }
}
