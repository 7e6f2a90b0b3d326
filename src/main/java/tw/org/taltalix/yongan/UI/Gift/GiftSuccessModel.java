/*
 * Epoxy model for the exchange success card. It stores a title, a message and two click listeners
 * through chained setters. bind writes the texts and wires one listener to the home button and the
 * other to the exchange button of model_gift_success. As in the other gift models, values set
 * after binding reach the view only on the next bind.
 */
package tw.org.taltalix.yongan.UI.Gift;

import android.view.View;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyModel;

import tw.org.taltalix.yongan.R;

public class GiftSuccessModel extends EpoxyModel<View> {

    private String title, text;
    private TextView _Title, _Text, _BtnHome, _BtnExchange;
    private View.OnClickListener onHomeListener, onExchangeListener;

    @Override
    public void bind(View view) {
        super.bind(view);
        _Title = (TextView) view.findViewById(R.id.success_title);
        _Text = (TextView) view.findViewById(R.id.success_text);
        _Title.setText(title);
        _Text.setText(text);

        _BtnHome = (TextView) view.findViewById(R.id.gift_home);
        // Uses the same gift_get id as the other gift layouts, but it is looked up here inside
        // model_gift_success.
        _BtnExchange = (TextView) view.findViewById(R.id.gift_get);

        _BtnHome.setOnClickListener(onHomeListener);
        _BtnExchange.setOnClickListener(onExchangeListener);
    }

    public GiftSuccessModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public GiftSuccessModel setText(String text) {
        this.text = text;
        return this;
    }

    public GiftSuccessModel setOnHomeListener(View.OnClickListener onHomeListener) {
        this.onHomeListener = onHomeListener;
        return this;
    }

    public GiftSuccessModel setOnExchangeListener(View.OnClickListener onExchangeListener) {
        this.onExchangeListener = onExchangeListener;
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.model_gift_success;
    }
}
