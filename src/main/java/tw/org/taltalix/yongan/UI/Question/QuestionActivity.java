/*
 * Steps through the quiz by fragment transactions in content_frame. The level list is the
 * untracked first screen, goQuestion pushes the questions, and goScore swaps them for the score.
 * Each pushed screen goes on the back stack, so back from questions or score returns to the
 * levels, and back from the levels closes the activity.
 */
package tw.org.taltalix.yongan.UI.Question;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import tw.org.taltalix.yongan.R;

/**
 * Hosts the quiz in content_frame: levels, then the questions, then the score.
 */
public class QuestionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        // Only on first creation; after recreation the manager restores the current screen and the
        // back stack.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, LevelFragment.newInstance()).commit();
        }
    }

    public void goQuestion(String type, String json) {
        changeBodyFragment(QuestionFragment.newInstance(type, json));
    }

    /**
     * The questions are popped first, so leaving the score goes back to the levels.
     */
    public void goScore(String type, String json) {
        // The pop and the following commit are queued and run in order, so the score ends up as
        // the only entry.
        getSupportFragmentManager().popBackStack();
        changeBodyFragment(ScoreFragment.newInstance(type, json));
    }

    private void changeBodyFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The last two animations play when the screen is popped, sliding the opposite way.
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        transaction.replace(R.id.content_frame, fragment);
        // The entry is unnamed because nothing here reads entry names.
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
