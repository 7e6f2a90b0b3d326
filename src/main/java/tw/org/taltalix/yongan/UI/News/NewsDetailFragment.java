/*
 * Shows one news or story row in full: a picture pager with a dot indicator, a title, a date and
 * body text, plus a button that shares a capture of part of the screen. The row arrives as JSON in
 * the arguments set by newInstance, is parsed in onCreate and is drawn in onCreateView.
 * onCreateView picks its fields according to which picture source the row has.
 */
package tw.org.taltalix.yongan.UI.News;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import tw.org.taltalix.yongan.AnalyticsApplication;
import tw.org.taltalix.yongan.Model.Gson.NewsObj;
import tw.org.taltalix.yongan.R;
import tw.org.taltalix.yongan.UI.Popular.PicPagerAdapter;

public class NewsDetailFragment extends Fragment {
    private TextView _Title,_Time,_Content;
    private ViewPager _ViewPager;
    private CircleIndicator _Indicator;
    private PicPagerAdapter mPicPagerAdapter;
    private ImageLoader imageLoader= AnalyticsApplication.getInstance().getImageLoader();
    /**
     * Built in the constructor because onCreate parses the arguments with it.
     */
    private Gson myGson;
    private NewsObj.RowsData data;
    private String stringData;
    /**
     * Any non-empty value hides the date; NewsFragment passes an empty string, so its details show
     * the date.
     */
    private String from = "";
    private ImageView _BtnShare;
    private LinearLayout _ShareView;
    public NewsDetailFragment() {
        // Required empty public constructor
        myGson=new Gson();
    }

    /**
     * This is what fills the arguments; without them data stays null and onCreateView fails on its
     * first use of data.
     */
    public static NewsDetailFragment newInstance(String data,String from) {
        NewsDetailFragment fragment = new NewsDetailFragment();
        Bundle args = new Bundle();
        args.putString("data", data);
        args.putString("from", from);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            stringData = getArguments().getString("data");
            // Restores the row that NewsFragment serialized with Gson.toJson, so both sides must
            // agree on the RowsData shape.
            data=myGson.fromJson(stringData,NewsObj.RowsData.class);
            from = getArguments().getString("from");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =inflater.inflate(R.layout.fragment_news_detail, container, false);
        _Title= (TextView)view.findViewById(R.id.news_title);
        _Time= (TextView)view.findViewById(R.id.news_time);
        _Content= (TextView)view.findViewById(R.id.news_content);
        _BtnShare = (ImageView)view.findViewById(R.id.btn_share);
        _ShareView = (LinearLayout)view.findViewById(R.id.share_view);

        if(!from.equals("")) {
            _Time.setVisibility(View.GONE);
        }

        _ViewPager= (ViewPager)view.findViewById(R.id.pic_viewpager);
        _Indicator= (CircleIndicator)view.findViewById(R.id.indicator) ;

        mPicPagerAdapter=new PicPagerAdapter(getChildFragmentManager());
        // A non-null graphic list marks a row built from the story-style fields: every picture
        // goes in the pager, and the body is HTML.
        if(data.getContentsGraphic()!=null) {
            mPicPagerAdapter.setData(data.getContentsGraphic());
            _ViewPager.setAdapter(mPicPagerAdapter);
            _Indicator.setViewPager(_ViewPager);

            _Title.setText(data.getSubject());
            // The text passes through replacer before Html.fromHtml; LinkMovementMethod then makes
            // the resulting links tappable, coloured with the link colour from resources.
            String tempstr = AnalyticsApplication.getInstance().replacer(data.getContentsDesc());
            _Content.setText(Html.fromHtml(tempstr));
            _Content.setMovementMethod(LinkMovementMethod.getInstance());
            _Content.setLinkTextColor(ContextCompat.getColor(getContext(),R.color.color_link_text));
            _Time.setText(AnalyticsApplication.getInstance().dateToString(data.getGraphicDate()));
        }else if(data.getNewsPicture()!=null){
            List<String> imgList = new ArrayList<>();
            imgList.add(data.getNewsPicture());
            mPicPagerAdapter.setData(imgList);
            _ViewPager.setAdapter(mPicPagerAdapter);
            _Indicator.setViewPager(_ViewPager);

            _Title.setText(data.getTitle());
            _Content.setText(data.getContents());
            _Time.setText(AnalyticsApplication.getInstance().dateToString(data.getCreateNewsDate()));
        }

        _BtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share view is captured before the share intent is built, and the chooser is
                // started from the host activity.
                AnalyticsApplication.getInstance().viewSaveToImage(_ShareView);
                Intent shareIntent = AnalyticsApplication.getInstance().getShareIntent(getContext());
                getActivity().startActivity(Intent.createChooser(shareIntent, "分享"));
            }
        });

        return view;
    }

}
