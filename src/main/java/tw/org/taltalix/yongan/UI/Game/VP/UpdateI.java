/*
 * Contract for sending a platform and version to the server and returning its reply to the view.
 */
package tw.org.taltalix.yongan.UI.Game.VP;

import tw.org.taltalix.yongan.Model.Gson.UpdateObj;

public interface UpdateI {
    interface View{
        void onCheckDeviceVer(UpdateObj updateObj);

    }
    interface Presenter{
        void doCheckDeviceVer(String platform, String version);
    }
}
