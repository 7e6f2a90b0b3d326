/*
 * Epoxy model for one gift card in model_gift_item. The chained setters store the image path,
 * name, remaining count, badge cost and a click listener, and bind writes them into the layout's
 * views. The image loads through the application's shared Volley ImageLoader, which is fetched
 * once when the model is created. The setters only store values and do not refresh a view that is
 * already bound.
 */
package tw.org.taltalix.yongan.UI.Gift;

import android.view.View;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyModel;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import tw.org.taltalix.yongan.AnalyticsApplication;
import tw.org.taltalix.yongan.R;

public class GiftModel extends EpoxyModel<View> {

    /**
     * Taken from the application singleton when the model is constructed, so the application must
     * be set up before any GiftModel is made.
     */
    private ImageLoader imageLoader = AnalyticsApplication.getInstance()
            .getImageLoader();
    private NetworkImageView _Img;
    private TextView _Name, _Count, _Badge, _BtnGet;
    private String url, name, count, badge;
    private View.OnClickListener onClickListener;

    @Override
    public void bind(View view) {
        super.bind(view);
        _Img = (NetworkImageView) view.findViewById(R.id.gift_img);
        _Name = (TextView) view.findViewById(R.id.gift_name);
        _Count = (TextView) view.findViewById(R.id.gift_count);
        _Badge = (TextView) view.findViewById(R.id.gift_badge);
        _BtnGet = (TextView) view.findViewById(R.id.gift_get);
        // The stored url is appended to a fixed host, so setUrl expects a path, not a full
        // address.
        _Img.setImageUrl("https://api.example" + url, imageLoader);
        _Name.setText(name);
        _Count.setText("剩餘數量："+count);
        _Badge.setText("所需徽章數："+badge);
        // A null listener leaves the button with no click action.
        _BtnGet.setOnClickListener(onClickListener);
    }

    public GiftModel setUrl(String url) {
        this.url = url;
        return this;
    }

    public GiftModel setName(String name) {
        this.name = name;
        return this;
    }

    public GiftModel setCount(String count) {
        this.count = count;
        return this;
    }

    public GiftModel setBadge(String badge) {
        this.badge = badge;
        return this;
    }

    public GiftModel setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.model_gift_item;
    }
}
