/*
 * Sends Volley requests and reports each outcome to an ApiCallback. A JSON POST hands back the
 * reply as text, and a GET returns the raw string body. Both requests time out after 25 seconds.
 * Each request is passed to the queue held by Singleton. The instance fields hold only the most
 * recently built request.
 */
package tw.org.taltalix.yongan.Model.Volley;

import android.app.Dialog;
import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import tw.org.taltalix.yongan.Model.myLog;

/**
 * A class that manages all API requests.
 *
 */

public class VolleyManager {


    /**
     * Overwritten on every volley_post call, so it refers only to the latest POST.
     */
    private JsonObjectRequest mJsonObjectRequest;
    private StringRequest mStringRequest;
    /**
     * Shared by every GET made through this instance; it is refilled with the same two keys each
     * time, so values do not pile up.
     */
    private Map<String, String> headers = new HashMap<>();
    Dialog progressDialog;


    /**
     * Sends jsonObject as the JSON body of a POST. A successful reply is turned back into a string
     * before onSuccess, so callers always parse text. Failures are logged and then passed to
     * onError unchanged.
     */
    public void volley_post(Context ctx, String url, JSONObject jsonObject, final ApiCallback apiCallback) {

        mJsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        myLog.showLog("AAAA", "suss" + response.toString());
                        apiCallback.onSuccess(response.toString());
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        myLog.showLog("AAAA", "Erroe" + error.toString());
                        apiCallback.onError(error);
                    }
                });
        // No retries, no backoff
        mJsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                25000,
                0,
                0.0F));
        // The request is sent only once it is added to the queue obtained from Singleton.
        Singleton.getmInstane(ctx).addToRequestQue(mJsonObjectRequest);
    }

    //region GET
    public void volley_get(Context ctx, String url, final ApiCallback apiCallback) {
        // Volley's StringRequest constructor without a method argument issues a GET, and the body
        // comes back as a raw string.
        mStringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        apiCallback.onSuccess(response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        apiCallback.onError(error);
                    }
                }) {
            // Volley asks for these headers when it sends the request. They ask the server for a
            // JSON reply.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                headers.put("Accept".trim(), "application/json".trim());
                headers.put("Content-Type".trim(), "application/json; charset=UTF-8".trim());
                return headers;
            }
        };

        // No retries, no backoff
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(
                25000,
                0,
                0.0F));
        Singleton.getmInstane(ctx).addToRequestQue(mStringRequest);
    }
    //endregion


}
