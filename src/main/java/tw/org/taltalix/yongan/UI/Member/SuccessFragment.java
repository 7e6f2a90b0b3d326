package tw.org.taltalix.yongan.UI.Member;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import tw.org.taltalix.yongan.R;

/**
 * Shown once registration and the automatic login have succeeded. Its button closes the member
 * screens, since terms and register are still on the back stack below it.
 */
public class SuccessFragment extends Fragment {

    private Button _Finish;

    public static SuccessFragment newInstance() {
        return new SuccessFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_success, container, false);

        _Finish = (Button) view.findViewById(R.id.btn_finish);
        _Finish.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        return view;
    }
}
