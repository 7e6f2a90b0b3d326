/*
 * Epoxy list row for age and sex that switches between an editable form and a read-only display.
 * Setters only store values; bind() looks up the views, fills them and, depending on isEdit,
 * either checks one of two radio buttons or writes a one-character label into a text field.
 * getDefaultLayout() picks the matching layout from the same flag, and the getters read back from
 * the bound views, so they only work after bind() has run.
 */
package tw.org.taltalix.yongan.UI.Member;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyModel;

import tw.org.taltalix.yongan.R;

public class AgeSexModel extends EpoxyModel<View> {
    private TextInputLayout _InputLayout;
    private TextView _Required;
    private RadioButton _Boy;
    private RadioButton _Gril;
    private EditText _EditText;
    private EditText _Sex;
    private String age;
    /**
     * Defaults to true, which selects the first radio button or the 男 label.
     */
    private Boolean sex = true;
    private boolean isEdit = true;

    @Override
    public void bind(View view) {
        _Required = (TextView) view.findViewById(R.id.required);
        _InputLayout = (TextInputLayout) view.findViewById(R.id.text_inputlayout);
        _EditText = (EditText) view.findViewById(R.id.edit);
        _Sex = (EditText) view.findViewById(R.id.sex_edit);
        _Boy = (RadioButton) view.findViewById(R.id.boy);
        _Gril = (RadioButton) view.findViewById(R.id.gril);

        _EditText.setText(age);
        if(isEdit) {
            if(sex) {
                _Boy.setChecked(true);
                _Gril.setChecked(false);
            }
            else {
                _Boy.setChecked(false);
                _Gril.setChecked(true);
            }
        }
        else {
            if(sex) {
                _Sex.setText("男");
            }
            else {
                _Sex.setText("女");
            }
            // Only read-only mode disables the age field; edit mode never changes its enabled
            // state.
            _EditText.setEnabled(false);
        }
    }

    @Override
    protected int getDefaultLayout() {
        if(isEdit)
            return R.layout.model_age_sex_item;
        else
            return R.layout.model_age_sex_info_item;
    }

    public AgeSexModel setEdit(boolean edit) {
        isEdit = edit;
        return this;
    }

    public AgeSexModel setAge(String age) {
        this.age = age;
        return this;
    }

    public AgeSexModel setSex(Boolean sex) {
        this.sex = sex;
        return this;
    }

    public String getAge() {
        return _EditText.getText().toString();
    }

    public Boolean getSex() {
        if(isEdit) {
            if(_Boy.isChecked())
                return true;
            else
                return false;
        }
        else {
            // In read-only mode the sex is recovered from the label text, so any text other than 男
            // reads as false.
            if(_Sex.getText().toString().equals("男"))
                return true;
            else
                return false;
        }
    }
}
