/*
 * Presenter for the book screen. It starts the collection request through `NetworkRequest` and
 * hands the result, or null on error, back to the view. It keeps no state of its own beyond the
 * references passed in.
 */
package tw.org.taltalix.yongan.UI.Game.Book.VP;

import android.util.Log;

import java.util.List;

import rx.Subscription;

import tw.org.taltalix.yongan.Model.Gson.CollectionObj;
import tw.org.taltalix.yongan.Model.Retrofit.APIsInterface;
import tw.org.taltalix.yongan.Model.Retrofit.NetworkRequest;

public class BookP implements BookI.Presenter {
    private BookI.View mView;
    private APIsInterface mRetrofitAPIs;
    private List<Subscription> mSubscription;

    public BookP(BookI.View mView, APIsInterface mRetrofitAPIs, List<Subscription> mSubscription) {
        this.mView = mView;
        this.mRetrofitAPIs = mRetrofitAPIs;
        this.mSubscription = mSubscription;
    }

    @Override
    public void doGetCollection(String account) {
        // The subscription is added to the list the fragment and its `LoadingDialog` share, so
        // they can reach this request.
        mSubscription.add(NetworkRequest.performAsyncRequest(mRetrofitAPIs.doGetUserCollectItems(account),
                (obj) -> {
                    mView.onGetCollection(obj);
                },
                (error) -> {
                    Log.e("qqqqqq", "+" + error);
                    // Errors are only logged, and null is passed so the view can show its generic
                    // failure path.
                    mView.onGetCollection(null);
                }));
    }
}
