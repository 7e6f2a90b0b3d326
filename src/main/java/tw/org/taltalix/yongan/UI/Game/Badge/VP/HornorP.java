/*
 * Fetches a member's honors and reports the outcome to its view, adding the request to the list
 * that the view unsubscribes on teardown.
 */
package tw.org.taltalix.yongan.UI.Game.Badge.VP;

import android.util.Log;

import java.util.List;

import rx.Subscription;

import tw.org.taltalix.yongan.Model.Retrofit.APIsInterface;
import tw.org.taltalix.yongan.Model.Retrofit.NetworkRequest;

public class HornorP implements HornorI.Presenter {
    private HornorI.View mView;
    private APIsInterface mRetrofitAPIs;
    private List<Subscription> mSubscription;

    public HornorP(HornorI.View mView, APIsInterface mRetrofitAPIs, List<Subscription> mSubscription) {
        this.mView = mView;
        this.mRetrofitAPIs = mRetrofitAPIs;
        this.mSubscription = mSubscription;
    }

    @Override
    public void doGetHornor(String accountID) {
        // The subscription joins the shared list so the view can cancel it; errors are logged and
        // reported as null so the view still closes its loading dialog.
        mSubscription.add(NetworkRequest.performAsyncRequest(mRetrofitAPIs.doGetUserHornorInfo(
                accountID),
                data -> {
                    mView.onGetHornor(data);
                },
                error -> {
                    Log.e("qqqqqq", "+" + error);
                    mView.onGetHornor(null);
                }));

    }
}
