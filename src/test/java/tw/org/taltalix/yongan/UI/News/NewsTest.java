package tw.org.taltalix.yongan.UI.News;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tw.org.taltalix.yongan.MainActivity;
import tw.org.taltalix.yongan.Phone;
import tw.org.taltalix.yongan.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The news and garden-story lists and their detail pages; and a server error on a list. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /** Home button 最新消息 lists the news with dates; a row opens its text. */
    @Test
    public void newsListOpensDetail() {
        MainActivity main = Phone.start();
        Phone.tap(main, R.id.top_left_layout);
        Activity news = Phone.next();
        View body = news.findViewById(R.id.content_frame);
        Phone.waitFor(() -> Phone.shows(body, "園區步道維護公告"));
        assertTrue(Phone.shows(body, "2026.12.10"));
        assertTrue(Phone.shows(body, "海岸淨灘活動報名"));
        Phone.tap(body, "園區步道維護公告");
        assertTrue(Phone.shows(body, "防風林步道於十二月十五日至十八日封閉維護。"));
        assertTrue(Phone.shows(news.findViewById(R.id.toolbar_title), "最新消息"));
    }

    /** Drawer 濱海植物園小故事 lists the stories; a row opens its text, without a date. */
    @Test
    public void storiesOpenDetail() {
        MainActivity main = Phone.start();
        Phone.tap(Phone.drawerRow(main, "濱海植物園小故事"));
        Activity stories = Phone.next();
        View body = stories.findViewById(R.id.content_frame);
        Phone.waitFor(() -> Phone.shows(body, "林投與海岸的約定"));
        assertTrue(Phone.shows(body, "招潮蟹的揮手舞"));
        Phone.tap(body, "招潮蟹的揮手舞");
        assertTrue(Phone.shows(body, "退潮時，雄蟹揮動大螯吸引伴侶。"));
        assertFalse(Phone.shows(body, "2026.09.12"));
        assertTrue(Phone.shows(stories.findViewById(R.id.toolbar_title), "濱海植物園小故事"));
    }

    /** A server error on the news list, with the phone turned while it came: a toast, and the screen closes back to home. */
    @Test
    public void serverErrorToastsAndGoesBack() {
        MainActivity main = Phone.start();
        Activity turned = Phone.turnBeforeTheReply("/api/LatestNews/GetNewsInfoList", () -> {
            Phone.tap(main, R.id.top_left_layout);
            return Phone.next();
        });
        Phone.waitFor(turned::isFinishing);
        assertEquals("網路發生錯誤，請再試一次。", ShadowToast.getTextOfLatestToast());
    }
}
