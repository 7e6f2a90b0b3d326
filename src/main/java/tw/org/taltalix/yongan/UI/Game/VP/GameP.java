/*
 * Presenter for the game screen that turns beacon readings and score lookups into API calls and
 * forwards each reply to the matching view callback. Each request's Subscription goes into the
 * list passed to the constructor, so its owner can unsubscribe it. On any error the view receives
 * null instead of data, so both view callbacks must handle null.
 */
package tw.org.taltalix.yongan.UI.Game.VP;

import android.util.Log;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import tw.org.taltalix.yongan.AnalyticsApplication;
import tw.org.taltalix.yongan.Model.Gson.CollectionObj;
import tw.org.taltalix.yongan.Model.Gson.ScoreObj;
import tw.org.taltalix.yongan.Model.JsonHelper;
import tw.org.taltalix.yongan.Model.Retrofit.APIsInterface;
import tw.org.taltalix.yongan.Model.Retrofit.NetworkRequest;

public class GameP implements GameI.Presenter {
    private GameI.View mView;
    private APIsInterface mRetrofitAPIs;
    private List<Subscription> mSubscription;

    public GameP(GameI.View view, APIsInterface apiInter, List<Subscription> subscription){
        mView = view;
        mRetrofitAPIs = apiInter;
        mSubscription = subscription;
    }

    @Override
    public void doGetObjInfoByBeacon(String major, String minor, String power) {
        // The account is not passed in; it is read from the application's current member at call
        // time and sent as the fourth API argument, after the beacon's major, minor and power.
        String account = AnalyticsApplication.getInstance().getMemberObj().getAccount();
        mSubscription.add(NetworkRequest.performAsyncRequest(
                mRetrofitAPIs.doGetObjInfoByBeacon(major, minor, power, account),(new Action1<CollectionObj.CollectsObj>() {
                    @Override
                    public void call(CollectionObj.CollectsObj c) {
                        // The whole reply is logged as JSON before it is handed to the view.
                        Log.d("objobj","+"+ JsonHelper.toJson(c));
                        mView.onGetObjInfoByBeacon(c);
                    }
                }), new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    Log.e("qqqqqq", "+" + throwable);
                    mView.onGetObjInfoByBeacon(null);
                }
            }));
    }

    @Override
    public void doGetUserCollectsInfo(String account, String objSeqNo) {
        // Unlike the beacon lookup, the account comes from the caller, so a score can be requested
        // for any account and object sequence number.
        mSubscription.add(NetworkRequest.performAsyncRequest(
                mRetrofitAPIs.doGetUserCollectsInfo(account,objSeqNo), (new Action1<ScoreObj>() {
                    @Override
                    public void call(ScoreObj s) {
                       mView.onGetUserCollectsInfo(s);
                    }
                }), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("qqqqqq", "+" + throwable);
                        mView.onGetUserCollectsInfo(null);
                    }
                }));
    }
}
