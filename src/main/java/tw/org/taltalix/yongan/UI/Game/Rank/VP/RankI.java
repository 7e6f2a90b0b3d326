/*
 * Contract pairing a rank-list request with the view callback that receives its result.
 */
package tw.org.taltalix.yongan.UI.Game.Rank.VP;

import tw.org.taltalix.yongan.Model.Gson.RankObj;

public interface RankI {
    interface View {
        void onGetRank(RankObj rankObj);
    }

    interface Presenter {
        void doGetRank();
    }
}
