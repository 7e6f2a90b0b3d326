/*
 * Fragment with no arguments or state that only inflates its layout.
 */
package tw.org.taltalix.yongan.UI.Gift;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tw.org.taltalix.yongan.R;

/**
 * Static page explaining how gifts are exchanged.
 */
public class GiftInfoFragment extends Fragment {

    /**
     * Factory with no arguments, so the system can also recreate the fragment through its default
     * constructor.
     */
    public static GiftInfoFragment newInstance() {
        return new GiftInfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_gift_info, container, false);
    }
}
