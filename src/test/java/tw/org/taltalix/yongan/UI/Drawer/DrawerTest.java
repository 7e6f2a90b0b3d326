package tw.org.taltalix.yongan.UI.Drawer;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.org.taltalix.yongan.Main2Activity;
import tw.org.taltalix.yongan.Phone;
import tw.org.taltalix.yongan.R;
import tw.org.taltalix.yongan.UI.About.AboutFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The drawer in the inner screens' host (the home screen's drawer is in the other screens' tests): rows swap the screen, 首頁 goes home. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    @Test
    public void innerScreensDrawerOpensRowsAndGoesHome() {
        Phone.tap(Phone.start(), R.id.top_left_layout);
        Main2Activity inner = (Main2Activity) Phone.next();
        Phone.tap(Phone.drawerRow(inner, "關於桃園市政府"));
        assertTrue(inner.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof AboutFragment);
        assertEquals("關於桃園市政府", ((TextView) inner.findViewById(R.id.toolbar_title)).getText().toString());
        Phone.tap(Phone.drawerRow(inner, "首頁"));
        assertTrue(inner.isFinishing());
    }
}
