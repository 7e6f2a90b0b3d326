/*
 * Shows the bingo instructions with a start button. The button opens a new BingoTableFragment on
 * top of this screen through the hosting BingoGameActivity, with a back-stack entry.
 */
package tw.org.taltalix.yongan.UI.Bingo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import tw.org.taltalix.yongan.R;

public class BingoDescriptionFragment extends Fragment {

    private Button _Btn_start;

    public BingoDescriptionFragment() {
        // Required empty public constructor
    }

    public static BingoDescriptionFragment newInstance(String arg) {
        BingoDescriptionFragment fragment = new BingoDescriptionFragment();
        Bundle args = new Bundle();
        args.putString("data", arg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_bingo_description, container, false);
        _Btn_start = view.findViewById(R.id.btn_start);
        _Btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BingoTableFragment obj = BingoTableFragment.newInstance("");

                // The cast requires the host to be BingoGameActivity; with any other host it
                // throws ClassCastException.
                BingoGameActivity parentActivity = (BingoGameActivity) getActivity();
                // Passing false keeps a back-stack entry, so the activity's pop methods can return
                // to this screen.
                parentActivity.addBodyFragment(obj, "", false);
            }
        });

        return view;
    }

}
