/*
 * Reacts to a refreshed Firebase instance ID token by building the Retrofit API service and
 * passing the token to an FCMP presenter. The presenter registers the token with the server in the
 * background and reports the outcome back through onFCM.
 */
package tw.org.taltalix.yongan.Model.FCM;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

import tw.org.taltalix.yongan.Model.FCM.VP.FCMI;
import tw.org.taltalix.yongan.Model.FCM.VP.FCMP;
import tw.org.taltalix.yongan.Model.Gson.MemberObj;
import tw.org.taltalix.yongan.Model.Retrofit.APIsBuilder;
import tw.org.taltalix.yongan.Model.Retrofit.APIsInterface;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService implements
        FCMI.View
{
    /**
     * Passed to every FCMP built here, which adds the Subscription of each registration request to
     * this list.
     */
    private List<Subscription> mSubscription = new ArrayList<>();
    private APIsInterface mRetrofitAPIs;
    private FCMP pFCM;

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.e("qqqqqq", "Refreshed token received");
        // The API service and the presenter are rebuilt on every refresh, so each new token starts
        // its own registration request.
        mRetrofitAPIs = APIsBuilder.buildRetrofitService(getApplicationContext());
        pFCM = new FCMP(this, mRetrofitAPIs, mSubscription);
        pFCM.doFCM(refreshedToken);
    }

    /**
     * Called by FCMP with the parsed MemberObj when registration succeeds, or with null when it
     * fails.
     */
    @Override
    public void onFCM(MemberObj memberObj)
    {
    }
}
