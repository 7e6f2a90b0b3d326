/*
 * Walks the exhibit content screen: it waits for the pager to hold three pages, pinches the map to
 * twice its fitted scale, then opens the notice page and each list in turn, going back between
 * them. back lets a second of uptime pass after onBackPressed so that the slide-out is over before
 * the next tap. The plant list is rotated to check that it survives recreation, and one of its
 * rows opens an AnimalActivity with that plant's details.
 */
package tw.org.taltalix.yongan.UI.Content;

import android.app.Activity;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.org.taltalix.yongan.MainActivity;
import tw.org.taltalix.yongan.Phone;
import tw.org.taltalix.yongan.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The exhibit content screen, its map page (zoomed by two fingers), the notice page and the three lists with their details. */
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
        ImageView map = body.findViewById(R.id.share_view);
        // Taken before any touch, so this is the scale the view chose to fit the image.
        float fitted = scale(map);
        // The finger span grows from 250 to 600 pixels, yet the check expects exactly twice the
        // fitted scale, within 0.01.
        pinch(map, 250, 300, 600);
        assertEquals(2 * fitted, scale(map), 0.01f);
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
        // Two backs: one leaves the highlight's detail, and one leaves the highlights list.
        back(content);

        Phone.tap(body, "動物");
        assertTrue(Phone.shows(title, "動物列表"));
        Phone.waitFor(() -> Phone.shows(body, "角眼沙蟹") && Phone.shows(body, "小燕鷗"));
        back(content);

        Phone.tap(body, "植物");
        assertTrue(Phone.shows(title, "植物列表"));
        Phone.waitFor(() -> Phone.shows(body, "馬鞍藤"));
        // Rotation rebuilds the activity from saved state, and the list must still show the plant
        // with no new wait.
        View turned = Phone.rotate(content).findViewById(R.id.content_frame);
        assertTrue(Phone.shows(turned, "馬鞍藤"));
        Phone.tap(turned, "草海桐");
        Activity plant = Phone.next();
        assertTrue(plant instanceof AnimalActivity);
        View page = plant.getWindow().getDecorView();
        assertTrue(Phone.shows(page, "草海桐"));
        assertTrue(Phone.shows(page, "花冠只開半邊，像被剪去一半的扇子。"));
    }

    private static float scale(ImageView image) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Two fingers on the view's middle, put down at the first distance, then moved to each of the others. */
    private static void pinch(View view, float... spans) {
        // Both properties start with id 0, so the second finger needs id 1 to be a separate
        // pointer.
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        fingers[1].id = 1;
        touch(view, MotionEvent.ACTION_DOWN, 1, fingers, spans[0]);
        // ACTION_POINTER_DOWN with index 1 shifted into the pointer-index bits puts the second
        // finger down while the first stays.
        touch(view, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, fingers, spans[0]);
        // The loop also moves to spans[0], so the first move leaves the fingers where they went
        // down.
        for (float span : spans) touch(view, MotionEvent.ACTION_MOVE, 2, fingers, span);
    }

    private static void touch(View view, int action, int count, MotionEvent.PointerProperties[] fingers, float span) {
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            // The fingers sit on the horizontal centre line, span apart: on a 1000-wide view with
            // span 600, i = 0 gives 500 - 300 = 200 and i = 1 gives 800.
            at[i].x = view.getWidth() / 2f + (i - 0.5f) * span;
            at[i].y = view.getHeight() / 2f;
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same; x and y precision are 1, and meta state, buttons,
        // device, edges, source and flags are 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Back, and the slide out of the screen left is over. */
    private static void back(Activity activity) {
        activity.onBackPressed();
        // Phone.waitFor keeps running the looper until a second of uptime has passed.
        long slid = SystemClock.uptimeMillis() + 1000;
        Phone.waitFor(() -> SystemClock.uptimeMillis() > slid);
    }
}
