/*
 * Contract between the popular-travel screen and its presenter.
 */
package tw.org.taltalix.yongan.UI.Popular.VP;

import tw.org.taltalix.yongan.Model.Gson.TravelObj;

public interface PopularI {

    interface View{
        void onTrave(TravelObj travelObj);
    }
    interface Presenter{
        void doGetTrave();
    }
}
