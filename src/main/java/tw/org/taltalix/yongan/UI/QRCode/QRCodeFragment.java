/*
 * Fragment that drives a camera QR scanner. It first asks for camera permission if needed and then
 * configures and starts the scanner view. Each decoded code is checked with isAppHostUrl: accepted
 * URLs go to the hosting activity's web view, and others show a toast. The scanner preview is
 * resumed and paused along with the fragment lifecycle.
 */
package tw.org.taltalix.yongan.UI.QRCode;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.mylhyl.zxing.scanner.OnScannerCompletionListener;
import com.mylhyl.zxing.scanner.ScannerOptions;
import com.mylhyl.zxing.scanner.ScannerView;

import java.util.Locale;

import tw.org.taltalix.yongan.Main2Activity;
import tw.org.taltalix.yongan.R;

/**
 * Scans QR codes and opens only https URLs whose host belongs to the app's domain. Anything else
 * shows a toast.
 */
public class QRCodeFragment extends Fragment {

    private ScannerView _ScannerView;

    public static QRCodeFragment newInstance() {
        QRCodeFragment fragment = new QRCodeFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qrcode, container, false);

        _ScannerView = (ScannerView)view.findViewById(R.id.scanner_view);

        // The permission request is asynchronous, so initScanner below runs whether or not the
        // user has granted the camera yet.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
             ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 1);
            }
        initScanner();
        return view;
    }

    private void initScanner() {

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        ScannerOptions.Builder builder = new ScannerOptions.Builder();
        builder.setLaserLineColor(ContextCompat.getColor(getContext(),R.color.LaserLineColor));
        // An empty tip text leaves no hint under the scanning frame.
        builder.setTipText("");
        _ScannerView.setScannerOptions(builder.build());
        _ScannerView.setOnScannerCompletionListener(new OnScannerCompletionListener() {
            @Override
            public void onScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
                Log.e("Scan completion", "掃描完成");
                Log.e("Scan completion", rawResult.toString());
                Log.e("Scan completion", parsedResult.getType().toString());
                // The raw decoded text is the candidate URL. A code that decodes to plain text
                // fails the host check and gets the toast.
                if (isAppHostUrl(rawResult.toString())){
                    ((Main2Activity)getActivity()).showWeb(rawResult.toString());
                }else{
                    Toast.makeText(getContext(), "無效的QRCode",Toast.LENGTH_SHORT ).show();
                }
                // The scanner stops after a result, so the preview is restarted after 1000 ms to
                // allow the next scan.
                _ScannerView.restartPreviewAfterDelay(1000);

            }
        });
        // Starts the camera preview right away, because the view is built after the activity's own
        // resume has begun.
        _ScannerView.onResume();

    }

    /**
     * Accepts an https URL on the exact host or any subdomain of it. Null text, another scheme, or
     * text with no parsable host, is rejected.
     */
    private static boolean isAppHostUrl(String text) {
        if (text == null) {
            return false;
        }
        String host = Uri.parse(text).getHost();
        if (host == null || !"https".equalsIgnoreCase(Uri.parse(text).getScheme())) {
            return false;
        }
        // Locale.ROOT keeps lower-casing independent of the device language before the suffix
        // check.
        host = host.toLowerCase(Locale.ROOT);
        // The leading dot in the suffix means "api.app-host.example" passes, while
        // "evilapp-host.example" fails.
        return host.equals("app-host.example") || host.endsWith(".app-host.example");
    }

    @Override
    public void onResume() {
        // Keeps the camera running only while the fragment is visible.
        _ScannerView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        // Releases the preview when the fragment leaves the screen.
        _ScannerView.onPause();
        super.onPause();

    }

}
