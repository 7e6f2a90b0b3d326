/*
 * Requests either the news list or the garden story list and passes each reply to a view. Both
 * methods take an Observable from the API interface, run it through
 * NetworkRequest.performAsyncRequest, and add the returned Subscription to the list given at
 * construction, which the owner shares so it can cancel pending requests. A failure is logged and
 * reported to the view as null, so the view must treat null as an error.
 */
package tw.org.taltalix.yongan.UI.News.VP;

import android.util.Log;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

import tw.org.taltalix.yongan.Model.Gson.NewsObj;
import tw.org.taltalix.yongan.Model.Retrofit.APIsInterface;
import tw.org.taltalix.yongan.Model.Retrofit.NetworkRequest;

public class NewsP implements NewsI.Presenter {
    private NewsI.View mView;
    private APIsInterface mRetrofitAPIs;
    private List<Subscription> mSubscription;
    /**
     * The subscription list is stored by reference, so subscriptions added here are visible to
     * whoever created it.
     */
    public NewsP(NewsI.View view, APIsInterface apIs, List<Subscription> subscription){
        mView=view;
        mRetrofitAPIs=apIs;
        mSubscription=subscription;
    }

    @Override
    public void doGetNews() {
        Observable<NewsObj> api = mRetrofitAPIs.doGetNews();
        mSubscription.add(NetworkRequest.performAsyncRequest(api,
                new Action1<NewsObj>() {
                    @Override
                    public void call(NewsObj newsObj) {
                        mView.onNews(newsObj);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("qqqqqq","+"+throwable);
                        mView.onNews(null);
                    }
                }));
    }

    @Override
    public void doGetStory() {
        Observable<NewsObj> api = mRetrofitAPIs.doGetGardenStoryList();
        mSubscription.add(NetworkRequest.performAsyncRequest(api,
                new Action1<NewsObj>() {
                    @Override
                    public void call(NewsObj newsObj) {
                        mView.onStory(newsObj);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e("qqqqqq","+"+throwable);
                        mView.onStory(null);
                    }
                }));
    }
}
