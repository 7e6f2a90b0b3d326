/*
 * Shows one full-screen image picked by drawable name, with a back button that pops the screen.
 * The name travels in the fragment arguments, is read in `onCreate` and is resolved to a resource
 * in `onCreateView`.
 */
package tw.org.taltalix.yongan.UI.Game.Book;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import tw.org.taltalix.yongan.R;

public class CardFragment extends Fragment {
    private String fileName;

    private ImageView _Img;
    private ImageView _Back;

    public CardFragment() {
        // Required empty public constructor
    }

    /**
     * Putting the name in the arguments bundle lets it survive the fragment being recreated by the
     * system.
     */
    public static CardFragment newInstance(String fileName) {
        CardFragment fragment = new CardFragment();
        Bundle args = new Bundle();
        args.putString("fileName", fileName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments `fileName` stays null.
        if (getArguments() != null) {
            fileName = getArguments().getString("fileName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card, container, false);


        _Img = view.findViewById(R.id.img);
        _Back = view.findViewById(R.id.rank_cancel);

        // Looks up a drawable by name in this app's package; `getIdentifier` returns 0 when no
        // drawable has that name.
        int id = getResources().getIdentifier(fileName, "drawable", getContext().getPackageName());

        _Img.setImageResource(id);


        _Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        return view;
    }
}
