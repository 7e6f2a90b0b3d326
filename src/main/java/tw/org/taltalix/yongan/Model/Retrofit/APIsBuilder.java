/*
 * Builds the Retrofit client for the app's REST API, so that each APIsInterface method becomes an
 * HTTP call whose Gson-parsed JSON reply comes back as an RxJava Observable.
 */
package tw.org.taltalix.yongan.Model.Retrofit;

import android.content.Context;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * API synchronous request constructor，build request
 */

public class APIsBuilder {

    /**
     * Builds a new Retrofit instance on every call, so each caller gets its own service object;
     * the context is passed only to the OkHttp client factory.
     */
    public static APIsInterface buildRetrofitService(Context context){
        return new Retrofit.Builder()
                .baseUrl("https://api.service.example") // 設定網路請求的Url
                .addConverterFactory(GsonConverterFactory.create()) // 設定使用Gson解析(記得要在dependencies中增加Gson的使用)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(UnsafeOkHttpClient.getUnsafeOkHttpClient(context))
                .build()
                .create(APIsInterface.class);
    }
}
