/*
 * Hosts the member screens in one content frame. It starts with the member info screen when the
 * launching intent carries an "isLogin" extra, and with the login screen otherwise. Further
 * screens are stacked through changeBodyFragment. Camera and storage permission results arrive
 * here and are passed to the topmost fragment when it is a MemberInfoFragment. The back key does
 * nothing; screens leave through onCancel.
 */
package tw.org.taltalix.yongan.UI.Member;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import tw.org.taltalix.yongan.R;
import tw.org.taltalix.yongan.UI.Login.LoginFragment;

public class MemberActivity extends AppCompatActivity {

    /**
     * These codes equal the ones MemberInfoFragment passes to requestPermissions, which is how
     * results are matched here.
     */
    private int REQUEST_CODE_ASK_CAMERA_PERMISSIONS = 987;
    private int REQUEST_CODE_ASK_STORAGE_PERMISSIONS = 988;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        Intent intent = getIntent();
        Fragment fragment;
        // Any non-null value, even an empty string, counts as logged in.
        if(intent.getStringExtra("isLogin") != null) {
            fragment = MemberInfoFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, fragment).commit();
        }else {
            fragment = LoginFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, fragment).commit();
        }
    }

    public void changeBodyFragment(Fragment fragment, Boolean noBackStack, Boolean slideUp) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if(slideUp){
            transaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_none, R.anim.slide_none, R.anim.slide_down);
        }else{
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        }
        // The fragment is added rather than replaced, so the screen below stays in the frame under
        // the new one.
        transaction.add(R.id.content_frame, fragment);
        // A screen kept off the back stack is not removed by onCancel's pop.
        if (!noBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults)
    {
        FragmentManager fm = getSupportFragmentManager();
        // The last fragment in the manager's list is treated as the one that asked; results for
        // any other fragment type are dropped.
        Fragment fragment = fm.getFragments().get(fm.getFragments().size()-1);
        if(fragment instanceof MemberInfoFragment){
            if (requestCode == REQUEST_CODE_ASK_CAMERA_PERMISSIONS) {
                // Only the first permission's result is checked. An empty array, as on an
                // interrupted request, does nothing.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ((MemberInfoFragment) fragment).openCameraIntent();
                }
            }else if (requestCode == REQUEST_CODE_ASK_STORAGE_PERMISSIONS) {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ((MemberInfoFragment) fragment).openFromGalleryIntent();
                }
            }
        }
    }

    //onCancel 取消Activity
    public void onCancel() {
        // With an empty back stack the activity closes, sliding out to the right. Otherwise the
        // newest stacked screen is popped through the default back handling.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            this.finish();
            overridePendingTransition(R.anim.slide_none, R.anim.slide_out_right);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Left empty so the hardware back key neither pops screens nor closes the activity.
     */
    @Override
    public void onBackPressed() {

    }

    public void goRegister(){
        // Each of these navigation helpers pushes its screen onto the back stack with the slide-up
        // animation.
        changeBodyFragment(RegisterFragment.newInstance(), false, true);
    }

    public void goTerms(){
        changeBodyFragment(TermsFragment.newInstance(), false, true);
    }

    public void goForgot(){
        changeBodyFragment(ForgotFragment.newInstance(), false, true);
    }

    public void goSuccess(){
        changeBodyFragment(SuccessFragment.newInstance(), false, true);
    }
}
