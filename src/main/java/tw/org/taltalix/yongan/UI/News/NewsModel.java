/*
 * Epoxy model for one row of the news list. The adapter fills it through chained setters. bind
 * pushes those values into the row layout, loads the picture over the network, and wires a tap on
 * the row to the listener together with the stored row.
 */
package tw.org.taltalix.yongan.UI.News;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyModel;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import tw.org.taltalix.yongan.AnalyticsApplication;
import tw.org.taltalix.yongan.Model.Gson.NewsObj;
import tw.org.taltalix.yongan.R;

public class NewsModel extends EpoxyModel<View> {
    private RelativeLayout _Bg;
    private TextView _Text,_Time;
    private NetworkImageView _Img;
    private String title,url,time;
    /**
     * Taken from the application once per model and used by bind to fetch the picture.
     */
    private ImageLoader imageLoader= AnalyticsApplication.getInstance().getImageLoader();
    private NewsAdapter.NewsAdapterListener newsAdapterListener;
    private NewsObj.RowsData data;


    @Override
    public void bind(View view) {
        super.bind(view);
        // Views are looked up on every bind because Epoxy may hand a reused row view to another
        // model.
        _Text=(TextView) view.findViewById(R.id.news_title);
        _Text.setText(title);
        _Time=(TextView) view.findViewById(R.id.news_time);
        _Time.setText(time);
        _Bg = (RelativeLayout) view.findViewById(R.id.news_bg);
        _Bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without one a tap does nothing.
                if(newsAdapterListener!=null){
                    newsAdapterListener.onClick(data);
                }
            }
        });
        _Img=(NetworkImageView)view.findViewById(R.id.news_img) ;
        _Img.setErrorImageResId(R.drawable.ic_news_empty);
        // The stored url is appended to a fixed host prefix, so it must be a path rather than a
        // full address; a failed load shows the empty-news drawable.
        _Img.setImageUrl("https://images.example" + url, imageLoader);
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.model_news_item;
    }

    /**
     * Each setter returns this so that the adapter can chain them.
     */
    public NewsModel setTitle(String title) {
        this.title = title;
        return this;
    }


    public NewsModel setTime(String time) {
        this.time = time;
        return this;
    }

    public NewsModel setUrl(String url) {
        this.url = url;
        return this;
    }

    public NewsModel setOnNewsAdapterListener(NewsAdapter.NewsAdapterListener newsAdapterListener) {
        this.newsAdapterListener = newsAdapterListener;
        return this;
    }

    public NewsModel setData(NewsObj.RowsData data) {
        this.data = data;
        return this;
    }
}
