/*
 * Splash screen shown at launch. It first restores a saved login from the "yongan" shared
 * preferences into the AnalyticsApplication singleton, then runs the slide, logo and six staggered
 * circle animations. The end of the sixth circle's animation is the one trigger that opens
 * MainActivity and closes this screen. The back key is ignored, so nothing else ends it.
 */
package tw.org.taltalix.yongan.UI.Loading;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;

import tw.org.taltalix.yongan.AnalyticsApplication;
import tw.org.taltalix.yongan.MainActivity;
import tw.org.taltalix.yongan.Model.Gson.MemberObj;
import tw.org.taltalix.yongan.R;

public class LoadingActivity extends AppCompatActivity {

    private RelativeLayout _Bg;
    private ImageView _Top, _Bottom, _circle1, _circle2, _circle3, _circle4, _circle5, _circle6, _logo;
    private Boolean animationIsOk = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        SharedPreferences sp = getSharedPreferences("yongan", MODE_PRIVATE);
        // The session is restored only when memberName was saved as exactly "Login"; any other
        // value, or no value, leaves the singleton as it is.
        if (sp.getString("memberName", "").equals("Login")) {
            Gson gson = new Gson();
            String pazzword = sp.getString("Pazzword", "");

            String spMember = sp.getString("memberObj", null);
            // The lookup's default is null, and that is what Gson receives when no member JSON was
            // saved.
            MemberObj memberObj = gson.fromJson(spMember, MemberObj.class);

            AnalyticsApplication.getInstance().setMemberName("Login");
            AnalyticsApplication.getInstance().setPazzword(pazzword);
            AnalyticsApplication.getInstance().setMemberObj(memberObj);
        }

        _Bg = (RelativeLayout) findViewById(R.id.bg_loading);
        _Top = (ImageView) findViewById(R.id.bg_top);
        _Bottom = (ImageView) findViewById(R.id.bg_bottom);
        _circle1 = (ImageView) findViewById(R.id.circle1);
        _circle2 = (ImageView) findViewById(R.id.circle2);
        _circle3 = (ImageView) findViewById(R.id.circle3);
        _circle4 = (ImageView) findViewById(R.id.circle4);
        _circle5 = (ImageView) findViewById(R.id.circle5);
        _circle6 = (ImageView) findViewById(R.id.circle6);
        _logo = (ImageView) findViewById(R.id.logo);

        //Loading動畫讀取及啟動

        Animation animTop = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.loading_slide_down);
        _Top.startAnimation(animTop);

        Animation animBottom = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.loading_slide_up);
        _Bottom.startAnimation(animBottom);

        Animation animLogo = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.loading_logo);
        _logo.startAnimation(animLogo);

        Animation animCircle = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.loading_circle);
        // Only the first circle gets the overshoot interpolator; the other five use whatever
        // interpolator the shared loading_circle resource defines.
        animCircle.setInterpolator(new OvershootInterpolator());
        // Start offsets rise by 50 ms per circle, from 250 to 500, so the circles appear one after
        // another. Circle six starts last and, sharing the same resource, finishes last.
        animCircle.setStartOffset(250);
        _circle1.startAnimation(animCircle);

        Animation animCircle2 = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.loading_circle);
        animCircle2.setStartOffset(300);
        _circle2.startAnimation(animCircle2);

        Animation animCircle3 = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.loading_circle);
        animCircle3.setStartOffset(350);
        _circle3.startAnimation(animCircle3);

        Animation animCircle4 = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.loading_circle);
        animCircle4.setStartOffset(400);
        _circle4.startAnimation(animCircle4);

        Animation animCircle5 = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.loading_circle);
        animCircle5.setStartOffset(450);
        _circle5.startAnimation(animCircle5);

        Animation animCircle6 = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.loading_circle);
        animCircle6.setStartOffset(500);
        // This listener alone drives navigation, so changing circle six's offset or resource
        // changes how long the splash stays up.
        animCircle6.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                    animationIsOk = true;

                    Intent mainActivity = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(mainActivity);
                    // Must follow startActivity directly so the slide-in transition applies to
                    // this launch.
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_none);
                    // Finishing removes the splash from the back stack, so pressing back in
                    // MainActivity does not return here.
                    finish();

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        _circle6.startAnimation(animCircle6);

    }

    //禁用返回鍵
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
