/*
 * Contract between a presenter that requests the about data and a view that receives it.
 */
package tw.org.taltalix.yongan.UI.About.VP;

import tw.org.taltalix.yongan.Model.Gson.AboutObj;

public interface AboutI {
    interface Presenter {
        void doGetAbout();
    }

    interface View {
        void onAbout(AboutObj about);
    }
}
