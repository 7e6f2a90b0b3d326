/*
 * Epoxy model for one user message. setText stores the string and returns this so calls can be
 * chained. bind runs when a model_message_item row is shown, looks up message_text and writes the
 * stored string into it.
 */
package tw.org.taltalix.yongan.UI.Chat;

import android.view.View;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyModel;

import tw.org.taltalix.yongan.R;

public class MessageModel extends EpoxyModel<View> {
    private String text;
    private TextView _Text;

    @Override
    public void bind(View v) {
        _Text = v.findViewById(R.id.message_text);
        _Text.setText(text);
    }

    public MessageModel setText(String text) {
        this.text = text;
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.model_message_item;
    }
}
