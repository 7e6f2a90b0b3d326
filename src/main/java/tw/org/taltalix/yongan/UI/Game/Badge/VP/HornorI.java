/*
 * Contract for the badge screen: the presenter fetches honors by account ID and returns the
 * result, or null, through onGetHornor.
 */
package tw.org.taltalix.yongan.UI.Game.Badge.VP;

import tw.org.taltalix.yongan.Model.Gson.HornorObj;

public interface HornorI {
    interface View {
        void onGetHornor(HornorObj obj);
    }

    interface Presenter {
        void doGetHornor(String accountID);
    }
}
