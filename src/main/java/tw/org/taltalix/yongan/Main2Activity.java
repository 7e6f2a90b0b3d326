/*
 * Opens one body screen in content_frame, chosen by the "type" extra of the launching intent (with
 * "data" for a detail), and keeps the toolbar title in step with it. A root screen's title is kept
 * in rootTitle, and each pushed screen's title becomes the name of its back-stack entry. The
 * back-stack listener then reads the title back after every pop. rootTitle is not part of the
 * fragment manager's restored state, so it is saved and restored by hand. Drawer rows are either
 * handled by MainActivity.openDrawerRow or replace everything with a new root screen. Home, or
 * back with an empty stack, finishes to the activity below.
 */
package tw.org.taltalix.yongan;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import tw.org.taltalix.yongan.UI.About.AboutFragment;
import tw.org.taltalix.yongan.UI.Chat.ChatFragment;
import tw.org.taltalix.yongan.UI.Content.ContentFragment;
import tw.org.taltalix.yongan.UI.Drawer.DrawerFragment;
import tw.org.taltalix.yongan.UI.Drawer.NavigationDrawerAdapter;
import tw.org.taltalix.yongan.UI.Gift.GiftFragment;
import tw.org.taltalix.yongan.UI.Home.HomeDetailFragment;
import tw.org.taltalix.yongan.UI.News.NewsFragment;
import tw.org.taltalix.yongan.UI.Popular.PopularFragment;
import tw.org.taltalix.yongan.UI.QRCode.QRCodeFragment;
import tw.org.taltalix.yongan.UI.Recommend.RecommendFragment;
import tw.org.taltalix.yongan.UI.Story.StoryFragment;
import tw.org.taltalix.yongan.UI.Traffic.TrafficFragment;

/**
 * Hosts the inner screens under a titled toolbar with back and drawer menu. Each back-stack entry
 * is named by its screen's title, so the title follows a pop.
 */
public class Main2Activity extends AppCompatActivity implements DrawerFragment.FragmentDrawerListener {

    /**
     * Toolbar text view that the setTitle override copies every title into.
     */
    private TextView _Title;
    private DrawerFragment drawerFragment;
    /**
     * Title of the screen at the bottom of the back stack.
     */
    private String rootTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        _Title = (TextView) findViewById(R.id.toolbar_title);
        findViewById(R.id.toolbar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Must follow setContentView, because initDrawer looks up the drawer fragment and toolbar
        // views in this layout.
        drawerFragment = MainActivity.initDrawer(this, this);

        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                showTopTitle();
            }
        });

        // On first creation the screen comes from the intent. On recreation the fragment manager
        // restores the fragments and back stack itself, so only the root title is restored, and
        // showTopTitle prefers the top entry's name when there is one.
        if (savedInstanceState == null) {
            showScreen(getIntent().getStringExtra("type"), getIntent().getStringExtra("data"));
        } else {
            rootTitle = savedInstanceState.getString("title");
            showTopTitle();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-runs the drawer adapter's login check every time the activity returns to the front,
        // for example after MemberActivity closes.
        drawerFragment.getmDrawerAdapter().checkLogin();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", rootTitle);
    }

    /**
     * Opens the screen a key names as the only body screen: the keys of MainActivity.goMain2 and
     * the drawer row titles.
     */
    private void showScreen(String type, String data) {
        // The title defaults to the key itself, which suits drawer rows whose key is their row
        // title. Only the English keys set their own title, e.g. "News" shows 最新消息 while "好禮兌換"
        // shows 好禮兌換.
        Fragment fragment;
        String title = type;
        switch (type) {
            case "HomeDetail":
                fragment = HomeDetailFragment.newInstance(data);
                title = "最新消息";
                break;
            case "News":
                fragment = NewsFragment.newInstance();
                title = "最新消息";
                break;
            case "Content":
                fragment = ContentFragment.newInstance();
                title = "展區內容";
                break;
            case "Traffic":
                fragment = TrafficFragment.newInstance();
                title = "交通資訊";
                break;
            case "濱海植物園小故事":
                fragment = StoryFragment.newInstance();
                break;
            case "會員推薦":
                fragment = RecommendFragment.newInstance();
                break;
            case "熱門景點x觀光旅遊":
                fragment = PopularFragment.newInstance();
                break;
            case "好禮兌換":
                fragment = GiftFragment.newInstance();
                break;
            case "關於桃園市政府":
                fragment = AboutFragment.newInstance();
                break;
            case "QR code掃描":
                fragment = QRCodeFragment.newInstance();
                break;
            case "智慧客服":
                fragment = ChatFragment.newInstance();
                break;
            // An unknown key opens nothing and leaves the title as it was.
            default:
                return;
        }
        // noBackStack true makes this the root screen, so back from it finishes the activity
        // instead of popping.
        changeBodyFragment(fragment, title, true);
    }

    /**
     * Adds over the current body, leaving the screen beneath in place. With noBackStack false,
     * back removes it and the listener restores the title beneath.
     */
    public void addBodyFragment(Fragment fragment, String title, boolean noBackStack) {
        showBody(bodyTransaction().add(R.id.content_frame, fragment), title, noBackStack);
    }

    public void changeBodyFragment(Fragment fragment, String title, boolean noBackStack) {
        showBody(bodyTransaction().replace(R.id.content_frame, fragment), title, noBackStack);
    }

    /**
     * The last two animations play on pop, so going back slides the opposite way.
     */
    private FragmentTransaction bodyTransaction() {
        return getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Root screens set rootTitle, which is shown once the stack empties. Pushed screens store
     * their title as the entry name, which showTopTitle reads after a pop.
     */
    private void showBody(FragmentTransaction transaction, String title, boolean noBackStack) {
        if (noBackStack) {
            rootTitle = title;
        } else {
            transaction.addToBackStack(title);
        }
        transaction.commit();
        // Needed here because a root commit adds no back-stack entry and so never triggers the
        // listener.
        setTitle(title);
    }

    private void showTopTitle() {
        FragmentManager fm = getSupportFragmentManager();
        int count = fm.getBackStackEntryCount();
        // Example: root "展區內容" with one pushed entry named "Notice" gives count 1 and shows
        // "Notice". After the pop the count is 0 and "展區內容" is shown.
        setTitle(count > 0 ? fm.getBackStackEntryAt(count - 1).getName() : rootTitle);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // _Title must already be found before the first call; onCreate finds it before showScreen
        // or showTopTitle can run.
        _Title.setText(title);
    }

    public void showWeb(String url) {
        // Hands the URL to whichever app handles ACTION_VIEW for it; this activity stays
        // underneath.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void onDrawerBasicItemSelected(View view, int click_type, String title) {
        // Home closes this activity, returning to the one that opened it.
        if (click_type == NavigationDrawerAdapter.HOME_CLICK) {
            finishToHome();
        } else if (!MainActivity.openDrawerRow(this, click_type, drawerFragment)) {
            // Pops every entry synchronously, so the new root does not sit under leftover pushed
            // screens with stale titles.
            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            showScreen(title, null);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the drawer, then pops one screen, and only with an empty stack
        // finishes.
        if (drawerFragment.isDrawerOpen()) {
            drawerFragment.closeDrawer();
        } else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finishToHome();
        }
    }

    private void finishToHome() {
        finish();
        // slide_none keeps the activity beneath still while this one slides out right, mirroring
        // the slide_in_right used when MainActivity.start opened it.
        overridePendingTransition(R.anim.slide_none, R.anim.slide_out_right);
    }
}
