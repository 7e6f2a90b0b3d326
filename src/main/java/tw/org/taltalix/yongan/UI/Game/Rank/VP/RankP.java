/*
 * Fetches the rank list through the Retrofit API and hands it to the view. Each request's
 * Subscription is added to a list owned by the caller, so the caller can cancel it later.
 */
package tw.org.taltalix.yongan.UI.Game.Rank.VP;

import android.util.Log;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import tw.org.taltalix.yongan.Model.Gson.RankObj;
import tw.org.taltalix.yongan.Model.Retrofit.APIsInterface;
import tw.org.taltalix.yongan.Model.Retrofit.NetworkRequest;

public class RankP implements RankI.Presenter {
    private RankI.View mView;
    private APIsInterface mRetrofitAPIs;
    private List<Subscription> mSubscription;
    public RankP(RankI.View view, APIsInterface apis , List<Subscription> subscription){
        mView=view;
        mRetrofitAPIs=apis;
        mSubscription=subscription;
    }
    @Override
    public void doGetRank() {
        // Both outcomes reach the same view callback. A successful reply passes the parsed object,
        // while any error is logged and passes null, so onGetRank must treat null as failure.
        mSubscription.add(NetworkRequest.performAsyncRequest(
                mRetrofitAPIs.doGetRankList(),
                new Action1<RankObj>() {
                    @Override
                    public void call(RankObj o) {
                        mView.onGetRank(o);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        Log.e("qqqqqq","+"+t);
                        mView.onGetRank(null);
                    }
                }));
    }
}
