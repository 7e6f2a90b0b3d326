/*
 * Presenter that turns gift calls into asynchronous API requests through NetworkRequest and hands
 * each reply back to the view. Each method builds the call from the Retrofit interface and passes
 * a success action and an error action. It then adds the returned Subscription to the list it
 * shares with the view. On failure the error is logged and the view receives null, so the view's
 * callback runs whether the request succeeds or fails.
 */
package tw.org.taltalix.yongan.UI.Gift.VP;

import android.util.Log;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import tw.org.taltalix.yongan.Model.Gson.GiftObj;
import tw.org.taltalix.yongan.Model.Retrofit.APIsInterface;
import tw.org.taltalix.yongan.Model.Retrofit.NetworkRequest;

public class GiftP implements GiftI.Presenter {

    private GiftI.View mView;
    private APIsInterface mRetrofitAPIs;
    /**
     * This is the caller's own list, not a copy, so adding a request here lets whoever holds the
     * list unsubscribe it.
     */
    private List<Subscription> mSubscription;

    public GiftP(GiftI.View mView, APIsInterface apIsInterface, List<Subscription> subscriptionList) {
        this.mView = mView;
        this.mRetrofitAPIs = apIsInterface;
        this.mSubscription = subscriptionList;
    }

    @Override
    public void doGetGift(String account) {
        Subscription subscribe = NetworkRequest.performAsyncRequest(
                mRetrofitAPIs.doGetGift(account),
                new Action1<GiftObj>() {
                    @Override
                    public void call(GiftObj giftObj) {
                        mView.onGetGift(giftObj);
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("qqqqqq", "+"+throwable);
                        // Null tells the view that the request failed, so it can close its loading
                        // state without data.
                        mView.onGetGift(null);
                    }
                });

        mSubscription.add(subscribe);
    }

    @Override
    public void doGetGiftByCode(String authzCode, String account, String giftCode) {
        Subscription subscribe = NetworkRequest.performAsyncRequest(
                mRetrofitAPIs.doGetGiftByCode(authzCode, account, giftCode),
                new Action1<GiftObj.ResultObj>() {
                    @Override
                    public void call(GiftObj.ResultObj resultObj) {
                        mView.onGetGiftByCode(resultObj);
                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("qqqqqq", "+"+throwable);
                        // Sends the same null failure signal as the list request, here for the
                        // code exchange.
                        mView.onGetGiftByCode(null);
                    }
                });

        // Added only after the request starts, so unsubscribing the list before this line would
        // miss this request.
        mSubscription.add(subscribe);
    }
}
