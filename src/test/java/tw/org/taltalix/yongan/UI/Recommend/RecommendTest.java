/*
 * Robolectric test that opens the member recommend page from the start screen's drawer, checks its
 * heading and reward texts, then taps the first share control and expects a chooser to start.
 */
package tw.org.taltalix.yongan.UI.Recommend;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import tw.org.taltalix.yongan.Phone;
import tw.org.taltalix.yongan.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The member recommend page from the drawer, and a card shared as a picture. */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest {
    @Test
    public void recommendPage() {
        Phone.tap(Phone.drawerRow(Phone.start(), "會員推薦"));
        Activity page = Phone.next();
        assertTrue(Phone.texts(page.getWindow().getDecorView()).containsAll(Arrays.asList("會員推薦",
                "推薦愈多，獲得的稀有動物或植物種類機率愈高。", "推薦20人以上，還可獲贈小禮物。", "推薦50人以上，則可獲贈大禮物。")));
        Phone.tap(page, R.id.recommend_share_a);
        // The page starts the chooser, not the share intent; the share intent sits inside it as
        // EXTRA_INTENT, so the stream extra is read from that inner intent.
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertNotNull(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
