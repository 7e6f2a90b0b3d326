package tw.org.taltalix.yongan.UI.Content;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.org.taltalix.yongan.MainActivity;
import tw.org.taltalix.yongan.Phone;
import tw.org.taltalix.yongan.R;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 8: the exhibit content screen, its map page, the notice page and the three lists with their details. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {
    @Test
    public void exhibitListsOpenDetails() {
        MainActivity main = Phone.start();
        Phone.tap(main, R.id.top_right_layout);
        Activity content = Phone.next();
        View body = content.findViewById(R.id.content_frame);
        View title = content.findViewById(R.id.toolbar_title);
        ViewPager pages = content.findViewById(R.id.content_view);
        Phone.waitFor(() -> pages.getAdapter().getCount() == 3);
        assertNotNull(body.findViewById(R.id.share_view));
        assertTrue(Phone.shows(title, "展區內容"));

        Phone.tap(content, R.id.btn_notice);
        assertTrue(Phone.shows(title, "入園小叮嚀"));
        assertTrue(Phone.shows(body, "請愛護園區內的一草一木"));
        back(content);

        Phone.tap(body, "景點精華");
        assertTrue(Phone.shows(title, "景點精華"));
        Phone.waitFor(() -> Phone.shows(body, "藻礁生態區"));
        Phone.tap(body, "觀海平台");
        assertTrue(Phone.shows(body, "登上平台，遠眺台灣海峽與風力發電機。"));
        back(content);
        back(content);

        Phone.tap(body, "動物");
        assertTrue(Phone.shows(title, "動物列表"));
        Phone.waitFor(() -> Phone.shows(body, "角眼沙蟹") && Phone.shows(body, "小燕鷗"));
        back(content);

        Phone.tap(body, "植物");
        assertTrue(Phone.shows(title, "植物列表"));
        Phone.waitFor(() -> Phone.shows(body, "馬鞍藤"));
        Phone.tap(body, "草海桐");
        Activity plant = Phone.next();
        assertTrue(plant instanceof AnimalActivity);
        View page = plant.getWindow().getDecorView();
        assertTrue(Phone.shows(page, "草海桐"));
        assertTrue(Phone.shows(page, "花冠只開半邊，像被剪去一半的扇子。"));
    }

    /** Back, and the slide out of the screen left is over. */
    private static void back(Activity activity) {
        activity.onBackPressed();
        long slid = SystemClock.uptimeMillis() + 1000;
        Phone.waitFor(() -> SystemClock.uptimeMillis() > slid);
    }
}
