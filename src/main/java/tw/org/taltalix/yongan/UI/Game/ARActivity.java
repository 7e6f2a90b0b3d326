/*
 * Runs one AR collection moment. It parses the animal and collection objects passed as JSON
 * extras, waits for camera tracking, and floats the animal image in front of the camera. When the
 * action button is pressed, it fades in the animation, plays a sound and switches the music while
 * the presenter fetches score data. Two events feed the status counter: the delayed handler
 * message and the score callback. Only when both have arrived does the detail fragment replace the
 * game area. The frame listener, the background music and the pending handler message are paused
 * and restored around the screen lifecycle.
 */
package tw.org.taltalix.yongan.UI.Game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.ar.core.Anchor;
import com.google.ar.core.Frame;
import com.google.ar.core.Pose;
import com.google.ar.core.TrackingState;
import com.google.ar.sceneform.AnchorNode;
import com.google.ar.sceneform.FrameTime;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.Scene;
import com.google.ar.sceneform.rendering.ViewRenderable;
import com.google.ar.sceneform.ux.ArFragment;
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

public class ARActivity extends AppCompatActivity implements GameI.View{
    private ArFragment arFragment;
    private ImageView arImageView,_BtnAnim,_BtnBack,_BtnQ,_Title,_Head;
    private ViewRenderable imgRenderable;
    private AnchorNode anchorNode;
    private MediaPlayer mediaPlayer;
    private GifImageView gifImageView;
    private RelativeLayout _GifView;
    private Activity activity;
    private MyBookObj.AnimalObj animal;
    private CollectionObj.CollectsObj collectsObj;
    private APIsInterface mRetrofitAPIs;
    /**
     * Handed to the presenter and unsubscribed as a whole in onDestroy.
     */
    private List<Subscription> mSubscription = new ArrayList<>();
    private GameP pGame;
    private String collect,book;
    /**
     * Set once the detail fragment is shown; after that, frame updates return at once and onResume
     * leaves the listener off.
     */
    private Boolean goDetail = false;
    /**
     * True once a tracked frame has handled placement; the button click and onResume clear it so
     * the next tracked frame checks the anchor again.
     */
    boolean placed = false;
    private Gson myGson = new Gson();
    /**
     * Counts the two events needed before the detail page, the delayed message and the score
     * reply, which may arrive in either order.
     */
    private Integer status = 0;
    /**
     * Whether the delayed handler message was still waiting when the screen paused.
     */
    private boolean waiting = false;
    /**
     * The one frame listener, so the listener that is added is the one that is removed.
     */
    private final Scene.OnUpdateListener updateListener = this::onUpdateFrame;
    SoundPool sp;
    /**
     * Maps the sound key 1 to the sample id that SoundPool.load returns.
     */
    HashMap<Integer, Integer> hm ;
    int currStreamId ;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // One of the two increments; the other is in onGetUserCollectsInfo, so whichever event
            // arrives second opens the detail page.
            status++;
            if(status>=2) {
                goDetail = true;
                // The raw JSON strings from the intent are passed on unchanged.
                DetailFragment fragment = DetailFragment.newInstance(collect,book);
                changeBodyFragment(fragment, true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("qqqqqqq","!!!!!???????");
        activity = this;
        setContentView(R.layout.activity_ar);

        mRetrofitAPIs = APIsBuilder.buildRetrofitService(getApplicationContext());
        pGame = new GameP(this,mRetrofitAPIs,mSubscription);

        collect = getIntent().getStringExtra("collect");
        book = getIntent().getStringExtra("book");
        // Both extras are JSON strings; the parsed objects drive this screen, while the raw
        // strings go to the detail fragment.
        animal = myGson.fromJson(book,MyBookObj.AnimalObj.class);
        collectsObj = myGson.fromJson(collect,CollectionObj.CollectsObj.class);

        _Title = (ImageView)findViewById(R.id.title_img);
        _GifView = (RelativeLayout)findViewById(R.id.gif_view);
        // The stored gender string "true" picks the boy image and any other value picks the girl;
        // resizeBg then positions whichever was chosen.
        if (AnalyticsApplication.getInstance().getMemberObj().getGender().equals("true")){
            _Head = (ImageView) findViewById(R.id.boy);
        }else{
            _Head = (ImageView) findViewById(R.id.girl);
        }

        resizeBg();

        _BtnAnim = (ImageView)findViewById(R.id.start_anim);
        _BtnBack = (ImageView)findViewById(R.id.back);
        _BtnQ = (ImageView)findViewById(R.id.question);

        arFragment = (ArFragment) getSupportFragmentManager().findFragmentById(R.id.ux_fragment);
        // Plane rendering and the discovery hint are turned off because the image is placed
        // relative to the camera, not on a detected plane.
        arFragment.getArSceneView().getPlaneRenderer().setEnabled(false);
        arFragment.getPlaneDiscoveryController().hide();

        ((ViewGroup)findViewById(R.id.sceneform_hand_layout)).removeAllViews();

        // The first matching element substring wins, so a name containing both wind and wood gets
        // ic_action2; with no match the layout's background stays.
        if (animal.getImage().contains("wind") || animal.getImage().contains("water")){
            _BtnAnim.setBackground(ContextCompat.getDrawable(getApplicationContext(),R.drawable.ic_action2));
        }else if (animal.getImage().contains("wood")){
            _BtnAnim.setBackground(ContextCompat.getDrawable(getApplicationContext(),R.drawable.ic_action3));
        }else if (animal.getImage().contains("earth")){
            _BtnAnim.setBackground(ContextCompat.getDrawable(getApplicationContext(),R.drawable.ic_action4));
        }else if (animal.getImage().contains("fire") || animal.getImage().contains("gold")){
            _BtnAnim.setBackground(ContextCompat.getDrawable(getApplicationContext(),R.drawable.ic_action1));
        }

        // The renderable is built only on API 24 and up; below that imgRenderable stays null, so
        // no image is placed and the action button returns early.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            // Built asynchronously; until thenAccept runs, frames and clicks see imgRenderable as
            // null and return early.
            ViewRenderable.builder().setView(this,R.layout.ar_image).build().thenAccept((renderable)-> {
                imgRenderable = renderable;
                gifImageView = (GifImageView)imgRenderable.getView().findViewById(R.id.ar_gif_view);
                arImageView = (ImageView)imgRenderable.getView().findViewById(R.id.ar_img_view);

                // Earth and wood names share one plant image, and the others use the disabled
                // image name plus _ar; getIdentifier gives 0 when no drawable has that name.
                Integer imgId = ((animal.getImage().contains("earth") || animal.getImage().contains("wood")) ?
                        (getApplicationContext().getResources().getIdentifier("ic_plant_ar","drawable", getApplicationContext().getPackageName())):
                        (getApplicationContext().getResources().getIdentifier(animal.getImage_Disable() + "_ar","drawable", getApplicationContext().getPackageName())));
                arImageView.setImageResource(imgId);

                Integer gifId = getApplicationContext().getResources().getIdentifier(animal.getImage() + "_gif","drawable", getApplicationContext().getPackageName());
                gifImageView.setImageResource(gifId);
            });
        }

        // Registered before the renderable may exist; frame updates simply return until it does.
        arFragment.getArSceneView().getScene().addOnUpdateListener(updateListener);

        _BtnAnim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The animation plays in the image view, which exists once the image is built.
                if (imgRenderable == null) {
                    return;
                }
                // Clearing placed and re-adding the listener lets the next tracked frame re-check
                // the anchor and re-place the image if tracking was lost.
                placed = false;
                arFragment.getArSceneView().getScene().addOnUpdateListener(updateListener);

                _BtnAnim.setVisibility(View.GONE);
                _BtnBack.setVisibility(View.GONE);
                _BtnQ.setVisibility(View.GONE);

                // Hidden and disabled so the sequence, which adds to status, cannot be started a
                // second time.
                _BtnAnim.setEnabled(false);

                // Starts the score request; its reply comes back through onGetUserCollectsInfo.
                pGame.doGetUserCollectsInfo(AnalyticsApplication.getInstance().getMemberObj().getAccount(),animal.getSeqNo());
                gifImageView.setVisibility(View.VISIBLE);
                arImageView.setVisibility(View.GONE);

                // Sound key 1 with loop count 0 plays sound_get once.
                playSound(1, 0);
                Animation anim = new AlphaAnimation(0f, 1f);
                anim.setDuration(500);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {}

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // When the 500 ms fade ends, the looping track switches from music5 to
                        // music6, and the 2900 ms message becomes one of the two status events.
                        mediaPlayer.stop();
                        mediaPlayer.release();
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.music6);
                        mediaPlayer.setVolume(0.8F, 0.8F);
                        mediaPlayer.setLooping(true);
                        mediaPlayer.start();
                        handler.sendEmptyMessageDelayed(0,2900);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                });

                gifImageView.startAnimation(anim);
            }
        });


        _BtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        initSoundPool();

        // Each head animation starts the other from its end callback, so the head alternates
        // between the two for as long as the screen lives.
        final Animation rotate = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.game_head);
        final Animation rotate2 = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.game_head2);
        rotate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                _Head.startAnimation(rotate2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        rotate2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                _Head.startAnimation(rotate);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        _Head.startAnimation(rotate);

        _BtnQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),GuideActivity.class);
                intent.putExtra("form","Game");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right,R.anim.slide_none);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The player is created with music5 only on the first start; later starts resume the
        // current track, which is music6 after the fade.
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, R.raw.music5);        //建立MediaPlayer
            mediaPlayer.setVolume(0.8F,0.8F);
            mediaPlayer.setLooping(true);                       //重複播放
            mediaPlayer.start();
        }else{
            mediaPlayer.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("qqqqqqq","!!!!!!!!!!!!1");
        // A message removed in onPause is re-sent with the full 2900 ms, so the wait restarts
        // rather than resumes.
        if (waiting) {
            handler.sendEmptyMessageDelayed(0, 2900);
        }
        // The listener is restored only before the detail page and only while music plays, which
        // onStart has just started.
        if (!goDetail) {
            placed = false;
            if (arFragment != null && mediaPlayer.isPlaying()) {
                arFragment.getArSceneView().getScene().addOnUpdateListener(updateListener);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Removes the same listener instance added elsewhere, which stops placement while the
        // screen is away.
        arFragment.getArSceneView().getScene().removeOnUpdateListener(updateListener);
        if (mediaPlayer != null)
            mediaPlayer.pause();
        // The detail page can't be put in while the screen is away, so the wait starts again on
        // return.
        waiting = handler.hasMessages(0);
        handler.removeMessages(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("qqqqqqq","!!!!!!!!!!!!3");
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        // Frees the SoundPool created by initSoundPool in onCreate.
        sp.release();
        NetworkRequest.unsubscribe(mSubscription);
    }

    /**
     * Runs on every scene update while registered and handles placement at most once each time
     * placed is cleared.
     */
    private void onUpdateFrame(FrameTime frameTime){
        if (goDetail)
            return;
        Frame frame = arFragment.getArSceneView().getArFrame();
        if (frame == null) {
            return;
        }

        // Nothing is placed until the camera is tracking and the image is built, and nothing more
        // once placed is set.
        if (frame.getCamera().getTrackingState() != TrackingState.TRACKING || placed || imgRenderable == null) {
            return;
        }

        // Halfway between a 2.8 m forward translation and a 180 degree turn about z, this gives
        // 1.4 m along the camera's -z axis and a 90 degree roll, composed onto the camera pose.
        Pose pose = frame.getCamera().getPose()
                .compose(
                        Pose.makeInterpolated(
                                Pose.makeTranslation(0, 0, -2.8f),
                                Pose.makeRotation(0, 0, 1, 0),
                                0.5f));
        // A fresh anchor is created on each pass that gets this far; the branches below decide
        // whether it is kept.
        Anchor anchor = arFragment.getArSceneView().getSession().createAnchor(pose);
        // A new node is attached only if none exists yet or the old anchor has stopped tracking;
        // else the old one still holds the image and the new anchor is let go.
        if (anchorNode == null) {
            anchorNode = new AnchorNode(anchor);
            anchorNode.setParent(arFragment.getArSceneView().getScene());
            Node imgNode = new Node();
            imgNode.setParent(anchorNode);
            imgNode.setRenderable(imgRenderable);
            placed = true;
        }else if (!anchorNode.isTracking()) {
            anchorNode = new AnchorNode(anchor);
            anchorNode.setParent(arFragment.getArSceneView().getScene());
            Node imgNode = new Node();
            imgNode.setParent(anchorNode);
            imgNode.setRenderable(imgRenderable);
            placed = true;
        }else {
            // Detaching frees the unused anchor so the session stops tracking it.
            anchor.detach();
            placed = true;
        }
    }

    public static float convertDpToPixel(float dp, Context context) {
        // For example, 10 dp at density 3.0 gives 30 px.
        return dp * getDensity(context);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    //----------------------------------------音效------------------------------------
    public void initSoundPool() {
        // At most 4 streams play together on the music stream; the last argument, 0, is the
        // default sample quality.
        sp = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        hm = new HashMap<Integer, Integer>();
        hm.put(1, sp.load(this, R.raw.sound_get, 1));
    }

    // 呼叫此方法就會播放聲音
    public void playSound(int sound, int number) {
        AudioManager mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        float audioMaxVolumn = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volumnCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        float volumnRatio = volumnCurrent / audioMaxVolumn;
        // After the volumes come priority 1, the loop count and normal rate 1; the returned stream
        // id is kept in currStreamId.
        currStreamId = sp.play(hm.get(sound), volumnRatio, volumnRatio, 1, number, 1);
    }

    /**
     * Shows the game_content container and replaces its fragment with slide animations for enter,
     * exit and the matching pop transitions. With skipBackStack true the change is kept off the
     * back stack, so Back does not return to the previous content.
     */
    public void changeBodyFragment(Fragment fragment, boolean skipBackStack){
        findViewById(R.id.game_content).setVisibility(View.VISIBLE);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_right,R.anim.slide_out_left,R.anim.slide_in_left,R.anim.slide_out_right);
        ft.replace(R.id.game_content, fragment);
        if (!skipBackStack)
            ft.addToBackStack(null);
        ft.commit();
    }

    private void resizeBg(){
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int mapWidth = dm.widthPixels;
        int mapHeight = dm.widthPixels;
        // Integer division first: a width of 1080 gives 1080/96 = 11, then 11*36 = 396 px.
        _Title.getLayoutParams().height = (mapWidth/96)*36 ;

        Integer[] marginT = {230,240,180};
        Integer[] marginS = {800,550,250};
        // Picks 0, 1 or 2, one of three preset head positions.
        Integer index = (int) (Math.random()  * 3);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)_Head.getLayoutParams();
        // Scales the presets to the screen width, e.g. width 1080 with index 0 gives a top margin
        // of 230*1080/3360 = 73 and a right margin of 800*1080/1280 = 675.
        params.setMargins(0,marginT[index]*mapHeight/3360,marginS[index]*mapWidth/1280,0);
        _Head.setVisibility(View.VISIBLE);
        _Head.setLayoutParams(params);
    }

    @Override
    public void onGetObjInfoByBeacon(CollectionObj.CollectsObj collectsObj) {

    }

    @Override
    public void onGetUserCollectsInfo(ScoreObj scoreObj) {
        // A null reply still counts toward status below, so the detail page opens even without
        // score data.
        if (scoreObj != null) {
            scoreObj.getRows().get(0).setImage(animal.getImage_Disable());
            AnalyticsApplication.getInstance().setScoreObj(scoreObj);
            MemberObj memberObj = AnalyticsApplication.getInstance().getMemberObj();
            // Score and badge count are held as strings. They are parsed, added to the first row's
            // gains and written back, e.g. "120" plus "10" gives 130. Non-numeric text makes
            // parseInt throw.
            memberObj.setScore(Integer.parseInt(memberObj.getScore()) + Integer.parseInt(scoreObj.getRows().get(0).getScore()));
            memberObj.setBadgeCnt("" + (Integer.parseInt(memberObj.getBadgeCnt()) + Integer.parseInt(scoreObj.getRows().get(0).getBadgesGained())));
            AnalyticsApplication.getInstance().setMemberObj(memberObj);
        }

        status++;
        if(status>=2) {
            goDetail = true;
            DetailFragment fragment = DetailFragment.newInstance(collect,book);
            changeBodyFragment(fragment, true);
        }
    }
}
