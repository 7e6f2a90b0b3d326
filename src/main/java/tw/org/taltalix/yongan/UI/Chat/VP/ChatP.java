/*
 * Fetches an answer for a keyword. doGetChat wraps the Retrofit doGetQAByKW call in
 * NetworkRequest.performAsyncRequest and adds the returned Subscription to the list shared with
 * the fragment, so the fragment can unsubscribe it. On success the ChatObj goes to the view's
 * onChat; an error is logged and turned into onChat(null).
 */
package tw.org.taltalix.yongan.UI.Chat.VP;

import android.util.Log;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import tw.org.taltalix.yongan.Model.Gson.ChatObj;
import tw.org.taltalix.yongan.Model.Retrofit.APIsInterface;
import tw.org.taltalix.yongan.Model.Retrofit.NetworkRequest;

public class ChatP implements ChatI.Presenter {
  private ChatI.View mView;
  private List<Subscription> mSubscription;//Rx

  private APIsInterface mRetrofitAPIs;

  public ChatP(ChatI.View mView, APIsInterface mRetrofitAPIs, List<Subscription> mSubscription) {
    this.mView = mView;
    this.mRetrofitAPIs = mRetrofitAPIs;
    this.mSubscription = mSubscription;
  }

  @Override
  public void doGetChat(String keyword) {
    mSubscription.add(NetworkRequest.performAsyncRequest(
            mRetrofitAPIs.doGetQAByKW(keyword)
            , new Action1<ChatObj>() {
              @Override
              public void call(ChatObj obj) {
                mView.onChat(obj);
              }
            }
            , new Action1<Throwable>() {
              @Override
              public void call(Throwable throwable) {
                Log.e("qqqqqq", "+" + throwable);
                // The null tells the view that the request failed, and the view then shows its
                // fallback reply.
                mView.onChat(null);
              }
            }
    ));
  }

}
