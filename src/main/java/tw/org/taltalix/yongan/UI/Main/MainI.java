/*
 * Pairs a view that receives travel rows with a presenter that requests them by major and minor.
 */
package tw.org.taltalix.yongan.UI.Main;

import tw.org.taltalix.yongan.Model.Gson.TravelObj;

public interface MainI {
    interface View {
        void onGetBeaconByTravelInfo(TravelObj.RowsData rows);
    }

    interface Presenter {
        void doGetBeaconByTravelInfo(String major, String minor);
    }
}
