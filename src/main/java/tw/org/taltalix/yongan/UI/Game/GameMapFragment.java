/*
 * Drives the game's map screen: three icons switch the body to the rank, badge or book screen
 * through GameActivity, and while the fragment is resumed it runs a repeating Bluetooth beacon
 * hunt. Each round is queued on the handler, checks GPS, scans for 5 seconds, keeps iBeacon
 * records with one fixed UUID and major 233, and sends the strongest one's major and minor to the
 * GameP presenter. The presenter's answer comes back in onGetObjInfoByBeacon, which matches it
 * against the app-wide book list and either opens the found dialog or queues the next round.
 * Separately, checkGetBadge reads the ScoreObj stored on AnalyticsApplication and shows slide-in
 * achievement cards one stage at a time, re-checking after each card closes.
 */
package tw.org.taltalix.yongan.UI.Game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.google.ar.core.ArCoreApk;
import com.google.ar.core.exceptions.UnavailableUserDeclinedInstallationException;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import tw.org.taltalix.yongan.AnalyticsApplication;
import tw.org.taltalix.yongan.Model.Gson.CollectionObj;
import tw.org.taltalix.yongan.Model.Gson.MemberObj;
import tw.org.taltalix.yongan.Model.Gson.MyBookObj;
import tw.org.taltalix.yongan.Model.Gson.ScoreObj;
import tw.org.taltalix.yongan.Model.Retrofit.APIsBuilder;
import tw.org.taltalix.yongan.Model.Retrofit.APIsInterface;
import tw.org.taltalix.yongan.R;
import tw.org.taltalix.yongan.UI.Game.Badge.BadgeFragment;
import tw.org.taltalix.yongan.UI.Game.Book.BookFragment;
import tw.org.taltalix.yongan.UI.Game.Rank.RankFragment;
import tw.org.taltalix.yongan.UI.Game.VP.GameI;
import tw.org.taltalix.yongan.UI.Game.VP.GameP;

/**
 * Game map view for the GameP presenter; the presenter is built in onCreateView and receives this
 * fragment as its view.
 */
public class GameMapFragment extends Fragment implements GameI.View{
    private ImageView _Book,_Rank,_Badge,_Back,_People;
    private CardView _GetCard;
    private ImageView _GetImg;
    private TextView _GetText;

    private Context mContext;

    /**
     * The library singleton, configured in initBle and used by every scan round.
     */
    private BleManager mBleManager;
    private APIsInterface mRetrofitAPIs;
    private GameP pGame;
    /**
     * Serializes the matched collect and animal objects into the JSON strings passed to the AR or
     * camera activity, and into the string searched when matching books.
     */
    private Gson myGson = new Gson();
    /**
     * Read once when the fragment is constructed; onGetObjInfoByBeacon looks for the scanned
     * animal in its book list.
     */
    private MyBookObj objs =  AnalyticsApplication.getInstance().getMyBookObj();

    /**
     * Handed to GameP at creation; this class never reads it.
     */
    private List<Subscription> mSubscription = new ArrayList<>();

    /**
     * Passed to ArCoreApk.requestInstall; it starts true so the first onResume may prompt for
     * installation, and becomes false after an INSTALL_REQUESTED result so later resumes only
     * query the status.
     */
    private boolean mUserRequestedInstall = true;
    /**
     * Set only in onResume from the ARCore install status; the Play button opens ARActivity only
     * when this is true and the device check passes.
     */
    private Boolean canUseAR = false;

    /**
     * Touch coordinates for the swipe-up gesture on the achievement card: the ACTION_DOWN position
     * and the latest ACTION_MOVE position.
     */
    private float mPosX = 0,mPosY = 0,mCurPosX = 0,mCurPosY = 0;

    /**
     * sendDelayMessage sets this to 2 before every queued round, giving a delay of 2000 ms.
     */
    private Integer scanDelaySeconds = (int)(Math.random()*3) + 3;
    /**
     * True blocks the found dialog in onGetObjInfoByBeacon, and in that case no rescan is queued
     * either. It starts true, each navigation icon sets it true again, and onResume clears it.
     */
    private Boolean stopScan = true;

    public static GameMapFragment newInstance() {
        return new GameMapFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter needs the Retrofit service, so both are created here before any listener
        // or scan can reach pGame.
        View view = inflater.inflate(R.layout.fragment_game_map, container, false);

        mRetrofitAPIs = APIsBuilder.buildRetrofitService(getContext());
        pGame = new GameP(this,mRetrofitAPIs,mSubscription);

        mContext = getContext();

        _Book = (ImageView)view.findViewById(R.id.game_book);
        _Rank = (ImageView)view.findViewById(R.id.game_rank);
        _Badge = (ImageView)view.findViewById(R.id.game_badge);
        _People = (ImageView)view.findViewById(R.id.game_people);
        _Back = (ImageView)view.findViewById(R.id.back);
        _GetCard = (CardView)view.findViewById(R.id.dialog_get_new);
        _GetImg = (ImageView)view.findViewById(R.id.get_img);
        _GetText = (TextView)view.findViewById(R.id.get_text);


        // Each navigation icon sets stopScan first, so that a beacon reply still in flight does
        // not pop a dialog over the new screen, then plays sound 1 and swaps the body fragment.
        _Rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopScan = true;
                ((GameActivity)getActivity()).playSound(1,0);
                RankFragment mRankFragment = RankFragment.newInstance();
                ((GameActivity)getActivity()).changeBodyFragment(mRankFragment, false);
            }
        });

        _Badge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopScan = true;
                ((GameActivity)getActivity()).playSound(1,0);
                BadgeFragment mBadgeFragment = BadgeFragment.newInstance();
                ((GameActivity)getActivity()).changeBodyFragment(mBadgeFragment, false);
            }
        });


        _Book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopScan = true;
                ((GameActivity)getActivity()).playSound(1,0);
                BookFragment mBookFragment = BookFragment.newInstance();
                ((GameActivity)getActivity()).changeBodyFragment(mBookFragment, false);
            }
        });

        // The member may be null before login data exists; only the exact gender string "true"
        // switches to the boy drawable, and anything else keeps the layout's default picture.
        MemberObj memberObj = AnalyticsApplication.getInstance().getMemberObj();
        if (memberObj != null){
            if (memberObj.getGender().equals("true"))
                _People.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.gmae_people_boy));
        }

        _People.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        _Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Sets up Bluetooth and may ask the user to turn it on; scanning itself does not start
        // until onResume queues the first round.
        initBle();

        // Asks for coarse location with request code 1 when it is not granted yet; this class does
        // not handle the result of the request.
        if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }

        return view;
    }


    /**
     * Every message, whatever its what value, runs one scan round; sendDelayMessage only ever
     * posts what 0.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            doScanBeacon();
        }
    };

    /**
     * Removing any pending message first keeps at most one round queued, so repeated calls from
     * the dialog, the scan result and onResume restart the 2 second countdown instead of stacking
     * rounds.
     */
    private void sendDelayMessage()
    {
        handler.removeMessages(0);
        scanDelaySeconds = 2;
        handler.sendEmptyMessageDelayed(0,1000 * scanDelaySeconds);
    }



    /**
     * Called with the collect and animal JSON once a beacon matches; it plays sound 2 and vibrates
     * in the given on and off pattern, in milliseconds, before showing the full-screen dialog.
     */
    public void show(final String collectObj, final String bookObj) {
        ((GameActivity)getActivity()).playSound(2,0);
        ((GameActivity)getActivity()).setVibrate(new long[]{0L, 500L, 100L, 100L, 100L, 100L});
        final Dialog mDialog = new Dialog(mContext, R.style.MyTheme);
        mDialog.setContentView(R.layout.dialog_game_start);
        mDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Touching outside or back cancels the dialog, and scanning goes on as with the cancel
        // button.
        mDialog.setCanceledOnTouchOutside(true);
        // A cancel by back press or outside touch lands here; dismiss() does not call this
        // listener, so launching a camera screen does not queue a round.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                sendDelayMessage();
            }
        });

        ImageView _Play = (ImageView)mDialog.findViewById(R.id.play);
        ImageView _Cancel = (ImageView) mDialog.findViewById(R.id.dialog_cancel);

        //點下開始跑拍照程式
        _Play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every branch starts a capture screen with the same two extras, "collect" and
                // "book". ARActivity is used only on a supported device where ARCore reported
                // INSTALLED; otherwise CameraActivity is used.
                if (checkIsSupportedDeviceOrFinish(getActivity()))
                {
                    if(canUseAR)
                    {
                        Intent intent = new Intent(getContext(), ARActivity.class);
                        intent.putExtra("collect", collectObj);
                        intent.putExtra("book", bookObj);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.slide_none);
                        // dismiss() does not queue a scan round; scanning resumes through onResume
                        // when the user comes back from the capture screen.
                        mDialog.dismiss();
                    }else{
                        Intent intent = new Intent(getContext(),CameraActivity.class);
                        intent.putExtra("collect", collectObj);
                        intent.putExtra("book", bookObj);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.slide_none);
                        mDialog.dismiss();
                    }
                }else{
                    Intent intent = new Intent(getContext(),CameraActivity.class);
                    intent.putExtra("collect", collectObj);
                    intent.putExtra("book", bookObj);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.slide_none);
                    mDialog.dismiss();
                }
            }
        });

        //點下叉叉,繼續找戳戳星星
        _Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel icon dismisses rather than cancels, so it queues the next round
                // itself.
                mDialog.dismiss();
                sendDelayMessage();
            }
        });

        mDialog.show();
    }



    /**
     * Returns false, with a toast, where AR can't run; the caller then uses the camera screen.
     */
    public static boolean checkIsSupportedDeviceOrFinish(final Activity activity) {
        // Returns true only for API level N or higher with an OpenGL ES version of at least 3.0.
        // For example, "3.1" parses to 3.1 and passes, while "2.0" fails.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Log.e("qqqq", "Sceneform requires Android N or later");
            Toast.makeText(activity, "Sceneform requires Android N or later", Toast.LENGTH_LONG).show();
            return false;
        }
        String openGlVersionString =
                ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
                        .getDeviceConfigurationInfo()
                        .getGlEsVersion();
        if (Double.parseDouble(openGlVersionString) < 3.0) {
            Log.e("qqqq", "Sceneform requires OpenGL ES 3.0 later");
            Toast.makeText(activity, "Sceneform requires OpenGL ES 3.0 or later", Toast.LENGTH_LONG)
                    .show();
            return false;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The order matters: stopScan is cleared before the first round is queued, so a match
        // found on this screen may show its dialog.
        stopScan = false;
        // Any pending achievement card is shown each time the map becomes visible again, for
        // example after returning from a capture screen.
        checkGetBadge();
        sendDelayMessage();

        try {
            // INSTALLED enables AR. INSTALL_REQUESTED leaves AR off and stops further prompts. Any
            // other status leaves canUseAR as it was.
            switch (ArCoreApk.getInstance().requestInstall(getActivity(), mUserRequestedInstall)) {
                case INSTALLED:
                    canUseAR = true;
                    break;
                case INSTALL_REQUESTED:
                    mUserRequestedInstall = false;
                    canUseAR = false;
                    break;
            }
        } catch (UnavailableUserDeclinedInstallationException e) {
            // Both catches only end onResume early; scanning was already queued above, and
            // canUseAR keeps its previous value.
            return;
        } catch (Exception e) {
            return;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops the queued round so no new scan starts while the fragment is paused; onResume
        // queues a fresh one.
        handler.removeMessages(0);
    }

    /**
     * Shows the slide-in achievement card with a drawable looked up by name and a caption. The
     * card closes by itself when the in-animation ends, or earlier on a swipe up.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void showDialog(String img, String text)
    {
        // getIdentifier returns 0 when no drawable has that name, such as the empty name
        // checkGetBadge passes when no element word matched.
        int resId = getContext().getResources().getIdentifier(img,"drawable",getContext().getPackageName());
        _GetImg.setImageResource(resId);
        _GetText.setText(text);

        //Animation
        Animation actionSheetDialogInAnim = AnimationUtils.loadAnimation(mContext, R.anim.actionsheet_dialog_in);
        actionSheetDialogInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Starting the out-animation from here means every card leaves on its own once its
                // entry animation finishes.
                DissmisDialog();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        _GetCard.startAnimation(actionSheetDialogInAnim);
        _GetCard.setVisibility(View.VISIBLE);

        _GetCard.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN stores the start point, ACTION_MOVE keeps overwriting the current
                // point, and ACTION_UP decides. For example, down at y=200 and a last move at
                // y=150 give -50: that is negative and more than 25 px, so the card closes.
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        mPosX = event.getX();
                        mPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        //往上滑
                        if ((mCurPosY - mPosY) < 0.0 && Math.abs(mCurPosY - mPosY) > 25)
                        {
                            // The listener is removed before closing, so further touches during
                            // the out-animation cannot start a second dismissal.
                            _GetCard.setOnTouchListener(null);
                            DissmisDialog();
                        }
                        break;
                }
                // Consuming every event keeps the gesture stream coming to this listener and stops
                // touches reaching the map behind the card.
                return true;
            }
        });
    }

    /**
     * Plays the out-animation, then hides the card and calls checkGetBadge again. That chain lets
     * a ScoreObj with several stages show its cards one after another.
     */
    private void DissmisDialog()
    {
        // Stops the in-animation if a swipe arrives while the card is still sliding in.
        _GetCard.clearAnimation();
        Animation actionSheetDialogOutAnim = AnimationUtils.loadAnimation(mContext, R.anim.actionsheet_dialog_out);
        actionSheetDialogOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                _GetCard.setVisibility(View.GONE);
                // checkGetBadge has already updated or cleared the stored ScoreObj, so this call
                // moves on to the next stage or shows nothing.
                checkGetBadge();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        _GetCard.startAnimation(actionSheetDialogOutAnim);
    }

    private void initBle()
    {
        // Configures the shared library instance: logging on, one reconnect attempt 3000 ms apart,
        // and a 3000 ms operation timeout.
        mBleManager = BleManager.getInstance();
        mBleManager.init(getActivity().getApplication());
        mBleManager.enableLog(true).setReConnectCount(1, 3000).setOperateTimeout(3000);
        mBleManager.isSupportBle();
        // When Bluetooth is off, it asks the system to enable it with request code 1; the result
        // is not handled in this class.
        if (!mBleManager.isBlueEnable())
        {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, 1);
        }
        // A 5000 ms scan timeout bounds each round, so one idle round takes about 7 seconds
        // including the 2 second delay.
        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setScanTimeOut(5000)
                .build();
        mBleManager.initScanRule(scanRuleConfig);
    }


    /**
     * When detached (no context) this does nothing and queues no further round, so the loop stops
     * until the next onResume.
     */
    private void doScanBeacon()
    {
        if (getContext() != null) {
            if (isGPSEnabled(getContext())) {
                startScanDevice();
            } else {
                // With GPS off, no scan runs and no round is queued. The dialog's button opens the
                // location settings, and coming back triggers onResume, which restarts the loop.
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity().getWindow().getContext());
                dialog.setTitle("請開啟定位功能").setMessage("前往設定頁面進行設定").setNegativeButton("確定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface d, int arg1) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(intent);
                                d.dismiss();
                            }
                        });
                dialog.create().show();
            }
        }
    }

    public static boolean isGPSEnabled(Context context) {
        LocationManager locationManager
                = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; a device with network location alone is still sent to
        // the settings dialog.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }


    private void startScanDevice()
    {
        // Drops any connections the library holds before starting a new scan.
        mBleManager.disconnectAllDevice();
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

            // Only the final result list is used; the per-device callbacks above are left empty.
            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                List<BleDevice> mBeaconList = findBeaconByUUID(scanResultList);

                // Among UUID matches only major 233 counts, and the highest RSSI wins. On equal
                // RSSI the earlier device stays, because the test is strictly greater. With no
                // candidate, the next round is queued.
                if (mBeaconList.size() > 0)
                {
                    BleDevice strongestBeacon = null;
                    for (BleDevice bleDevice : mBeaconList)
                    {
                        if (getMajor(bleDevice.getScanRecord()) == 233){
                            Log.e("qqqqqqq", getMajor(bleDevice.getScanRecord()) + "@@@@");
                            if (strongestBeacon == null){
                                strongestBeacon = bleDevice;
                            }else{
                                if (bleDevice.getRssi() > strongestBeacon.getRssi())
                                    strongestBeacon = bleDevice;
                            }
                        }
                    }

                    if (strongestBeacon != null){
                        // No round is queued on this path; the loop continues from
                        // onGetObjInfoByBeacon once the presenter answers.
                        getBeaconData(strongestBeacon.getScanRecord());
                    }else{
                        sendDelayMessage();
                    }
                }else{
                    sendDelayMessage();
                }
            }
        });
    }

    private List<BleDevice> findBeaconByUUID(List<BleDevice> scanResultList)
    {
        List<BleDevice> mBeaconList = new ArrayList<>();
        for (BleDevice bleDevice : scanResultList)
        {
            // bytesToHex emits uppercase hex, so this uppercase literal can match. A record
            // without the iBeacon pattern yields "" and is skipped.
            if (getUUID(bleDevice.getScanRecord()).equals("E2C56DB5-DFFB-48D2-B060-D0F5A71096E0"))
            {
                Log.e("qqqqq", "find Beacon!!");
                mBeaconList.add(bleDevice);
            }
        }
    return mBeaconList;
    }

    /**
     * Finds the iBeacon prefix and returns the 16-byte UUID as uppercase 8-4-4-4-12 text, or ""
     * when the prefix is absent. scanData needs at least 8 bytes for the search, and startByte+25
     * bytes once a match is found.
     */
    public String getUUID(byte[] scanData)
    {
        String beaconUUID = "";
        //It is not fixed position
        int startByte = 2;
        boolean patternFound = false;
        // The prefix may start at offsets 2 to 5. A match means byte startByte+2 is 0x02 and byte
        // startByte+3 is 0x15; the UUID then starts at startByte+4. With startByte 2, the UUID
        // occupies bytes 6 to 21.
        while (startByte <= 5)
        {
            if (((int) scanData[startByte + 2] & 0xff) == 0x02 && //Identifies an iBeacon
                    ((int) scanData[startByte + 3] & 0xff) == 0x15)
            { //Identifies correct data length
                patternFound = true;
                break;
            }
            startByte++;
        }
        if (patternFound)
        {
            //Convert to hex String
            byte[] uuidBytes = new byte[16];
            System.arraycopy(scanData, startByte + 4, uuidBytes, 0, 16);
            String hexString = bytesToHex(uuidBytes);
            //Here is your UUID
            String uuid = hexString.substring(0, 8) + "-" + hexString.substring(8, 12) + "-" + hexString.substring(12, 16) + "-" + hexString.substring(16, 20) + "-" + hexString.substring(20, 32);
            //Here is your Major value
            int major = (scanData[startByte + 20] & 0xff) * 0x100 + (scanData[startByte + 21] & 0xff);
            //Here is your Minor value
            int minor = (scanData[startByte + 22] & 0xff) * 0x100 + (scanData[startByte + 23] & 0xff);
            final byte txPower = scanData[startByte+24];
            beaconUUID = uuid;
        }
        return beaconUUID;
    }




    /**
     * Parses the same layout as getUUID and, when the prefix is found, sends the major and minor
     * as decimal strings with "100" to the presenter; without the prefix, nothing is sent.
     */
    public void getBeaconData(byte[] scanData)
    {
        //It is not fixed position
        int startByte = 2;
        boolean patternFound = false;
        while (startByte <= 5)
        {
            if (((int) scanData[startByte + 2] & 0xff) == 0x02 && //Identifies an iBeacon
                    ((int) scanData[startByte + 3] & 0xff) == 0x15)
            { //Identifies correct data length
                patternFound = true;
                break;
            }
            startByte++;
        }
        if (patternFound)
        {
            //Convert to hex String
            byte[] uuidBytes = new byte[16];
            System.arraycopy(scanData, startByte + 4, uuidBytes, 0, 16);
            String hexString = bytesToHex(uuidBytes);
            //Here is your UUID
            String uuid = hexString.substring(0, 8) + "-" + hexString.substring(8, 12) + "-" + hexString.substring(12, 16) + "-" + hexString.substring(16, 20) + "-" + hexString.substring(20, 32);
            //Here is your Major value
            int major = (scanData[startByte + 20] & 0xff) * 0x100 + (scanData[startByte + 21] & 0xff);
            //Here is your Minor value
            int minor = (scanData[startByte + 22] & 0xff) * 0x100 + (scanData[startByte + 23] & 0xff);
            final byte txPower = scanData[startByte+24];
            Log.e("QQQQQQQ",  " \nUUID："  + uuid + "\nMajor："   + major + "\nMinor："  + minor + "\nTxPower："  + txPower);
            // String concatenation turns the ints into decimal text; for example, major bytes 0x00
            // 0xE9 give 0*256+233 = 233, sent as "233".
            pGame.doGetObjInfoByBeacon("" + major, "" + minor, "100");
        }
    }


    /**
     * Returns the big-endian major from bytes startByte+20 and +21, or 0 when no iBeacon prefix is
     * found. Because of that 0, prefix-less records never pass the major 233 test.
     */
    public int getMajor(byte[] scanData)
    {
        //It is not fixed position
        int startByte = 2;
        boolean patternFound = false;
        while (startByte <= 5)
        {
            if (((int) scanData[startByte + 2] & 0xff) == 0x02 && //Identifies an iBeacon
                    ((int) scanData[startByte + 3] & 0xff) == 0x15)
            { //Identifies correct data length
                patternFound = true;
                break;
            }
            startByte++;
        }
        if (patternFound)
        {
            //Convert to hex String
            byte[] uuidBytes = new byte[16];
            System.arraycopy(scanData, startByte + 4, uuidBytes, 0, 16);
            String hexString = bytesToHex(uuidBytes);
            //Here is your UUID
            String uuid = hexString.substring(0, 8) + "-" + hexString.substring(8, 12) + "-" + hexString.substring(12, 16) + "-" + hexString.substring(16, 20) + "-" + hexString.substring(20, 32);
            //Here is your Major value
            int major = (scanData[startByte + 20] & 0xff) * 0x100 + (scanData[startByte + 21] & 0xff);
            //Here is your Minor value
            int minor = (scanData[startByte + 22] & 0xff) * 0x100 + (scanData[startByte + 23] & 0xff);
            final byte txPower = scanData[startByte+24];

            return major;
        }
        return 0;
    }


    /**
     * Converts each byte to two uppercase hex digits, high nibble first, so the output is twice
     * the input length. For example, 0xE9 gives v=233; 233>>>4=14 gives 'E' and 233&0x0F=9 gives
     * '9'.
     */
    public String bytesToHex(byte[] bytes)
    {
        final char[] hexArray = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++)
        {
            // Masking with 0xFF turns negative bytes into 0 to 255, so the shift and table index
            // stay in range.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }


    @Override
    public void onGetObjInfoByBeacon(CollectionObj.CollectsObj collectsObj) {
        // Only a matching animal stops the scan, for its dialog. A null result, a null subject
        // or no matching animal queues a rescan.
        if (collectsObj != null){
            if(collectsObj.getSubject() != null)
                for (int i = 0; i < objs.getList().size() ; i++)
                {
                    MyBookObj.BookObj bookObj = objs.getList().get(i);
                    // A quick substring test on the whole book's JSON picks candidate books; the
                    // exact seqNo equality check on each animal below makes the final decision.
                    if (myGson.toJson(bookObj).contains(collectsObj.getSeqNo()))
                    {
                        for (int j = 0 ; j < bookObj.getAnimal().size() ; j++)
                        {
                            MyBookObj.AnimalObj animalObj = bookObj.getAnimal().get(j);

                            if (animalObj.getSeqNo().equals(collectsObj.getSeqNo()))
                            {
                                Log.e("qqqqqqqaaaaa", myGson.toJson(animalObj));
                                // When a match is found, the method returns whether or not the
                                // dialog is shown. With stopScan true, no round is queued here.
                                if (!stopScan)
                                    this.show(myGson.toJson(collectsObj), myGson.toJson(animalObj));
                                return;
                            }
                        }
                    }
                }
        }
        // Reached when the result is null, the subject is null, or no animal in any book has the
        // same seqNo; the loop then continues after 2 seconds.
        sendDelayMessage();
    }

    @Override
    public void onGetUserCollectsInfo(ScoreObj scoreObj) {

    }


    /**
     * Reads only row 0 of the stored ScoreObj and shows at most one stage per call, then saves or
     * clears it. For example, with BadgesGained "2", it shows a rare card and saves "1" with Score
     * "100". After that card closes, the next call shows the "collected all" card and clears the
     * object, and the call after that finds null.
     */
    private void checkGetBadge()
    {
        ScoreObj scoreObj = AnalyticsApplication.getInstance().getScoreObj();
        Log.e("qqqqqq", new Gson().toJson(scoreObj));

        if (scoreObj != null)
        {
            // Set when the title's image names one of the six elements, so the title card takes
            // this call and the badge stages wait for the next one.
            Boolean badge = false;
            //Title
            if (!scoreObj.getRows().get(0).getTitleGained().equals(""))
            {
                if(scoreObj.getRows().get(0).getImage().contains("gold")){
                    badge = true;
                    showDialog("ic_badge_get1","達成金系成就！");
                }
                if(scoreObj.getRows().get(0).getImage().contains("wood")){
                    badge = true;
                    showDialog("ic_badge_get2","達成木系成就！");
                }
                if(scoreObj.getRows().get(0).getImage().contains("water")){
                    badge = true;
                    showDialog("ic_badge_get3","達成水系成就！");
                }
                if(scoreObj.getRows().get(0).getImage().contains("fire")){
                    badge = true;
                    showDialog("ic_badge_get4","達成火系成就！");
                }
                if(scoreObj.getRows().get(0).getImage().contains("earth")){
                    badge = true;
                    showDialog("ic_badge_get5","達成土系成就！");
                }
                if(scoreObj.getRows().get(0).getImage().contains("wind")){
                    badge = true;
                    showDialog("ic_badge_get6","達成風系成就！");
                }
            }

            // Card
            if (badge)
            {
                // When a title was shown, the ScoreObj is either cleared (BadgesGained "0") or
                // saved back with TitleGained "".
                if (scoreObj.getRows().get(0).getBadgesGained().equals("0")){
                    AnalyticsApplication.getInstance().setScoreObj(null);
                }else{
                    scoreObj.getRows().get(0).setTitleGained("");
                    AnalyticsApplication.getInstance().setScoreObj(scoreObj);
                }
            }
            // Badge
            else if (scoreObj.getRows().get(0).getBadgesGained().equals("2"))
            {
                if (scoreObj.getRows().get(0).getImage().contains("gold")){
                    showDialog("ic_ball_get1","收集到稀有生物！");
                }
                if (scoreObj.getRows().get(0).getImage().contains("wood")){
                    showDialog("ic_ball_get2","收集到稀有生物！");
                }
                if (scoreObj.getRows().get(0).getImage().contains("water")){
                    showDialog("ic_ball_get3","收集到稀有生物！");
                }
                if (scoreObj.getRows().get(0).getImage().contains("fire")){
                    showDialog("ic_ball_get4","收集到稀有生物！");
                }
                if (scoreObj.getRows().get(0).getImage().contains("earth")){
                    showDialog("ic_ball_get5","收集到稀有生物！");
                }
                if (scoreObj.getRows().get(0).getImage().contains("wind")){
                    showDialog("ic_ball_get6","收集到稀有生物！");
                }

                scoreObj.getRows().get(0).setBadgesGained("1");
                scoreObj.getRows().get(0).setScore("100");
                AnalyticsApplication.getInstance().setScoreObj(scoreObj);
            }
            else if (scoreObj.getRows().get(0).getBadgesGained().equals("1"))
            {
                String img = "";
                String text = "";
                if (scoreObj.getRows().get(0).getScore().matches("100"))
                {
                    if (scoreObj.getRows().get(0).getImage().contains("gold")){
                        img = "ic_ball_get1";
                        text = "收集到所有金系生物！";
                    }
                    if (scoreObj.getRows().get(0).getImage().contains("wood")){
                        img = "ic_ball_get2";
                        text = "收集到所有木系生物！";
                    }
                    if (scoreObj.getRows().get(0).getImage().contains("water")){
                        img = "ic_ball_get3";
                        text = "收集到所有水系生物！";
                    }
                    if (scoreObj.getRows().get(0).getImage().contains("fire")){
                        img = "ic_ball_get4";
                        text = "收集到所有火系生物！";
                    }
                    if (scoreObj.getRows().get(0).getImage().contains("earth")){
                        img = "ic_ball_get5";
                        text = "收集到所有土系生物！";
                    }
                    if (scoreObj.getRows().get(0).getImage().contains("wind")){
                        img = "ic_ball_get6";
                        text = "收集到所有風系生物！";
                    }
                    showDialog(img,text);
                    AnalyticsApplication.getInstance().setScoreObj(null);
                }
                if (scoreObj.getRows().get(0).getScore().matches("800"))
                {
                    if (scoreObj.getRows().get(0).getImage().contains("gold")){
                        showDialog("ic_ball_get1","收集到稀有生物！");
                    }
                    if (scoreObj.getRows().get(0).getImage().contains("wood")){
                        showDialog("ic_ball_get2","收集到稀有生物！");
                    }
                    if (scoreObj.getRows().get(0).getImage().contains("water")){
                        showDialog("ic_ball_get3","收集到稀有生物！");
                    }
                    if (scoreObj.getRows().get(0).getImage().contains("fire")){
                        showDialog("ic_ball_get4","收集到稀有生物！");
                    }
                    if (scoreObj.getRows().get(0).getImage().contains("earth")){
                        showDialog("ic_ball_get5","收集到稀有生物！");
                    }
                    if (scoreObj.getRows().get(0).getImage().contains("wind")){
                        showDialog("ic_ball_get6","收集到稀有生物！");
                    }
                    AnalyticsApplication.getInstance().setScoreObj(null);
                }
            }
            else{
                // Any other BadgesGained value discards the stored score without showing a card.
                AnalyticsApplication.getInstance().setScoreObj(null);
            }
        }
    }



}
