/*
 * Lists popular and nearby travel spots over a background image. onCreateView builds the loading
 * dialog, the Retrofit API and the presenter around one shared subscription list and sets up two
 * RecyclerViews with their adapters. It then calls resizeBg, which lays the lists out in
 * proportion to the screen width and starts the request. The reply returns through onTrave, which
 * fills both adapters or leaves the screen on failure. Tapping a row opens PopularDetailFragment
 * through the hosting Main2Activity.
 */
package tw.org.taltalix.yongan.UI.Popular;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import tw.org.taltalix.yongan.Main2Activity;
import tw.org.taltalix.yongan.Model.Gson.TravelObj;
import tw.org.taltalix.yongan.Model.LoadingDialog;
import tw.org.taltalix.yongan.Model.Retrofit.APIsBuilder;
import tw.org.taltalix.yongan.Model.Retrofit.APIsInterface;
import tw.org.taltalix.yongan.Model.Retrofit.NetworkRequest;
import tw.org.taltalix.yongan.R;
import tw.org.taltalix.yongan.UI.Popular.VP.PopularI;
import tw.org.taltalix.yongan.UI.Popular.VP.PopularP;

public class PopularFragment extends Fragment  implements PopularI.View{
    /**
     * Handed to the loading dialog and the presenter; onDestroyView unsubscribes everything in it.
     */
    private List<Subscription> mSubscription = new ArrayList<>();
    private RecyclerView _Hot,_Around;
    private ImageView _Bg;
    private RelativeLayout _AroundTitle,_HotTitle;

    private PopularAdapter hotAdapter,aroundAdapter;
    private LoadingDialog loadingDialog;
    private PopularP pPopular;
    private APIsInterface mRetrofitAPIs;
    private TravelObj obj;

    public static PopularFragment newInstance() {
        PopularFragment fragment = new PopularFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_popular,container,false);
        // These three must exist before resizeBg runs, because resizeBg shows the dialog and asks
        // the presenter for data.
        loadingDialog = new LoadingDialog(view,mSubscription);
        mRetrofitAPIs= APIsBuilder.buildRetrofitService(this.getContext());
        pPopular=new PopularP(this,mRetrofitAPIs,mSubscription);
        _Bg = (ImageView)view.findViewById(R.id.bg_popular);
        _Hot= (RecyclerView)view.findViewById(R.id.hot_rcview);
        _Around= (RecyclerView)view.findViewById(R.id.around_rcview);

        _HotTitle = (RelativeLayout)view.findViewById(R.id.hot_title);
        _AroundTitle = (RelativeLayout)view.findViewById(R.id.around_title);

        hotAdapter=new PopularAdapter();
        hotAdapter.setOnPopularListener(new PopularAdapter.PopularAdapterListener() {
            @Override
            public void onDetail(TravelObj.RowsData obj) {
                // The row is serialized to JSON because the detail fragment takes it as a string
                // argument.
                PopularDetailFragment detailFragment= PopularDetailFragment.newInstance(new Gson().toJson(obj));
                ((Main2Activity)getActivity()).addBodyFragment(detailFragment,"熱門景點x觀光旅遊",false);
            }
        });
        aroundAdapter=new PopularAdapter();
        aroundAdapter.setOnPopularListener(new PopularAdapter.PopularAdapterListener() {
            @Override
            public void onDetail(TravelObj.RowsData obj) {
                PopularDetailFragment detailFragment= PopularDetailFragment.newInstance(new Gson().toJson(obj));
                ((Main2Activity)getActivity()).addBodyFragment(detailFragment,"熱門景點x觀光旅遊",false);
            }
        });
        LinearLayoutManager llm = new LinearLayoutManager(getContext());

        _Hot.setLayoutManager(llm);
        _Hot.setAdapter(hotAdapter);

        LinearLayoutManager llm2 = new LinearLayoutManager(getContext());
        _Around.setLayoutManager(llm2);
        _Around.setAdapter(aroundAdapter);
        // Called last, once both adapters are attached, because the request it starts can reply
        // into them.
        resizeBg();

        return view;
    }
    // Scales the background and overlays to the screen width (design size 1280x3360)
    private void resizeBg(){
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        // Height keeps the 1280x3360 design ratio: a 1080-pixel-wide screen gives 1080*336/128 =
        // 2835. Multiplying before dividing keeps integer precision, and each result is truncated.
        int height =width*336/128;
        _Bg.getLayoutParams().height=height;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) _Hot.getLayoutParams();
        // Every size and margin is a design-pixel value scaled the same way. On that 1080x2835
        // screen the hot list is 1080*500/1280 = 421 wide and 2835*600/3360 = 506 tall.
        layoutParams.width = width*500/1280;
        layoutParams.height = height*600/3360;
        layoutParams.setMargins(width*260/1280,height*780/3360,0,0);
        _Hot.setLayoutParams(layoutParams);

        layoutParams = (RelativeLayout.LayoutParams) _Around.getLayoutParams();
        layoutParams.width = width*550/1280;
        layoutParams.height = height*900/3360;
        layoutParams.setMargins(width*580/1280,height*2100/3360,0,0);
        _Around.setLayoutParams(layoutParams);

        layoutParams = (RelativeLayout.LayoutParams) _HotTitle.getLayoutParams();
        // Each title sits 160 design pixels above its list (620 against 780, 1940 against 2100)
        // and shares that list's left margin.
        layoutParams.setMargins(width*260/1280,height*620/3360,0,0);
        _HotTitle.setLayoutParams(layoutParams);

        layoutParams = (RelativeLayout.LayoutParams) _AroundTitle.getLayoutParams();
        layoutParams.setMargins(width*580/1280,height*1940/3360,0,0);
        _AroundTitle.setLayoutParams(layoutParams);


        // The dialog cannot be cancelled, so the user waits until onTrave closes it.
        loadingDialog.showNotCancelable();
        pPopular.doGetTrave();
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof Main2Activity) {
            Main2Activity myactivity = (Main2Activity) fragmentActivity;
            myactivity.setTitle("熱門景點x觀光旅遊");
        }
    }

    @Override
    public void onTrave(TravelObj travelObj) {
        // The dialog closes on both success and failure.
        loadingDialog.close();
        if (travelObj != null) {
            obj = travelObj;
            // Hot rows get the red marker and nearby rows the yellow one; obj keeps the whole
            // reply.
            hotAdapter.setHotModel(obj.getRowsHot());
            aroundAdapter.setAroundModel(obj.getRowsAround());
        } else {
            // A null reply means the request failed; after the message the screen goes back.
            Toast.makeText(getActivity(), "網路發生錯誤，請再試一次。", Toast.LENGTH_SHORT).show();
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
