package tw.org.taltalix.yongan.UI.Guide;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tw.org.taltalix.yongan.Phone;
import tw.org.taltalix.yongan.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 23: the app tutorial's four pages from the drawer; the game tutorial's four from the game's help button. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    @Test
    public void appTutorial() {
        Phone.tap(Phone.drawerRow(Phone.start(), "功能快捷鍵教學"));
        turnPages(Phone.next(), R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3, R.drawable.guide_4);
    }

    /** Started as CameraActivity's and ARActivity's help button does: reaching those needs the game's beacon and collect. */
    @Test
    public void gameTutorial() {
        Activity guide = Phone.open(new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class).putExtra("form", "Game"));
        turnPages(guide, R.drawable.guide_5, R.drawable.guide_6, R.drawable.guide_7, R.drawable.guide_8);
    }

    /** Next through the pages, checking each picture; the last offers only Done, which closes the guide. */
    private static void turnPages(Activity guide, int... pictures) {
        for (int page = 0; page < pictures.length; page++) {
            if (page > 0) Phone.tap(guide, R.id.btn_next);
            View shown = ((FragmentActivity) guide).getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.guide_viewpager + ":" + page).getView();
            assertEquals(pictures[page], shadowOf(((ImageView) shown.findViewById(R.id.guide_img)).getDrawable()).getCreatedFromResId());
        }
        assertEquals(View.GONE, guide.findViewById(R.id.btn_next_layout).getVisibility());
        Phone.tap(guide, R.id.btn_done);
        assertTrue(guide.isFinishing());
    }
}
