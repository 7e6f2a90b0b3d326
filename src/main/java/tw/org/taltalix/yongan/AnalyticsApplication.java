/*
 * Keeps app-wide state and helpers for the process: onCreate stores the instance in a static field
 * that getInstance returns, and callers reach the member name, password, member and score objects
 * and the lazily built Volley queue and image loader through it. Member setters write each value
 * both to the "yongan" SharedPreferences and to the in-memory field. A built-in JSON string
 * supplies the collection book. The other methods are separate utilities: date reformatting, view
 * snapshots saved as a cache PNG and shared through a FileProvider, text decoding, password and
 * email checks, notifications and screen wake-up; getShareIntent expects viewSaveToImage to have
 * written the PNG first.
 */
package tw.org.taltalix.yongan;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.view.View;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.facebook.stetho.Stetho;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import tw.org.taltalix.yongan.Http.LruBitmapCache;
import tw.org.taltalix.yongan.Model.Gson.MemberObj;
import tw.org.taltalix.yongan.Model.Gson.MyBookObj;
import tw.org.taltalix.yongan.Model.Gson.ScoreObj;
import tw.org.taltalix.yongan.Model.Gson.TravelObj;
import tw.org.taltalix.yongan.UI.Main.NotificationBroadcastReceiver;

public class AnalyticsApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null until the Application has been created.
     */
    private static AnalyticsApplication mInstance;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;
    /**
     * Six groups with Type 0 to 5 holding 5, 8, 6, 5, 7 and 9 entries, 40 in all with SeqNo 1 to
     * 40 each used once; every ObjCount starts at "0" and Image/Image_Disable name the drawable
     * for each state.
     */
    private String gameData="{\"list\":[{\"Type\":0,\"Animal\":[{\"SeqNo\":\"14\",\"Name\":\"赤腹松鼠\",\"Image\":\"ic_gold_get1\",\"Image_Disable\":\"ic_gold1\",\"ObjCount\":\"0\"},{\"SeqNo\":\"15\",\"Name\":\"臺灣窗螢\",\"Image\":\"ic_gold_get2\",\"Image_Disable\":\"ic_gold2\",\"ObjCount\":\"0\"},{\"SeqNo\":\"16\",\"Name\":\"錨紋瓢蟲\",\"Image\":\"ic_gold_get3\",\"Image_Disable\":\"ic_gold3\",\"ObjCount\":\"0\"},{\"SeqNo\":\"17\",\"Name\":\"赤星瓢蟲\",\"Image\":\"ic_gold_get4\",\"Image_Disable\":\"ic_gold4\",\"ObjCount\":\"0\"},{\"SeqNo\":\"18\",\"Name\":\"紅脈熊蟬\",\"Image\":\"ic_gold_get5\",\"Image_Disable\":\"ic_gold5\",\"ObjCount\":\"0\"}]},{\"Type\":1,\"Animal\":[{\"SeqNo\":\"7\",\"Name\":\"林投\",\"Image\":\"ic_wood_get1\",\"Image_Disable\":\"ic_wood1\",\"ObjCount\":\"0\"},{\"SeqNo\":\"8\",\"Name\":\"武靴藤\",\"Image\":\"ic_wood_get2\",\"Image_Disable\":\"ic_wood2\",\"ObjCount\":\"0\"},{\"SeqNo\":\"9\",\"Name\":\"白水木\",\"Image\":\"ic_wood_get3\",\"Image_Disable\":\"ic_wood3\",\"ObjCount\":\"0\"},{\"SeqNo\":\"10\",\"Name\":\"馬鞍藤\",\"Image\":\"ic_wood_get4\",\"Image_Disable\":\"ic_wood4\",\"ObjCount\":\"0\"},{\"SeqNo\":\"11\",\"Name\":\"海埔姜\",\"Image\":\"ic_wood_get5\",\"Image_Disable\":\"ic_wood5\",\"ObjCount\":\"0\"},{\"SeqNo\":\"12\",\"Name\":\"木棉\",\"Image\":\"ic_wood_get6\",\"Image_Disable\":\"ic_wood6\",\"ObjCount\":\"0\"},{\"SeqNo\":\"13\",\"Name\":\"掃帚菊\",\"Image\":\"ic_wood_get7\",\"Image_Disable\":\"ic_wood7\",\"ObjCount\":\"0\"},{\"SeqNo\":\"40\",\"Name\":\"苦林盤\",\"Image\":\"ic_wood_get8\",\"Image_Disable\":\"ic_wood8\",\"ObjCount\":\"0\"}]},{\"Type\":2,\"Animal\":[{\"SeqNo\":\"19\",\"Name\":\"澤蛙\",\"Image\":\"ic_water_get1\",\"Image_Disable\":\"ic_water1\",\"ObjCount\":\"0\"},{\"SeqNo\":\"20\",\"Name\":\"沖繩小灰蝶\",\"Image\":\"ic_water_get2\",\"Image_Disable\":\"ic_water2\",\"ObjCount\":\"0\"},{\"SeqNo\":\"21\",\"Name\":\"薄翅蜻蜓\",\"Image\":\"ic_water_get3\",\"Image_Disable\":\"ic_water3\",\"ObjCount\":\"0\"},{\"SeqNo\":\"22\",\"Name\":\"大鳳蝶\",\"Image\":\"ic_water_get4\",\"Image_Disable\":\"ic_water4\",\"ObjCount\":\"0\"},{\"SeqNo\":\"23\",\"Name\":\"角眼沙蟹\",\"Image\":\"ic_water_get5\",\"Image_Disable\":\"ic_water5\",\"ObjCount\":\"0\"},{\"SeqNo\":\"24\",\"Name\":\"漢氏螳臂蟹\",\"Image\":\"ic_water_get6\",\"Image_Disable\":\"ic_water6\",\"ObjCount\":\"0\"}]},{\"Type\":3,\"Animal\":[{\"SeqNo\":\"25\",\"Name\":\"蓬萊草蜥\",\"Image\":\"ic_fire_get1\",\"Image_Disable\":\"ic_fire1\",\"ObjCount\":\"0\"},{\"SeqNo\":\"26\",\"Name\":\"斯文豪氏攀蜥\",\"Image\":\"ic_fire_get2\",\"Image_Disable\":\"ic_fire2\",\"ObjCount\":\"0\"},{\"SeqNo\":\"27\",\"Name\":\"獨角仙\",\"Image\":\"ic_fire_get3\",\"Image_Disable\":\"ic_fire3\",\"ObjCount\":\"0\"},{\"SeqNo\":\"28\",\"Name\":\"扁鍬形蟲\",\"Image\":\"ic_fire_get4\",\"Image_Disable\":\"ic_fire4\",\"ObjCount\":\"0\"},{\"SeqNo\":\"29\",\"Name\":\"寬腹螳螂\",\"Image\":\"ic_fire_get5\",\"Image_Disable\":\"ic_fire5\",\"ObjCount\":\"0\"}]},{\"Type\":4,\"Animal\":[{\"SeqNo\":\"1\",\"Name\":\"木麻黃\",\"Image\":\"ic_earth_get1\",\"Image_Disable\":\"ic_earth1\",\"ObjCount\":\"0\"},{\"SeqNo\":\"2\",\"Name\":\"黃槿\",\"Image\":\"ic_earth_get2\",\"Image_Disable\":\"ic_earth2\",\"ObjCount\":\"0\"},{\"SeqNo\":\"3\",\"Name\":\"海檬果\",\"Image\":\"ic_earth_get3\",\"Image_Disable\":\"ic_earth3\",\"ObjCount\":\"0\"},{\"SeqNo\":\"4\",\"Name\":\"草海桐\",\"Image\":\"ic_earth_get4\",\"Image_Disable\":\"ic_earth4\",\"ObjCount\":\"0\"},{\"SeqNo\":\"5\",\"Name\":\"朴樹\",\"Image\":\"ic_earth_get5\",\"Image_Disable\":\"ic_earth5\",\"ObjCount\":\"0\"},{\"SeqNo\":\"6\",\"Name\":\"楝樹\",\"Image\":\"ic_earth_get6\",\"Image_Disable\":\"ic_earth6\",\"ObjCount\":\"0\"},{\"SeqNo\":\"39\",\"Name\":\"歐蔓\",\"Image\":\"ic_earth_get7\",\"Image_Disable\":\"ic_earth7\",\"ObjCount\":\"0\"}]},{\"Type\":5,\"Animal\":[{\"SeqNo\":\"30\",\"Name\":\"黑翅鳶\",\"Image\":\"ic_wind_get1\",\"Image_Disable\":\"ic_wind1\",\"ObjCount\":\"0\"},{\"SeqNo\":\"31\",\"Name\":\"小白鷺\",\"Image\":\"ic_wind_get2\",\"Image_Disable\":\"ic_wind2\",\"ObjCount\":\"0\"},{\"SeqNo\":\"32\",\"Name\":\"小彎嘴畫眉\",\"Image\":\"ic_wind_get3\",\"Image_Disable\":\"ic_wind3\",\"ObjCount\":\"0\"},{\"SeqNo\":\"33\",\"Name\":\"紅尾伯勞\",\"Image\":\"ic_wind_get4\",\"Image_Disable\":\"ic_wind4\",\"ObjCount\":\"0\"},{\"SeqNo\":\"34\",\"Name\":\"黑臉?\",\"Image\":\"ic_wind_get5\",\"Image_Disable\":\"ic_wind5\",\"ObjCount\":\"0\"},{\"SeqNo\":\"35\",\"Name\":\"粉紅鸚嘴\",\"Image\":\"ic_wind_get6\",\"Image_Disable\":\"ic_wind6\",\"ObjCount\":\"0\"},{\"SeqNo\":\"36\",\"Name\":\"東方環頸?\",\"Image\":\"ic_wind_get7\",\"Image_Disable\":\"ic_wind7\",\"ObjCount\":\"0\"},{\"SeqNo\":\"37\",\"Name\":\"大冠鷲\",\"Image\":\"ic_wind_get8\",\"Image_Disable\":\"ic_wind8\",\"ObjCount\":\"0\"},{\"SeqNo\":\"38\",\"Name\":\"小燕鷗\",\"Image\":\"ic_wind_get9\",\"Image_Disable\":\"ic_wind9\",\"ObjCount\":\"0\"}]}]}";
    /**
     * Replaced by a fresh parse on every getMyBookObj call, so it only holds the latest result.
     */
    private MyBookObj myBookObj = null;//我的圖鑑物件


    /**
     * The getters for these fields read memory only; nothing here loads the stored preference
     * values back, so after a restart they hold "" or null until a setter runs.
     */
    private String MemberName = "";
    private String Pazzword = "";
    private MemberObj memberObj = null;
    private ScoreObj scoreObj = null;

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        // apply() writes to disk in the background while the field below is updated at once, so
        // in-process readers see the new value right away.
        SharedPreferences settings = getSharedPreferences("yongan", Context.MODE_PRIVATE);
        settings.edit().putString("memberName", memberName).apply();
        this.MemberName = memberName;
    }

    public MemberObj getMemberObj() {
        return memberObj;
    }

    public void setMemberObj(MemberObj memberObj) {
        SharedPreferences settings = getSharedPreferences("yongan", Context.MODE_PRIVATE);
        // Stored as Gson JSON under "memberObj"; a null argument is saved as the JSON text null.
        settings.edit().putString("memberObj", new Gson().toJson(memberObj)).apply();
        this.memberObj = memberObj;
    }

    public String getPazzword() {
        return Pazzword;
    }

    public void setPazzword(String pazzword) {
        SharedPreferences settings = getSharedPreferences("yongan", Context.MODE_PRIVATE);
        settings.edit().putString("Pazzword", pazzword).apply();
        this.Pazzword = pazzword;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stetho is initialised before mInstance is published, so its setup runs once per process
        // start.
        Stetho.initializeWithDefaults(this);
        mInstance = this;
    }

    public static synchronized AnalyticsApplication getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        // Built on the application context so the single queue outlives any activity that asks for
        // it.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        // Called for its side effect of making sure mRequestQueue exists before the loader is
        // built on it.
        getRequestQueue();
        if (mImageLoader == null) {
            // Created once and reused, so every caller shares one in-memory LruBitmapCache.
            mImageLoader = new ImageLoader(this.mRequestQueue,
                    new LruBitmapCache());
        }
        return this.mImageLoader;
    }

    /**
     * Turns a server timestamp into a dotted date with the time dropped; the pattern
     * yyyy-MM-dd'T'HH:mm:ss becomes yyyy.MM.dd. parse reads from the start, so text after the
     * seconds is ignored. Unparseable input gives "".
     */
    public String dateToString(String toServerDatetime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        try {
            Date date = sdf.parse(toServerDatetime);
            sdf = new SimpleDateFormat("yyyy.MM.dd");
            return sdf.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";

    }

    /**
     * Draws the view at its current size into a new ARGB_8888 bitmap; Bitmap.createBitmap throws
     * if the width or height is 0, so the view must already be laid out.
     */
    private Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        int x = (int) v.getX();
        int y = (int) v.getY();

        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);

        // Re-lays the view at its own current position and size so draw paints those same bounds
        // onto the canvas.
        v.layout(x, y, x + w, y + h);
        v.draw(c);

        return bmp;
    }

    @SuppressLint("ResourceAsColor")
    public void viewSaveToImage(View view_for_screenshot) {
        view_for_screenshot.setDrawingCacheEnabled(true);
        view_for_screenshot.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        view_for_screenshot.setDrawingCacheBackgroundColor(android.graphics.Color.WHITE);
        Bitmap cachebmp = loadBitmapFromView(view_for_screenshot);
        FileOutputStream fos;
        try {
            File file = new File(AnalyticsApplication.getUploadCacheFile(this), "");
            fos = new FileOutputStream(file);
            cachebmp.compress(Bitmap.CompressFormat.PNG, 90, fos);//儲存圖片

            fos.flush();
            fos.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Releases the drawing cache turned on at the top of this method.
        view_for_screenshot.destroyDrawingCache();

    }

    /**
     * Builds a send intent for the cached PNG, whose content URI comes from FileProvider under the
     * given authority.
     */
    public Intent getShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        Uri uri = FileProvider.getUriForFile(context, "tw.gov.tycg.SeasideBotanicalGarden.provider", AnalyticsApplication.getUploadCacheFile(context));
        AnalyticsApplication.getInstance();
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // An empty member name means no one is logged in and selects the text without a referral
        // code; otherwise memberObj must be non-null because its referral code is appended.
        if (getMemberName().equals(""))
            intent.putExtra(Intent.EXTRA_TEXT, "快下載！有趣好玩長知識的\n「新屋濱海植物園APP」\nhttps://play.google.com/store/apps/details?id=tw.gov.tycg.SeasideBotanicalGarden");
        else
            intent.putExtra(Intent.EXTRA_TEXT, "快下載！有趣好玩長知識的\n「新屋濱海植物園APP」\n我的推薦碼：" + memberObj.getRecCode() + "\nhttps://play.google.com/store/apps/details?id=tw.gov.tycg.SeasideBotanicalGarden");
        return intent;
    }

    /**
     * Creates the cache directory if it is missing and always returns the same fixed file name, so
     * each snapshot overwrites the last one.
     */
    public static File getUploadCacheFile(Context context) {
        File file = context.getCacheDir();

        if (!file.exists()) {
            file.mkdir();
        }

        return new File(file, "yongan_share_img.PNG");
    }

    public MyBookObj getMyBookObj() {
        // Re-parsed from gameData on every call, so each result is a new object with every
        // ObjCount at "0".
        myBookObj = new Gson().fromJson(gameData, MyBookObj.class);
        return myBookObj;
    }

    public ScoreObj getScoreObj() {
        return scoreObj;
    }

    /**
     * Kept only in memory; unlike the member setters, nothing is written to SharedPreferences.
     */
    public void setScoreObj(ScoreObj scoreObj) {
        this.scoreObj = scoreObj;
    }

    public static String getVersionName(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        return packageInfo.versionName;
    }

    /**
     * Returns null when the package lookup throws; the exception is only printed.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    /**
     * Swaps every '%' and '+' for a placeholder before URLDecoder runs, then restores them. For
     * "50%+1": "50<percentage><plus>1", the decoder finds neither character, and the result is
     * "50%+1" again. Each step catches its own exception and returns the text as converted so far;
     * null input fails at length() and comes back as null.
     */
    public String replacer(String text) {
        try {
            StringBuffer sb = new StringBuffer();
            int len = text.length();
            for (int i = 0; i < len; i++) {
                char b = text.charAt(i);
                if (b == '%') {
                    sb.append("<percentage>");
                } else if (b == '+') {
                    sb.append("<plus>");
                } else sb.append(b);
            }
            text = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return text;
        }
        try {
            text = URLDecoder.decode(text, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            return text;
        }
        try {
            // replaceAll takes regex patterns, and neither placeholder contains a regex
            // metacharacter, so both match literally.
            text = text.replaceAll("<percentage>", "%");
        } catch (Exception e) {
            e.printStackTrace();
            return text;
        }
        try {
            text = text.replaceAll("<plus>", "+");
        } catch (Exception e) {
            e.printStackTrace();
            return text;
        }
        return text;
    }

    /**
     * Accepts 8 to 16 characters with at least one digit and at least one letter, all ASCII
     * letters or digits. "abc12345" passes, "abcdefgh" fails for lack of a digit, and "abc_1234"
     * fails the final regex.
     */
    public Boolean checkPwd(String pwd) {
        int digit = 0;
        int letter = 0;
        if (pwd.length() < 8 || pwd.length() > 16) {
            return false;
        } else {

            for (int i = 0; i < pwd.length(); i++) {
                // isDigit and isLowerCase/isUpperCase also accept non-ASCII characters; the regex
                // at the return rejects those.
                if (Character.isDigit(pwd.charAt(i))) {
                    digit = 1;
                } else if (Character.isLowerCase(pwd.charAt(i)) || Character.isUpperCase(pwd.charAt(i))) {
                    letter = 1;
                }
            }
            return digit != 0 && letter != 0 && pwd.matches("^[a-zA-Z0-9]+$");
        }
    }

    public boolean isVaildEmailFormat(String email) {
        // matches() requires the whole string to fit the platform email pattern, so surrounding
        // spaces make it fail.
        return android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public void showNotify(TravelObj.RowsData data) {
        android.app.NotificationManager notificationManager = (android.app.NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The int cast keeps the low 32 bits of the clock; the same value serves as notification
        // id and PendingIntent request code, so each call gets its own notification and broadcast
        // instead of replacing an earlier one.
        int not_id = (int) System.currentTimeMillis();
        Intent intent = new Intent(AnalyticsApplication.getInstance(), NotificationBroadcastReceiver.class);
        intent.setAction("notification_cancelled");
        intent.putExtra("type", 3);
        intent.putExtra("data", new Gson().toJson(data));
        // Tapping sends a one-shot broadcast to NotificationBroadcastReceiver with action
        // "notification_cancelled", type 3 and the row serialized as JSON.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(AnalyticsApplication.getInstance(), not_id, intent, PendingIntent.FLAG_ONE_SHOT);
        Notification notification;
        // From Android O on, a notification needs a channel; creating "channel01" again on later
        // calls leaves the existing channel in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channel01_id = "channel01";
            CharSequence channel_name = "活動消息";
            int importance = android.app.NotificationManager.IMPORTANCE_HIGH;			/** Create a NotificationChannel */
            NotificationChannel mChannel = new NotificationChannel(channel01_id, channel_name, importance);
            notificationManager.createNotificationChannel(mChannel);
            notification = new Notification.Builder(AnalyticsApplication.getInstance())
                    .setChannelId(channel01_id)
                    .setContentTitle(data.getSubject())
                    .setContentText(Html.fromHtml(data.getContentsDesc()))
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .build();
        } else {
            // Before O no channel is needed; this branch also sets the notification as ongoing,
            // which the O branch does not.
            notification = new NotificationCompat.Builder(AnalyticsApplication.getInstance())
                    .setContentTitle(data.getSubject())
                    .setContentText(Html.fromHtml(data.getContentsDesc()))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setOngoing(true)
                    .build();
        }
        notificationManager.notify(not_id, notification);
    }

    /**
     * Turns the keyguard off through a KeyguardLock, then wakes the screen by acquiring a wake
     * lock with ACQUIRE_CAUSES_WAKEUP.
     */
    public void wakeUpAndUnlock(Context context) {

        KeyguardManager km = (KeyguardManager) context.getSystemService(KEYGUARD_SERVICE);

        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");

        kl.disableKeyguard();

        PowerManager pm = (PowerManager) context.getSystemService(POWER_SERVICE);

        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");

        // Acquiring is what turns the screen on; the release right after ends the hold, so the
        // screen stays on only as long as the system keeps it.
        wl.acquire();

        wl.release();

    }

}
