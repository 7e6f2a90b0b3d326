/*
 * Displays one home item in detail. newInstance stores the item as a JSON string in the arguments,
 * and onCreate turns it back into a RowsData with Gson. onCreateView fills in the title, the
 * formatted date and the HTML body, and loads the item's image list into a paged viewer with a dot
 * indicator. The share button saves the share area as an image and then opens a system chooser for
 * the share intent that the application builds.
 */
package tw.org.taltalix.yongan.UI.Home;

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

import me.relex.circleindicator.CircleIndicator;

import tw.org.taltalix.yongan.AnalyticsApplication;
import tw.org.taltalix.yongan.Model.Gson.HomeObj;
import tw.org.taltalix.yongan.R;
import tw.org.taltalix.yongan.UI.Popular.PicPagerAdapter;

public class HomeDetailFragment extends Fragment {

    //传data
    private String dataString;        //傳資料
    private Gson myGson = new Gson();
    private HomeObj.RowsData data;

    //图片区
    private TextView _Title, _Time, _Content;
    private ViewPager _ViewPager;     //顯示圖片
    private CircleIndicator _Indicator;
    private ImageLoader imageLoader = AnalyticsApplication.getInstance().getImageLoader();
    private PicPagerAdapter mPicPagerAdapter;

    private ImageView _BtnShare;
    private LinearLayout _ShareView;



    /**
     * The JSON string must be a serialized HomeObj.RowsData. Keeping it in the arguments bundle
     * lets it survive fragment re-creation.
     */
    public static HomeDetailFragment newInstance(String dataString) {

        HomeDetailFragment fragment = new HomeDetailFragment();
        Bundle args = new Bundle();
        args.putString("data", dataString);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            dataString = getArguments().getString("data");
            // data stays null when no arguments were set, and onCreateView reads it without a
            // check, so the fragment must be created through newInstance.
            data = myGson.fromJson(dataString, HomeObj.RowsData.class);
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_detail, container, false);


        _Title = (TextView) view.findViewById(R.id.news_title);
        _Time = (TextView) view.findViewById(R.id.news_time);
        _Content = (TextView) view.findViewById(R.id.news_content);
        _BtnShare = (ImageView) view.findViewById(R.id.btn_share);
        _ShareView = (LinearLayout) view.findViewById(R.id.share_view);

        _Title.setText(data.getSubject());
        // The body first passes through the application's replacer, and Html.fromHtml then turns
        // the markup into styled text.
        String contentString = AnalyticsApplication.getInstance().replacer(data.getContentsDesc());
        _Content.setText(Html.fromHtml(contentString));
        //讓內文連結可點擊
        _Content.setMovementMethod(LinkMovementMethod.getInstance());
        //連結文字顏色
        _Content.setLinkTextColor(ContextCompat.getColor(getContext(), R.color.color_link_text));

        _Time.setText(AnalyticsApplication.getInstance().dateToString(data.getGraphicDate()));
        _ViewPager=(ViewPager) view.findViewById(R.id.pic_viewpager);
        _Indicator = (CircleIndicator) view.findViewById(R.id.indicator);
        // The child fragment manager is used because the picture pages are nested inside this
        // fragment.
        mPicPagerAdapter = new PicPagerAdapter(getChildFragmentManager());

        // The image list is handed to the adapter before the adapter is attached to the pager.
        mPicPagerAdapter.setData(data.getContentsGraphic());


        _ViewPager.setAdapter(mPicPagerAdapter);
        _Indicator.setViewPager(_ViewPager);

        _BtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //呼叫儲存圖片
                AnalyticsApplication.getInstance().viewSaveToImage(_ShareView);
                //呼叫分享,並與activity連結
                Intent shareIntent;

                // The view is saved first and the share intent is fetched second. The chooser
                // wraps that intent so the user can pick the target app.
                shareIntent = AnalyticsApplication.getInstance().getShareIntent(getContext());
                getActivity().startActivity(Intent.createChooser(shareIntent,"分享"));
            }
        });

        return view;
    }
}
