/*
 * Presenter that turns a travel lookup into an asynchronous API request and reports the result to
 * the view. Each request's subscription is added to the list supplied by the caller, so the caller
 * holds every request this presenter starts.
 */
package tw.org.taltalix.yongan.UI.Main;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import tw.org.taltalix.yongan.Model.Gson.TravelObj;
import tw.org.taltalix.yongan.Model.Retrofit.APIsInterface;
import tw.org.taltalix.yongan.Model.Retrofit.NetworkRequest;

public class MainP implements MainI.Presenter {
    private MainI.View mView;
    private APIsInterface mRetrofitAPIs;
    private List<Subscription> mSubscription;

    public MainP(MainI.View mView,APIsInterface mRetrofitAPIs,List<Subscription> mSubscription){
        this.mView=mView;
        this.mRetrofitAPIs=mRetrofitAPIs;
        this.mSubscription=mSubscription;
    }

    @Override
    public void doGetBeaconByTravelInfo(String major, String minor) {
        mSubscription.add(NetworkRequest.performAsyncRequest(mRetrofitAPIs.doGetBeaconByTravelInfo(major,minor), new Action1<TravelObj.RowsData>() {
            @Override
            public void call(TravelObj.RowsData rows) {
                mView.onGetBeaconByTravelInfo(rows);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // Failures are reported as null rows, so the view must treat null as an error
                // rather than as an empty result.
                mView.onGetBeaconByTravelInfo(null);
            }
        }));
    }
}
