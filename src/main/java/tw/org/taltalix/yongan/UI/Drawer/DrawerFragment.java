/*
 * Drawer panel that lists navigation rows from a NavigationDrawerAdapter and reports taps through
 * FragmentDrawerListener. Two fields are set only by setUp: the DrawerLayout and the container
 * view of this fragment. setUp must therefore run before any tap, isDrawerOpen or closeDrawer. A
 * listener must also be supplied through setDrawerListener before taps arrive. Each tap is
 * forwarded first and then the drawer is closed.
 */
package tw.org.taltalix.yongan.UI.Drawer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import jp.wasabeef.recyclerview.animators.LandingAnimator;

import tw.org.taltalix.yongan.Main2Activity;
import tw.org.taltalix.yongan.R;

public class DrawerFragment extends Fragment {
    private RecyclerView _NavigationView;
    private ImageView _Chat;
    private RelativeLayout _Background;

    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Set to true only when the host is Main2Activity; it is passed to the adapter so rows are
     * built left-aligned.
     */
    private Boolean Left = false;

    private View containerView;
    private FragmentDrawerListener drawerListener;
    private DrawerLayout mDrawerLayout;

    private NavigationDrawerAdapter mDrawerAdapter;


    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    public static DrawerFragment newInstance() {
        DrawerFragment fragment = new DrawerFragment();
        return fragment;
    }

    public DrawerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_drawer, container, false);

        if (getActivity() instanceof Main2Activity) {
            Left = true;
        }

        _NavigationView = (RecyclerView) layout.findViewById(R.id.drawerList);
        mDrawerAdapter = new NavigationDrawerAdapter(Left);


        // List taps are forwarded with the adapter's click code and row title; the drawer closes
        // after the host has handled the selection.
        mDrawerAdapter.setNavAdapterListener(new NavigationDrawerAdapter.NavAdapterListener() {
            @Override
            public void onBasicClick(View v, int click_type, String title) {
                drawerListener.onDrawerBasicItemSelected(v, click_type, title);
                mDrawerLayout.closeDrawer(containerView);
            }
        });
        _NavigationView.setItemAnimator(new LandingAnimator());
        _NavigationView.setAdapter(mDrawerAdapter);
        _NavigationView.setLayoutManager(new LinearLayoutManager(getActivity()));
        _Chat = (ImageView) layout.findViewById(R.id.menu_chat);
        _Chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat icon lies outside the list but reuses the same callback, sending
                // CHAT_CLICK and a fixed title, so the host handles it like a list row.
                drawerListener.onDrawerBasicItemSelected(v, NavigationDrawerAdapter.CHAT_CLICK, "智慧客服");
                mDrawerLayout.closeDrawer(containerView);
            }
        });
        return layout;
    }


    /**
     * fragmentId is the id of the activity view that holds this fragment. That view is what
     * closeDrawer and isDrawerOpen act on, so it must be a drawer child of drawerLayout.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        // No toolbar is passed to the toggle, and the drawer callbacks only call through to the
        // base class.
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, null, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);

            }

            @Override
            public boolean onOptionsItemSelected(MenuItem item) {
                return false;
            }
        };
        // This sets the single drawer listener slot and replaces any listener set earlier.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // syncState is posted so it runs after the current setup work is done and the drawer's
        // open or closed state has settled.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
    }

    public DrawerLayout getmDrawerLayout() {
        return mDrawerLayout;
    }

    public Boolean isDrawerOpen() {
        return mDrawerLayout.isDrawerOpen(containerView);
    }

    public void closeDrawer() {
        mDrawerLayout.closeDrawer(containerView);
    }

    public NavigationDrawerAdapter getmDrawerAdapter() {
        return mDrawerAdapter;
    }

    public interface FragmentDrawerListener {
        void onDrawerBasicItemSelected(View view, int click_type, String title);
    }

}
