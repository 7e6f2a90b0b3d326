package tw.org.taltalix.yongan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.org.taltalix.yongan.UI.Home.HomeFragment;

import static org.junit.Assert.assertTrue;

/** The start: launcher -> splash -> home. Also the README's start command, which prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensHome() {
        MainActivity main = Phone.start();
        System.out.println("Reached " + main.getClass().getSimpleName() + ", showing: "
                + Phone.texts(main.getWindow().getDecorView()));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
    }
}
