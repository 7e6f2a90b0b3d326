/*
 * Presenter for sign-up that runs register, login and forgot-password calls through Retrofit and
 * hands each result to a RegisterI.View. Every call goes through
 * NetworkRequest.performAsyncRequest, and the returned Subscription is added to the caller's list.
 * Errors become a null result for the view callback, and only registration errors are logged.
 * RegisterFragment chains doLogin after a successful doRegister.
 */
package tw.org.taltalix.yongan.UI.Member.VP;

import android.util.Log;

import java.util.List;

import rx.Subscription;

import tw.org.taltalix.yongan.Model.Gson.MemberObj;
import tw.org.taltalix.yongan.Model.Gson.RegisterObj;
import tw.org.taltalix.yongan.Model.Retrofit.APIsInterface;
import tw.org.taltalix.yongan.Model.Retrofit.NetworkRequest;

public class RegisterP implements RegisterI.Presenter {

    private RegisterI.View mView;
    private APIsInterface mRetrofitAPIs;
    private List<Subscription> mSubscription;

    public RegisterP(RegisterI.View view, APIsInterface apis, List<Subscription> subscription) {
        mView = view;
        mRetrofitAPIs = apis;
        mSubscription = subscription;
    }

    @Override
    public void doRegister(String account, String password, String name, String referee, String mail, Integer age, Boolean gender, Integer cityID) {
        // The register response goes straight to onRegister; the view decides whether to log in.
        mSubscription.add(NetworkRequest.performAsyncRequest(mRetrofitAPIs.doRegisterUsers(account, password, name, referee, mail, age, gender, cityID),
                (RegisterObj result) -> {
                    mView.onRegister(result);
                }, (Throwable throwable) -> {
                    Log.e("qqqqqq", "+" + throwable);
                    mView.onRegister(null);
                }));
    }

    @Override
    public void doLogin(String account, String password) {
        // Login is a fetch of user info by account and password; a failure gives onLogin null,
        // with nothing logged.
        mSubscription.add(NetworkRequest.performAsyncRequest(mRetrofitAPIs.doGetUserInfoByID(account, password),
                (MemberObj result) -> {
                    mView.onLogin(result);
                }, (Throwable throwable) -> {
                    mView.onLogin(null);
                }));
    }

    @Override
    public void doForgot(String account, String email) {
        // doForgot sends both account and e-mail, and its result goes to onForgot.
        mSubscription.add(NetworkRequest.performAsyncRequest(mRetrofitAPIs.doForgotPassword(account, email),
                (MemberObj result) -> {
                    mView.onForgot(result);
                }, (Throwable throwable) -> {
                    mView.onForgot(null);
                }));
    }
}
