/*
 * Fetches the home banner and weather data for a HomeI.View. Each doGet method hands a Retrofit
 * call to NetworkRequest.performAsyncRequest. It adds the returned Subscription to the list the
 * caller passed in, and forwards the result object to the matching view callback.
 */
package tw.org.taltalix.yongan.UI.Home.VP;

import android.util.Log;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import tw.org.taltalix.yongan.Model.Gson.HomeObj;
import tw.org.taltalix.yongan.Model.Gson.WeatherObj;
import tw.org.taltalix.yongan.Model.Retrofit.APIsInterface;
import tw.org.taltalix.yongan.Model.Retrofit.NetworkRequest;

public class HomeP implements HomeI.Presenter {

    private HomeI.View mView;
    private APIsInterface mRetrofitAPIs;
    /**
     * Owned by the caller; the presenter only adds to it, so cancelling pending requests is the
     * caller's job.
     */
    private List<Subscription> mSubscription;

    public HomeP(HomeI.View _view, APIsInterface mAPIs, List<Subscription> mSubs) {
        this.mView = _view;
        this.mRetrofitAPIs = mAPIs;
        this.mSubscription = mSubs;
    }

    @Override
    public void doGetBanner() {
        mSubscription.add(NetworkRequest.performAsyncRequest(mRetrofitAPIs.doGetRotateMapInfoList(), new Action1<HomeObj>() {
            @Override
            public void call(HomeObj homeObj) {
                mView.onBanner(homeObj);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                Log.e("qqqqqq", "+" + error);
                // A failure reaches the view as null, so onBanner and onWeather must treat null as
                // an error rather than as data.
                mView.onBanner(null);
            }
        }));
    }

    @Override
    public void doGetWeather() {
        mSubscription.add(NetworkRequest.performAsyncRequest(mRetrofitAPIs.doGetWeatherInfo(), new Action1<WeatherObj>() {
            @Override
            public void call(WeatherObj weatherObj) {
                mView.onWeather(weatherObj);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                Log.e("qqqqqq", "+" + error);
                mView.onWeather(null);
            }
        }));
    }
}
