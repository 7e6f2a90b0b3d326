/*
 * Shows one animal's detail page in the bingo game: a swipeable picture pager with a dot
 * indicator, a title and an HTML description, all taken from the animalData JSON argument.
 * onCreate parses both JSON arguments with Gson, and onCreateView fills the views from the parsed
 * animal object. The arguments must therefore be set through newInstance before the view is built.
 * The back button pops this fragment and asks the table underneath to check for a completed line.
 */
package tw.org.taltalix.yongan.UI.Bingo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import me.relex.circleindicator.CircleIndicator;

import tw.org.taltalix.yongan.AnalyticsApplication;
import tw.org.taltalix.yongan.Model.Gson.BingoTodayNumberObj;
import tw.org.taltalix.yongan.Model.Gson.CollectionObj;
import tw.org.taltalix.yongan.R;
import tw.org.taltalix.yongan.UI.Popular.PicPagerAdapter;

public class BingoDetailFragment extends Fragment {

    private LinearLayout _ShareView;
    private LinearLayout _Bg;
    private ViewPager _ViewPager;
    private ImageView _BtnShare;
    private TextView _Title;
    private TextView _Text;
    private TextView _Back;
    private CircleIndicator _Indicator;
    private Gson myGson = new Gson();
    private String stringData;
    private String stringAnimal;
    private PicPagerAdapter mPicPagerAdapter;
    private CollectionObj.CollectsObj obj;
    private BingoTodayNumberObj animalObj;

    public BingoDetailFragment() {
        // Required empty public constructor
    }

    public static BingoDetailFragment newInstance(String data, String animalData) {
        BingoDetailFragment fragment = new BingoDetailFragment();
        Bundle args = new Bundle();
        args.putString("data", data);
        args.putString("animalData", animalData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            stringData = getArguments().getString("data");
            stringAnimal = getArguments().getString("animalData");
            // obj is parsed from the data argument, but the views below are filled only from
            // animalObj.
            obj = myGson.fromJson(stringData, CollectionObj.CollectsObj.class);
            animalObj = myGson.fromJson(stringAnimal, BingoTodayNumberObj.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_bingo_detail, container, false);
        _Back = view.findViewById(R.id.animal_back);
        _Title = view.findViewById(R.id.title);
        _Text = view.findViewById(R.id.text);
        _BtnShare = view.findViewById(R.id.btn_share);
        _BtnShare.setVisibility(View.GONE);
        _ShareView = view.findViewById(R.id.share_view);
        _Bg = view.findViewById(R.id.bg);

        _Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity does both the pop and the line check; it calls CheckIfLine on the
                // BingoTableFragment that becomes visible.
                BingoGameActivity parentActivity = (BingoGameActivity) getActivity();
                parentActivity.PopUpFragmentAndCheckLine();
            }
        });

        _ViewPager = view.findViewById(R.id.pic_viewpager);
        _Indicator = view.findViewById(R.id.indicator);

        mPicPagerAdapter = new PicPagerAdapter(getChildFragmentManager());
        // Requires a non-null animalData argument, because Gson returns null for a null string and
        // the calls below would then throw.
        mPicPagerAdapter.setData(animalObj.getContentGraphic());

        _ViewPager.setAdapter(mPicPagerAdapter);
        _Indicator.setViewPager(_ViewPager);

        _Title.setText(animalObj.getSubject());
        // The description passes through the application's replacer before Html.fromHtml renders
        // its markup as styled text.
        String str = AnalyticsApplication.getInstance().replacer(animalObj.getContentDesc());
        _Text.setText(Html.fromHtml(str));

        return view;

    }
}
