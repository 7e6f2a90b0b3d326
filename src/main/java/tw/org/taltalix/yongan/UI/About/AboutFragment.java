/*
 * Shows the about page: a title, a date, HTML body text with clickable links, and a swipeable
 * picture gallery with a page indicator. onCreateView inflates the layout and builds the Retrofit
 * service. It creates the AboutP presenter and shows a blocking loading dialog, then asks the
 * presenter for the data. The presenter answers through onAbout, which closes the dialog and
 * either fills the views or leaves the screen. The dialog and the presenter receive the same
 * subscription list. The share button renders part of the page into an image and opens a share
 * chooser.
 */
package tw.org.taltalix.yongan.UI.About;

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
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import rx.Subscription;

import tw.org.taltalix.yongan.AnalyticsApplication;
import tw.org.taltalix.yongan.Model.Gson.AboutObj;
import tw.org.taltalix.yongan.Model.LoadingDialog;
import tw.org.taltalix.yongan.Model.Retrofit.APIsBuilder;
import tw.org.taltalix.yongan.Model.Retrofit.APIsInterface;
import tw.org.taltalix.yongan.R;
import tw.org.taltalix.yongan.UI.About.VP.AboutI;
import tw.org.taltalix.yongan.UI.About.VP.AboutP;
import tw.org.taltalix.yongan.UI.Popular.PicPagerAdapter;

/**
 * Shows the about page with its pictures and a share button.
 */
public class AboutFragment extends Fragment implements AboutI.View {

    private AboutP pAbout;
    private LoadingDialog loadingDialog;
    private APIsInterface mRetrofitAPIs;
    /**
     * The same list is given to LoadingDialog and AboutP, so both see the requests started for
     * this screen.
     */
    private List<Subscription> mSubscription = new ArrayList<>();
    private ImageLoader imageLoader = AnalyticsApplication.getInstance().getImageLoader();

    private TextView _Time, _Title, _Content;
    private CircleIndicator _Indicator;
    private PicPagerAdapter mPicPagerAdapter;
    private ViewPager _ViewPager;

    private ImageView _BtnShare;
    private LinearLayout _ShareView;

    public AboutFragment() {
    }

    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        // The dialog is bound to the new view and the shared subscription list before any request
        // is made.
        loadingDialog = new LoadingDialog(view, mSubscription);
        mRetrofitAPIs = APIsBuilder.buildRetrofitService(getContext());
        // The presenter needs the service and the list, so both must exist before this line; it
        // reports back through this fragment's onAbout.
        pAbout = new AboutP(this, mRetrofitAPIs, mSubscription);

        _Title = (TextView) view.findViewById(R.id.news_title);
        _Time = (TextView) view.findViewById(R.id.news_time);
        _Content = (TextView) view.findViewById(R.id.news_content);
        _BtnShare = (ImageView) view.findViewById(R.id.btn_share);
        _ShareView = (LinearLayout) view.findViewById(R.id.share_view);
        _ViewPager = (ViewPager) view.findViewById(R.id.pic_viewpager);
        _Indicator = (CircleIndicator) view.findViewById(R.id.indicator);

        _BtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share area is saved as an image first, then the share intent is built and
                // shown in a chooser.
                AnalyticsApplication.getInstance().viewSaveToImage(_ShareView);
                Intent intent = AnalyticsApplication.getInstance().getShareIntent(getContext());
                getActivity().startActivity(Intent.createChooser(intent, "分享"));
            }
        });


        // Shown before the request so the user cannot dismiss it while loading. onAbout closes it
        // on both outcomes.
        loadingDialog.showNotCancelable();
        pAbout.doGetAbout();
        return view;
    }

    @Override
    public void onAbout(AboutObj obj) {
        loadingDialog.close();
        if (obj != null) {
            _Title.setText(obj.getRows().getSubject());
            // The description is passed through the app's replacer before being parsed as HTML.
            String content = AnalyticsApplication.getInstance().replacer(obj.getRows().getContentsDesc());
            _Content.setText(Html.fromHtml(content));
            // LinkMovementMethod makes the links in the parsed HTML respond to taps.
            _Content.setMovementMethod(LinkMovementMethod.getInstance());
            _Content.setLinkTextColor(ContextCompat.getColor(getContext(), R.color.color_link_text));
            _Time.setText(AnalyticsApplication.getInstance().dateToString(obj.getRows().getGraphicDate()));

            // The pictures are shown as child fragments, so the adapter uses the child fragment
            // manager.
            mPicPagerAdapter = new PicPagerAdapter(getChildFragmentManager());
            mPicPagerAdapter.setData(obj.getRows().getContentsGraphic());
            _ViewPager.setAdapter(mPicPagerAdapter);
            // The adapter is set on the pager first so the indicator can count its pages when
            // attached.
            _Indicator.setViewPager(_ViewPager);
        } else {
            Toast.makeText(getContext(), "發生未知錯誤，請重新嘗試。", Toast.LENGTH_SHORT).show();
            // Leaves the screen the same way as the back button.
            getActivity().onBackPressed();
        }
    }
}
