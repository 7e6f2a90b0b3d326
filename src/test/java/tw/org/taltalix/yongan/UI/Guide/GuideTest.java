package tw.org.taltalix.yongan.UI.Guide;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.org.taltalix.yongan.Phone;
import tw.org.taltalix.yongan.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app tutorial's four pages from the drawer (the game tutorial's, from the game's help button, in GamePlayTest). */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    @Test
    public void appTutorial() {
        Phone.tap(Phone.drawerRow(Phone.start(), "功能快捷鍵教學"));
        turnPages(Phone.next(), R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3, R.drawable.guide_4);
    }

    /** Next through the pages, checking each picture; the last offers only Done, which closes the guide. */
    public static void turnPages(Activity guide, int... pictures) {
        for (int page = 0; page < pictures.length; page++) {
            if (page > 0) Phone.tap(guide, R.id.btn_next);
            String tag = "android:switcher:" + R.id.guide_viewpager + ":" + page;
            FragmentManager pages = ((FragmentActivity) guide).getSupportFragmentManager();
            Phone.waitFor(() -> pages.findFragmentByTag(tag) != null);
            View shown = pages.findFragmentByTag(tag).getView();
            assertEquals(pictures[page], shadowOf(((ImageView) shown.findViewById(R.id.guide_img)).getDrawable()).getCreatedFromResId());
        }
        assertEquals(View.GONE, guide.findViewById(R.id.btn_next_layout).getVisibility());
        Phone.tap(guide, R.id.btn_done);
        assertTrue(guide.isFinishing());
    }
}
