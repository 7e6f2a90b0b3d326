/*
 * Subscribes Retrofit Observables so the network work runs on RxJava's io scheduler and results
 * arrive on the Android main thread, where views can be updated. When a caller supplies no error
 * handler, a shared one logs the failure. Returned Subscriptions can be collected in a list and
 * cancelled together with unsubscribe.
 */
package tw.org.taltalix.yongan.Model.Retrofit;

import android.util.Log;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A class to extend Rx chain.
 */
public class NetworkRequest {
    private static final String TAG = "NetworkRequest";

    /**
     * String.valueOf turns a null message into the text "null", so Log.e always gets a string.
     */
    private static Action1<Throwable> mOnError = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            Log.e(TAG, String.valueOf(throwable.getMessage()));
            throwable.printStackTrace();
        }
    };

    /**
     * Same as the three-argument overload, but errors go to the shared logging handler.
     */
    public static <T> Subscription performAsyncRequest(Observable<T> observable,
                                                       Action1<? super T> onNext) {
        return performAsyncRequest(observable, onNext, mOnError);
    }

    public static <T> Subscription performAsyncRequest(Observable<T> observable,
                                                       Action1<? super T> onNext,
                                                       Action1<Throwable> onError) {
        // subscribeOn moves the request to the io pool. observeOn moves onNext and onError back to
        // the main thread.
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError);
    }

    /**
     * Cancels every request in the list and empties it, so no reply reaches a screen that is gone.
     */
    public static void unsubscribe(List<Subscription> subscriptions) {
        for (Subscription subscription : subscriptions) {
            subscription.unsubscribe();
        }
        // Clearing the list drops the cancelled subscriptions, so the same list can collect new
        // requests.
        subscriptions.clear();
    }
}
