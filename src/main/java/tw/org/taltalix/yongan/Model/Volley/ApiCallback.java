package tw.org.taltalix.yongan.Model.Volley;

import com.android.volley.VolleyError;

/**
 * Notifies caller of the API response.
 *
 */

public interface ApiCallback {
    void onSuccess(String response);

    void onError(VolleyError error);
}
