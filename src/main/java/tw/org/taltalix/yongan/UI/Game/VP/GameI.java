package tw.org.taltalix.yongan.UI.Game.VP;

import tw.org.taltalix.yongan.Model.Gson.CollectionObj;
import tw.org.taltalix.yongan.Model.Gson.ScoreObj;

/**
 * Contract for the game screen. Both view callbacks receive null when their request fails.
 */
public interface GameI {
    interface View{
        void onGetObjInfoByBeacon(CollectionObj.CollectsObj s);
        void onGetUserCollectsInfo(ScoreObj s);
    }
    interface Presenter{
        void doGetObjInfoByBeacon(String p1,String p2,String p3);
        void doGetUserCollectsInfo(String p1,String p2);//user取積分
    }
}
