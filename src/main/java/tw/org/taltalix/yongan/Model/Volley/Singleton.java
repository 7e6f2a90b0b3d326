/*
 * Lazily creates one shared instance with no state of its own, which forwards each request to the
 * queue AnalyticsApplication owns.
 */
package tw.org.taltalix.yongan.Model.Volley;

import android.content.Context;

import com.android.volley.Request;

import tw.org.taltalix.yongan.AnalyticsApplication;

/**
 * Puts every Volley request on the application's one request queue.
 */
public class Singleton {

    private static Singleton mInstance;

    /**
     * synchronized makes the null check and the creation one step, so threads share a single
     * instance.
     */
    public static synchronized Singleton getmInstane(Context context) {
        if (mInstance == null) {
            mInstance = new Singleton();
        }
        return mInstance;
    }

    public void addToRequestQue(Request<?> request) {
        AnalyticsApplication.getInstance().getRequestQueue().add(request);
    }
}
