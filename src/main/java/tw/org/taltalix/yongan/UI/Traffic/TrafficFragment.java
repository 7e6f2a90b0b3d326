/*
 * Shows travel information behind four selectable cards (bus, car, parking and bike) above a list
 * of the chosen category's entries, and offers a share action built from a separate share layout.
 * onCreateView binds the views, sizes the header image and gives all four cards one listener. It
 * puts one TrafficAdapter into both the visible list and the share list, then shows a
 * non-cancelable loading dialog and requests data through TrafficP. onTraffic stores the rows and
 * shows the bus category, which matches the starting selectId. A card click restyles the previous
 * card as unselected and the clicked one as selected, then rebuilds the adapter for the new
 * category.
 */
package tw.org.taltalix.yongan.UI.Traffic;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import rx.Subscription;

import tw.org.taltalix.yongan.AnalyticsApplication;
import tw.org.taltalix.yongan.Model.Gson.TrafficObj;
import tw.org.taltalix.yongan.Model.LoadingDialog;
import tw.org.taltalix.yongan.Model.Retrofit.APIsBuilder;
import tw.org.taltalix.yongan.Model.Retrofit.APIsInterface;
import tw.org.taltalix.yongan.Model.Retrofit.NetworkRequest;
import tw.org.taltalix.yongan.R;
import tw.org.taltalix.yongan.UI.Traffic.VP.TrafficI;
import tw.org.taltalix.yongan.UI.Traffic.VP.TrafficP;

public class TrafficFragment extends Fragment implements TrafficI.View {

    private LoadingDialog loadingDialog;
    /**
     * The same list object is given to LoadingDialog and TrafficP, so onDestroyView can
     * unsubscribe whatever they hold in one call.
     */
    private List<Subscription> mSubscription = new ArrayList<>();
    private APIsInterface mRetrofitAPIs;

    private ImageView _Bg;
    private RecyclerView _Traffic;

    private ImageView _BtnShare;
    private RecyclerView _ShareTraffic;
    private RelativeLayout _ShareView;

    /**
     * Each card is a group of four views (card, inner layout, icon and label), and select and
     * unSelect restyle all four together.
     */
    private CardView _BusCard;
    private RelativeLayout _BusRL;
    private ImageView _Bus;
    private TextView _BusText;
    private CardView _CarCard;
    private RelativeLayout _CarRL;
    private ImageView _Car;
    private TextView _CarText;
    private CardView _ParkCard;
    private RelativeLayout _ParkRL;
    private ImageView _Park;
    private TextView _ParkText;
    private CardView _BikeCard;
    private RelativeLayout _BikeRL;
    private ImageView _Bike;
    private TextView _BikeText;

    /**
     * Id of the card currently styled as selected. It starts at bus_card because onTraffic first
     * fills the list with bus entries. unSelect reads it to find the card to reset, so it has to
     * match the highlighted card.
     */
    private Integer selectId = R.id.bus_card;

    private TrafficP pTraffic;

    private TrafficAdapter mTrafficAdapter;

    /**
     * Rows from the last successful reply. It stays null until onTraffic stores them and is passed
     * unchanged to whichever adapter method select calls.
     */
    private List<TrafficObj.RowsData> objs;

    public static TrafficFragment newInstance() {
        TrafficFragment fragment = new TrafficFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_traffic, container, false);

        // Built on every onCreateView, so a recreated view makes a new presenter and a new
        // request.
        loadingDialog = new LoadingDialog(view, mSubscription);
        mRetrofitAPIs = APIsBuilder.buildRetrofitService(getContext());
        //呼叫API
        pTraffic = new TrafficP(this, mRetrofitAPIs, mSubscription);

        // Must run before the steps below, which use the bound fields; resizeBg needs _Bg and the
        // listeners need the cards.
        initView(view);

        //調整照片大小
        resizeBg();

        //卡片監聽
        _BusCard.setOnClickListener(onClickListener);
        // The same listener serves all four cards and tells them apart by the clicked view's id.
        _CarCard.setOnClickListener(onClickListener);
        _ParkCard.setOnClickListener(onClickListener);
        _BikeCard.setOnClickListener(onClickListener);

        //位置
        mTrafficAdapter = new TrafficAdapter();
        _Traffic.setLayoutManager(new LinearLayoutManager(getContext()));//設定垂直模式
        _Traffic.setAdapter(mTrafficAdapter);
        // The slide-in animation is set on the visible list only; the share list gets none.
        _Traffic.setItemAnimator(new SlideInUpAnimator());

        //分享
        _BtnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // viewSaveToImage is called on _ShareView before the intent is fetched from
                // getShareIntent, and the chooser wraps that intent.
                AnalyticsApplication.getInstance().viewSaveToImage(_ShareView);
                Intent intent = AnalyticsApplication.getInstance().getShareIntent(getContext());
                getActivity().startActivity(Intent.createChooser(intent, "分享"));
            }
        });

        //分享 RecyclerView
        _ShareTraffic.setNestedScrollingEnabled(false);
        _ShareTraffic.setLayoutManager(new LinearLayoutManager(getContext()));//設定垂直模式
        // This is the same TrafficAdapter instance as _Traffic, so every category switch changes
        // the models of both lists together.
        _ShareTraffic.setAdapter(mTrafficAdapter);

        // The dialog stays up until onTraffic closes it, whether the reply succeeds or fails.
        loadingDialog.showNotCancelable();
        pTraffic.doGetTraffic();

        return view;
    }

    /**
     * Looks up every view by id in the inflated layout. The later steps read these fields, so
     * nothing may use them before this runs.
     */
    private void initView(View view) {
        _Bg = (ImageView) view.findViewById(R.id.traffic_bg);
        _Traffic = (RecyclerView) view.findViewById(R.id.traffic_view);

        _BusCard = (CardView) view.findViewById(R.id.bus_card);
        _BusRL = (RelativeLayout) view.findViewById(R.id.bus_rl);
        _Bus = (ImageView) view.findViewById(R.id.bus_img);
        _BusText = (TextView) view.findViewById(R.id.bus_text);

        _CarCard = (CardView) view.findViewById(R.id.car_card);
        _CarRL = (RelativeLayout) view.findViewById(R.id.car_rl);
        _Car = (ImageView) view.findViewById(R.id.car_img);
        _CarText = (TextView) view.findViewById(R.id.car_text);

        _ParkCard = (CardView) view.findViewById(R.id.park_card);
        _ParkRL = (RelativeLayout) view.findViewById(R.id.park_rl);
        _Park = (ImageView) view.findViewById(R.id.park_img);
        _ParkText = (TextView) view.findViewById(R.id.park_text);

        _BikeCard = (CardView) view.findViewById(R.id.bike_card);
        _BikeRL = (RelativeLayout) view.findViewById(R.id.bike_rl);
        _Bike = (ImageView) view.findViewById(R.id.bike_img);
        _BikeText = (TextView) view.findViewById(R.id.bike_text);

        //分享
        _BtnShare = (ImageView) view.findViewById(R.id.btn_share);
        _ShareTraffic = (RecyclerView) view.findViewById(R.id.share_review);
        _ShareView = (RelativeLayout) view.findViewById(R.id.share_view);
    }

    /**
     * Order matters here: unSelect reads selectId before select overwrites it. Tapping the card
     * that is already selected resets it and selects it again, which rebuilds the same list.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //取消選取
            unSelect();
            //選取
            select(view.getId());
        }
    };

    /**
     * Stores the new id, then gives that card the selected look: traffic_card drawable,
     * card_select background and label color, and a white icon. It then asks the adapter for that
     * category. An id outside the four cards changes selectId but matches no case, so nothing else
     * happens.
     */
    private void select(Integer id) {
        selectId = id;

        switch (selectId) {
            case R.id.bus_card:
                //卡片選取
                _BusCard.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.traffic_card));
                //背景顏色
                _BusRL.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.card_select));
                //照片選取
                _Bus.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_bus_white));
                //字體顏色
                _BusText.setTextColor(ContextCompat.getColor(getContext(), R.color.card_select));

                //位置
                mTrafficAdapter.bus(objs);
                break;
            case R.id.car_card:
                //卡片選取
                _CarCard.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.traffic_card));
                //背景顏色
                _CarRL.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.card_select));
                //照片選取
                _Car.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_car_white));
                //字體顏色
                _CarText.setTextColor(ContextCompat.getColor(getContext(), R.color.card_select));

                //位置
                mTrafficAdapter.car(objs);
                break;
            case R.id.park_card:
                //卡片選取
                _ParkCard.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.traffic_card));
                //背景顏色
                _ParkRL.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.card_select));
                //照片選取
                _Park.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_park_white));
                //字體顏色
                _ParkText.setTextColor(ContextCompat.getColor(getContext(), R.color.card_select));

                //位置
                mTrafficAdapter.park(objs);
                break;
            case R.id.bike_card:
                //卡片選取
                _BikeCard.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.traffic_card));
                //背景顏色
                _BikeRL.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.card_select));
                //照片選取
                _Bike.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_bike_white));
                //字體顏色
                _BikeText.setTextColor(ContextCompat.getColor(getContext(), R.color.card_select));

                //位置
                mTrafficAdapter.bike(objs);
                break;
        }
    }

    /**
     * Gives the card named by selectId the unselected look: traffic_card_select drawable, white
     * inner background, gray icon and card_text label color. It leaves the adapter alone, and
     * select refills it afterwards.
     */
    private void unSelect() {
        switch (selectId) {
            case R.id.bus_card:
                //卡片取消選取
                _BusCard.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.traffic_card_select));
                //背景顏色
                _BusRL.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                //照片取消選取
                _Bus.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_bus_gray));
                //字體顏色
                _BusText.setTextColor(ContextCompat.getColor(getContext(), R.color.card_text));
                break;
            case R.id.car_card:
                //卡片取消選取
                _CarCard.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.traffic_card_select));
                //背景顏色
                _CarRL.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                //照片取消選取
                _Car.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_car_gray));
                //字體顏色
                _CarText.setTextColor(ContextCompat.getColor(getContext(), R.color.card_text));
                break;
            case R.id.park_card:
                //卡片取消選取
                _ParkCard.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.traffic_card_select));
                //背景顏色
                _ParkRL.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                //照片取消選取
                _Park.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_park_gray));
                //字體顏色
                _ParkText.setTextColor(ContextCompat.getColor(getContext(), R.color.card_text));
                break;
            case R.id.bike_card:
                //卡片取消選取
                _BikeCard.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.traffic_card_select));
                //背景顏色
                _BikeRL.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));
                //照片取消選取
                _Bike.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.ic_bike_gray));
                //字體顏色
                _BikeText.setTextColor(ContextCompat.getColor(getContext(), R.color.card_text));
                break;
        }
    }

    /**
     * Sets the header image height from the screen width. width / 128 is integer division and
     * happens before the multiply, so a 1080-pixel-wide screen gives 1080 / 128 = 8, then 8 * 72.3
     * = 578.4, which the cast truncates to 578.
     */
    private void resizeBg() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int width = displayMetrics.widthPixels;

        ViewGroup.LayoutParams lp = _Bg.getLayoutParams();
        lp.height = (int) ((width / 128) * 72.3);
    }

    /**
     * Closes the dialog first, so it goes away on every reply.
     */
    @Override
    public void onTraffic(TrafficObj mTrafficObj) {
        loadingDialog.close();

        // A null reply counts as a failure: a toast is shown and onBackPressed leaves the screen.
        if (mTrafficObj != null) {
            // The rows are kept so later card clicks can rebuild the list without another request.
            objs = mTrafficObj.getRows_Traffic();

            // Bus is filled first to match the starting selectId of bus_card.
            mTrafficAdapter.bus(objs);
        } else {
            //提示網路問題，再試一次。
            Toast.makeText(getActivity(),
                    "網路發生錯誤，請再試一次。",
                    Toast.LENGTH_SHORT).show();
            //返回上一頁
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onDestroyView() {
        // A reply that comes after this would reach a screen that is gone.
        NetworkRequest.unsubscribe(mSubscription);
        super.onDestroyView();
    }
}
