package tw.org.taltalix.yongan;

import android.Manifest;
import android.annotation.SuppressLint;
import android.arch.lifecycle.Lifecycle;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import tw.org.taltalix.yongan.Model.Gson.TravelObj;
import tw.org.taltalix.yongan.Model.Retrofit.APIsBuilder;
import tw.org.taltalix.yongan.UI.Bingo.BingoGameActivity;
import tw.org.taltalix.yongan.UI.Drawer.DrawerFragment;
import tw.org.taltalix.yongan.UI.Drawer.NavigationDrawerAdapter;
import tw.org.taltalix.yongan.UI.Guide.GuideActivity;
import tw.org.taltalix.yongan.UI.Home.HomeFragment;
import tw.org.taltalix.yongan.UI.Main.MainI;
import tw.org.taltalix.yongan.UI.Main.MainP;
import tw.org.taltalix.yongan.UI.Member.MemberActivity;
import tw.org.taltalix.yongan.UI.Question.QuestionActivity;

/**
 * Home screen: HomeFragment in content_frame and the drawer menu. Inner screens open in
 * Main2Activity, named by the "type" extra (drawer screens by their row title). While it is in
 * front it scans for travel beacons as GameMapFragment scans for game beacons, and the nearest
 * one's spot is shown as a notification.
 */
public class MainActivity extends AppCompatActivity implements DrawerFragment.FragmentDrawerListener, MainI.View {

    private DrawerFragment drawerFragment;
    private MainP pMain;
    private BleManager mBleManager;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                scanTravelBeacon();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        drawerFragment = initDrawer(this, this);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, HomeFragment.newInstance()).commit();
        }

        pMain = new MainP(this, APIsBuilder.buildRetrofitService(this), new ArrayList<Subscription>());
        mBleManager = BleManager.getInstance();
        mBleManager.init(getApplication());
        mBleManager.initScanRule(new BleScanRuleConfig.Builder().setScanTimeOut(5000).build());
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        drawerFragment.getmDrawerAdapter().checkLogin();
        scanLater();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBleManager.cancelScan();
    }

    @Override
    public void onBackPressed() {
        if (drawerFragment.isDrawerOpen()) {
            drawerFragment.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    public void goMain2(String type) {
        goMain2(type, null);
    }

    public void goMain2(String type, String data) {
        Intent intent = new Intent(this, Main2Activity.class);
        intent.putExtra("type", type);
        intent.putExtra("data", data);
        start(this, intent);
    }

    public void goBingo() {
        start(this, new Intent(this, BingoGameActivity.class));
    }

    @Override
    public void onDrawerBasicItemSelected(View view, int click_type, String title) {
        if (!openDrawerRow(this, click_type, drawerFragment)) {
            goMain2(title);
        }
    }

    private void scanLater() {
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 2000);
    }

    /**
     * Asks for the spot of the strongest iBeacon heard that is not a game beacon (the game's UUID
     * with major 233); with none, scans again in 2 s. Only while in front, so that no scan of
     * this activity, which onPause cancels, keeps the game map's scans from starting.
     */
    private void scanTravelBeacon() {
        mBleManager.scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                String[] nearest = null;
                int rssi = Integer.MIN_VALUE;
                for (BleDevice bleDevice : scanResultList) {
                    String[] beacon = readBeacon(bleDevice.getScanRecord());
                    if (beacon != null && !(beacon[0].equals("E2C56DB5DFFB48D2B060D0F5A71096E0") && beacon[1].equals("233"))
                            && bleDevice.getRssi() > rssi) {
                        nearest = beacon;
                        rssi = bleDevice.getRssi();
                    }
                }
                if (nearest != null) {
                    pMain.doGetBeaconByTravelInfo(nearest[1], nearest[2]);
                } else {
                    scanLater();
                }
            }
        });
    }

    /**
     * UUID (hex), major and minor of an iBeacon scan record, read at the offsets GameMapFragment
     * uses; null for any other record.
     */
    private static String[] readBeacon(byte[] scanData) {
        for (int s = 2; s <= 5; s++) {
            if ((scanData[s + 2] & 0xff) == 0x02 && (scanData[s + 3] & 0xff) == 0x15) {
                StringBuilder uuid = new StringBuilder();
                for (int i = s + 4; i < s + 20; i++) {
                    uuid.append(String.format("%02X", scanData[i]));
                }
                return new String[]{uuid.toString(),
                        "" + ((scanData[s + 20] & 0xff) * 0x100 + (scanData[s + 21] & 0xff)),
                        "" + ((scanData[s + 22] & 0xff) * 0x100 + (scanData[s + 23] & 0xff))};
            }
        }
        return null;
    }

    /**
     * As on the game map: a reply without a subject (no spot for that beacon) scans again, a found
     * spot or a failed request ends the scanning until the next onResume.
     */
    @Override
    public void onGetBeaconByTravelInfo(TravelObj.RowsData rows) {
        if (rows != null) {
            if (rows.getSubject() != null) {
                AnalyticsApplication.getInstance().showNotify(rows);
            } else {
                scanLater();
            }
        }
    }

    /**
     * Wires the activity's drawer pane and its toolbar menu button; both activities use the same ids.
     */
    static DrawerFragment initDrawer(final AppCompatActivity activity, DrawerFragment.FragmentDrawerListener listener) {
        final DrawerFragment drawer = (DrawerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawer.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) activity.findViewById(R.id.drawer_layout), null);
        drawer.setDrawerListener(listener);
        activity.findViewById(R.id.toolbar_meun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.getmDrawerLayout().openDrawer(activity.findViewById(R.id.fragment_navigation_drawer));
            }
        });
        return drawer;
    }

    /**
     * Handles the drawer rows that act the same in both activities. Returns false for a row whose
     * screen is a body fragment, which the caller opens with the row title as its key. Home and
     * the rows without a screen do nothing here.
     */
    static boolean openDrawerRow(Activity activity, int click_type, DrawerFragment drawer) {
        AnalyticsApplication app = AnalyticsApplication.getInstance();
        Intent intent;
        switch (click_type) {
            case NavigationDrawerAdapter.NOTE_CLICK:
            case NavigationDrawerAdapter.ACTIVITY_CLICK:
            case NavigationDrawerAdapter.POPULAR_CLICK:
            case NavigationDrawerAdapter.COUPON_CLICK:
            case NavigationDrawerAdapter.ABOUT_CLICK:
            case NavigationDrawerAdapter.QRCCODE_CLICK:
            case NavigationDrawerAdapter.CHAT_CLICK:
                return false;
            case NavigationDrawerAdapter.MEMBER_CLICK:
                intent = new Intent(activity, MemberActivity.class);
                if (!app.getMemberName().equals("")) {
                    intent.putExtra("isLogin", "isLogin");
                }
                break;
            case NavigationDrawerAdapter.INFO_CLICK:
                intent = new Intent(activity, GuideActivity.class);
                break;
            case NavigationDrawerAdapter.Q_CLICK:
                // The quiz's score screen reads the member, so guests are stopped as in the game.
                if (app.getMemberName().equals("")) {
                    Toast.makeText(activity, "請先至會員專區登入會員。", Toast.LENGTH_SHORT).show();
                    return true;
                }
                intent = new Intent(activity, QuestionActivity.class);
                break;
            case NavigationDrawerAdapter.LOGOUT_CLICK:
                app.setMemberName("");
                app.setPazzword("");
                app.setMemberObj(null);
                drawer.getmDrawerAdapter().checkLogin();
                return true;
            default:
                return true;
        }
        start(activity, intent);
        return true;
    }

    private static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_none);
    }
}
