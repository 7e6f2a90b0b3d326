/*
 * Robolectric tests that start MainActivity through Phone, wait until the home content has loaded,
 * and check the banner, weather, date and bingo row. They then open the banner article and share
 * it. The article tests go through openArticle, which waits for the banner title before it taps.
 * The first test sets system properties for its second start and clears them in a finally block,
 * because system properties outlive a single test in the same JVM.
 */
package tw.org.taltalix.yongan.UI.Home;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import tw.org.taltalix.yongan.MainActivity;
import tw.org.taltalix.yongan.Phone;
import tw.org.taltalix.yongan.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen, the banner article it opens, and sharing that article as a picture. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** Banner title and text, picture, weather icon and degrees, today's date; bingo button only while a bingo runs;
     *  a single banner shows its picture too. */
    @Test
    public void homeShowsBannersWeatherDateAndBingo() {
        MainActivity main = Phone.start();
        View home = main.findViewById(R.id.content_frame);
        // Waits for the degrees, the banner title and the latest dialog to be closed, so the
        // assertions below run on a finished screen.
        Phone.waitFor(() -> Phone.shows(home, "24°") && Phone.shows(home, "冬季海濱植物特展")
                && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Phone.shows(home, "溫室展出三十種海岸植物，即日起至明年二月。"));
        // The pattern has two spaces between the fields and uses US month names, so it must match
        // the shown text exactly. It is built from the current time.
        assertTrue(Phone.shows(home, new SimpleDateFormat("MMMM  dd  yyyy", Locale.US).format(new Date())));
        ImageView weather = main.findViewById(R.id.weather_img);
        // Checks the icon by the resource that Robolectric records the background as created from,
        // not by its pixels.
        assertEquals(R.drawable.ic_weather4, shadowOf(weather.getBackground()).getCreatedFromResId());
        ImageView banner = home.findViewById(R.id.bg_img);
        // The picture arrives after the text, so the test waits for a drawable.
        Phone.waitFor(() -> banner.getDrawable() != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottom_bingo_layout).getVisibility());

        // Both are set before the second start so the new activity sees them. The bingo row is
        // then expected GONE, and a lone banner must still get its picture.
        System.setProperty("stubs.bingo.round", "0");
        System.setProperty("stubs.banners", "1");
        try {
            MainActivity again = Phone.start();
            Phone.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(View.GONE, again.findViewById(R.id.bottom_bingo_layout).getVisibility());
            ImageView single = again.findViewById(R.id.content_frame).findViewById(R.id.bg_img);
            Phone.waitFor(() -> single.getDrawable() != null);
        } finally {
            // Cleared even when an assertion fails, so the other tests start with the properties
            // unset.
            System.clearProperty("stubs.bingo.round");
            System.clearProperty("stubs.banners");
        }
    }

    /** The first tap on the banner text, before any swipe, opens the banner shown. */
    @Test
    public void bannerTextOpensShownArticle() {
        View article = openArticle();
        assertTrue(Phone.shows(article, "冬季海濱植物特展"));
        assertTrue(Phone.shows(article, "2026.11.20"));
        assertTrue(Phone.shows(article, "溫室展出三十種海岸植物，即日起至明年二月。"));
    }

    /** The chooser carries the article drawn as a PNG in the cache, and the invitation text. */
    @Test
    public void shareSendsPictureAndText() throws IOException {
        View article = openArticle();
        Phone.tap(article.findViewById(R.id.btn_share));
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("「新屋濱海植物園APP」"));
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "yongan_share_img.PNG");
        byte[] written = Files.readAllBytes(png.toPath());
        // Every PNG file begins with 0x89, P, N, G. Comparing only these bytes checks the format
        // without depending on the drawing.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(written, 4));
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared Uri must resolve through the content resolver to the cache file just read,
        // with the same display name and size.
        try (Cursor shared = RuntimeEnvironment.getApplication().getContentResolver().query(stream, null, null, null, null)) {
            assertTrue(shared.moveToFirst());
            assertEquals(png.getName(), shared.getString(shared.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(written.length, shared.getLong(shared.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    private static View openArticle() {
        MainActivity main = Phone.start();
        // A tap before the title shows could land on an empty banner.
        Phone.waitFor(() -> Phone.shows(main.findViewById(R.id.content_frame), "冬季海濱植物特展"));
        Phone.tap(main, R.id.content_layout);
        Activity detail = Phone.next();
        return detail.findViewById(R.id.content_frame);
    }
}
