/*
 * Shows one collected item in a game screen: a greyed picture and a swinging avatar until the
 * start button is tapped, then a fading-in animated picture with a sound and a change of music.
 * The tap also asks the presenter for the user's score for that item, and the presenter answers
 * through onGetUserCollectsInfo, which adds that score to the member held by the application. A
 * delayed handler message and that callback each add one to the shared status counter, and
 * whichever comes second swaps in DetailFragment, so their order does not matter. The lifecycle
 * methods pause and resume the music and restart the handler delay after a pause.
 */
package tw.org.taltalix.yongan.UI.Game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import rx.Subscription;

import tw.org.taltalix.yongan.AnalyticsApplication;
import tw.org.taltalix.yongan.Model.Gson.CollectionObj;
import tw.org.taltalix.yongan.Model.Gson.MemberObj;
import tw.org.taltalix.yongan.Model.Gson.MyBookObj;
import tw.org.taltalix.yongan.Model.Gson.ScoreObj;
import tw.org.taltalix.yongan.Model.Retrofit.APIsBuilder;
import tw.org.taltalix.yongan.Model.Retrofit.APIsInterface;
import tw.org.taltalix.yongan.Model.Retrofit.NetworkRequest;
import tw.org.taltalix.yongan.R;
import tw.org.taltalix.yongan.UI.Game.VP.GameI;
import tw.org.taltalix.yongan.UI.Game.VP.GameP;
import tw.org.taltalix.yongan.UI.Guide.GuideActivity;

public class CameraActivity extends AppCompatActivity implements GameI.View {
    private ImageView _Title, _Animal, _Head;
    private ImageView _BtnAnim, _BtnBack, _BtnQ;
    private RelativeLayout _GifView;
    private GifImageView _Gif;

    private List<Subscription> mSubscription = new ArrayList<>();       // rxjava
    private APIsInterface mRetrofitAPIs;                // retrofit
    private GameP pGame;                                // presenter

    private Gson myGson = new Gson();
    private String book;
    private String collect;
    private MyBookObj.AnimalObj animal;
    private CollectionObj.CollectsObj collectsObj;

    private MediaPlayer mediaPlayer;
    /**
     * Counts the two events that must both finish before the detail page opens: the handler's
     * delayed message and the score callback. At 2 or more the fragment is shown.
     */
    private Integer status = 0;
    /**
     * Whether the delayed handler message was still waiting when the screen paused.
     */
    private boolean waiting = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        mRetrofitAPIs = APIsBuilder.buildRetrofitService(this.getApplicationContext());
        pGame = new GameP(this, mRetrofitAPIs, mSubscription);

        // Both extras are JSON strings. They are parsed here and also passed unchanged to
        // DetailFragment, so they must hold a collect object and an animal object.
        collect = getIntent().getStringExtra("collect");
        book = getIntent().getStringExtra("book");
        animal = myGson.fromJson(book, MyBookObj.AnimalObj.class);
        collectsObj = myGson.fromJson(collect, CollectionObj.CollectsObj.class);

        _Title = (ImageView) findViewById(R.id.title_img);
        _GifView = (RelativeLayout) findViewById(R.id.gif_view);
        _Animal = (ImageView) findViewById(R.id.animal_pic);
        _Gif = (GifImageView) findViewById(R.id.gif_img);

        // 依性別選擇頭像
        if (AnalyticsApplication.getInstance().getMemberObj().getGender().equals("true")) {
            // Chosen when the member's gender field is the string "true"; any other value picks
            // the girl view. Only the chosen view is positioned and animated.
            _Head = (ImageView) findViewById(R.id.boy);
        } else {
            _Head = (ImageView) findViewById(R.id.girl);
        }

        _BtnAnim = (ImageView) findViewById(R.id.start_anim);
        _BtnBack = (ImageView) findViewById(R.id.back);
        _BtnQ = (ImageView) findViewById(R.id.question);

        // Runs after _Title and _Head are found, because it resizes and places both.
        resizeBg();

        // Disable動物
        int _animal_res = 0;
        // Image names containing "earth" or "wood" count as plants and share one picture. Other
        // items look up their disabled image name with an "_ar" suffix as a drawable resource.
        if (animal.getImage().contains("earth") || animal.getImage().contains("wood")) { // 植物類用共通圖
            _animal_res = getApplicationContext().getResources().getIdentifier("ic_plant_ar", "drawable", getApplicationContext().getPackageName());
        } else {
            _animal_res = getApplicationContext().getResources().getIdentifier(animal.getImage_Disable() + "_ar" , "drawable", getApplicationContext().getPackageName());
        }
        _Animal.setImageResource(_animal_res);

        // gif 動畫
        int _gif_res = getApplicationContext().getResources().getIdentifier(animal.getImage() + "_gif", "drawable", getApplicationContext().getPackageName());
        // The animated picture is looked up by the plain image name plus "_gif".
        _Gif.setImageResource(_gif_res);

        // 開始動畫
        _BtnAnim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _GifView.setVisibility(View.VISIBLE);       // 顯示動畫
                _Animal.setVisibility(View.GONE);           // 隱藏動物
                // Disabling the button stops a second tap from fetching the score again and adding
                // to status twice.
                _BtnAnim.setEnabled(false);
                pGame.doGetUserCollectsInfo(AnalyticsApplication.getInstance().getMemberObj().getAccount(), animal.getSeqNo());       // 取得使用者資料
                // Key 1 is the only sound loaded in initSoundPool; loop 0 plays it once.
                playSound(1, 0);

                // 動畫事件

                AlphaAnimation animation = new AlphaAnimation(0f, 1f);
                animation.setDuration(500);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The track from onStart is released and replaced once the fade-in ends,
                        // so the second track starts only after the picture is fully shown.
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.music6);
                        mediaPlayer.setVolume(0.8f, 0.8f);
                        mediaPlayer.setLooping(true);
                        mediaPlayer.start();

                        // The 2900 ms wait is one of the two events counted in status. The code 0
                        // is the same one that onPause checks and removes.
                        handler.sendEmptyMessageDelayed(0, 2900);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                _GifView.startAnimation(animation);
            }
        });

        // 問號
        _BtnQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 啟動指南
                Intent intent = new Intent(CameraActivity.this.getApplicationContext(), GuideActivity.class);
                intent.putExtra("form", "Game");
                CameraActivity.this.startActivity(intent);
                CameraActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_none);
            }
        });

        _BtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        //******************** 音樂設定 *******************//

        initSoundPool();

        //******************** 音樂設定結束 *******************//

        // 頭部動畫

        final Animation right2left = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.game_head);
        final Animation left2right = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.game_head2);
        // The two head animations start each other when they end, so the avatar swings back and
        // forth for as long as the screen lives.
        right2left.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                _Head.startAnimation(left2right);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        left2right.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                _Head.startAnimation(right2left);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        _Head.startAnimation(right2left);
    }

    // 生命週期

    @Override
    protected void onStart() {
        super.onStart();

        // The first start creates the opening track. Later starts, after onPause paused it, resume
        // whichever track is current, which may be the one set after the fade-in.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, R.raw.music5);
            mediaPlayer.setVolume(0.8f, 0.8f);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        } else {
            mediaPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        // The detail page can't be put in while the screen is away, so the wait starts again on
        // return.
        waiting = handler.hasMessages(0);
        // The pending state was read into waiting first, because after this removal hasMessages
        // would always be false.
        handler.removeMessages(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (waiting) {
            // The full 2900 ms delay runs again, not the time that was left.
            handler.sendEmptyMessageDelayed(0, 2900);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the player, the sound pool and the pending network subscriptions so that no
        // callback reaches this activity after it is gone.
        mediaPlayer.stop();
        mediaPlayer.release();
        sp.release();
        NetworkRequest.unsubscribe(mSubscription);
    }

    //********************音樂設定*******************//
    // 音樂
    SoundPool sp;// 声明一个SoundPool
    HashMap<Integer, Integer> hm;// 创建它的对象，主要用来存放声音文件ID的
    int currStreamId;// 返回的声音编号

    // 音樂設置
    public void initSoundPool() {
        // Up to 4 sounds can play at once on the music stream.
        sp = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);// 第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量
        hm = new HashMap<Integer, Integer>();
        hm.put(1, sp.load(this, R.raw.sound_get, 1)); // 載入音樂
    }

    // 播放音樂
    public void playSound(int sound, int loop) {
        AudioManager am = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

        float streamVolumeCurrent = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        float streamVolumeMax = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Plays at the user's current music volume as a fraction. For example, 6 of a maximum 15
        // gives 0.4 for both channels.
        float volume = streamVolumeCurrent / streamVolumeMax;
        // hm maps the key passed in to the id that sp.load returned; the resulting stream id is
        // kept in currStreamId.
        currStreamId = sp.play(hm.get(sound), volume, volume, 1, loop, 1f);
    }

    //********************音樂設定結束*******************//

    // fragment
    public void changeBodyFragment(Fragment fragment, boolean popBackStack) {
        // The content container is made visible before the fragment goes into it.
        findViewById(R.id.game_content).setVisibility(View.VISIBLE);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // 設定換 Fragment 的動畫
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);

        transaction.replace(R.id.game_content, fragment);

        /*若 popBackStack 為 true 不將此 Transaction 放到返回檯上
        （換 Fragment 後便不會因為按下返回鍵而返回此 Fragment）
         */
        if (!popBackStack) {
            // This activity always passes true, so the detail page adds nothing to the back stack
            // and the back key leaves the activity.
            transaction.addToBackStack(null);
        }

        transaction.commit();
    }

    // 自動調整圖片大小
    private void resizeBg() {
        final DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // w sets the title height below as w / 96 * 36, worked left to right in integers: 1080 /
        // 96 = 11, and 11 times 36 gives 396.
        int w = dm.widthPixels;
        int h = dm.widthPixels;

        // title
        // 比例 : 3360 * 1280 (長 * 寬)
        _Title.getLayoutParams().height = w / 96 * 36;

        // 頭部
        Integer _top[] = {230, 240, 180};
        Integer _right[] = {800, 550, 250};

        // Math.random() is below 1, so index is 0, 1 or 2, and each index picks a matching top and
        // right pair.
        Integer index = (int) (Math.random() * 3);

        RelativeLayout.LayoutParams _params = (RelativeLayout.LayoutParams) _Head.getLayoutParams();
        // setMargins takes left, top, right, bottom, so the _right values go third.
        // Multiplying before dividing keeps precision: index 0 on a 1080 px display gives a top of
        // 230 * 1080 / 3360 = 73 and a right of 800 * 1080 / 1280 = 675.
        _params.setMargins(0, _top[index] * h / 3360, _right[index] * w / 1280, 0);
        _Head.setVisibility(View.VISIBLE);
        _Head.setLayoutParams(_params);

    }

    /**
     * The handler is created on the main thread, so its messages are handled there and can change
     * views and fragments.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Mirrors the counting in onGetUserCollectsInfo; whichever of the two arrives second
            // opens the detail page.
            status += 1;
            if (status >= 2) { // fragment
                DetailFragment detailFragment = DetailFragment.newInstance(collect, book);
                changeBodyFragment(detailFragment, true);        // 顯示內容畫面
            }
        }
    };

    // rxjava 接收
    @Override
    public void onGetUserCollectsInfo(ScoreObj data) {
        if (data != null) {
            // Only the first row is used, so the result must hold at least one row. That row's
            // image is set to the disabled image name before the result is stored in the
            // application.
            ScoreObj.RowsData rowData = data.getRows().get(0);
            rowData.setImage(animal.getImage_Disable());

            AnalyticsApplication.getInstance().setScoreObj(data);

            // 更新會員資料分數
            MemberObj memberObj = AnalyticsApplication.getInstance().getMemberObj();
            // Both scores are numeric strings: a member score of "120" plus a row score of "30"
            // becomes 150. Integer.parseInt throws NumberFormatException on any other text.
            int score = Integer.parseInt(memberObj.getScore());
            score += Integer.parseInt(data.getRows().get(0).getScore());
            memberObj.setScore(score);

            AnalyticsApplication.getInstance().setMemberObj(memberObj);
        }
        // Counted even when data is null, so the detail page still opens once the delay has also
        // passed.
        status += 1;
        if (status >= 2) { // fragment
            DetailFragment detailFragment = DetailFragment.newInstance(collect, book);
            changeBodyFragment(detailFragment, true);        // 顯示內容畫面
        }
    }

    @Override
    public void onGetObjInfoByBeacon(CollectionObj.CollectsObj data) {
        // 沒有用到
    }
}
