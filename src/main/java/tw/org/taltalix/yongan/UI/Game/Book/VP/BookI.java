/*
 * The contract of the book screen: the presenter fetches a collection by account and reports it
 * through `onGetCollection`.
 */
package tw.org.taltalix.yongan.UI.Game.Book.VP;

import tw.org.taltalix.yongan.Model.Gson.CollectionObj;

public interface BookI {
    interface View {
        void onGetCollection(CollectionObj obj);
    }

    interface Presenter {
        void doGetCollection(String account);
    }
}
