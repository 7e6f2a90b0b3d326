/*
 * Fetches the about data through the Retrofit API and hands the result to the view. Each request's
 * Subscription goes into the list the caller passes in, so the caller holds every subscription
 * made here. The view gets the parsed AboutObj on success and null on error, so onAbout is called
 * once per request either way.
 */
package tw.org.taltalix.yongan.UI.About.VP;

import android.util.Log;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import tw.org.taltalix.yongan.Model.Gson.AboutObj;
import tw.org.taltalix.yongan.Model.Retrofit.APIsInterface;
import tw.org.taltalix.yongan.Model.Retrofit.NetworkRequest;

public class AboutP implements AboutI.Presenter {
    private AboutI.View mView;
    private APIsInterface mRetrofitAPIs;
    private List<Subscription> mSubscription;

    public AboutP(AboutI.View mView, APIsInterface mRetrofitAPIs, List<Subscription> mSubscription) {
        this.mView = mView;
        this.mRetrofitAPIs = mRetrofitAPIs;
        this.mSubscription = mSubscription;

    }

    @Override
    public void doGetAbout() {
        mSubscription.add(NetworkRequest.performAsyncRequest(mRetrofitAPIs.doGetAbout(),

                new Action1<AboutObj>() {
                    @Override
                    public void call(AboutObj mAboutObj) {
                        mView.onAbout(mAboutObj);

                    }
                },
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        Log.e("qqqqqq", "+" + e);
                        // Null is how the view learns that the request failed, so onAbout must
                        // accept null.
                        mView.onAbout(null);

                    }
                })
        );

    }



}
