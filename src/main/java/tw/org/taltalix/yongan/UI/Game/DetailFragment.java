/*
 * Shows the detail page for one collected item. newInstance stores the item and animal JSON
 * strings as arguments, onCreate parses them, and onCreateView fills a picture pager, a title,
 * HTML text with clickable links and a share button. The share area's background depends on
 * whether the item is a plant, and the back link closes the hosting activity.
 */
package tw.org.taltalix.yongan.UI.Game;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import me.relex.circleindicator.CircleIndicator;

import tw.org.taltalix.yongan.AnalyticsApplication;
import tw.org.taltalix.yongan.Model.Gson.CollectionObj;
import tw.org.taltalix.yongan.Model.Gson.MyBookObj;
import tw.org.taltalix.yongan.R;
import tw.org.taltalix.yongan.UI.Popular.PicPagerAdapter;

public class DetailFragment extends Fragment {
    private Gson myGson = new Gson();
    private LinearLayout _Bg;
    private ViewPager _ViewPager;
    private CircleIndicator _Indicator;
    private TextView _Title, _Text, _Back;
    private ImageView _BtnShare;
    private LinearLayout _ShareView;
    private PicPagerAdapter mPicPagerAdapter;

    private CollectionObj.CollectsObj obj;
    private String stringAnimal, stringData;
    private MyBookObj.AnimalObj animalObj;


    public DetailFragment() { }

    /**
     * stringData holds the collect JSON and animalData holds the animal JSON. The bundle keys must
     * match the ones read in onCreate.
     */
    public static DetailFragment newInstance(String stringData, String animalData) {
        DetailFragment fragment = new DetailFragment();
        Bundle args = new Bundle();
        args.putString("data", stringData);
        args.putString("animalData", animalData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, obj and animalObj stay null and onCreateView would fail on them, so
        // the fragment has to be built through newInstance.
        if (getArguments() != null) {
            stringData = getArguments().getString("data");
            stringAnimal = getArguments().getString("animalData");

            obj = myGson.fromJson(stringData, CollectionObj.CollectsObj.class);
            animalObj = myGson.fromJson(stringAnimal, MyBookObj.AnimalObj.class);

            Log.e("amnimalonj", stringAnimal);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_detail, container, false);

        _Back = (TextView) v.findViewById(R.id.animal_back);
        _Title = (TextView) v.findViewById(R.id.title);
        _Text = (TextView) v.findViewById(R.id.text);
        _BtnShare = (ImageView) v.findViewById(R.id.btn_share);
        _ShareView = (LinearLayout) v.findViewById(R.id.share_view);
        _Bg = (LinearLayout) v.findViewById(R.id.bg);

        // Uses the same plant test as CameraActivity: an image name containing "earth" or "wood".
        if (animalObj.getImage().contains("earth") || animalObj.getImage().contains("wood")) { // 植物類用共通圖
            _ShareView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_plant_color));
        } else {
            _ShareView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_animal));
        }

        _BtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The share area is saved as an image first, and then the application builds a
                    // share intent for it. Any exception here is only logged.
                    AnalyticsApplication.getInstance().viewSaveToImage(_ShareView);
                    Intent intent = AnalyticsApplication.getInstance().getShareIntent(getContext());
                    startActivity(Intent.createChooser(intent,"分享"));

                } catch (Exception e) {
                    Log.e("share", e.toString() + "??");
                }
            }
        });


        _Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the whole activity rather than popping the fragment; CameraActivity
                // adds the fragment without a back stack entry.
                getActivity().finish();
            }
        });

        _ViewPager = (ViewPager) v.findViewById(R.id.pic_viewpager);
        _Indicator = (CircleIndicator) v.findViewById(R.id.indicator);


        // The child fragment manager is used because the pager's pages are fragments nested inside
        // this one.
        mPicPagerAdapter = new PicPagerAdapter(getChildFragmentManager());
        mPicPagerAdapter.setData(obj.getContentGraphic());
        _ViewPager.setAdapter(mPicPagerAdapter);

        // Set after the adapter so the indicator can read the page count.
        _Indicator.setViewPager(_ViewPager);


        _Title.setText(obj.getSubject());

        // 內容處理 //
        String result = AnalyticsApplication.getInstance().replacer(obj.getContentsDesc());
        // The description goes through the application's replacer before HTML parsing. The text
        // view is then given LinkMovementMethod so that its links respond to taps.
        _Text.setText(Html.fromHtml(result));       // html >> string

        // html中加入超連結
        _Text.setMovementMethod(LinkMovementMethod.getInstance());
        _Text.setLinkTextColor(ContextCompat.getColor(getContext(), R.color.color_link_text));

        return v;
    }
}
