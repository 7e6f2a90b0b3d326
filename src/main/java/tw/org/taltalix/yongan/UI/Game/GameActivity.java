/*
 * Serves as the game's start screen: it shows an animated logo, plays looping music and, before
 * anything else, asks the presenter whether this app version must be updated. The reply comes back
 * through onCheckDeviceVer, which closes the loading dialog and then either does nothing, leaves
 * the screen or forces an update prompt. Tapping play switches the music and replaces the content
 * area with GameMapFragment. The two change methods either swap in another fragment or slide one
 * up over it, and a two-clip sound pool and a vibrate helper are available for use during play.
 */
package tw.org.taltalix.yongan.UI.Game;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;

import tw.org.taltalix.yongan.AnalyticsApplication;
import tw.org.taltalix.yongan.Model.Gson.UpdateObj;
import tw.org.taltalix.yongan.Model.LoadingDialog;
import tw.org.taltalix.yongan.Model.Retrofit.APIsBuilder;
import tw.org.taltalix.yongan.Model.Retrofit.APIsInterface;
import tw.org.taltalix.yongan.R;
import tw.org.taltalix.yongan.UI.Game.VP.UpdateI;
import tw.org.taltalix.yongan.UI.Game.VP.UpdateP;

public class GameActivity extends AppCompatActivity implements UpdateI.View {
    private RelativeLayout _Error;
    private ImageView _Logo;
    private TextView _Play, _Url;

    private LoadingDialog loadingDialog;                // dialog
    private List<Subscription> mSubscription = new ArrayList<>();       // rxjava
    private APIsInterface mRetrofitAPIs;                // retrofit
    private UpdateP pUpdate;                            // presenter

    private MediaPlayer mediaPlayer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        // 初始化
        loadingDialog = new LoadingDialog(getWindow().getDecorView().getRootView(), mSubscription);
        mRetrofitAPIs = APIsBuilder.buildRetrofitService(this.getApplicationContext());
        // The presenter and the loading dialog share the same mSubscription list.
        pUpdate = new UpdateP(this, mRetrofitAPIs, mSubscription);

        _Error = (RelativeLayout) findViewById(R.id.error_layout);
        _Logo = (ImageView) findViewById(R.id.game_logo);
        _Play = (TextView) findViewById(R.id.game_play);


        // Tapping the error area opens the AR error help screen, which slides in from the right.
        _Error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 開啟 AR 錯誤說明頁
                Intent intent = new Intent(GameActivity.this.getApplicationContext(), ARErrorActivity.class);
                GameActivity.this.startActivity(intent);
                GameActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_none);
            }
        });

        // Logo 動畫
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.loading_circle);
        // OvershootInterpolator makes the logo pass its end state and settle back over 500 ms,
        // after a 50 ms delay.
        anim.setInterpolator(new OvershootInterpolator());
        anim.setDuration(500);
        anim.setStartOffset(50);
        _Logo.startAnimation(anim);

        // 開始按鈕
        _Play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Relies on onStart having already created the first track. That track is released
                // here and a second looping track takes over.
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.music4);
                mediaPlayer.setVolume(0.5f, 0.5f);
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
                playSound(1, 0);

                GameMapFragment gameMapFragment = GameMapFragment.newInstance();
                // true keeps the map off the back stack, so the back key leaves the activity
                // instead of returning to the start screen.
                changeBodyFragment(gameMapFragment, true);
            }
        });

        // 音樂設定

        initSoundPool();

        // The dialog can't be cancelled, so it blocks the screen until onCheckDeviceVer closes it.
        loadingDialog.showNotCancelable();
        pUpdate.doCheckDeviceVer("Android", AnalyticsApplication.getVersionName(getApplicationContext()));      // 檢查版本
    }

    // 生命週期

    @Override
    protected void onStart() {
        super.onStart();
        // Resumes the track that onPause paused, which after play is the second one. Only the
        // first start creates the opening track.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        } else {
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.music3);
            mediaPlayer.setVolume(0.5f, 0.5f);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    // 變換fragment method
    public void changeBodyFragment(Fragment fragment, boolean popBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // 設定換 Fragment 的動畫
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);

        transaction.replace(R.id.game_content, fragment);

        /*若 popBackStack 為 true 不將此 Transaction 放到返回檯上
        （換 Fragment 後便不會因為按下返回鍵而返回此 Fragment）
         */
        if (!popBackStack) {
            transaction.addToBackStack(null);
        }

        transaction.commit();
    }

    // 變換fragment method
    public void changeBodyFragmentBottom(Fragment fragment, boolean popBackStack) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // 設定換 Fragment 的動畫
        transaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_none, R.anim.slide_none   , R.anim.slide_down);

        // add places the new fragment over the current one instead of replacing it, so the
        // fragment beneath keeps its state. With a back stack entry, the back key slides the new
        // fragment down to reveal the one beneath.
        transaction.add(R.id.game_content, fragment);

        /*若 popBackStack 為 true 不將此 Transaction 放到返回檯上
        （換 Fragment 後便不會因為按下返回鍵而返回此 Fragment）
         */
        if (!popBackStack) {
            transaction.addToBackStack(null);
        }

        transaction.commit();
    }

    //********************震動*******************//
    // 設定震動
    public void setVibrate(long[] pattern) {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // A repeat index of -1 plays the pattern once. The pattern alternates wait and vibrate
        // durations in milliseconds, starting with a wait.
        vibrator.vibrate(pattern, -1);

    }

    //********************震動結束*******************//
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases both the music player and the sound pool.
        mediaPlayer.stop();
        mediaPlayer.release();
        sp.release();
    }

    //********************音樂設定*******************//
    // 音樂
    SoundPool sp;// 声明一个SoundPool
    HashMap<Integer, Integer> hm;// 创建它的对象，主要用来存放声音文件ID的
    int currStreamId;// 返回的声音编号

    // 音樂設置
    public void initSoundPool() {
        sp = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);// 第一个参数为同时播放数据流的最大个数，第二数据流类型，第三为声音质量
        hm = new HashMap<Integer, Integer>();
        // Keys 1 and 2 are what callers pass to playSound; the stored values are the pool's sound
        // ids.
        hm.put(1, sp.load(this, R.raw.sound_pop, 1)); // 載入音樂
        hm.put(2, sp.load(this, R.raw.sound_animal, 1)); // 載入音樂
    }

    // 播放音樂
    // 參數1：要播放的 id 值
    // 參數2：loop
    public void playSound(int sound, int loop) {
        AudioManager am = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

        float streamVolumeCurrent = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        float streamVolumeMax = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Volume is the current music stream level divided by its maximum; for example, 10 of 15
        // gives about 0.67.
        float volume = streamVolumeCurrent / streamVolumeMax;
        currStreamId = sp.play(hm.get(sound), volume, volume, 1, loop, 1f);
    }

    //********************音樂設定結束*******************//

    // rxjava 接收
    @Override
    public void onCheckDeviceVer(UpdateObj data) {
        loadingDialog.close();

        if (data != null) {
            // When needUpdate is true, the dialog can't be dismissed by the back key or by tapping
            // outside it. The user must pick one of the two buttons, and both leave this screen.
            // When it is false, nothing happens and the user stays here.
            if (data.getNeedUpdate() == true) {   // 強制更新
                // 建立alertDialog的的build物件
                AlertDialog.Builder dialog = new AlertDialog.Builder(getWindow().getContext());
                // 設定相關屬性
                dialog.setTitle("有新版本囉")
                        .setMessage("立即前往Google Play更新。")
                        .setCancelable(false)
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                onBackPressed();
                            }
                        })
                        .setPositiveButton("前往", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Opens the store listing through a market URI, then leaves this
                                // screen.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=aksld;kasl;das"));
                                startActivity(intent);
                                onBackPressed();
                            }
                        });
                // 建立dialog物件，並執行show方法
                AlertDialog alertDialog = dialog.create();
                alertDialog.show();
                // The buttons are fetched after show() has run, so their colours are set
                // afterwards.
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.chartreuse));
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, R.color.chartreuse));
            }
        } else {
            // A null reply leaves the screen.
            onBackPressed();
        }
    }
}
