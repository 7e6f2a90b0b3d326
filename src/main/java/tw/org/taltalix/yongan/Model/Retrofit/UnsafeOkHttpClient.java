package tw.org.taltalix.yongan.Model.Retrofit;

import android.content.Context;

import okhttp3.OkHttpClient;

/**
 * One shared client for every Retrofit service. Certificates and host names are checked as usual.
 */
public class UnsafeOkHttpClient {

    private static OkHttpClient mClient;

    public static synchronized OkHttpClient getUnsafeOkHttpClient(Context context) {
        if (mClient == null) {
            mClient = new OkHttpClient();
        }
        return mClient;
    }
}
