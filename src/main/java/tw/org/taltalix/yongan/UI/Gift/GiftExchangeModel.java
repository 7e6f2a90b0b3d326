/*
 * Epoxy model for the code-entry form. Each bind clears the code field, restores the normal hint
 * colour and border, shows the gift's remaining count and badge cost, and wires the exchange and
 * cancel buttons. The setters return the model for chaining and must run before binding, because
 * bind reads the context, texts and listeners from fields. After binding, the view references are
 * kept so getCode and setError can act on the form that is shown.
 */
package tw.org.taltalix.yongan.UI.Gift;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyModel;

import tw.org.taltalix.yongan.R;

public class GiftExchangeModel extends EpoxyModel<View> {

    private EditText _Code;
    private TextView _BtnExchange;
    private TextView _BtnCancel;
    private TextView _GiftCount,_GiftBadge;
    private View.OnClickListener onClickListener,onCancelListener;
    private LinearLayout _Stroke;
    private Context mContext;
    private String count, badge;
    /**
     * Because bind resets the code, a rebind discards both what the user typed and any error shown
     * by setError.
     */
    @Override
    public void bind(View view) {
        super.bind(view);

        _Code = (EditText) view.findViewById(R.id.gift_code);
        _Code.setText("");
        _Code.setHintTextColor(ContextCompat.getColor(mContext, R.color.chartreuse));
        _BtnExchange = (TextView) view.findViewById(R.id.gift_get);
        _BtnCancel = (TextView) view.findViewById(R.id.gift_cancel);
        _BtnExchange.setOnClickListener(onClickListener);
        _BtnCancel.setOnClickListener(onCancelListener);
        _Stroke = (LinearLayout)view.findViewById(R.id.gift_code_stroke);
        _Stroke.setBackground(ContextCompat.getDrawable(mContext, R.drawable.edit_stroke));

        _GiftCount = (TextView)view.findViewById(R.id.gift_item_count);
        _GiftBadge = (TextView)view.findViewById(R.id.gift_item_badge);
        _GiftCount.setText("剩餘數量："+count);
        _GiftBadge.setText("所需徽章數："+badge);
    }

    public GiftExchangeModel setOnExchangeListener(View.OnClickListener onClickListener){
        this.onClickListener = onClickListener;
        return this;
    }

    public GiftExchangeModel setOnCancelListener(View.OnClickListener onCancelListener){
        this.onCancelListener = onCancelListener;
        return this;
    }

    /**
     * Before the first bind the field does not exist yet, and an empty string is returned.
     */
    public String getCode(){
        if (_Code!=null){
            return _Code.getText().toString();
        } else return "";
    }

    public GiftExchangeModel setmContext(Context mContext) {
        this.mContext = mContext;
        return this;
    }
    /**
     * Has no effect before bind. Afterwards it empties the field and switches the hint text, hint
     * colour and border to their error versions until the next bind.
     */
    public void setError() {
        if (_Code != null){
            _Code.setText("");
            _Code.setHint("驗證碼錯誤");
            _Code.setHintTextColor(ContextCompat.getColor(mContext, R.color.edit_red));
            _Stroke.setBackground(ContextCompat.getDrawable(mContext, R.drawable.edit_stroke_red));

        }
    }

    public GiftExchangeModel setCount(String count) {
        this.count = count;
        return this;
    }

    public GiftExchangeModel setBadge(String badge) {
        this.badge = badge;
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.model_gift_exchange;
    }
}
