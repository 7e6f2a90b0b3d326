/*
 * Contract between a news screen and its presenter: the presenter fetches, the view receives
 * results.
 */
package tw.org.taltalix.yongan.UI.News.VP;

import tw.org.taltalix.yongan.Model.Gson.NewsObj;

public interface NewsI {
    interface View{
        void onNews(NewsObj newsObj);

        void onStory(NewsObj newsObj);
    }
    interface Presenter{
        void doGetNews();
        void doGetStory();
    }
}
