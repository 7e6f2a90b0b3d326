/*
 * Robolectric test of the drawer's QR scanner. Each code is drawn to a PNG file with ZXing, and
 * its path is set in stubs.scanner.image, which changes while the scanner activity runs. A
 * plain-http link and a link to a longer host name are refused with a toast. An https link on
 * app-host.example starts a view intent with that Uri.
 */
package tw.org.taltalix.yongan.UI.QRCode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import tw.org.taltalix.yongan.MainActivity;
import tw.org.taltalix.yongan.Phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The QR scanner from the drawer opens an app-host link; any other code is refused. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeTest {

    /**
     * Runs after each test so no image path stays set for the tests that follow.
     */
    @After
    public void nothingInView() {
        System.clearProperty("stubs.scanner.image");
    }

    @Test
    public void scan() throws Exception {
        MainActivity main = Phone.start();
        // The camera permission is granted before the scanner opens.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        System.setProperty("stubs.scanner.image", qrCode("http://app-host.example/event?id=7"));
        Phone.tap(Phone.drawerRow(main, "QR code掃描"));
        Activity scanner = Phone.next();
        Phone.waitFor(() -> "無效的QRCode".equals(ShadowToast.getTextOfLatestToast()));
        // Cleared so the peek below sees only an activity started by the valid code.
        shadowOf(scanner).clearNextStartedActivities();
        System.setProperty("stubs.scanner.image", qrCode("https://app-host.example/event?id=7"));
        Phone.waitFor(() -> shadowOf(scanner).peekNextStartedActivity() != null);
        Intent web = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(Uri.parse("https://app-host.example/event?id=7"), web.getData());
        // Reset so the last wait cannot be met by the toast from the first code.
        ShadowToast.reset();
        System.setProperty("stubs.scanner.image", qrCode("https://app-host.example.net/event"));
        Phone.waitFor(() -> "無效的QRCode".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A PNG file of a QR code holding the text, as the camera would see it. */
    private static String qrCode(String text) throws Exception {
        // Encodes the text into a 240 by 240 matrix and copies it pixel by pixel, black for set
        // and white for unset.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap picture = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++)
            for (int y = 0; y < 240; y++) picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
        File file = File.createTempFile("qrcode", ".png");
        // The file is deleted when the JVM exits.
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
