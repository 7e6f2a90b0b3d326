/*
 * Turns a fetched NewsObj into NewsModel rows for an Epoxy RecyclerView adapter. The caller sets
 * the click listener first and then calls setData with a type string. That string picks which list
 * of rows is read and which fields fill each model. Every model keeps its row so that a tap can
 * hand the row back through NewsAdapterListener.
 */
package tw.org.taltalix.yongan.UI.News;

import com.airbnb.epoxy.EpoxyAdapter;

import tw.org.taltalix.yongan.AnalyticsApplication;
import tw.org.taltalix.yongan.Model.Gson.NewsObj;

public class NewsAdapter extends EpoxyAdapter{
    /**
     * Copied into each model when setData builds it, so it must be set before setData; models
     * built earlier keep the old value.
     */
    private NewsAdapterListener newsAdapterListener;

    /**
     * Appends models without clearing earlier ones, so calling it twice shows each row twice; a
     * null type throws on the first equals check.
     */
    public void setData(NewsObj obj, String type){
        if(type.equals("News")){
            for (NewsObj.RowsData data : obj.getRows()) {
                // With an empty picture list the url stays empty, and the model then requests only
                // its fixed prefix.
                String url = "";
                if(data.getContentsGraphic().size()>0){
                    url = data.getContentsGraphic().get(0);
                }
                NewsModel model = new NewsModel();
                model.setTitle(data.getSubject())
                        .setData(data)
                        .setTime(AnalyticsApplication.getInstance().dateToString(data.getGraphicDate()))
                        .setUrl(url)
                        .setOnNewsAdapterListener(newsAdapterListener);
                addModel(model);
            }
        }else if(type.equals("Story")){
            // Story rows use the same fields as News rows but show no date.
            for (NewsObj.RowsData data : obj.getRows()) {
                String url = "";
                if(data.getContentsGraphic().size()>0){
                    url = data.getContentsGraphic().get(0);
                }
                NewsModel model = new NewsModel();
                model.setTitle(data.getSubject())
                        .setData(data)
                        .setTime("")
                        .setUrl(url)
                        .setOnNewsAdapterListener(newsAdapterListener);
                addModel(model);
            }
        }else{
            // Any other type reads the news rows list, with its own title, creation date and
            // picture fields.
            for (NewsObj.RowsData data : obj.getRows_News()) {
                NewsModel model = new NewsModel();
                model.setTitle(data.getTitle())
                        .setData(data)
                        .setTime(AnalyticsApplication.getInstance().dateToString(data.getCreateNewsDate()))
                        .setUrl(data.getNewsPicture())
                        .setOnNewsAdapterListener(newsAdapterListener);
                addModel(model);
            }
        }
    }

    public void setOnNewsAdapterListener(NewsAdapterListener newsAdapterListener) {
        this.newsAdapterListener = newsAdapterListener;
    }

    public interface NewsAdapterListener{
        void onClick(NewsObj.RowsData data);
    }
}
