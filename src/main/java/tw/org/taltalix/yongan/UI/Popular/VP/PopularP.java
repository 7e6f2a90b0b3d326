/*
 * Presenter that fetches the travel info list and hands it to the view. Each request's
 * subscription goes into the list supplied by the caller, so the owner of that list can cancel it.
 * Success passes the parsed object to the view. Failure logs the error and passes null, so the
 * view gets exactly one callback per request either way.
 */
package tw.org.taltalix.yongan.UI.Popular.VP;

import android.util.Log;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import tw.org.taltalix.yongan.Model.Gson.TravelObj;
import tw.org.taltalix.yongan.Model.Retrofit.APIsInterface;
import tw.org.taltalix.yongan.Model.Retrofit.NetworkRequest;

public class PopularP implements PopularI.Presenter {
    private PopularI.View mView;
    private APIsInterface mRetrofitAPIs;
    private List<Subscription> mSubscription;

    public PopularP(PopularI.View mView, APIsInterface mRetrofitAPIs, List<Subscription> mSubscription) {
        this.mView = mView;
        this.mRetrofitAPIs = mRetrofitAPIs;
        this.mSubscription = mSubscription;
    }

    @Override
    public void doGetTrave() {
        // The subscription is stored before either callback can run, so the caller can cancel a
        // request that is still in flight.
        mSubscription.add(NetworkRequest.performAsyncRequest(mRetrofitAPIs.doGetTravelInfoList(),
                new Action1<TravelObj>() {
                    @Override
                    public void call(TravelObj obj) {
                        mView.onTrave(obj);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("qqqqqq", "+" +throwable);
                        // Null tells the view the request failed, so its handler has to check for
                        // null.
                        mView.onTrave(null);
                    }
                }));
    }
}
