/*
 * Sends the device platform and version to the version-check API and passes the reply to the view.
 * The request's Subscription is registered in a list owned by the caller, so the caller can cancel
 * it.
 */
package tw.org.taltalix.yongan.UI.Game.VP;

import android.util.Log;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import tw.org.taltalix.yongan.Model.Gson.UpdateObj;
import tw.org.taltalix.yongan.Model.Retrofit.APIsInterface;
import tw.org.taltalix.yongan.Model.Retrofit.NetworkRequest;

public class UpdateP implements UpdateI.Presenter {
    private UpdateI.View mView;
    private APIsInterface mRetrofitAPIs;
    private List<Subscription> mSubscription;

    public UpdateP(UpdateI.View view, APIsInterface apis, List<Subscription> subscription){
        mView = view;
        mRetrofitAPIs = apis;
        mSubscription = subscription;
    }
    @Override
    public void doCheckDeviceVer(String platform, String version) {
        // A failed request is logged and reported to the view as a null UpdateObj, so
        // onCheckDeviceVer must handle null.
        mSubscription.add(NetworkRequest.performAsyncRequest(
                mRetrofitAPIs.doCheckDeviceVer(platform,version),(new Action1<UpdateObj>() {
                    @Override
                    public void call(UpdateObj u) {
                        mView.onCheckDeviceVer(u);
                    }
                }), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        Log.e("qqqqqq","+"+t);
                        mView.onCheckDeviceVer(null);
                    }
                }));
    }
}
