/*
 * Hosts the bingo game's fragments in one content frame, stacking each new screen on top with add
 * rather than replace. Child fragments call back into this activity to push screens and to pop
 * them. After a pop, the fragment left on top is told to refresh or to check for a line, if it is
 * a BingoTableFragment. The system back button is swallowed and only logged, so screens leave only
 * through these methods or when the activity finishes.
 */
package tw.org.taltalix.yongan.UI.Bingo;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import tw.org.taltalix.yongan.Model.myLog;
import tw.org.taltalix.yongan.R;

public class BingoGameActivity extends AppCompatActivity {

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bingo_game);
        context = this;
        // A recreated screen gets its fragments back from the saved state.
        if (savedInstanceState == null) {
            init();
        }
    }

    private void init() {
        FragmentManager mFragmentManager = getSupportFragmentManager();


        BingoTableFragment obj = BingoTableFragment.newInstance("Bingo");
        // Even the first table goes on the back stack, so a pop can remove it and leave the frame
        // empty.
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        // add fragment start
        mFragmentTransaction.addToBackStack(null);
        mFragmentTransaction.add(R.id.content_frame, obj);
        mFragmentTransaction.commit();

    }//init() end

    public void popupFragment() {
        // popBackStackImmediate runs the pop at once, so the next screen is already on top when
        // this method returns.
        getSupportFragmentManager().popBackStackImmediate();
    }

    public void popupFragmentAndRefresh() {
        FragmentManager mFragmentManager = getSupportFragmentManager();

        mFragmentManager.popBackStackImmediate();
        // findFragmentById returns the most recently added fragment still in the frame, which
        // after the pop is the screen underneath.
        Fragment fragment = mFragmentManager.findFragmentById(R.id.content_frame);
        if( fragment instanceof BingoTableFragment ) {
            ((BingoTableFragment)fragment).RefreshBingoTableObjs();
        }
    }

    /**
     * With noBackStack true the fragment is added without a back-stack entry, so the pop methods here
     * cannot remove it.
     */
    public void addBodyFragment(Fragment fragment, String str, boolean noBackStack) {
        FragmentManager mFragmentManager = getSupportFragmentManager();

        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        // add fragment start
        if (!noBackStack) {
            mFragmentTransaction.addToBackStack(null);
        }
        mFragmentTransaction.add(R.id.content_frame, fragment);
        mFragmentTransaction.commit();
    }//end of addBodyFragment


    public void PopUpFragmentAndCheckLine() {
        FragmentManager mFragmentManager = getSupportFragmentManager();

        mFragmentManager.popBackStackImmediate();
        Fragment fragment = mFragmentManager.findFragmentById(R.id.content_frame);
        if( fragment instanceof BingoTableFragment ) {
            ((BingoTableFragment)fragment).CheckIfLine();
        }


    }



    @Override
    public void onBackPressed() {
        myLog.showLog("我就是不要動", "不要退");
    }
}
