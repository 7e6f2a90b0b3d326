/*
 * Inflates the picture book's help layout and passes a tap on its close image to the hosting
 * activity's back handling, so closing this screen takes the same path as the device back button.
 */
package tw.org.taltalix.yongan.UI.Game.Book;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import tw.org.taltalix.yongan.R;

/**
 * Help screen for the picture book, opened from the question icon. It only offers a close button.
 */
public class BookQuestionFragment extends Fragment {

    private ImageView _Cancel;

    public static BookQuestionFragment newInstance() {
        return new BookQuestionFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_book_question, container, false);

        _Cancel = (ImageView) v.findViewById(R.id.rank_cancel);
        _Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegating to onBackPressed leaves the activity to decide what closing means.
                getActivity().onBackPressed();
            }
        });


        return v;
    }
}
