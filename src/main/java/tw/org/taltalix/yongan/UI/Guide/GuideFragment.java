package tw.org.taltalix.yongan.UI.Guide;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import tw.org.taltalix.yongan.R;

/**
 * One guide page: picture 0-3 of the app guide or 4-7 of the game guide.
 */
public class GuideFragment extends Fragment {

    private ImageView _Img;
    private int index;
    private Integer[] guide = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3, R.drawable.guide_4,
            R.drawable.guide_5, R.drawable.guide_6, R.drawable.guide_7, R.drawable.guide_8};

    public static GuideFragment newInstance() {
        return new GuideFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide, container, false);
        _Img = (ImageView) view.findViewById(R.id.guide_img);
        _Img.setImageResource(guide[index]);
        return view;
    }

    /**
     * May come before or after onCreateView: a restored page has its view before its index.
     */
    public void setIndex(Integer index) {
        this.index = index;
        if (_Img != null) {
            _Img.setImageResource(guide[index]);
        }
    }
}
