/*
 * Builds the home screen: a banner pager with the selected page's subject and HTML summary shown
 * below it, today's date, a weather icon with the temperature, and navigation buttons. Data
 * arrives through the HomeP presenter, which receives this fragment as its view, the Retrofit
 * service, and the subscription list it shares with the loading dialog. doGetBanner answers in
 * onBanner and doGetWeather answers in onWeather. A separate Volley request decides whether the
 * bingo button is shown, and currentPage tracks the selected banner so the summary area can open
 * that banner's detail.
 */
package tw.org.taltalix.yongan.UI.Home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

import tw.org.taltalix.yongan.AnalyticsApplication;
import tw.org.taltalix.yongan.MainActivity;
import tw.org.taltalix.yongan.Model.Gson.HomeObj;
import tw.org.taltalix.yongan.Model.Gson.WeatherObj;
import tw.org.taltalix.yongan.Model.LoadingDialog;
import tw.org.taltalix.yongan.Model.Retrofit.APIsBuilder;
import tw.org.taltalix.yongan.Model.Retrofit.APIsInterface;
import tw.org.taltalix.yongan.Model.Volley.ApiCallback;
import tw.org.taltalix.yongan.Model.Volley.ApiPath;
import tw.org.taltalix.yongan.Model.Volley.VolleyManager;
import tw.org.taltalix.yongan.Model.myLog;
import tw.org.taltalix.yongan.R;
import tw.org.taltalix.yongan.UI.Game.GameActivity;
import tw.org.taltalix.yongan.UI.Home.VP.HomeI;
import tw.org.taltalix.yongan.UI.Home.VP.HomeP;

public class HomeFragment extends Fragment implements HomeI.View{

    /**
     * The presenter and the loading dialog both receive this same list.
     */
    private List<Subscription> mSubscription = new ArrayList<>();
    private APIsInterface mRetrofitAPIs;
    private HomeP pHome;

    private ViewPager _HomePager;
    private CircleIndicator _Indicator;
    private TextView _Title, _Context;
    private Button _NewsBtn, _ContentBtn,
            _TrafficBtn, _GameBtn, _BingoBtn;
    private ImageView _Weather;
    private TextView _Temperature, _Date;
    private LinearLayout _BtnContent;
    private Timer mSwipeTimer;
    /**
     * The banner page shown: -1 until the first banner arrives, then set by onBanner and
     * onPageSelected.
     */
    private int currentPage = -1;
    /**
     * Set to the banner row count in onBanner.
     */
    private Integer MaxPage = 1;
    private HomePagerAdapter mHomePagerAdapter;
    private HomeObj obj;
    private LoadingDialog loadingDialog;


    /**
     * Weather icons are indexed by the condition value from the weather response, so that value
     * must lie between 0 and 9. For example, 0 selects ic_weather1.
     */
    private Integer[] icWeather = {R.drawable.ic_weather1, R.drawable.ic_weather2, R.drawable.ic_weather3, R.drawable.ic_weather4, R.drawable.ic_weather5,
            R.drawable.ic_weather6, R.drawable.ic_weather7, R.drawable.ic_weather8, R.drawable.ic_weather9, R.drawable.ic_weather10};

    public static HomeFragment newInstance() {

        return new HomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Created first because GetIfHasBing, which is called at the end of this method, shows it.
        loadingDialog=new LoadingDialog(view,mSubscription);

        mRetrofitAPIs = APIsBuilder.buildRetrofitService(getContext());
        pHome = new HomeP(this, mRetrofitAPIs,mSubscription);

        _HomePager = (ViewPager) view.findViewById(R.id.home_viewpager);
        _Title = (TextView) view.findViewById(R.id.home_title_text);
        _Context = (TextView) view.findViewById(R.id.home_context);
        _Indicator = (CircleIndicator) view.findViewById(R.id.indicator);
        _NewsBtn = (Button) view.findViewById(R.id.top_left_layout);
        _ContentBtn = (Button) view.findViewById(R.id.top_right_layout);
        _TrafficBtn = (Button) view.findViewById(R.id.bottom_left_layout);
        _GameBtn = (Button) view.findViewById(R.id.bottom_right_layout);
        _BingoBtn = (Button) view.findViewById(R.id.bottom_bingo_layout);
        _Weather = (ImageView) view.findViewById(R.id.weather_img);
        _Temperature = (TextView) view.findViewById(R.id.temperature);
        _Date = (TextView) view.findViewById(R.id.home_date);
        _BtnContent = (LinearLayout) view.findViewById(R.id.content_layout);

        //---------------------------月份
        String date = new SimpleDateFormat("MMMM", Locale.US).format(new Date()) + "  ";
        //---------------------------日期
        date = date + new SimpleDateFormat("dd", Locale.US).format(new Date()) + "  ";
        //---------------------------西元年
        date = date + new SimpleDateFormat("yyyy", Locale.US).format(new Date());
        // The text is the English month name, the two-digit day and the four-digit year, separated
        // by two spaces.
        _Date.setText(date);

        _NewsBtn.setOnClickListener(onClickListener);
        _ContentBtn.setOnClickListener(onClickListener);
        _TrafficBtn.setOnClickListener(onClickListener);
        _GameBtn.setOnClickListener(onClickListener);
        _BingoBtn.setOnClickListener(onClickListener);


        // A child fragment manager is used because the banner pages live inside this fragment.
        mHomePagerAdapter = new HomePagerAdapter(getChildFragmentManager());

        _HomePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Kept in step with the pager so the summary click opens the page that is
                // currently showing.
                currentPage=position;
                // Before any banner arrives, the adapter still reports one page, so a selection
                // can happen with no data; in that case the text is cleared.
                if(obj==null){
                    _Title.setText("");
                    _Context.setText("");
                }else{
                    _Title.setText(obj.getRows().get(position).getSubject());
                    _Context.setText(Html.fromHtml(obj.getRows().get(position).getContentsDesc()));
                    // The text from the first HTML pass is parsed again, so escaped markup such as
                    // "&lt;b&gt;" becomes "<b>" and is then rendered bold.
                    _Context.setText(Html.fromHtml(_Context.getText().toString()));
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        _HomePager.setAdapter(mHomePagerAdapter);
        _Indicator.setViewPager(_HomePager);

        // Both requests answer asynchronously, through onBanner and onWeather.
        pHome.doGetBanner();
        pHome.doGetWeather();

        _BtnContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // currentPage is -1 only while obj is null, so the null check also rules out a
                // negative index. The upper bound guards against a row list that is shorter than
                // the last selection.
                if(obj!=null && currentPage<obj.getRows().size()){
                    // The selected row is serialized to the RowsData JSON that
                    // HomeDetailFragment.newInstance expects, and is passed to the activity under
                    // the HomeDetail tag.
                    Gson gson = new Gson();
                    ((MainActivity) getActivity()).goMain2("HomeDetail", gson.toJson(obj.getRows().get(currentPage)));
                }
            }
        });

        GetIfHasBing();

        return view;
    }

    private void GetIfHasBing() {
        // The dialog cannot be cancelled, so the user waits until the bingo check closes it on
        // success or on error.
        loadingDialog.showNotCancelable();
        myLog.showLog("call api", ApiPath.get_has_current_bingo);
        new VolleyManager().volley_get(getContext(), ApiPath.get_has_current_bingo, new ApiCallback() {
            @Override
            public void onSuccess(String response) {
                myLog.showLog("table Fragment",response);
                try {
                    JSONObject jb = new JSONObject(response);
                    // The response must be a JSON object with a boolean HasBingo. A missing key or
                    // a malformed body throws JSONException, which leaves the button's visibility
                    // unchanged, and the dialog is still closed after the catch.
                    if(jb.getBoolean("HasBingo")){
                        _BingoBtn.setVisibility(View.VISIBLE);
                    }else{
                        _BingoBtn.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loadingDialog.close();
            }

            @Override
            public void onError(VolleyError  error) {
                loadingDialog.close();
                _BingoBtn.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // On resume, the banner is refetched only while none has loaded, while weather is
        // requested every time.
        if(obj == null)
        pHome.doGetBanner();

        pHome.doGetWeather();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // One listener serves all five buttons and dispatches on the clicked view's id.
            switch(v.getId()) {

                case R.id.top_left_layout:

                    ((MainActivity)getActivity()).goMain2("News");
                    break;
                case R.id.top_right_layout:

                    ((MainActivity)getActivity()).goMain2("Content");
                    break;
                case R.id.bottom_left_layout:

                    ((MainActivity)getActivity()).goMain2("Traffic");
                    break;
                case R.id.bottom_right_layout:
                    // The game opens only when a member name is stored; an empty name shows a
                    // login prompt instead.
                    if (AnalyticsApplication.getInstance().getMemberName().equals("")) {
                        Toast.makeText(getContext(), "請先至會員專區登入會員。", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent toGame = new Intent(getContext(), GameActivity.class);
                        startActivity(toGame);
                        // The new screen slides in from the right while this one stays still.
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_none);
                    }
                    break;
                case R.id.bottom_bingo_layout:
                    ((MainActivity)getActivity()).goBingo();
                    break;
            }


        }
    };

    @Override
    public void onBanner(HomeObj gson) {

        // On a null result, only a toast is shown and the current pages stay as they were.
        if(gson!=null){
            obj=gson;
            MaxPage = obj.getRows().size();
            mHomePagerAdapter.setData(gson.getRows());
            // The adapter is set again after the data changes so the pager rebuilds its pages from
            // the new rows. The indicator is then reattached to match the new page count.
            _HomePager.setAdapter(mHomePagerAdapter);
            _Indicator.setViewPager(_HomePager);
            // The first row is shown after the reset, which matches the pager's first page; this
            // requires at least one row.
            currentPage = 0;
            _Title.setText(gson.getRows().get(0).getSubject());
            _Context.setText(Html.fromHtml(gson.getRows().get(0).getContentsDesc()));
            // A second HTML pass, as in onPageSelected, renders markup that the first pass only
            // unescaped.
            _Context.setText(Html.fromHtml(_Context.getText().toString()));
        }else{
            Toast.makeText(getContext(), "發生未知錯誤，無法取得首頁資訊。", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onWeather(WeatherObj gson) {

        // A null result is ignored, so the last weather shown stays on screen.
        if(gson!=null){

            _Weather.setBackground(ContextCompat.getDrawable(getContext(), icWeather[gson.getResultData().getConditionval()]));
            // The temperature is shown with a degree sign, so a value of 25 reads 25°.
            _Temperature.setText(gson.getResultData().getTemperature() + "°");
        }
    }

}
