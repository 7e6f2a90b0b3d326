/*
 * Epoxy model for one robot reply, shown with the model_message_left layout and working like
 * MessageModel otherwise. setText stores the string and returns this, and bind writes it into the
 * row's message_text view whenever the row is shown.
 */
package tw.org.taltalix.yongan.UI.Chat;

import android.view.View;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyModel;

import tw.org.taltalix.yongan.R;

public class RobotMessageModel extends EpoxyModel<View> {
    private String text;
    private TextView _Text;

    @Override
    public void bind(View v) {
        _Text = v.findViewById(R.id.message_text);
        _Text.setText(text);
    }

    public RobotMessageModel setText(String text) {
        this.text = text;
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.model_message_left;
    }
}
