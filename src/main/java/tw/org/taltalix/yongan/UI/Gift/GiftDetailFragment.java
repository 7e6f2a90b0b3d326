/*
 * Shows one gift's details and runs its redemption. The gift arrives as JSON in the arguments, and
 * the header shows the member's name and badge count. A GiftDetailAdapter list moves between the
 * info, code-entry and result cards. Tapping exchange sends the entered code through GiftP while a
 * non-cancelable loading dialog is shown. onGetGiftByCode then closes the dialog and picks the
 * next card from the server's result ID. The presenter and the loading dialog share the
 * Subscription list, which is unsubscribed in onDestroyView.
 */
package tw.org.taltalix.yongan.UI.Gift;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.SlideInRightAnimator;

import rx.Subscription;

import tw.org.taltalix.yongan.AnalyticsApplication;
import tw.org.taltalix.yongan.Model.Gson.GiftObj;
import tw.org.taltalix.yongan.Model.Gson.MemberObj;
import tw.org.taltalix.yongan.Model.LoadingDialog;
import tw.org.taltalix.yongan.Model.Retrofit.APIsBuilder;
import tw.org.taltalix.yongan.Model.Retrofit.APIsInterface;
import tw.org.taltalix.yongan.Model.Retrofit.NetworkRequest;
import tw.org.taltalix.yongan.R;
import tw.org.taltalix.yongan.UI.Gift.VP.GiftI;
import tw.org.taltalix.yongan.UI.Gift.VP.GiftP;

public class GiftDetailFragment extends Fragment implements GiftI.View{
    private GiftObj.RowsData data;
    private String stringData;
    private TextView _GiftName,_Name,_Badge,_Text1,_Text2;
    private NetworkImageView _Img;
    private GiftP pGift;
    private RecyclerView _RCview;
    private GiftDetailAdapter mGiftDetailAdapter;
    private List<Subscription> mSubscription = new ArrayList<>();
    private LoadingDialog loadingDialog;
    private APIsInterface mRetrofitAPIs;
    private ImageLoader imageLoader = AnalyticsApplication.getInstance().getImageLoader();//Imageloader
    private MemberObj memberObj;
    private Gson myGson = new Gson();

    public GiftDetailFragment() {
        // Required empty public constructor
    }

    /**
     * The json must be a GiftObj.RowsData in JSON form. It is stored under the key data and parsed
     * back in onCreate.
     */
    public static GiftDetailFragment newInstance(String json) {
        GiftDetailFragment fragment = new GiftDetailFragment();
        Bundle args = new Bundle();
        args.putString("data", json);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            stringData = getArguments().getString("data");
            // onCreateView reads data without a check, so the fragment must be created through
            // newInstance with a gift JSON.
            data = myGson.fromJson(stringData,GiftObj.RowsData.class);
        }
        memberObj = AnalyticsApplication.getInstance().getMemberObj();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gift_detail, container, false);
        loadingDialog = new LoadingDialog(view,mSubscription);
        mRetrofitAPIs = APIsBuilder.buildRetrofitService(getContext());

        // The API service and presenter are rebuilt each time the view is created. They share
        // mSubscription so onDestroyView can cancel calls that are still pending.
        pGift = new GiftP(this,mRetrofitAPIs,mSubscription);
        _Img = (NetworkImageView)view.findViewById(R.id.gift_img);
        _Name = (TextView)view.findViewById(R.id.gift_name);
        _Badge = (TextView)view.findViewById(R.id.gift_badge);
        _RCview = (RecyclerView)view.findViewById(R.id.gift_info_view);
        _Text1 = (TextView)view.findViewById(R.id.text1);
        _Text2 = (TextView)view.findViewById(R.id.text2);
        _GiftName = (TextView)view.findViewById(R.id.gift_item_name);

        // An empty member name is treated as a guest. The header then shows a guest label and a
        // sign-up hint instead of the member's name and badge count.
        if (AnalyticsApplication.getInstance().getMemberName().equals("")) {
            _Name.setText("訪客");
            _Badge.setText("");
            _Text1.setText("註冊會員並獲得徽章可兌換商品");
            _Text2.setText("");
        }else{
            _Name.setText(memberObj.getName());
            _Badge.setText(memberObj.getBadgeCnt()+"個");
        }
        _GiftName.setText(data.getGiftName());
        // The row's image path is appended to a fixed base address and loaded through the
        // application's shared ImageLoader.
        _Img.setImageUrl("https://gift-images.example" + data.getGiftImage(), imageLoader);

        mGiftDetailAdapter = new GiftDetailAdapter(getContext());
        mGiftDetailAdapter.setOnGiftListener(new GiftDetailAdapter.GiftAdapterListener() {
            @Override
            public void onExchange() {
                // Guests get a login prompt and no request is sent. Members send the code typed in
                // the exchange form, the cached account and the gift number.
                if (AnalyticsApplication.getInstance().getMemberName().equals("")) {
                    Toast.makeText(getContext(),"請先至會員專區登入會員。",Toast.LENGTH_SHORT).show();
                }else{
                    String code = mGiftDetailAdapter.getCode();
                    String account = memberObj.getAccount();
                    String giftId = data.getGiftNo();
                    // An empty code sends nothing and shows nothing, so the form stays as it is.
                    if (!code.equals("")){
                        loadingDialog.showNotCancelable();
                        pGift.doGetGiftByCode(code,account,giftId);
                    }
                }
            }

            @Override
            public void onCancel() {
                // Cancel returns from the exchange form to the info card, rebuilt from the same
                // gift row.
                mGiftDetailAdapter.setInfo(
                        data.getGiftCount(),
                        data.getGiftBadge(),
                        data.getGiftDescs()
                );
            }

            @Override
            public void onVerification() {
                // The form can be opened from the info card or from either result card. Each time
                // a fresh exchange model is built and bound, so the code field and any error state
                // start cleared.
                mGiftDetailAdapter.setExchange(
                        data.getGiftCount(),
                        data.getGiftBadge()
                );
            }

            @Override
            public void onHome() {
               getActivity().finish();
            }

        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        _RCview.setLayoutManager(layoutManager);
        _RCview.setNestedScrollingEnabled(false);

        _RCview.setItemAnimator(new SlideInRightAnimator());
        _RCview.setAdapter(mGiftDetailAdapter);
        mGiftDetailAdapter.setInfo(
                data.getGiftCount(),
                data.getGiftBadge(),
                data.getGiftDescs()
        );
        return view;
    }

    @Override
    public void onGetGift(GiftObj giftObj) {

    }

    @Override
    public void onGetGiftByCode(GiftObj.ResultObj resultObj){
        // The dialog is closed before any branch runs, so it also goes away for a null reply or an
        // unknown result ID; in those cases nothing else changes.
        loadingDialog.close();
        if (resultObj!=null){
            // Result 0 is a successful redemption. The row's stock count and the app's member
            // badge count take the values from the reply, and the success card shows the new badge
            // count.
            if (resultObj.getResultID().equals("0")){
                //兌換成功
                data.setGiftCount(resultObj.getGiftCount());
                AnalyticsApplication.getInstance().getMemberObj().setBadgeCnt(resultObj.getMemberBadgeCnt());
                _Badge.setText(memberObj.getBadgeCnt()+"個");
                mGiftDetailAdapter.setSuccess(resultObj.getMemberBadgeCnt());
            }else if (resultObj.getResultID().equals("1")){
                //驗證碼錯誤 提示輸入錯誤
                mGiftDetailAdapter.setCodeError();
            }else if (resultObj.getResultID().equals("2")){
                //徽章數不足
                Integer required = Integer.parseInt(data.getGiftBadge());//商品需要的
                Integer remaining = Integer.parseInt(resultObj.getMemberBadgeCnt());//剩餘
                // Result 2 means too few badges. The shortage is the gift's badge cost minus the
                // member's remaining badges, and both must be integer strings. For example, a cost
                // of 5 and 3 remaining give a shortage of 2.
                mGiftDetailAdapter.setFail(resultObj.getMemberBadgeCnt() , ""+(required-remaining));
            }
        }else Toast.makeText(getContext(),"兌換失敗",Toast.LENGTH_SHORT).show();//回傳為空直接跳提示’兌換失敗’
    }

    @Override
    public void onDestroyView() {
        // A reply that comes after this would reach a screen that is gone.
        NetworkRequest.unsubscribe(mSubscription);
        super.onDestroyView();
    }
}
