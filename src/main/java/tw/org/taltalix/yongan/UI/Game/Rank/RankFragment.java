/*
 * Shows the leaderboard. On view creation it sets up the list, shows a loading dialog the user
 * cannot dismiss and asks `RankP` for the ranking. `onGetRank` closes the dialog. On success it
 * fills `RankAdapter`; otherwise it shows a message and goes back. The subscription list is shared
 * with the dialog and the presenter, and is cancelled in `onDestroyView`.
 */
package tw.org.taltalix.yongan.UI.Game.Rank;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.SlideInRightAnimator;

import rx.Subscription;

import tw.org.taltalix.yongan.Model.Gson.RankObj;
import tw.org.taltalix.yongan.Model.LoadingDialog;
import tw.org.taltalix.yongan.Model.Retrofit.APIsBuilder;
import tw.org.taltalix.yongan.Model.Retrofit.APIsInterface;
import tw.org.taltalix.yongan.Model.Retrofit.NetworkRequest;
import tw.org.taltalix.yongan.R;
import tw.org.taltalix.yongan.UI.Game.Rank.VP.RankI;
import tw.org.taltalix.yongan.UI.Game.Rank.VP.RankP;

public class RankFragment extends Fragment implements RankI.View {
    private APIsInterface mRetrofitAPIs;
    /**
     * Shared with `LoadingDialog` and `RankP`; the presenter adds request subscriptions here, and
     * `onDestroyView` cancels them all.
     */
    private List<Subscription> mSubscription = new ArrayList<>();

    private RankAdapter mRankAdapter;
    private RecyclerView _Rank;
    private ImageView _Cancel;

    private RankP pRank;
    private LoadingDialog loadingDialog;

    public RankFragment() {
        // Required empty public constructor
    }

    public static RankFragment newInstance() {
        return new RankFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rank, container, false);

        loadingDialog = new LoadingDialog(view, mSubscription);

        mRetrofitAPIs = APIsBuilder.buildRetrofitService(getContext());
        // The presenter is created per view, together with a fresh API service built from the
        // current context.
        pRank = new RankP(this, mRetrofitAPIs, mSubscription);

        _Rank = view.findViewById(R.id.rank_view);
        _Cancel = view.findViewById(R.id.rank_cancel);

        mRankAdapter = new RankAdapter(getContext());

        // Set LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        _Rank.setLayoutManager(mLayoutManager);
        _Rank.setItemAnimator(new SlideInRightAnimator());
        _Rank.setAdapter(mRankAdapter);

        _Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        //顯示讀取畫面
        loadingDialog.showNotCancelable();
        // The request starts only after the dialog is shown, so `onGetRank` always has an open
        // dialog to close.
        pRank.doGetRank();

        return view;
    }

    @Override
    public void onGetRank(RankObj obj) {
        loadingDialog.close();

        if (obj != null) {
            // Result id "0" means success, and the rows are appended to the adapter in server
            // order.
            if (obj.getResult().getResultID().equals("0")) {
                mRankAdapter.setData(obj.getRows());
            } else {
                // For any other id the screen goes back and shows the server's own message text.
                getActivity().onBackPressed();
                Toast.makeText(getContext(), obj.getResult().getResultMsg(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // A null object stands for a failed request, so a generic error is shown instead of a
            // server message.
            Toast.makeText(getContext(), "發生未知錯誤，請重新嘗試。", Toast.LENGTH_SHORT).show();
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
