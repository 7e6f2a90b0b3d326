/*
 * Presenter that fetches a ContentObj asynchronously and hands it to its view. Each request's
 * Subscription goes into a list owned by the caller, so the caller can unsubscribe when the screen
 * goes away. On success the view gets the parsed object. On failure it gets null, so every
 * onContent implementation must accept null.
 */
package tw.org.taltalix.yongan.UI.Content.VP;

import android.util.Log;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import tw.org.taltalix.yongan.Model.Gson.ContentObj;
import tw.org.taltalix.yongan.Model.Retrofit.APIsInterface;
import tw.org.taltalix.yongan.Model.Retrofit.NetworkRequest;

public class ContentP implements ContentI.Presenter{
    private ContentI.View mView;
    private APIsInterface mRetrofitAPIs;
    /**
     * Shared with the owner and only appended to here; this class never unsubscribes or clears it.
     */
    private List<Subscription> mSubscription;

    public ContentP(ContentI.View mView, APIsInterface retrofitApIs, List<Subscription> mSubscription) {
        this.mView = mView;
        mRetrofitAPIs = retrofitApIs;
        this.mSubscription = mSubscription;
    }


    @Override
    public void doGetContent() {
        // Keeping the subscription lets the owner cancel the request and stop a late onContent
        // call on a destroyed view.
        this.mSubscription.add(

                NetworkRequest.performAsyncRequest(this.mRetrofitAPIs.doGetTourInfoList(),
                        new Action1<ContentObj>() {
                            @Override
                            public void call(ContentObj content) {
                                mView.onContent(content);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Log.e("qqqqqq", "+"+throwable);
                                // Null is the only error signal the view receives; the throwable
                                // itself goes no further than the log.
                                mView.onContent(null);
                            }
                        }
                ));


    }
}
