/*
 * Shows the gift exchange screen. It fills the header from the stored member, or with guest text,
 * then asks GiftP for the gift list and shows the reply in a two-column animated grid. GiftP calls
 * back into onGetGift, which closes the loading dialog opened just before the request. The dialog,
 * the presenter and onDestroyView share one subscription list, so any request the presenter starts
 * can be dropped when the view goes away. Tapping a gift or the info button hands a new fragment
 * to the hosting Main2Activity.
 */
package tw.org.taltalix.yongan.UI.Gift;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;

import rx.Subscription;

import tw.org.taltalix.yongan.AnalyticsApplication;
import tw.org.taltalix.yongan.Main2Activity;
import tw.org.taltalix.yongan.Model.Gson.GiftObj;
import tw.org.taltalix.yongan.Model.Gson.MemberObj;
import tw.org.taltalix.yongan.Model.LoadingDialog;
import tw.org.taltalix.yongan.Model.Retrofit.APIsBuilder;
import tw.org.taltalix.yongan.Model.Retrofit.APIsInterface;
import tw.org.taltalix.yongan.Model.Retrofit.NetworkRequest;
import tw.org.taltalix.yongan.R;
import tw.org.taltalix.yongan.UI.Gift.VP.GiftI;
import tw.org.taltalix.yongan.UI.Gift.VP.GiftP;

public class GiftFragment extends Fragment implements GiftI.View {

    private LoadingDialog loadingDialog;
    /**
     * Created with the fragment, so it already exists when the dialog and presenter are built.
     * GiftP adds each request's Subscription here, and onDestroyView unsubscribes them.
     */
    private List<Subscription> mSubscription = new ArrayList<>();
    private APIsInterface mRetrofitAPIs;
    private GiftP pGift;
    private RecyclerView _Gift;
    private Button _Info;
    private TextView _Name, _Badge, _Text1, _Text2, _Place;

    private MemberObj memberObj;
    private GiftAdapter giftAdapter;

    public static GiftFragment newInstance() {
        return new GiftFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Read before the branches below, because the signed-in header and the request at the end
        // both use it.
        memberObj = AnalyticsApplication.getInstance().getMemberObj();
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_gift, container, false);
        loadingDialog = new LoadingDialog(view, mSubscription);
        mRetrofitAPIs = APIsBuilder.buildRetrofitService(getContext());
        // Must come after mRetrofitAPIs is built, because the presenter keeps the instance it is
        // given here.
        pGift = new GiftP(GiftFragment.this, mRetrofitAPIs, mSubscription);
        _Gift = (RecyclerView) view.findViewById(R.id.gift_view);
        _Name = (TextView) view.findViewById(R.id.gift_name);
        _Badge = (TextView) view.findViewById(R.id.gift_badge);
        _Place = (TextView) view.findViewById(R.id.gift_place);
        _Info = (Button) view.findViewById(R.id.gift_info_btn);
        _Text1 = (TextView) view.findViewById(R.id.text1);
        _Text2 = (TextView) view.findViewById(R.id.text2);

        // A blank stored member name is treated as a guest: the header shows guest labels and
        // clears the badge count and second text.
        if(!AnalyticsApplication.getInstance().getMemberName().equals("")){
            _Name.setText(memberObj.getName());
            // A badge count of 3, for example, shows as "3個".
            _Badge.setText(memberObj.getBadgeCnt() + "個");
        }else {
            _Name.setText("訪客");
            _Badge.setText("");
            _Text1.setText("註冊會員並獲得徽章可兌換商品");
            _Text2.setText("");
        }

        _Info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GiftInfoFragment infoFragment = GiftInfoFragment.newInstance();
                ((Main2Activity) getActivity()).addBodyFragment(infoFragment, "好禮兌換", false);
            }
        });

        giftAdapter = new GiftAdapter();
        giftAdapter.setOnGiftAdapterListener(new GiftAdapter.GiftAdapterListener() {
            @Override
            public void onClick(GiftObj.RowsData obj) {
                // The tapped row is serialized to JSON with Gson, so the detail fragment receives
                // it as a string.
                GiftDetailFragment giftFragment = GiftDetailFragment
                        .newInstance(new Gson().toJson(obj));
                ((Main2Activity) getActivity()).changeBodyFragment(giftFragment, "好禮兌換", false);
            }
        });

        // Two items per row.
        _Gift.setLayoutManager(new GridLayoutManager(getContext(), 2));
        AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(giftAdapter);
        // Runs the fade-in on every bind, not only the first time an item appears, for 1000 ms
        // with an overshoot tension of 1.
        alphaAdapter.setFirstOnly(false);
        alphaAdapter.setDuration(1000);
        alphaAdapter.setInterpolator(new OvershootInterpolator(1f));

        _Gift.setAdapter(alphaAdapter);

        // Shown before the request so that onGetGift can close it on every outcome, including the
        // null sent on a network error.
        loadingDialog.showNotCancelable();
        // Guests send an empty account, and members send their own account.
        if(!AnalyticsApplication.getInstance().getMemberName().equals("")){
            pGift.doGetGift(memberObj.getAccount());
        }else{
            pGift.doGetGift("");
        }

        return view;
    }

    @Override
    public void onGetGift(GiftObj giftObj) {
        // Closed first so the dialog goes away even when the reply is null or reports an error.
        loadingDialog.close();
        // A null reply comes from GiftP's error path, and nothing more is shown in that case.
        if (giftObj != null) {
            // Result ID "0" fills the grid and the place text. Any other ID shows the server's
            // message as a short toast.
            switch (giftObj.getResult().getResultID()) {
                case "0":
                    giftAdapter.setData(giftObj.getRows());
                    _Place.setText(giftObj.getExStore());
                    break;
                default:
                    Toast.makeText(getContext(), giftObj.getResult().getResultMsg(), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    @Override
    public void onGetGiftByCode(GiftObj.ResultObj resultObj) {

    }

    @Override
    public void onDestroyView() {
        // A reply that comes after this would reach a screen that is gone.
        NetworkRequest.unsubscribe(mSubscription);
        super.onDestroyView();
    }
}
