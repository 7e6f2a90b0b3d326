package tw.org.taltalix.yongan.UI.Content;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tw.org.taltalix.yongan.R;

/**
 * Static page of visitor reminders, added on top of the content screen.
 */
public class NoticeFragment extends Fragment {

    public static NoticeFragment newInstance() {
        return new NoticeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notice, container, false);
    }
}
