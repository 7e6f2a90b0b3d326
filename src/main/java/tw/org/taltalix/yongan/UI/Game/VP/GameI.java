/*
 * Contract for the game screen: look up a collectible by beacon readings and fetch a user's score
 * for one object, each answered through its own view callback.
 */
package tw.org.taltalix.yongan.UI.Game.VP;

import tw.org.taltalix.yongan.Model.Gson.CollectionObj;
import tw.org.taltalix.yongan.Model.Gson.ScoreObj;

public interface GameI {
    interface View{
        void onGetObjInfoByBeacon(CollectionObj.CollectsObj collectsObj);
        void onGetUserCollectsInfo(ScoreObj scoreObj);
    }
    interface Presenter{
        void doGetObjInfoByBeacon(String major,String minor,String power);
        void doGetUserCollectsInfo(String account,String objSeqNo);//user取積分
    }
}
