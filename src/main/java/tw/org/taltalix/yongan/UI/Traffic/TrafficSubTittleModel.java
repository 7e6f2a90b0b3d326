/*
 * Epoxy model for one subtitle line in the traffic list. setText stores the string and returns the
 * model for chaining, and bind writes it into the model_text TextView of model_traffic_sub_title.
 */
package tw.org.taltalix.yongan.UI.Traffic;

import android.view.View;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyModel;

import tw.org.taltalix.yongan.R;

public class TrafficSubTittleModel extends EpoxyModel<View> {

    private TextView _Text;
    private String text;

    @Override
    public void bind(View view) {
        super.bind(view);
        _Text = (TextView) view.findViewById(R.id.model_text);
        _Text.setText(text);
    }

    public TrafficSubTittleModel setText(String text) {
        this.text = text;

        return this;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.model_traffic_sub_title;
    }
}
