/*
 * Detail screen for one travel row. The row arrives as a JSON string in the fragment arguments and
 * is parsed in onCreate; onCreateView then fills the name, the address, the HTML description and
 * the picture pager. Tapping the address may open a map app through a geo: URI, and the share
 * button captures the share view before opening a share chooser. Create it through newInstance,
 * because onCreateView reads the parsed row without checking it.
 */
package tw.org.taltalix.yongan.UI.Popular;

import android.content.Intent;
import android.net.Uri;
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

import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;

import me.relex.circleindicator.CircleIndicator;

import tw.org.taltalix.yongan.AnalyticsApplication;
import tw.org.taltalix.yongan.Model.Gson.TravelObj;
import tw.org.taltalix.yongan.R;

public class PopularDetailFragment extends Fragment  {
    private String stringData;
    private TravelObj.RowsData data;
    private TextView _Address, _Content;
    private TextView _Name;
    private ViewPager _ViewPager;
    private CircleIndicator _Indicator;
    private PicPagerAdapter mPicPagerAdapter;
    private ImageView _BtnShare;
    private LinearLayout _ShareView;


    private ImageLoader imageLoader;
    private Gson myGson;
    public PopularDetailFragment() {
        imageLoader = AnalyticsApplication.getInstance().getImageLoader();
        myGson = new Gson();
    }
    /**
     * The row travels as JSON in the arguments Bundle, which the system keeps when it recreates
     * the fragment.
     */
    public static PopularDetailFragment newInstance(String s) {
        PopularDetailFragment fragment = new PopularDetailFragment();
        Bundle args = new Bundle();
        args.putString("data", s);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            stringData = getArguments().getString("data");
            // Gson maps the JSON back onto RowsData; without arguments, data stays null.
            data = myGson.fromJson(stringData, TravelObj.RowsData.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_popular_detail, container, false);
        // All views come from fragment_popular_detail, and data must already be parsed because its
        // fields are read right below.
        _Name = (TextView) view.findViewById(R.id.place_name);
        _Address = (TextView) view.findViewById(R.id.place_address);
        _Content = (TextView) view.findViewById(R.id.place_content);
        _BtnShare = (ImageView)view.findViewById(R.id.btn_share);
        _ShareView = (LinearLayout)view.findViewById(R.id.share_view);

        _Name.setText(data.getSubject());


        // The description goes through the application's replacer before Html.fromHtml turns it
        // into styled text, and LinkMovementMethod makes the links in it tappable.
        String mohtml = AnalyticsApplication.getInstance().replacer(data.getContentsDesc());
        _Content.setText(Html.fromHtml(mohtml));
        _Content.setMovementMethod(LinkMovementMethod.getInstance());
        _Content.setLinkTextColor(ContextCompat.getColor(getContext(),R.color.color_link_text));
        _Content.setMovementMethod(LinkMovementMethod.getInstance());
        _Content.setLinkTextColor(ContextCompat.getColor(getContext(),R.color.color_link_text));


        _Address.setText(data.getAddress());
        _Address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an address containing a comma opens a map. It becomes the coordinate part
                // of a geo: URI, with the encoded subject as the query. Tapping any other address does
                // nothing.
                if(data.getAddress().contains(",")){
                    // For address "25.03,121.56" and subject "Park", this builds
                    // "geo:25.03,121.56?q=Park"; the subject is URI-encoded so spaces and other
                    // characters stay inside the query.
                    String map = "geo:"+data.getAddress()+"?q="+Uri.encode(data.getSubject());
                    Uri gmmIntentUri = Uri.parse(map);
                    Log.e("qqqqqqq",map);
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    startActivity(mapIntent);
                }
            }
        });

        _ViewPager = (ViewPager) view.findViewById(R.id.pic_viewpager);
        _Indicator = (CircleIndicator) view.findViewById(R.id.indicator);

        mPicPagerAdapter = new PicPagerAdapter(getChildFragmentManager());
        // An empty picture list becomes one page with an empty path inside
        // PicPagerAdapter.setData.
        mPicPagerAdapter.setData(data.getContentsGraphic());
        _ViewPager.setAdapter(mPicPagerAdapter);
        _Indicator.setViewPager(_ViewPager);
        _BtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share view is captured first; only then is the share intent built and shown
                // through a chooser.
                AnalyticsApplication.getInstance().viewSaveToImage(_ShareView);
                Intent intent=AnalyticsApplication.getInstance().getShareIntent(getContext());
                getActivity().startActivity(Intent.createChooser(intent,"分享"));
            }
        });

        return view;
    }


}
