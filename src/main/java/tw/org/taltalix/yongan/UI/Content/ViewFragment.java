/*
 * Fragment that shows one content item: a title, a date, an HTML description and a swipeable
 * picture pager with a dot indicator. The item travels as a JSON string in the fragment arguments.
 * newInstance stores that string, onCreate parses it into a RowsData, and onCreateView binds the
 * parsed fields to views. The share button renders the share area to an image and opens a system
 * chooser.
 */
package tw.org.taltalix.yongan.UI.Content;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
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
import tw.org.taltalix.yongan.Model.Gson.ContentObj;
import tw.org.taltalix.yongan.R;
import tw.org.taltalix.yongan.UI.Popular.PicPagerAdapter;

public class ViewFragment extends Fragment {

    private ContentObj.RowsData data;

    private TextView _Title;
    private TextView _Time;
    private TextView _Content;
    private ImageView _BtnShare;
    private LinearLayout _ShareView;

    private ViewPager _ViewPager;
    private CircleIndicator _Indicator;

    private String stringData;
    private PicPagerAdapter mPicPagerAdapter;
    private Gson myGson = new Gson();

    /**
     * Passing the item as a JSON string keeps the arguments Bundle to plain types, and the
     * fragment system restores it after recreation.
     */
    public static ViewFragment newInstance(String data) {
        ViewFragment viewFragment = new ViewFragment();
        Bundle args = new Bundle();
        args.putString("data", data);
        viewFragment.setArguments(args);
        return viewFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            stringData = getArguments().getString("data");
            // The raw string is also kept in stringData. newInstance always sets arguments, so
            // instances built through it reach this parse.
            data = myGson.fromJson(stringData, ContentObj.RowsData.class);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view, container, false);

        Log.e("qqqqqqq", stringData);
        _Title = (TextView) view.findViewById(R.id.news_title);
        _Time = (TextView) view.findViewById(R.id.news_time);
        _Content = (TextView) view.findViewById(R.id.news_content);
        _BtnShare = (ImageView) view.findViewById(R.id.btn_share);
        _ShareView = (LinearLayout) view.findViewById(R.id.share_view);
        _ViewPager = (ViewPager) view.findViewById(R.id.pic_viewpager);
        _Indicator = (CircleIndicator) view.findViewById(R.id.indicator);

        // The child fragment manager is used because the picture pages are fragments nested inside
        // this one.
        mPicPagerAdapter = new PicPagerAdapter(getChildFragmentManager());
        mPicPagerAdapter.setData(data.getContentsGraphic());
        _ViewPager.setAdapter(mPicPagerAdapter);
        // The indicator is bound after the adapter is attached, so it can read the page count from
        // the pager.
        _Indicator.setViewPager(_ViewPager);


        _Title.setText(data.getSubject());
        // With a null description the content view keeps whatever text the layout gives it.
        if (data.getContentsDesc() != null) {
            // The first pass turns escaped entities such as &lt;b&gt; into literal tags. The
            // second pass renders those tags as styling.
            _Content.setText(Html.fromHtml(data.getContentsDesc()));
            // The second pass parses the already-unescaped text, so a value like
            // &lt;b&gt;x&lt;/b&gt; ends up as bold x rather than visible tags.
            _Content.setText(Html.fromHtml(_Content.getText().toString()));
        }
        // Date formatting is handed to the application singleton.
        _Time.setText(AnalyticsApplication.getInstance().dateToString(data.getGraphicDate()));
        _BtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The share area is saved as an image before the share intent is built, so the
                // chooser is opened only after the save call returns.
                AnalyticsApplication.getInstance().viewSaveToImage(_ShareView);
                Intent shareIntent = AnalyticsApplication.getInstance().getShareIntent(getContext());
                getActivity().startActivity(Intent.createChooser(shareIntent, "分享"));
            }

        });
        return view;
    }
}
