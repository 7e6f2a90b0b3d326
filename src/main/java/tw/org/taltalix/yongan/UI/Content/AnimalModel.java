/*
 * Epoxy model for one grid cell: a card with a network image and a name. The chainable setters
 * store the values, and bind applies them to the cell's views each time the cell is bound.
 */
package tw.org.taltalix.yongan.UI.Content;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyModel;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import tw.org.taltalix.yongan.AnalyticsApplication;
import tw.org.taltalix.yongan.R;

public class AnimalModel extends EpoxyModel<View> {
    private ImageLoader imageLoader = AnalyticsApplication.getInstance().getImageLoader();
    private CardView _Card;
    private View.OnClickListener onClickListener;
    private NetworkImageView _Img;
    private TextView _Name;
    private String url;
    private String name;

    @Override
    protected int getDefaultLayout() {
        return R.layout.model_animal_item;
    }

    @Override
    public void bind(View view) {
        super.bind(view);
        _Card = (CardView) view.findViewById(R.id.animal_card);
        _Card.setOnClickListener(onClickListener);
        _Img = (NetworkImageView) view.findViewById(R.id.img);
        // The stored path is appended to a fixed host prefix. An empty path from AnimalAdapter
        // leaves only the prefix. The error drawable is shown when the load fails.
        _Img.setImageUrl("https://content.example" + url, imageLoader);
        _Img.setErrorImageResId(R.drawable.ic_news_empty);
        _Name = (TextView) view.findViewById(R.id.name);
        _Name.setText(name);
    }

    /**
     * Each setter returns this, so AnimalAdapter can chain them.
     */
    public AnimalModel setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public AnimalModel setName(String name) {
        this.name = name;
        return this;
    }

    public AnimalModel setUrl(String url) {
        this.url = url;
        return this;
    }
}
