/*
 * Epoxy model for a gift info row. The chained setters store the count, the badge count, the
 * description and a click listener, and bind copies them into the views of model_gift_info. The
 * setters only store values, so they take effect only if called before the model is bound.
 */
package tw.org.taltalix.yongan.UI.Gift;

import android.view.View;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyModel;

import tw.org.taltalix.yongan.R;

public class GiftInfoModel extends EpoxyModel<View> {

    private TextView _GiftCount, _GiftBadge, _GiftContent, _Btn;
    private String count, badge, content;
    private View.OnClickListener onClickListener;

    @Override
    public void bind(View view) {
        super.bind(view);

        _GiftCount = (TextView) view.findViewById(R.id.gift_item_count);
        _GiftBadge = (TextView) view.findViewById(R.id.gift_item_badge);
        _GiftContent = (TextView) view.findViewById(R.id.gift_item_content);
        _Btn = (TextView) view.findViewById(R.id.gift_get);
        // The labels read "remaining quantity" and "badges required". A count that was never set
        // is joined into the string as "null".
        _GiftCount.setText("剩餘數量："+count);
        _GiftBadge.setText("所需徽章數："+badge);
        _GiftContent.setText(content);
        // A null listener leaves the button with no click action.
        _Btn.setOnClickListener(onClickListener);
    }

    public GiftInfoModel setCount(String count) {
        this.count = count;
        return this;
    }

    public GiftInfoModel setBadge(String badge) {
        this.badge = badge;
        return this;
    }

    public GiftInfoModel setContent(String content) {
        this.content = content;
        return this;
    }

    public GiftInfoModel setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.model_gift_info;
    }
}
