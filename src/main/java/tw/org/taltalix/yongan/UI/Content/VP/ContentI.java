/*
 * Contract between a content screen and its presenter: the view calls doGetContent, and the
 * presenter answers later through onContent.
 */
package tw.org.taltalix.yongan.UI.Content.VP;

import tw.org.taltalix.yongan.Model.Gson.ContentObj;

public interface ContentI {

    interface View {

        public void onContent(ContentObj content);

    }

    interface Presenter {

        public void doGetContent();
    }
}
