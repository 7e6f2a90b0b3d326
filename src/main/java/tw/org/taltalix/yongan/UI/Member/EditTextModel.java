/*
 * Epoxy row holding a titled text input. Chained setters store the title, hint, text and flags;
 * bind() then looks up the views and applies them, and getText() reads the current input from the
 * bound EditText, so it only works after binding. A title containing 推薦碼 also shows a help icon
 * that runs the stored click listener.
 */
package tw.org.taltalix.yongan.UI.Member;

import android.support.design.widget.TextInputLayout;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyModel;

import tw.org.taltalix.yongan.R;

public class EditTextModel extends EpoxyModel<View> {
    private TextInputLayout _InputLayout;
    private TextView _Required;
    private EditText _EditText;
    private TextView _Title;
    private ImageView _Q;
    private String title;
    private String hint;
    private String text;
    private Boolean isRequired = false;
    private Boolean isPwd = false;
    private Boolean isEnabled = true;
    private View.OnClickListener onClickListener;

    /**
     * Hint and text start empty so bind() never passes null for them; title has no default and
     * must be set before binding, since bind() calls contains on it.
     */
    public EditTextModel() {
        hint = "";
        text = "";
    }

    @Override
    public void bind(View view) {
        _Required = (TextView) view.findViewById(R.id.required);
        _InputLayout = (TextInputLayout) view.findViewById(R.id.text_inputlayout);
        _EditText = (EditText) view.findViewById(R.id.edit);
        _Title = (TextView) view.findViewById(R.id.title);
        _Q = (ImageView) view.findViewById(R.id.q);
        // INVISIBLE still reserves the marker's space, unlike GONE.
        if(isRequired)
            _Required.setVisibility(View.VISIBLE);
        else
            _Required.setVisibility(View.INVISIBLE);
        _Title.setText(title);
        _InputLayout.setHint(hint);
        _EditText.setText(text);
        // Each variation is combined with TYPE_CLASS_TEXT: passwords are hidden, other fields
        // get the e-mail keyboard.
        if(isPwd)
            _EditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        else
            _EditText.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
        if(isEnabled)
            _EditText.setEnabled(true);
        else
            _EditText.setEnabled(false);
        // The help icon and its listener are also reset in the else branch because a recycled row
        // view may still carry them from another model.
        if(title.contains("推薦碼")) {
            _Q.setVisibility(View.VISIBLE);
            _Q.setOnClickListener(onClickListener);
        }
        else {
            _Q.setVisibility(View.GONE);
            _Q.setOnClickListener(null);
        }
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.model_edittext_item;
    }

    public EditTextModel setRequired(Boolean required) {
        isRequired = required;
        return this;
    }

    public EditTextModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public EditTextModel setHint(String hint) {
        this.hint = hint;
        return this;
    }

    public EditTextModel setPwd(Boolean pwd) {
        isPwd = pwd;
        return this;
    }

    public EditTextModel setText(String text) {
        this.text = text;
        return this;
    }

    /**
     * Reads the view, not the stored text field, so it reflects what the user typed; bind() must
     * have run first.
     */
    public String getText() {
        return _EditText.getText().toString();
    }

    public EditTextModel setEnabled(Boolean enabled) {
        isEnabled = enabled;
        return this;
    }

    public EditTextModel setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }
}
