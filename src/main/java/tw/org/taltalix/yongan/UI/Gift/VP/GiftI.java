/*
 * Pairs the gift screen with its presenter: Presenter methods start the list and code requests,
 * and View methods receive their results.
 */
package tw.org.taltalix.yongan.UI.Gift.VP;

import tw.org.taltalix.yongan.Model.Gson.GiftObj;

public interface GiftI {

    interface View {
        void onGetGift(GiftObj giftObj);
        void onGetGiftByCode(GiftObj.ResultObj resultObj);
    }

    interface Presenter {
        void doGetGift(String account);
        void doGetGiftByCode(String authzCode, String account, String giftCode);
    }
}
