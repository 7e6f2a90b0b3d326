/*
 * Shows the signed-in member's badges in a two-column grid. At view creation it builds a presenter
 * that shares the fragment's subscription list, blocks the screen with a loading dialog and asks
 * for the member's honors by account. onGetHornor then closes the dialog and passes the rows to
 * the adapter. Unsubscribing that shared list in onDestroyView cancels any request still running.
 * The close and question buttons hand navigation to the host activity.
 */
package tw.org.taltalix.yongan.UI.Game.Badge;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.LandingAnimator;

import rx.Subscription;

import tw.org.taltalix.yongan.AnalyticsApplication;
import tw.org.taltalix.yongan.Model.Gson.HornorObj;
import tw.org.taltalix.yongan.Model.Gson.MemberObj;
import tw.org.taltalix.yongan.Model.LoadingDialog;
import tw.org.taltalix.yongan.Model.Retrofit.APIsBuilder;
import tw.org.taltalix.yongan.Model.Retrofit.APIsInterface;
import tw.org.taltalix.yongan.Model.Retrofit.NetworkRequest;
import tw.org.taltalix.yongan.R;
import tw.org.taltalix.yongan.UI.Game.Badge.VP.HornorI;
import tw.org.taltalix.yongan.UI.Game.Badge.VP.HornorP;
import tw.org.taltalix.yongan.UI.Game.GameActivity;

public class BadgeFragment extends Fragment implements HornorI.View {

    private RecyclerView _Badge;
    private LoadingDialog loadingDialog;
    private ImageView _Cancel,_Q;
    private BadgeAdapter mBadgeAdapter;
    private APIsInterface mRetrofitAPIs;
    /**
     * Shared with the loading dialog and the presenter, so every request the presenter starts is
     * tracked here and cancelled together.
     */
    private List<Subscription> mSubscription = new ArrayList<>();
    private MemberObj memberObj;

    private HornorP pHornor;

    public static BadgeFragment newInstance() {
        return new BadgeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //取得本地儲存資料
        memberObj = AnalyticsApplication.getInstance().getMemberObj();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_badge, container, false);

        // The dialog and presenter must exist before the request at the end of this method, which
        // uses both.
        loadingDialog = new LoadingDialog(v, mSubscription);
        mRetrofitAPIs = APIsBuilder.buildRetrofitService(getContext());
        pHornor = new HornorP(this, mRetrofitAPIs, mSubscription);

        _Cancel = (ImageView) v.findViewById(R.id.rank_cancel);
        _Badge = (RecyclerView) v.findViewById(R.id.rank_view);
        _Q = (ImageView) v.findViewById(R.id.book_q);

        mBadgeAdapter = new BadgeAdapter(getContext());

        _Badge.setLayoutManager(new GridLayoutManager(getContext(), 2));
        _Badge.setItemAnimator(new LandingAnimator());
        _Badge.setAdapter(mBadgeAdapter);


        _Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // This handler casts the host to GameActivity, so the fragment works only inside that
        // activity.
        _Q.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GameActivity) getActivity()).playSound(1, 0);
                BadgeQuestionFragment fragment = BadgeQuestionFragment.newInstance();
                ((GameActivity) getActivity()).changeBodyFragmentBottom(fragment, false);

            }
        });

        // Not cancelable, so the user waits until onGetHornor closes it; that happens on failure
        // too, because the presenter reports errors as null.
        loadingDialog.showNotCancelable();
        String memberID = memberObj.getAccount();
        pHornor.doGetHornor(memberID);

        return v;
    }

    @Override
    public void onGetHornor(HornorObj obj) {
        // Closed before any check so a null or rejected reply never leaves the screen blocked;
        // only a result ID of "0" fills the grid, and anything else leaves it empty.
        loadingDialog.close();
        if (obj != null) {
            if (obj.getResult().getResultID().equals("0")) {
                mBadgeAdapter.setData(obj.getRows());

            }
        }
    }

    @Override
    public void onDestroyView() {
        // A reply that comes after this would reach a screen that is gone.
        NetworkRequest.unsubscribe(mSubscription);
        super.onDestroyView();
    }
}
