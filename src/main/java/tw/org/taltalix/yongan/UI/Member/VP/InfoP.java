/*
 * Presenter that sends profile updates and photo uploads through Retrofit and reports each result
 * back to an InfoI.View. Each request runs through NetworkRequest.performAsyncRequest, and its
 * Subscription is appended to the list the caller passes in, so the caller owns that list. On an
 * error the throwable is logged and the view callback receives null, so views must treat null as
 * failure.
 */
package tw.org.taltalix.yongan.UI.Member.VP;

import android.util.Log;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscription;

import tw.org.taltalix.yongan.Model.Gson.MemberObj;
import tw.org.taltalix.yongan.Model.Gson.PhotoObj;
import tw.org.taltalix.yongan.Model.Retrofit.APIsInterface;
import tw.org.taltalix.yongan.Model.Retrofit.NetworkRequest;

public class InfoP implements InfoI.Presenter {

    private InfoI.View mView;
    private APIsInterface mRetrofitAPIs;
    /**
     * Caller-owned list; this class only adds to it.
     */
    private List<Subscription> mSubscription;

    public InfoP(InfoI.View view, APIsInterface apis, List<Subscription> subscription) {
        mView = view;
        mRetrofitAPIs = apis;
        mSubscription = subscription;
    }

    @Override
    public void doUpdateUsers(String account, String password, String name, String email, Integer age, Boolean gender, Integer cityID) {
        mSubscription.add(NetworkRequest.performAsyncRequest(mRetrofitAPIs.doUpdateUsers(account, password, name, email, age, gender, cityID),
                (MemberObj result) -> {
                    mView.onUpdateUsers(result);
                }, (Throwable throwable) -> {
                    Log.e("qqqqqq", "+" + throwable);
                    mView.onUpdateUsers(null);
                }));
    }

    @Override
    public void doUploadPic(String account, File file) {

        // The photo is sent as a multipart part named "file" that keeps the file's own name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/jpg"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file",file.getName(), requestFile);

        // Text fields go as a map of named request bodies next to the file part; only the account
        // is sent.
        Map<String, RequestBody> map = new HashMap<>();
        map.put("account", convertToRequestBody(account));

        mSubscription.add(NetworkRequest.performAsyncRequest(mRetrofitAPIs.doUploadImage(map, body),
                (PhotoObj result) -> {
                    mView.onUploadPic(result);
                }, (Throwable throwable) -> {
                    Log.e("qqqqqq", "+" + throwable);
                    mView.onUploadPic(null);
                }));
    }

    /**
     * Wraps a plain string as a request body so it can be sent as a multipart form field.
     */
    private RequestBody convertToRequestBody(String param) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), param);
    }

}
