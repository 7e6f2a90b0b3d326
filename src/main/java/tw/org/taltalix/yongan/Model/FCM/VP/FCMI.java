/*
 * Pairs the view callback that receives a token registration result with the presenter call that
 * starts it.
 */
package tw.org.taltalix.yongan.Model.FCM.VP;

import tw.org.taltalix.yongan.Model.Gson.MemberObj;

public interface FCMI {
    interface View {
        void onFCM(MemberObj memberObj);
    }

    interface Presenter {
        void doFCM(String FCMToken);
    }
}
