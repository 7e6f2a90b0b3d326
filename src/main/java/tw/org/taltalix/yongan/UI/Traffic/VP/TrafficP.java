/*
 * Fetches traffic guides through Retrofit and passes the outcome to the view. The
 * doGetTrafficGuides call goes to NetworkRequest.performAsyncRequest with one callback for a
 * parsed TrafficObj and one for errors. The returned Subscription is added to the list the caller
 * passed in, so the list's owner can unsubscribe requests still pending.
 */
package tw.org.taltalix.yongan.UI.Traffic.VP;

import android.util.Log;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import tw.org.taltalix.yongan.Model.Gson.TrafficObj;
import tw.org.taltalix.yongan.Model.Retrofit.APIsInterface;
import tw.org.taltalix.yongan.Model.Retrofit.NetworkRequest;

public class TrafficP implements TrafficI.Presenter {
    private TrafficI.View mView;
    private APIsInterface mRetrofitAPIs;
    private List<Subscription> mSubscription;

    public TrafficP(TrafficI.View mView, APIsInterface mRetrofitAPIs, List<Subscription> mSubscription) {
        this.mView = mView;
        this.mRetrofitAPIs = mRetrofitAPIs;
        this.mSubscription = mSubscription;
    }

    @Override
    public void doGetTraffic() {
        mSubscription.add(NetworkRequest.performAsyncRequest(mRetrofitAPIs.doGetTrafficGuides(),
                new Action1<TrafficObj>() {
                    @Override
                    public void call(TrafficObj mTrafficObj) {
                        mView.onTraffic(mTrafficObj);
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        Log.e("qqqqqq", "+" + e);
                        // Null is how the view learns that the request failed, as TrafficI.View
                        // documents, so the view is called on both paths.
                        mView.onTraffic(null);
                    }
                })
        );
    }
}
