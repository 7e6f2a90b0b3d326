package tw.org.taltalix.yongan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import tw.org.taltalix.yongan.Model.Gson.TravelObj;
import tw.org.taltalix.yongan.UI.Bingo.BingoGameActivity;
import tw.org.taltalix.yongan.UI.Drawer.DrawerFragment;
import tw.org.taltalix.yongan.UI.Drawer.NavigationDrawerAdapter;
import tw.org.taltalix.yongan.UI.Guide.GuideActivity;
import tw.org.taltalix.yongan.UI.Home.HomeFragment;
import tw.org.taltalix.yongan.UI.Main.MainI;
import tw.org.taltalix.yongan.UI.Member.MemberActivity;
import tw.org.taltalix.yongan.UI.Question.QuestionActivity;

/**
 * Home screen: HomeFragment in content_frame and the drawer menu. Inner screens open in
 * Main2Activity, named by the "type" extra (drawer screens by their row title).
 */
public class MainActivity extends AppCompatActivity implements DrawerFragment.FragmentDrawerListener, MainI.View {

    private DrawerFragment drawerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        drawerFragment = initDrawer(this, this);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, HomeFragment.newInstance()).commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        drawerFragment.getmDrawerAdapter().checkLogin();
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

    @Override
    public void onGetBeaconByTravelInfo(TravelObj.RowsData rows) {
        if (rows != null) {
            AnalyticsApplication.getInstance().showNotify(rows);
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
