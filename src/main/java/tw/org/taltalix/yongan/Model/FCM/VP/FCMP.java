/*
 * Sends a push token to the server through the Retrofit API as an asynchronous request and
 * forwards the outcome to the view. The view gets a MemberObj on success or null on error. Each
 * request's Subscription goes into the list supplied by the caller, so the caller holds them all.
 */
package tw.org.taltalix.yongan.Model.FCM.VP;

import android.util.Log;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import tw.org.taltalix.yongan.Model.Gson.MemberObj;
import tw.org.taltalix.yongan.Model.Retrofit.APIsInterface;
import tw.org.taltalix.yongan.Model.Retrofit.NetworkRequest;

public class FCMP implements FCMI.Presenter{
    private FCMI.View mView;
    private APIsInterface mRetrofitAPIs;
    private List<Subscription> mSubscription;

    public FCMP(FCMI.View view, APIsInterface retrofitAPIs, List<Subscription> subscriptions)
    {
        this.mView = view;
        this.mRetrofitAPIs = retrofitAPIs;
        this.mSubscription = subscriptions;
    }

    @Override
    public void doFCM(String FCMToken) {
        // Registers the token under the fixed platform value "Android"; NetworkRequest returns the
        // Subscription, which is appended to the shared list.
        mSubscription.add(NetworkRequest.performAsyncRequest(mRetrofitAPIs.doRegisterFCM("Android"
                , FCMToken),
                new Action1<MemberObj>() {
                    @Override
                    public void call(MemberObj memberObj) {
                        mView.onFCM(memberObj);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("qqqqqq","+"+throwable);
                        // Errors are logged and then turned into a null result, so every onFCM
                        // implementation must accept null.
                        mView.onFCM(null);
                    }
                }));
    }

}
